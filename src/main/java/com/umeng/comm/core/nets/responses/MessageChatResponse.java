/*
 * Fills a single MessageChat from the top-level fields of a reply: id, content, create time,
 * creator id and the nested creator user, written in place into the object the constructor made.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.MessageChat;
import com.umeng.comm.core.nets.uitls.JsonBeanParser;

import org.json.JSONObject;

/**
 * 工具Json解析类，解析存储返回的MessageChat数据
 */
public class MessageChatResponse extends AbsResponse<MessageChat> {

    public MessageChatResponse(JSONObject json) {
        super(json);
        // The MessageChat exists before parsing, so its fields keep their defaults until
        // parseJsonObject writes them.
        result = new MessageChat();
    }

    @Override
    protected void parseJsonObject() {
        result.id = mJsonObject.optString("id");
        result.content = mJsonObject.optString("content");
        result.createTime = mJsonObject.optString("create_time");
        result.creatorId = mJsonObject.optString("creator_id");
        JSONObject jCreator = mJsonObject.optJSONObject("creator");
        result.creator = JsonBeanParser.parseUser(jCreator);
    }

}
