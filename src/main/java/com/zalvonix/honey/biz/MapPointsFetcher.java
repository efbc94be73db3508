/*
 * Queries an AMap cloud table for user points and hands them to a MapSearchListener as MapUserHead
 * objects. Both search methods build a CloudSearch with this object as its callback and return at
 * once. The result arrives later in onCloudSearched, which turns each CloudItem's custom fields
 * into a MapUserHead and drops the row whose user_uuid matches ignoreId. When Locator has a
 * current coordinate, it also fills in the straight-line distance to it. Several searches started
 * on one instance all report to the same listener, and nothing tells their results apart.
 */
package com.zalvonix.honey.biz;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.cloud.CloudItemDetail;
import com.amap.api.services.cloud.CloudResult;
import com.amap.api.services.cloud.CloudSearch;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.zalvonix.honey.bean.MapUserHead;
import com.zalvonix.honey.util.LoggerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MapPointsFetcher implements CloudSearch.OnCloudSearchListener {

    private static final Logger LOG = LoggerFactory.getLogger(MapPointsFetcher.class);

    public interface MapSearchListener {
        void onResult(List<MapUserHead> result);
    }

    private Context ctx;
    /**
     * User id compared as text with each item's user_uuid field; matching items are left out of
     * results.
     */
    private int ignoreId;
    private MapSearchListener listener;

    public MapPointsFetcher(Context ctx, int ignoreId, MapSearchListener listener) {
        this.ctx = ctx;
        this.ignoreId = ignoreId;
        this.listener = listener;
    }

    /**
     * Searches a 4000 m circle around Locator's current coordinate, or the named-region bound when
     * no coordinate is known. max becomes the page size, so one result holds at most that many
     * items. Returns this so calls can be chained.
     */
    public MapPointsFetcher searchNearby(int max) {
        CloudSearch mCloudSearch = new CloudSearch(ctx);
        mCloudSearch.setOnCloudSearchListener(this);
        CloudSearch.SearchBound bound;
        Locator.Coordinate2D c2d = Locator.getCoordinate();
        if (c2d != null) {
            bound = new CloudSearch.SearchBound(new LatLonPoint(c2d.latitude, c2d.longitude), 4000);
        } else {
            bound = new CloudSearch.SearchBound("全国");
        }

        CloudSearch.Query query = null;
        try {
            query = new CloudSearch.Query("YOUR_CLOUD_TABLE_ID", "", bound);
            query.setPageSize(max);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        mCloudSearch.searchCloudAsyn(query);
        return this;
    }

    /**
     * Searches the given rectangle. The current coordinate only decides whether the rectangle is
     * used; without one, the named-region bound replaces it. No page size is set here, so the
     * query keeps its default.
     */
    public MapPointsFetcher searchByBounds(LatLngBounds latLngBounds) {
        CloudSearch mCloudSearch = new CloudSearch(ctx);
        mCloudSearch.setOnCloudSearchListener(this);
        CloudSearch.SearchBound bound;
        Locator.Coordinate2D c2d = Locator.getCoordinate();
        if (c2d != null) {
            LatLonPoint southwestLatlon =
                    new LatLonPoint(latLngBounds.southwest.latitude, latLngBounds.southwest.longitude);
            LatLonPoint northeastLatlon =
                    new LatLonPoint(latLngBounds.northeast.latitude, latLngBounds.northeast.longitude);
            bound = new CloudSearch.SearchBound(southwestLatlon, northeastLatlon);
        } else {
            bound = new CloudSearch.SearchBound("全国");
        }

        CloudSearch.Query query = null;
        try {
            query = new CloudSearch.Query("YOUR_CLOUD_TABLE_ID", "", bound);
            query.setBound(bound);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        mCloudSearch.searchCloudAsyn(query);
        return this;
    }

    @Override
    public void onCloudSearched(CloudResult result, int rcode) {
        // With no listener the result is dropped. A null result reaches the listener as null, and
        // so does a result whose item list is null; an empty item list gives an empty list.
        if (listener != null) {
            if (result != null) {
                listener.onResult(convertList(result.getClouds()));
            } else {
                LOG.warn("onCloudSearched. NULL result, rcode:" + rcode);
                listener.onResult(null);
            }
        }
    }

    private List<MapUserHead> convertList(List<CloudItem> items) {
        List<MapUserHead> users;
        if (items == null) {
            users = null;
        } else {
            users = new ArrayList<>(items.size());
            for (CloudItem item : items) {
                // String.valueOf turns an ignoreId of 42 into "42", so only an item whose
                // user_uuid is exactly "42" is skipped.
                if (TextUtils.equals(String.valueOf(ignoreId), item.getCustomfield().get("user_uuid"))) {

                } else {
                    MapUserHead user = convertItem(item);
                    users.add(user);
                }
            }
        }
        return users;
    }

    /**
     * user_uuid and sex go through Integer.parseInt, which throws NumberFormatException when the
     * field is absent or not numeric. The text fields use String.valueOf, so an absent field
     * becomes the text "null" rather than null.
     */
    private MapUserHead convertItem(CloudItem item) {
        HashMap<String, String> customfield = item.getCustomfield();
        MapUserHead user = new MapUserHead();
        user.setLatlon(item.getLatLonPoint());
        user.setUid(Integer.parseInt(customfield.get("user_uuid")));
        user.setAvatar(String.valueOf(customfield.get("avatar")));
        user.setNickname(String.valueOf(customfield.get("nickname")));
        user.setSex(Integer.parseInt(customfield.get("sex")));
        user.setHasBaby(String.valueOf(customfield.get("has_baby")));
        // Distance in metres from the current coordinate to the item; without a coordinate it is
        // left unset on the MapUserHead.
        Locator.Coordinate2D c2d = Locator.getCoordinate();
        LatLonPoint otherPoint = item.getLatLonPoint();
        if (c2d != null) {
            float distance = AMapUtils.calculateLineDistance(
                    new LatLng(c2d.latitude, c2d.longitude),
                    new LatLng(otherPoint.getLatitude(), otherPoint.getLongitude()));
            user.setDistance(distance);
        }
        return user;
    }

    @Override
    public void onCloudItemDetailSearched(CloudItemDetail item, int rCode) {

    }

    /**
     * Logs the result count and each item as JSON, warning and stopping on a null result, a null
     * item list or a null item.
     */
    private void printResult(CloudResult result) {
        if (result == null) {
            LOG.warn("onCloudSearched. NULL result");
            return;
        }
        ArrayList<CloudItem> clouds = result.getClouds();
        if (clouds == null) {
            LOG.warn("onCloudSearched. NULL clouds");
            return;
        }
        LoggerUtil.d(LOG, "onCloudSearched. count:{}", clouds.size());
        for (CloudItem item : clouds) {
            printItem(item);
        }
    }

    private void printItem(CloudItem item) {
        if (item == null) {
            LOG.warn("-------------- NULL item");
            return;
        }
        LoggerUtil.d(LOG, JSON.toJSONString(item));
    }

}
