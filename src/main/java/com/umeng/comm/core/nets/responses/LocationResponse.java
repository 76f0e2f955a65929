/*
 * Parses a nearby-places response into LocationItems. The user's current location comes first and
 * is flagged isMyLoc. The points of interest follow in server order. Nothing is parsed unless the
 * response has a "pois" key.
 */
package com.umeng.comm.core.nets.responses;

import android.text.TextUtils;

import com.umeng.comm.core.beans.LocationItem;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取位置信息的响应类。
 * 
 */
public class LocationResponse extends AbsResponse<List<LocationItem>> {
    public LocationResponse(JSONObject jsonObj) {
        super(jsonObj);

        // An empty list from the start, so result is not null even when the response lacks "pois".
        result = new LinkedList<LocationItem>();
    }

    @Override
    protected void parseJsonObject() {
        // The "pois" key is what marks a usable response. Without it, even a present "location" is
        // ignored.
        if (mJsonObject != null && mJsonObject.has("pois")) {

            // 添加用户当前在的位置
            JSONObject location = mJsonObject.optJSONObject("location");
            // The user's own location is put at index 0, so callers can find it before the POIs.
            if (location != null) {
                LocationItem myself = parseLocationItem(location, true);
                result.add(myself);
            }

            JSONArray pois = mJsonObject.optJSONArray("pois");
            if (pois != null) {
                int count = pois.length();
                for (int i = 0; i < count; i++) {
                    JSONObject poi = pois.optJSONObject(i);
                    LocationItem locationItem = parseLocationItem(poi, false);
                    result.add(locationItem);
                }
            }
        }

    }

    private LocationItem parseLocationItem(JSONObject poi, boolean isMyLoc) {
        String title = poi.optString("name");
        String address = poi.optString("addr");
        String distanceStr = poi.optString("distance");
        double lat = 0;
        double lon = 0;
        JSONObject point = poi.optJSONObject("point");
        if (point != null) {
            // The point stores x as longitude and y as latitude. A missing point leaves both at 0.
            lat = point.optDouble("y");
            lon = point.optDouble("x");
        }
        // Note the argument order: longitude comes before latitude.
        LocationItem res= LocationItem.makeLocationItem(title, address, lon, lat);
        // The distance comes as a string. For example, "120" becomes 120, while a non-integer such
        // as "12.5" throws and is only printed, so the item keeps its default distance.
        if (!TextUtils.isEmpty(distanceStr)) {
            try {
                res.distance = Integer.valueOf(distanceStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        res.isMyLoc =  isMyLoc;
        return res;

    }
}
