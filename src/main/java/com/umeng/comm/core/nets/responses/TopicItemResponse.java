/*
 * Parses one Topic from the reply object through JsonBeanParser.parseTopic. result starts as an
 * empty Topic, and that Topic is kept when the reply object is null.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.nets.uitls.JsonBeanParser;

import org.json.JSONObject;

/**
 * 单个话题数据
 * 
 */
public class TopicItemResponse extends AbsResponse<Topic> {

    public TopicItemResponse(JSONObject json) {
        super(json);
        result = new Topic();
    }

    @Override
    protected void parseJsonObject() {
        if (mJsonObject != null) {
            result = parseTopic(mJsonObject);
        }
    }

    /**
     * For null input, returns a new empty Topic without calling the parser.
     */
    protected Topic parseTopic(JSONObject json) {
        Topic topic = new Topic();
        if (json != null) {
            topic = JsonBeanParser.parseTopic(json);
        }
        return topic;
    }
}
