/*
 * A LoginListener whose start and completion callbacks do nothing, holding the CommunitySDKImpl
 * given at construction.
 */
package com.umeng.comm.core.impl;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.login.LoginListener;

/**
 * 空的登录监听器
 * 
 */
class EmptyLoginListener implements LoginListener {
    final CommunitySDKImpl sdkImpl;

    EmptyLoginListener(CommunitySDKImpl impl) {
        sdkImpl = impl;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int errorCode, CommUser entity) {
    }
}
