/*
 * Parses a list of private message sessions from the "items" array of a reply. Each entry becomes
 * a MessageSession with its peer user, built by JsonBeanParser, and its last message, built by
 * parseLastChat. When the items array is absent, the initial LinkedList is replaced by an
 * immutable empty list.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.MessageChat;
import com.umeng.comm.core.beans.MessageSession;
import com.umeng.comm.core.nets.uitls.JsonBeanParser;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取私信会话列表的json解析类
 * 
 */

public class MessageSessionResponse extends AbsResponse<List<MessageSession>> {

    public MessageSessionResponse(JSONObject json) {
        super(json);
        result = new LinkedList<MessageSession>();
    }

    @Override
    protected void parseJsonObject() {
        MessageSession session = null;
        JSONArray jArray = mJsonObject.optJSONArray("items");
        if (jArray == null) {
            result = Collections.emptyList();
            return;
        }
        int len = jArray.length();
        JSONObject jData = null;
        for (int i = 0; i < len; i++) {
            jData = jArray.optJSONObject(i);
            session = new MessageSession();
            session.id = jData.optString("id");
            // The unread count is kept as a string, and optString gives an empty string when the
            // key is missing.
            session.unReadConut = jData.optString("unread_count");
            session.updateTime = jData.optString("update_time");
            session.user = JsonBeanParser.parseUser(jData.optJSONObject("user"));
            // parseLastChat returns a MessageChat in both of its branches, so lastChat is set for
            // every session.
            session.lastChat = parseLastChat(jData.optJSONObject("last_message"));
            result.add(session);
        }
    }

    /**
     * Reads only the id, create time and content of the last message; its creator fields are left
     * unset here.
     */
    private MessageChat parseLastChat(JSONObject jData) {
        MessageChat msg = new MessageChat();
        // A session with no last message keeps an empty MessageChat.
        if (jData == null) {
            return msg;
        }
        msg.id = jData.optString("id");
        msg.createTime = jData.optString("create_time");
        msg.content = jData.optString("content");
        return msg;
    }
}
