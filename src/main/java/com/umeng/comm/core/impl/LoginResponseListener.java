/*
 * Drives the login progress dialog and handles the server's login reply. onStart forwards to the
 * caller's LoginListener, records an Activity context and shows the dialog. handleLoginResponse,
 * reached through onComplete, dismisses the dialog, then either completes the login and broadcasts
 * success or shows a toast for the error code. Both outcomes then notify the listener, call
 * logoutOnLoginError and pass the result to the configured login result strategy, in that order.
 */
package com.umeng.comm.core.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.constants.ErrorCode;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.LoginHelper;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.core.utils.ToastMsg;

class LoginResponseListener extends SimpleFetchListener {
    final CommunitySDKImpl sdkImpl;
    final LoginListener loginListener;
    final Context context;
    final ProgressDialog loginDialog;
    final CommUser user;
    /**
     * Set only in onStart and only for an Activity context; handleLoginResponse reads it to decide
     * whether dismissing the dialog is still allowed.
     */
    private Activity activity = null;

    LoginResponseListener(CommunitySDKImpl impl, LoginListener loginListener, Context context,
                          ProgressDialog loginDialog, CommUser user) {
        sdkImpl = impl;
        this.loginListener = loginListener;
        this.context = context;
        this.loginDialog = loginDialog;
        this.user = user;
    }

    @Override
    public void onComplete(Object response) {
        // The response is cast to LoginResponse, so any other type fails here with
        // ClassCastException.
        handleLoginResponse((LoginResponse) response);
    }

    @Override
    public void onStart() {
        if (loginListener != null) {
            loginListener.onStart();
        }
        if (context instanceof Activity) {
            // Kept so the response handler skips the dismiss once the activity is finishing. With
            // a non-Activity context the field stays null and the dialog is always dismissed.
            activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
        }
        if (Constants.isShowLoginDialog) {
            Log.d("dialog", "showing dialog");
            loginDialog.show();
        }
    }

    /**
     * 处理登录的回调
     */
    public void handleLoginResponse(LoginResponse response) {
        // The local user is the account from the reply, while this.user is the one passed at
        // construction, whose source is used below.
        final CommUser user = response.result;
        // Dismisses under the same flag that controlled showing, and skips the dismiss while the
        // Activity is finishing.
        if ((activity == null || !activity.isFinishing()) && Constants.isShowLoginDialog) {
            Log.d("dialog", "cancel dialog");
            loginDialog.dismiss();
        }
        // Success needs all three: a result user, a non-empty id and NO_ERROR; e.g. NO_ERROR with
        // an empty id still takes the failure branch and shows the generic failed toast.
        if (user != null && !TextUtils.isEmpty(user.id) && response.errCode == ErrorCode.NO_ERROR) {
            // 清除当前缓存的数据
            if (CommonUtils.isCleanCacheData(context, user)) {
                CommonUtils.cleanCurrentUserCache(context);
            }
            LoginHelper.loginSuccess(context, user, this.user.source);

            // 恢复登录账户的配置信息
            sdkImpl.restoreLoginConfig(context);
            // 发送登录成功的广播
            Intent intent = new Intent();
            intent.setAction("umeng.community.login.success");
            // Sent with context.sendBroadcast, unlike the local broadcast used for init success,
            // so receivers registered with the context get it.
            context.sendBroadcast(intent);
        } else {
            if (response.errCode == ErrorCode.ERR_CODE_USER_NAME_LENGTH_ERROR) {
                ToastMsg.showShortMsgByResName("umeng_comm_user_name_tips");
            } else if (response.errCode == ErrorCode.SENSITIVE_ERR_CODE) {
                ToastMsg.showShortMsgByResName("umeng_comm_login_username_sensitive");
            } else if (response.errCode == ErrorCode.ERR_CODE_USER_NAME_DUPLICATE) {
                ToastMsg.showShortMsgByResName("umeng_comm_duplicate_name");
            } else if (response.errCode == ErrorCode.ERR_CODE_USER_DELETED) {
                ToastMsg.showShortMsgByResName("umeng_comm_user_deleted");
            } else if (response.errCode == ErrorCode.ERR_CODE_USER_NAME_ILLEGAL_CHAR) { // 包含非法字符
                ToastMsg.showShortMsgByResName("umeng_comm_user_name_illegal_char");
            } else if (response.errCode == ErrorCode.ERR_CODE_DEVICE_FORBIDDEN) { // 禁止登录
                ToastMsg.showShortMsgByResName("umeng_comm_device_forbiddened");
            } else if (response.errCode == ErrorCode.ERROR_CLOSE_COMMUNITY) { // 关闭圈子
                ToastMsg.showShortMsgByResName("umeng_comm_close_community");
                // The closed-community case also clears the current user's cache, using the
                // application context instead of the one given here.
                CommonUtils.cleanCurrentUserCache(ResFinder.getApplicationContext());
            } else {
                ToastMsg.showShortMsgByResName("umeng_comm_login_failed");
            }

        }
        if (loginListener != null) {
            // The listener gets sdkImpl.config.loginedUser, not response.result, and is called on
            // success and failure alike.
            loginListener.onComplete(response.errCode, sdkImpl.config.loginedUser);
        }
        // Runs after the listener is told, for every response.
        sdkImpl.logoutOnLoginError(context, response);
        sdkImpl.config.getLoginResultStrategy().onLoginResult(context, this.user, response);
    }
}
