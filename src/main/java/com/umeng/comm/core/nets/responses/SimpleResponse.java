/*
 * Reads only the "id" of a reply, and id stays null when the reply object is null.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

public class SimpleResponse extends Response {

    /**
     * 对应的ID
     */
    public String id = null;

    public SimpleResponse(JSONObject json) {
        super(json);
    }

    @Override
    protected void parseJsonObject() {
        if (mJsonObject != null) {
            id = mJsonObject.optString("id");
        }
    }
}
