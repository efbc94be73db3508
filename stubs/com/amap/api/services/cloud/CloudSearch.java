// Stand-in for AMap search SDK: cloud-table search; no cloud table is reachable, so it answers an empty result.
package com.amap.api.services.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;

public class CloudSearch {
    /** Result code of a search that succeeded. */
    private static final int CODE_SUCCESS = 1000;

    public interface OnCloudSearchListener {
        void onCloudSearched(CloudResult result, int rCode);

        void onCloudItemDetailSearched(CloudItemDetail item, int rCode);
    }

    /** Where to search: around a point, in a box, or in a named region. */
    public static class SearchBound {
        private LatLonPoint center;
        private int radius;
        private LatLonPoint lowerLeft;
        private LatLonPoint upperRight;
        private String city;

        public SearchBound(LatLonPoint center, int radiusMetres) {
            this.center = center;
            this.radius = radiusMetres;
        }

        public SearchBound(LatLonPoint lowerLeft, LatLonPoint upperRight) {
            this.lowerLeft = lowerLeft;
            this.upperRight = upperRight;
        }

        public SearchBound(String city) {
            this.city = city;
        }
    }

    public static class Query {
        private final String tableId;
        private final String query;
        private SearchBound bound;
        private int pageSize = 20;

        public Query(String tableId, String query, SearchBound bound) throws AMapException {
            this.tableId = tableId;
            this.query = query;
            this.bound = bound;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setBound(SearchBound bound) {
            this.bound = bound;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnCloudSearchListener listener;

    public CloudSearch(Context context) {
    }

    public void setOnCloudSearchListener(OnCloudSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Answers, on the main thread, a successful search that found no rows.
     */
    public void searchCloudAsyn(Query query) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCloudSearched(new CloudResult(new ArrayList<CloudItem>()), CODE_SUCCESS);
                }
            }
        });
    }
}
