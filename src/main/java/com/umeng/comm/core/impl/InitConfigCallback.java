/*
 * Acts as the listener for the initial_data config fetch that UserApi issues after a login.
 * Whatever config arrives, completion is turned into an in-process broadcast with the init-success
 * action, so other components learn that the config step finished.
 */
package com.umeng.comm.core.impl;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.ConfigResponse;

class InitConfigCallback extends Listeners.SimpleFetchListener<ConfigResponse> {
    UserApi owner;
    Context context;

    InitConfigCallback(UserApi owner,Context ctx){
        this.owner=owner;
        this.context=ctx;
    }
    
    @Override
    public void onComplete(ConfigResponse t) {
    	handleConfigResponse(t);
    }
    
    public void handleConfigResponse(ConfigResponse t) {
        // 初始化完成...
        Intent intent = new Intent();
        intent.setAction("umeng.community.init.success");
        // Sent through LocalBroadcastManager, so only receivers in this app process see it, unlike
        // the login broadcast in LoginCallback.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
