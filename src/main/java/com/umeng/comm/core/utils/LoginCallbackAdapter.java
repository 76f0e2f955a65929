/*
 * Adapts a LoginListener callback into a Listeners.SimpleFetchListener call: onComplete copies the
 * status and user into the given LoginResponse and passes that response on, while onStart does
 * nothing.
 */
package com.umeng.comm.core.utils;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.responses.LoginResponse;

final class LoginCallbackAdapter implements LoginListener {
	/**
	 * 记录登录的响应
	 */
	final LoginResponse response;
	/**
	 * 记录真正的监听器
	 */
	final Listeners.SimpleFetchListener listener;

	LoginCallbackAdapter(LoginResponse response, Listeners.SimpleFetchListener listener) {
		this.response = response;
		this.listener = listener;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(int status, CommUser commUser) {
		// The response object from the constructor is reused, so a second onComplete overwrites
		// the first result.
		response.errCode = status;
		response.result = commUser;
		// 触发真正的监听器
		listener.onComplete(response);
	}
}
