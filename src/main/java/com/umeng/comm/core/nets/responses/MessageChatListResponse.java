/*
 * Parses a reply holding an "items" array into a list of MessageChat objects, one per entry and in
 * array order. The constructor starts result as an empty LinkedList and parseJsonObject appends to
 * it, while a reply with no items array replaces it with an immutable empty list.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.MessageChat;
import com.umeng.comm.core.nets.uitls.JsonBeanParser;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 工具Json解析类，解析存储返回的MessageChat列表数据
 */
public class MessageChatListResponse extends AbsResponse<List<MessageChat>> {

    public MessageChatListResponse(JSONObject json) {
        super(json);
        // Starts with a mutable empty list so that the parse loop can append to it.
        result = new LinkedList<MessageChat>();
    }

    @Override
    protected void parseJsonObject() {
        MessageChat msg = null;
        JSONArray jArray = mJsonObject.optJSONArray("items");
        if (jArray == null) {
            // Collections.emptyList is immutable, so nothing can be added to the result on this
            // path.
            result = Collections.emptyList();
            return;
        }
        int len = jArray.length();
        JSONObject jData = null;
        for (int i = 0; i < len; i++) {
            jData = jArray.optJSONObject(i);
            msg = new MessageChat();
            msg.id = jData.optString("id");
            msg.content = jData.optString("content");
            msg.createTime = jData.optString("create_time");
            msg.creatorId = jData.optString("creator_id");
            // The nested creator object is turned into a user by the shared JsonBeanParser.
            msg.creator = JsonBeanParser.parseUser(jData.optJSONObject("creator"));
            result.add(msg);
        }
    }
}
