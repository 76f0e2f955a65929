/*
 * Adds fan, post and follow counts, the followed flag and an optional custom field to the user
 * that super.parseUser returns.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.CommUser;

import org.json.JSONObject;

public class UsersResponse extends FansResponse {

    public UsersResponse(JSONObject json) {
        super(json);
    }

    @Override
    protected CommUser parseUser(JSONObject json) {
        CommUser user = super.parseUser(json);
        user.fansCount = json.optInt("fan_count");
        user.feedCount = json.optInt("post_count");
        user.followCount = json.optInt("follow_count");
        boolean isFollowed = json.optBoolean("is_focused");

        // The followed flag goes into the user's extraData under the key "is_focused" rather than
        // into a typed field.
        user.extraData.putBoolean("is_focused", isFollowed);
        // custom is copied only when present, so a missing key leaves customField as it was
        // instead of setting it to an empty string.
        if (json.has("custom")) {
            user.customField = json.optString("custom");
        }
        return user;
    }
}
