/*
 * Base class for responses whose result is one CommUser: parseUser converts a JSON object through
 * JsonBeanParser and also stores it as result, so subclasses get both the returned user and the
 * result.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.nets.uitls.JsonBeanParser;

import org.json.JSONObject;

public abstract class UserInfoResponse extends AbsResponse<CommUser> {

    public UserInfoResponse(JSONObject json) {
        super(json);
    }

    protected CommUser parseUser(JSONObject json) {
        result = JsonBeanParser.parseUser(json);
        return result;
    }
}
