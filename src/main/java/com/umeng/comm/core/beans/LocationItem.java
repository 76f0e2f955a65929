/*
 * A Location paired with display text, a distance and an own-location flag; the private
 * constructor means instances come only from the two factories.
 */
package com.umeng.comm.core.beans;

import android.location.Location;

/**
 * SDK中拓展Location的数据结构，主要向用户显示一些更为友好的信息
 *
 */
public class LocationItem {
    
    public String description;
    public String detail;
    public Location location;
    public int distance = 0;
    public boolean isMyLoc = false;
    private LocationItem(String des, String detail,Location location) {
        super();
        this.description = des;
        this.detail = detail;
        this.location = location;
    }
    
    public static LocationItem makeLocationItem(String des, String detail,Location location) {
        return new LocationItem(des, detail, location);
    }
    
    public static LocationItem makeLocationItem(String des, String detail, double lat, double lng) {
        // Builds a Location with the provider name "default" from raw coordinates such as 39.9 and
        // 116.4, so both factories yield the same shape.
        Location location = new Location("default");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return new LocationItem(des, detail, location);
    }
}
