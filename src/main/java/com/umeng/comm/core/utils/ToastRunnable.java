package com.umeng.comm.core.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * 记录ToastMsg内部传递的消息
 */
final class ToastRunnable implements Runnable {
	//显示的消息
	final String msg;

	ToastRunnable(String msg) {
		this.msg = msg;
	}

	@Override
	public void run() {
		Context context = ResFinder.getApplicationContext();
		if (context != null && !TextUtils.isEmpty(msg)) {
			// Runs on the main thread. msg is treated as a string resource name and looked up
			// there.
			ToastMsg.showShortMsgByResName(msg);
		}
	}

}
