/*
 * Fills the shared device fields in Constants, reading the stored ID and MAC from the "config"
 * preferences first and filling gaps from DeviceUtils. When no ID is stored, fetchDeviceId starts
 * a DeviceIdThread, which sets Constants.DEVICE_ID later and calls back into saveDeviceInfo. The
 * ID may therefore still be empty when initDeviceInfo returns.
 */
package com.umeng.comm.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.umeng.comm.core.constants.Constants;

/**
 * 这个类用来初始化设备相关的信息，包括IMEI,MAC地址等 这些设备信息会进行持久化
 * 
 */
public final class DeviceInfoInitializer {
	public static void initDeviceInfo(final Context context) {
		//读取存储的设备信息
		SharedPreferences prefs = SharePrefUtils.getSharePrefEdit(context,"config");
		if (prefs.contains("imei")) {
			Constants.DEVICE_ID = prefs.getString("imei", "");
			Constants.MAC = prefs.getString("mac", "");
		}
		//缺少Mac地址，执行获取Mac地址
		if (TextUtils.isEmpty(Constants.MAC)) {
			Constants.MAC = DeviceUtils.getMac(context);
		}
		//执行设备ID的读取
		if(TextUtils.isEmpty(Constants.DEVICE_ID)){
			fetchDeviceId(context);
		}
		//获取网络类型
		Constants.NET_ENV = DeviceUtils.getNetworkAccessMode(context)[0];
	}

	
	private static void fetchDeviceId(Context context){
		new DeviceIdThread(context).start();
	}
	
	static void saveDeviceInfo(Context context){
		final SharedPreferences.Editor editor = SharePrefUtils.getSharePrefEdit(context,"config").edit();
		editor.putString("imei", Constants.DEVICE_ID);
		editor.putString("mac", Constants.MAC);
		// commit writes synchronously on the calling thread, which is the DeviceIdThread when it
		// is reached from there.
		editor.commit();
	}
	
}
