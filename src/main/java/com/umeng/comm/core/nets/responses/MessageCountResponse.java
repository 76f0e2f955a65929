/*
 * Copies unread counters from a reply into the shared message count held by CommConfig.getConfig()
 * rather than keeping them on the response. Other code that reads CommConfig sees the new counts
 * once parseJsonObject has run.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

/**
 * 消息数据
 * 
 */
public class MessageCountResponse extends Response {

    public MessageCountResponse(JSONObject json) {
        super(json);
    }

    @Override
    protected void parseJsonObject() {
        CommConfig config = CommConfig.getConfig();
        if(mJsonObject != null){
            // optInt gives 0 for a missing or non-numeric key, so any counter absent from the
            // reply is reset to 0 rather than kept.
            config.mMessageCount.unReadLikesCount = mJsonObject.optInt("like");
            config.mMessageCount.unReadAtCount = mJsonObject.optInt("at");
            config.mMessageCount.unReadNotice = mJsonObject.optInt("notice");
            config.mMessageCount.unReadSessionsCount = mJsonObject.optInt("messages");
            config.mMessageCount.newFansCount = mJsonObject.optInt("fans");
            config.mMessageCount.unReadCommentsCount = mJsonObject.optInt("comment");
            config.mMessageCount.unReadTotal = mJsonObject.optInt("total");
        }
    }
}
