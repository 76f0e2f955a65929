package com.umeng.comm.core.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.comm.core.constants.Constants;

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
		// Runs on the main thread. msg is the text itself, shown while Constants.isShowToast is on.
		if (context != null && !TextUtils.isEmpty(msg) && Constants.isShowToast) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

}
