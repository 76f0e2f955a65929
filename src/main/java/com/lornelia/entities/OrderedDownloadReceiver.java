package com.lornelia.entities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lornelia.util.NetworkUtils;
import com.lornelia.util.PreferenceUtils;

/**
 * Registered in the manifest for connectivity changes: once on Wi-Fi, every task ordered for
 * Wi-Fi (state 4) is continued through DownloadService, as the continue button does.
 */
public class OrderedDownloadReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!NetworkUtils.isWifi(context)) {
			return;
		}
		boolean ordered = false;
		for (DownloadTask task : PreferenceUtils.loadDownloadList(context)) {
			if (task.getState() == 4) {
				task.setState(0);
				task.setStateListener(null);
				ordered = true;
			}
		}
		if (ordered) {
			context.startService(new Intent(context, DownloadService.class));
		}
	}
}
