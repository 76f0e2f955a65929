/*
 * Parses a page of Like beans from "items" after checking the error code set by the base Response.
 * The result list is created only on success, and the page link is read again before the items.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.constants.ErrorCode;
import com.umeng.comm.core.nets.uitls.JsonBeanParser;
import com.umeng.comm.core.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取点赞列表的响应.
 * 
 */
public class LikesResponse extends AbsResponse<List<Like>> {
    /**
     * No result list is created here. An error response therefore leaves result without a list,
     * unless the base class sets one.
     */
    public LikesResponse(JSONObject jobj) {
        super(jobj);
    }

    @Override
    protected void parseJsonObject() {
        if (errCode != ErrorCode.NO_ERROR) {
            Log.w(TAG, "### 请求失败 : err_code = " + errCode + ", err_msg = " + errMsg);
            return;
        }

        // Created after the error check, so every successful response has a list, even an empty
        // one.
        result = new ArrayList<Like>();
        // Reads "navigator" again into nextPageUrl, with the same "null" to empty-string mapping,
        // before the likes are parsed.
        parseNextPageUrl(mJsonObject);
        parseLikes(mJsonObject);
    }

    /**
     * 解析点赞相关信息
     * 
     * @param jsonObj
     */
    private void parseLikes(JSONObject jsonObj) {
        JSONArray tempArray = jsonObj.optJSONArray("items");
        // An invalid or missing array leaves the new list empty.
        if (isJsonArrayValid(tempArray)) {
            JSONObject jsonObject = null;
            int len = tempArray.length();
            for (int j = 0; j < len; j++) {
                jsonObject = tempArray.optJSONObject(j);
                Like like = JsonBeanParser.parseLike(jsonObject);
                result.add(like);
            }
        }
    }

}
