/*
 * Reads a token string from a reply after the base Response parsing and exposes it through
 * getToken.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

/**
 * 解析服务器返回token的json
 * 
 */

public class TokenResponse extends Response {

    private String token;

    public TokenResponse(JSONObject json) {
        super(json);
    }

    @Override
    protected void parseJsonObject() {
        super.parseJsonObject();
        if (mJsonObject != null) {
            // optString gives an empty string for a missing key, so the token stays null only if
            // no reply object was parsed.
            token = mJsonObject.optString("token");
        }
    }

    public String getToken() {
        return token;
    }
}
