/*
 * Parses a user profile. The user comes from the inherited parseUser, which also stores it as
 * result, and the counts of follows, feeds, fans and focused topics, the follow flag and the
 * source fields are kept on public fields.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * 获取用户的Profile信息的json解析类
 * 
 */

public class ProfileResponse extends UserInfoResponse {

    public int mFollowedUserCount;
    public int mFeedsCount;
    public int mFansCount;
    public int mFocusTopic;
    public String sourceUid, source;
    public boolean hasFollowed;

    public ProfileResponse(JSONObject json) {
        super(json);
    }

    @Override
    public void parseJsonObject() {
        // parseUser already sets result, so this assignment stores the same object again.
        result = parseUser(mJsonObject);
        mFeedsCount = mJsonObject.optInt("feed_count");
        mFollowedUserCount = mJsonObject.optInt("following_count");
        mFansCount = mJsonObject.optInt("fans_count");
        hasFollowed = mJsonObject.optBoolean("has_followed");
        source = mJsonObject.optString("source");
        sourceUid = mJsonObject.optString("source_uid");
        mFocusTopic = mJsonObject.optInt("topic_focused_count");
    }

}
