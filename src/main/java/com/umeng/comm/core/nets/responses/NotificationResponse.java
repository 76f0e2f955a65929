/*
 * Builds a list of Notification objects from the "items" array of a reply, mapping content to msg,
 * ntype to type, create_time through TimeUtils.format to timeStamp, and the creator object to the
 * sender. When isJsonArrayValid rejects the array, parsing returns early and result stays the
 * empty ArrayList from the constructor.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.Notification;
import com.umeng.comm.core.nets.uitls.JsonBeanParser;
import com.umeng.comm.core.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取通知列表的json解析类
 */

public class NotificationResponse extends AbsResponse<List<Notification>> {

    public NotificationResponse(JSONObject json) {
        super(json);
        result = new ArrayList<Notification>();
    }

    @Override
    protected void parseJsonObject() {
        Notification notification = null;
        JSONArray jArray = mJsonObject.optJSONArray("items");
        if (!isJsonArrayValid(jArray))
            return;
        int len = jArray.length();
        JSONObject jData = null;
        for (int i = 0; i < len; i++) {
            jData = jArray.optJSONObject(i);
            notification = new Notification();
            notification.id = jData.optString("id");
            notification.msg = jData.optString("content");
            // optInt yields 0 when ntype is absent or not numeric.
            notification.type = jData.optInt("ntype");
            notification.timeStamp = TimeUtils.format(jData.optString("create_time"));
            notification.from = JsonBeanParser.parseUser(jData.optJSONObject("creator"));
            result.add(notification);
        }
    }
}
