/*
 * Turns the "items" array of a category request into a list of Category beans, one per entry,
 * built by JsonBeanParser.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.Category;
import com.umeng.comm.core.nets.uitls.JsonBeanParser;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取话题分类的响应对象
 * 
 */
public class CategoryResponse extends AbsResponse<List<Category>> {
    public CategoryResponse(JSONObject jsonObj) {
        super(jsonObj);
        // Starts with an empty mutable list, so result is never null even if the response has no
        // items.
        result = new LinkedList<Category>();
    }

    @Override
    protected void parseJsonObject() {
        JSONArray tempArray = mJsonObject.optJSONArray("items");
        // With no "items" array, the list becomes an immutable empty list, so callers must not add
        // to result afterwards.
        if (tempArray == null) {
            result = Collections.emptyList();
        } else {
            int len = tempArray.length();
            for (int j = 0; j < len; j++) {
                JSONObject jsonObject = tempArray.optJSONObject(j);
                Category category = JsonBeanParser.parseCategory(jsonObject);
                // Entries are kept in server order, and each array slot gives one Category.
                result.add(category);
            }
        }
    }
}
