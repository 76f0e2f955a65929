/*
 * Parses the "items" array of a reply into a list of Topic objects through
 * JsonBeanParser.parseTopic and stamps each one with the response's nextPageUrl. When the array is
 * absent, the initial LinkedList is replaced by an immutable empty list.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.nets.uitls.JsonBeanParser;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析Topic的json类
 */

public class TopicResponse extends AbsResponse<List<Topic>> {

    public TopicResponse(JSONObject json) {
        super(json);
        result = new LinkedList<Topic>();
    }

    @Override
    protected void parseJsonObject() {
        final JSONArray jArray = mJsonObject.optJSONArray("items");
        if (jArray == null) {
            result = Collections.emptyList();
            return;
        }
        final int len = jArray.length();
        for (int j = 0; j < len; j++) {
            Topic topic = JsonBeanParser.parseTopic(jArray.optJSONObject(j));
            // Every topic from one reply gets the same nextPageUrl value.
            topic.nextPage = nextPageUrl;
            result.add(topic);
        }
    }
}
