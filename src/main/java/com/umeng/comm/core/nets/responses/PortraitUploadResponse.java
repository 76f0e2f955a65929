/*
 * Extracts an uploaded avatar's URL from either of two reply shapes, keeping an empty string when
 * neither matches.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.constants.ErrorCode;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.utils.Log;

import org.json.JSONObject;

/**
 * 解析服务器返回的用户头像的url
 */

public class PortraitUploadResponse extends Response {

    public String mIconUrl = "";

    public PortraitUploadResponse(JSONObject json) {
        super(json);
    }

    @Override
    protected void parseJsonObject() {
        // A reply with a "240" key takes priority, and its value becomes the URL without errCode
        // being touched.
        if(mJsonObject != null && mJsonObject.has("240")){
            mIconUrl = mJsonObject.optString("240");
        }
        else if(mJsonObject != null && "OK".equals(mJsonObject.optString("code"))){
            //百川上传
            errCode = ErrorCode.NO_ERROR;
            // In the "OK" shape, errCode has just been set to NO_ERROR and the URL is read from
            // the "url" key.
            mIconUrl = mJsonObject.optString("url");
            Log.d("","uploadtobaichuan:"+mIconUrl);
        }
    }

}
