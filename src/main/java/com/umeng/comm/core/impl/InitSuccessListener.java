/*
 * Turns a completed callback carrying a ConfigResponse into a local broadcast with the
 * init-success action.
 */
package com.umeng.comm.core.impl;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;
import com.umeng.comm.core.nets.responses.ConfigResponse;

class InitSuccessListener extends SimpleFetchListener {
    final CommunitySDKImpl sdkImpl;
    final Context context;

    InitSuccessListener(CommunitySDKImpl impl, Context context) {
        sdkImpl = impl;
        this.context = context;
    }

    @Override
    public void onComplete(Object response) {
        // The response is cast to ConfigResponse, so any other response type fails here with
        // ClassCastException.
        sendInitSuccessBroadcast((ConfigResponse)response);

    }

    public void sendInitSuccessBroadcast(ConfigResponse response) {
        Intent intent = new Intent();
        intent.setAction("umeng.community.init.success");
        // LocalBroadcastManager delivers only to receivers registered with it in this process, not
        // to receivers registered through Context.registerReceiver.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
