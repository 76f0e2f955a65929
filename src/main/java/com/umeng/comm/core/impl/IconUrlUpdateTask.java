/*
 * Sends an avatar URL that is already hosted elsewhere to the community server as a PUT to
 * v2/user/icon. The request runs asynchronously and reports to the given listener; UserApi starts
 * this task on its own thread.
 */
package com.umeng.comm.core.impl;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;

class IconUrlUpdateTask implements Runnable {

    UserApi owner;
    Listeners.SimpleFetchListener listener;
    String iconUrl;

    IconUrlUpdateTask(UserApi api,Listeners.SimpleFetchListener listener,String iconUrl){
        this.owner=api;
        this.listener=listener;
        this.iconUrl=iconUrl;
    }

    @Override
    public void run() {
        // 将头像url发送给自有服务器
        Request<PortraitUploadResponse> request = new Request<PortraitUploadResponse>(
                Request.HttpType.PUT, "v2/user/icon", listener);
        // The URL goes in the icon_url_str body field, the same field PortraitUploadTask fills
        // after its own upload step.
        request.addBodyParams("icon_url_str",iconUrl);
        request.performAsync(PortraitUploadResponse.class);

    }
}
