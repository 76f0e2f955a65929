/*
 * Each screen built on this class registers its own receiver in onCreate and removes it in
 * onDestroy. One "com.lornelia.kill" broadcast, which MainMenuActivity sends on logout, therefore
 * finishes every such screen still alive.
 */
package com.lornelia.cloud.crack;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * 所有界面的基类：收到 "com.lornelia.kill" 广播时关闭。
 */
public class BaseActivity extends Activity {

	private final BroadcastReceiver killReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerReceiver(killReceiver, new IntentFilter("com.lornelia.kill"));
	}

	@Override
	protected void onDestroy() {
		// The receiver must be removed here, matching its registration in onCreate, or it outlives
		// the activity.
		unregisterReceiver(killReceiver);
		super.onDestroy();
	}
}
