/*
 * Base for responses that carry a parsed result of type T and a link to the next page.
 * parseCoreJson runs the shared parsing first and then reads the page link, so subclasses can copy
 * nextPageUrl into their items.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

/**
 * 带有分页地址和解析结果的响应基类
 */
public abstract class AbsResponse<T> extends Response {

    public String nextPageUrl;
    public T result;

    public AbsResponse(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    protected void parseCoreJson() {
        super.parseCoreJson();
        parseNextPageUrl(mJsonObject);
    }

    protected void parseNextPageUrl(JSONObject jsonObject) {
        nextPageUrl = mJsonObject.optString("navigator");
        // Android's optString returns a JSON null as the text "null", so it is turned into an
        // empty string to mean there is no further page.
        if (nextPageUrl != null && nextPageUrl.equals("null")) {
            nextPageUrl = "";
        }
    }
}
