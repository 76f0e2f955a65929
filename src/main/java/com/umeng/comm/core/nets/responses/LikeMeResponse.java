/*
 * Parses the list of likes on the user's feeds into two parallel lists with one entry per item.
 * result gets a FeedItem wrapper whose id is the like id, whose sourceFeed is the liked feed and
 * whose creator is the user who liked it. likeArrayList gets a matching Like bean. The error-code
 * check in FeedsResponse is replaced, not inherited, and FeedCommentResponse extends this class
 * but overrides this parsing.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.nets.uitls.JsonBeanParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 返回对我的feed点赞过的用户列表的响应处理类
 * 
 */
public class LikeMeResponse extends FeedsResponse {
    /**
     * Kept in step with result, so index i in both lists refers to the same like.
     */
    public ArrayList<Like> likeArrayList = new ArrayList<Like>();

    public LikeMeResponse(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    protected void parseJsonObject() {
        JSONArray tempArray = mJsonObject.optJSONArray("items");
        if (isJsonArrayValid(tempArray)) {
            JSONObject jsonObject = null;
            int len = tempArray.length();
            for (int j = 0; j < len; j++) {
                jsonObject = tempArray.optJSONObject(j);
                // The liked feed is nested under "feed". The outer object describes the like
                // itself.
                JSONObject feedJSONobj = jsonObject.optJSONObject("feed");
                FeedItem feedItem = new FeedItem();
                // 获取点赞的id
                feedItem.id = jsonObject.optString("id");
                // 获取feed的内容
                feedItem.sourceFeed = parser.parseFeedItem(feedJSONobj);
                // 设置为已点赞
                feedItem.sourceFeed.isLiked = true;
                // 获取点赞的人
                JSONObject creatorJSONObj = jsonObject.optJSONObject("creator");
                feedItem.creator = JsonBeanParser.parseUser(creatorJSONObj);
                // 获取点赞的创建时间
                feedItem.publishTime = JsonBeanParser.parseTime(jsonObject, "create_time");
                // Goes into the ArrayList made by the FeedsResponse constructor.
                result.add(feedItem);

                // 添加Like相关信息
                Like like = new Like();
                like.id = jsonObject.optString("id");
                // The Like keeps create_time as the raw string, while the wrapper gets it parsed
                // by JsonBeanParser.parseTime.
                like.createTime = jsonObject.optString("create_time");
                // The Like shares the same sourceFeed object as the wrapper, so changes to one
                // show in the other.
                like.feedItem = feedItem.sourceFeed;
                like.creator = JsonBeanParser.parseUser(creatorJSONObj);
                likeArrayList.add(like);
            }
        }
    }
}
