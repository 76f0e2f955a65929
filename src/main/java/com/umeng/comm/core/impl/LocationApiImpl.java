/*
 * Sends a location's latitude and longitude in one cached asynchronous request, and the
 * LocationResponse reaches the listener.
 */
package com.umeng.comm.core.impl;

import android.location.Location;

import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.LocationResponse;
import com.umeng.comm.core.utils.Log;

public class LocationApiImpl implements com.umeng.comm.core.LocationAPI {

	@Override
	public void getLocationAddr(Location location,
			FetchListener<LocationResponse> listener) {
		// A null location is logged and the method returns before any request exists, so the
		// listener gets no callback at all.
		if (location == null) {
			Log.e(getClass().getName(), "The location param is null");
			return;
		}
		Request request = new Request<LocationResponse>(
				"v2/feed/location", listener);
		request.addBodyParams("lat", location.getLatitude());
		request.addBodyParams("lng", location.getLongitude());
        request.setShouldCache(true);
		request.performAsync(LocationResponse.class);

	}
 
}
