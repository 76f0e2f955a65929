/*
 * Builds the list of followed users from the "items" array. Each JSON object goes through the
 * overridable parseUser hook and is added to result in array order.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.nets.uitls.JsonBeanParser;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取关注好友的响应类
 * 
 * 
 */
public class FansResponse extends AbsResponse<List<CommUser>> {
    public FansResponse(JSONObject jobj) {
        super(jobj);
        result = new LinkedList<CommUser>();
    }

    /**
     * A protected hook, so a subclass can build users differently while keeping the loop in
     * parseUsers.
     */
    protected CommUser parseUser(JSONObject json) {
        return JsonBeanParser.parseUser(json);
    }

    private void parseUsers(JSONArray jsonArr) {
        JSONObject userObj = null;
        int len = jsonArr.length();
        for (int j = 0; j < len; j++) {
            userObj = jsonArr.optJSONObject(j);
            // Slots that are not JSON objects are skipped, so the list can be shorter than the
            // array.
            if (userObj != null) {
                CommUser user = parseUser(userObj);
                result.add(user);
            }
        }
    }

    @Override
    protected void parseJsonObject() {
        JSONArray tempArray = mJsonObject.optJSONArray("items");
        // The base class's isJsonArrayValid decides whether to parse. If it fails, result stays
        // the empty list made in the constructor.
        if (isJsonArrayValid(tempArray)) {
            parseUsers(tempArray);
        }
    }
}
