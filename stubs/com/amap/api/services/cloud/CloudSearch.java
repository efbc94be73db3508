// Stand-in for AMap search SDK: cloud-table search over the rows of the JSON file named by the system property
// amap.cloud (an array of {latitude, longitude, <custom fields>}); without that setting the table is empty.
package com.amap.api.services.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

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

        /**
         * A city bound limits nothing in this stub, since contains falls through to true for it,
         * unlike the SDK, which searches only that city.
         */
        public SearchBound(String city) {
            this.city = city;
        }

        boolean contains(LatLonPoint p) {
            if (center != null) {
                return AMapUtils.calculateLineDistance(new LatLng(center.getLatitude(), center.getLongitude()),
                        new LatLng(p.getLatitude(), p.getLongitude())) <= radius;
            }
            if (lowerLeft != null) {
                return p.getLatitude() >= lowerLeft.getLatitude() && p.getLatitude() <= upperRight.getLatitude()
                        && p.getLongitude() >= lowerLeft.getLongitude() && p.getLongitude() <= upperRight.getLongitude();
            }
            return true;
        }
    }

    public static class Query {
        private final String tableId;
        private final String query;
        private SearchBound bound;
        private int pageSize = 20;

        /**
         * The table id and the query text are kept but never read, so every row of the local table
         * can match, whereas the SDK searches the named table for that text.
         */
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
     * Answers, on the main thread, a successful search with the table's rows inside the query's bound
     * (at most its page size); each row's fields other than its point become the custom fields.
     */
    public void searchCloudAsyn(Query query) {
        // Rows come from the local file rather than AMap's cloud service, and the listener is only
        // ever given code 1000: an unreadable file just yields no rows, while the SDK reports
        // failed searches with their own codes.
        final ArrayList<CloudItem> found = new ArrayList<CloudItem>();
        for (Object o : table()) {
            JSONObject row = (JSONObject) o;
            LatLonPoint p = new LatLonPoint(row.getDoubleValue("latitude"), row.getDoubleValue("longitude"));
            if (found.size() < query.pageSize && (query.bound == null || query.bound.contains(p))) {
                HashMap<String, String> fields = new HashMap<String, String>();
                for (String key : row.keySet()) {
                    if (!"latitude".equals(key) && !"longitude".equals(key)) {
                        fields.put(key, row.getString(key));
                    }
                }
                found.add(new CloudItem(p, fields));
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCloudSearched(new CloudResult(found), CODE_SUCCESS);
                }
            }
        });
    }

    private static JSONArray table() {
        String path = System.getProperty("amap.cloud");
        try {
            if (path != null && new File(path).isFile()) {
                return JSON.parseArray(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            System.err.println("amap: cloud table not read: " + e);
        }
        return new JSONArray();
    }
}
