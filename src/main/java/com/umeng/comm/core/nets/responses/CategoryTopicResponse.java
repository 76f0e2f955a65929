/*
 * Turns the "items" array of one category's topic list into Topic beans, giving each topic the
 * response's next-page link so a later request can continue from it.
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
 * 返回具体某个话题分类节点下的话题信息
 * 
 * 
 */
public class CategoryTopicResponse extends AbsResponse<List<Topic>> {
    public CategoryTopicResponse(JSONObject jsonObj) {
        super(jsonObj);
        result = new LinkedList<Topic>();
    }

    @Override
    protected void parseJsonObject() {
        JSONArray tempArray = mJsonObject.optJSONArray("items");
        if (tempArray == null) {
            // A missing array gives an immutable empty list instead of the LinkedList made in the
            // constructor.
            result = Collections.emptyList();
        } else {
            int len = tempArray.length();
            for (int j = 0; j < len; j++) {
                JSONObject jsonObject = tempArray.optJSONObject(j);
                Topic topic = JsonBeanParser.parseTopic(jsonObject);
                // Each topic holds the same page link, which is set only if parseCoreJson ran
                // before this method.
                topic.nextPage = nextPageUrl;
                result.add(topic);
            }
        }
    }
}
