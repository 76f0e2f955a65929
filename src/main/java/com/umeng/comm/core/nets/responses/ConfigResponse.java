/*
 * Applies an SDK configuration response to shared global state instead of filling a result. Unread
 * message counts go into the CommConfig singleton. The image setting is saved to SharedPreferences
 * and becomes the upload policy. A positive feed length replaces the configured one. ImageResponse
 * later reads that upload policy to decide how to parse upload replies.
 */
package com.umeng.comm.core.nets.responses;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;

import org.json.JSONObject;

/**
 * 获取SDK配置的网络请求响应类.
 * 
 */
public class ConfigResponse extends Response {

    public ConfigResponse(JSONObject json) {
        super(json);
    }

    @Override
    protected void parseJsonObject() {
        Log.w("config", mJsonObject.toString());
        // Counts are applied before the config block, and the two steps share no data.
        parseMessageCount();
        parseConfig();
    }

    private void parseMessageCount() {
        CommConfig config = CommConfig.getConfig();
        JSONObject message = mJsonObject.optJSONObject("msg_box");
        // Counts change only when "msg_box" exists, and missing keys inside it become 0.
        if (message != null) {
            config.mMessageCount.unReadLikesCount = message.optInt("like");
            config.mMessageCount.unReadAtCount = message.optInt("at");
            config.mMessageCount.unReadNotice = message.optInt("notice");
            // Sessions and fans are read from the top-level object, not from "msg_box", but only
            // when "msg_box" is present.
            config.mMessageCount.unReadSessionsCount = mJsonObject.optInt("messages");
            config.mMessageCount.newFansCount = mJsonObject.optInt("fans");
            config.mMessageCount.unReadCommentsCount = message.optInt("comment");
            config.mMessageCount.unReadTotal = message.optInt("total");
        }
    }
    
    private void parseConfig() {
        JSONObject configJSON = mJsonObject.optJSONObject("config");
        if (configJSON != null) {
            int feedLen = configJSON.optInt("feed_length");
            int imageSetting = configJSON.optInt("image_setting");
            Context context = ResFinder.getApplicationContext();
            // The setting is saved under the preferences file named "_" and written with a
            // blocking commit, so it is on disk before the upload policy changes.
            SharedPreferences sp = context.getSharedPreferences("_", Context.MODE_PRIVATE);
            sp.edit().putInt("image_setting", imageSetting).commit();
            // A missing "image_setting" reads as 0, so it is stored and applied as policy 0.
            CommConfig.setUploadPolicy(imageSetting);
            // Missing or non-positive lengths, for example 0 from optInt, keep the feed length
            // that was already configured.
            if (feedLen > 0) {
                CommConfig.getConfig().mFeedLen = feedLen;
            }
        }
        
    }
}
