/*
 * Receives the result of the register call made by UserApi.loginToUmengServer and turns it into
 * either an error toast or a completed login. On success it clears stale cache data when needed,
 * records the login, asks UserApi to refresh the community config (which leads to
 * InitConfigCallback) and sends a login-success broadcast. The caller's LoginListener, if present,
 * gets onStart before the request and onComplete with the error code after either path.
 */
package com.umeng.comm.core.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.ErrorCode;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.LoginHelper;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.core.utils.ToastMsg;

/**
 * 登录回调函数,处理登录结果
 * 
 */
class LoginCallback extends Listeners.SimpleFetchListener<LoginResponse> {
	UserApi owner;
	LoginListener listener;
	Context context;
	/**
	 * The user handed to loginToUmengServer, kept because its source is needed when the login
	 * succeeds.
	 */
	CommUser user;
	LoginCallback(UserApi owner,LoginListener listener,Context context,CommUser user) {
		this.owner = owner;
		this.listener = listener;
		this.context = context;
		this.user = user;
	}
	
	@Override
	public void onComplete(LoginResponse t) {
		handleLoginResponse(t);
	}
	@Override
	public void onStart() {
		if (listener != null) {
			listener.onStart();
		}
	}

	public void handleLoginResponse(LoginResponse response) {
		// This local shadows the field: it holds the user returned by the server, while this.user
		// further down is the one the caller supplied.
		CommUser user = response.result;
		// Any one of a missing user, an empty id or a nonzero error code counts as failure, so a
		// NO_ERROR response without a user id still takes the error branch.
		if (user == null || TextUtils.isEmpty(user.id) || response.errCode != ErrorCode.NO_ERROR) {

			if (response.errCode == ErrorCode.ERR_CODE_USER_NAME_LENGTH_ERROR) {
				ToastMsg.showShortMsgByResName("umeng_comm_user_name_tips");
			} else if (response.errCode == ErrorCode.SENSITIVE_ERR_CODE) {
				ToastMsg.showShortMsgByResName("umeng_comm_login_username_sensitive");
			} else if (response.errCode == ErrorCode.ERR_CODE_USER_NAME_DUPLICATE) {
				// 相同的用户已经存在
				ToastMsg.showShortMsgByResName("umeng_comm_duplicate_name");
			} else if (response.errCode == ErrorCode.ERR_CODE_USER_DELETED) {
				// 用户已经被删除
				ToastMsg.showShortMsgByResName("umeng_comm_user_deleted");
			} else if (response.errCode == ErrorCode.ERR_CODE_USER_NAME_ILLEGAL_CHAR) {
				ToastMsg.showShortMsgByResName("umeng_comm_user_name_illegal_char");
			} else if (response.errCode == ErrorCode.ERR_CODE_DEVICE_FORBIDDEN) {
				ToastMsg.showShortMsgByResName("umeng_comm_device_forbiddened");
			} else if(response.errCode == ErrorCode.ERROR_CLOSE_COMMUNITY) {
			    // 社区已经被关闭
			    ToastMsg.showShortMsgByResName("umeng_comm_close_community");
			    // 清除当前用户的缓存
			    CommonUtils.cleanCurrentUserCache(ResFinder.getApplicationContext());
			}
			else {
				// Reached for every unmatched error code and also for a NO_ERROR response that
				// lacks a user, giving the generic login-failed toast.
				ToastMsg.showShortMsgByResName("umeng_comm_login_failed");
			}

		} else {

			// The stale-cache check uses the server's user; cleanup happens before the login is
			// recorded and before the config refresh starts.
			if (CommonUtils.isCleanCacheData(context, user)) {
				// 需要清除本地过期的缓存数据
				CommonUtils.cleanCurrentUserCache(context);
			}
			// sdk内部通知登录状态更新
			LoginHelper.loginSuccess(context, user, this.user.source);
			// 刷新CommConfig
			owner.refreshConfigIfLoggedIn(context);
			// 发送登录成功的广播
			Intent intent = new Intent();
			intent.setAction("umeng.community.login.success");
			// Uses the context's global sendBroadcast, not LocalBroadcastManager as
			// InitConfigCallback does.
			context.sendBroadcast(intent);
		}
		if (listener != null) {
			// Runs on both paths; the user passed is read from the shared config at this point
			// rather than taken from the response.
			listener.onComplete(response.errCode, CommConfig.getConfig().loginedUser);
		}
	}
}
