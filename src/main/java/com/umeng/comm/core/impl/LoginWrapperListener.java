package com.umeng.comm.core.impl;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.ErrorCode;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.utils.ResFinder;

/**
 * 包装登录接口的回调监听器，在登录成功的回调中先调用用户注册成功接口。
 * 
 */
class LoginWrapperListener implements LoginListener {

    final CommunitySDKImpl sdkImpl;
    final Context context;
    final LoginListener loginListener;

    LoginWrapperListener(CommunitySDKImpl impl, Context context, LoginListener loginListener) {
        sdkImpl = impl;
        this.context = context;
        this.loginListener = loginListener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int errCode, final CommUser user) {
        // Only code SUCCESS (200) with a user whose id is non-empty goes on to registration, and the wrapped
        // listener is passed along there. Any other result goes straight to the wrapped listener,
        // if there is one.
        if (errCode == ErrorCode.SUCCESS && user != null && !TextUtils.isEmpty(user.id)) {
            // Throws IllegalArgumentException when the name or source is missing, before
            // registration starts.
            checkUserValid(user);
            sdkImpl.registerWithDialog(context, user, loginListener);
        } else if (loginListener != null) {
            loginListener.onComplete(errCode, user);
        }
    }

    private void checkUserValid(CommUser user) {
        if (user == null || TextUtils.isEmpty(user.id) || TextUtils.isEmpty(user.name)
                || user.source == null) {
            throw new IllegalArgumentException(
                    ResFinder.getString("umeng_comm_login_user_invalid"));
        }
    }
}
