/*
 * Parses the comments under one feed from "items" into Comment beans, giving each comment the
 * response's next-page link.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.nets.uitls.JsonBeanParser;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取某条Feed下的所有评论的响应对象
 * 
 * 
 */
public class CommentResponse extends AbsResponse<List<Comment>> {
    public CommentResponse(JSONObject jsonObj) {
        super(jsonObj);
        result = new LinkedList<Comment>();
    }

    @Override
    protected void parseJsonObject() {
        JSONArray tempArray = mJsonObject.optJSONArray("items");
        // A missing or empty array returns early, so result stays the empty LinkedList from the
        // constructor and never becomes null.
        if (tempArray == null || tempArray.length() == 0) {
            return;
        }
        int len = tempArray.length();
        for (int j = 0; j < len; j++) {
            JSONObject jsonObject = tempArray.optJSONObject(j);
            Comment comment = JsonBeanParser.parseComment(jsonObject);
            // Every comment on this page holds the same next-page link.
            comment.nextPageUrl = nextPageUrl;
            result.add(comment);
        }
    }
}
