/*
 * Shows short toasts in two ways: by posting a ToastRunnable to a main-looper handler, or by
 * looking up a string resource by name and showing it on the calling thread. Each way skips the
 * toast when context, text or Constants.isShowToast is missing.
 */
package com.umeng.comm.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.comm.core.constants.Constants;

/**
 * 显示Toast消息的类。
 * 
 */
public class ToastMsg {
	/**
	 * 显示Toast消息的调度任务
	 */
	static Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * 在UI线程中显示msg。当msg为空或者长度为0时，不显示。
	 * 
	 * @param msg
	 */
	public static void toastOnUIThread(String msg) {
		// The empty-text and isShowToast checks happen when the runnable runs on the main thread,
		// not when it is posted.
		handler.post(new ToastRunnable(msg));

	}

	/**
	 * 从资源文件中查找到对应的资源字符串，并以Toast的形式显示的方法。
	 *
	 * @param resName 在strings文件中的字符串资源
	 */
	public static void showShortMsgByResName(String resName) {
		String msg = ResFinder.getString(resName);
		Context context = ResFinder.getApplicationContext();
		if (context != null && !TextUtils.isEmpty(msg)) {
			if (Constants.isShowToast) {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
