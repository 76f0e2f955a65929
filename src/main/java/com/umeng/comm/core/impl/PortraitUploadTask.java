/*
 * Uploads an avatar bitmap in three steps on the calling thread. A blocking request fetches an
 * upload token, and a blocking ImageUploadRequest posts the bitmap with that token to an external
 * image host. When that upload returns an icon URL, the URL is sent asynchronously to
 * v2/user/icon. UserApi runs this task on a new thread when the upload policy is 0, since the
 * first two steps block.
 */
package com.umeng.comm.core.impl;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.requests.ImageUploadRequest;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;
import com.umeng.comm.core.nets.responses.TokenResponse;

class PortraitUploadTask implements Runnable {

    UserApi owner;
    Listeners.SimpleFetchListener listener;
    Bitmap bitmap;

    PortraitUploadTask(UserApi api,Listeners.SimpleFetchListener listener,Bitmap bitmap){
        this.owner=api;
        this.listener=listener;
        this.bitmap=bitmap;
    }
    
    @Override
    public void run() {
        // 获取上传token后将图片上传到OSS
        Request<TokenResponse> tokenRequest = new Request<TokenResponse>(
                "v2/user/upload_image");
        // perform is used rather than performAsync because the token must be in hand before the
        // upload request can be built.
        TokenResponse tResponse = tokenRequest.perform(TokenResponse.class);
        String token = tResponse.getToken();
        String url = "https://upload.media.aliyun.com/";
        ImageUploadRequest uploader = new ImageUploadRequest(Request.HttpType.POST,url,listener,token,bitmap);
        PortraitUploadResponse response = uploader.perform(PortraitUploadResponse.class);
        // The final PUT is skipped when the upload yields no response or an empty URL.
        if(response != null && !TextUtils.isEmpty(response.mIconUrl)) {
            // 将返回的url后发送给自有服务器
            Request<PortraitUploadResponse> request = new Request<PortraitUploadResponse>(
                    Request.HttpType.PUT, "v2/user/icon", listener);
            request.addBodyParams("icon_url_str",response.mIconUrl);
            request.performAsync(PortraitUploadResponse.class);
        }
    }
}
