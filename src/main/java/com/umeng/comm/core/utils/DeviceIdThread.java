/*
 * Runs on its own thread to choose a device ID: the advertising ID when Google Play services are
 * available, otherwise DeviceUtils.getDeviceId. It then publishes the ID to Constants.DEVICE_ID
 * and persists it.
 */
package com.umeng.comm.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.comm.core.constants.Constants;

/**
 * 专门用来获取设备ID的线程
 */
final class DeviceIdThread extends Thread {
	final Context context;
	
	DeviceIdThread(Context context){
		this.context = context;
	}
	
	@Override
	public void run() {
		String id = "";
		if (DeviceUtils.isGooglePlayServiceAvaliable(context)) {
			Log.d("", "#### 含有Google play service.");
			id = DeviceUtils.getAdvertisingId(context);
		}
		if (TextUtils.isEmpty(id)) {
			Log.d("", "### no Advertising Id");
			id = DeviceUtils.getDeviceId(context);
		}
		// This is set before saving because saveDeviceInfo reads Constants.DEVICE_ID.
		Constants.DEVICE_ID = id;
		DeviceInfoInitializer.saveDeviceInfo(context);
	}
}
