/*
 * Parses the list of comments made on the user's feeds into two parallel lists with one entry per
 * item. result gets a FeedItem wrapper: the comment id and text, its author, and the commented
 * feed as sourceFeed. commentArrayList gets a matching Comment bean. The inherited FeedsResponse
 * and LikeMeResponse parsing is fully replaced, and only the shared FeedItemParser is reused for
 * the nested "feed" object.
 */
package com.umeng.comm.core.nets.responses;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.nets.uitls.JsonBeanParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取有评论过我的feed列表的响应类
 * 
 */
public class FeedCommentResponse extends LikeMeResponse {
    /**
     * This list is filled in step with result, so index i in both lists refers to the same server
     * item.
     */
    public ArrayList<Comment> commentArrayList = new ArrayList<Comment>();

    public FeedCommentResponse(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    protected void parseJsonObject() {
        JSONArray tempArray = mJsonObject.optJSONArray("items");
        if (isJsonArrayValid(tempArray)) {
            JSONObject jsonObject = null;
            FeedItemResponse.FeedItemParser parser = new FeedItemResponse.FeedItemParser();
            int len = tempArray.length();
            for (int j = 0; j < len; j++) {
                jsonObject = tempArray.optJSONObject(j);

                // 解析FeedItem相关信息
                FeedItem feedItem = new FeedItem();
                feedItem.id = jsonObject.optString("id");
                feedItem.customField = jsonObject.optString("custom");
                feedItem.creator = JsonBeanParser.parseUser(jsonObject.optJSONObject("creator"));
                // parseFeedItem returns a FeedItem even for a null object, so sourceFeed is never
                // null and can be read below.
                feedItem.sourceFeed = parser
                        .parseFeedItem(jsonObject.optJSONObject("feed"));
                // 评论对应的文本信息
                feedItem.text = jsonObject.optString("content");
                feedItem.status = jsonObject.optInt("status");
                feedItem.publishTime = JsonBeanParser.parseTime(jsonObject, "create_time");

                // 针对直接评论feed和评论别人的评论做处理
                JSONObject replyUser = jsonObject.optJSONObject("reply_user");
                // Replying to another comment adds a prefix to the text. For example, content "ok"
                // and reply user "Ann" give "回复 @Ann: ok". The reply user is also added to
                // atFriends.
                if (replyUser != null) {
                    CommUser replee = JsonBeanParser.parseUser(replyUser);
                    // The prefix is added only when the parsed reply user has a non-empty id.
                    if (replee != null && !TextUtils.isEmpty(replee.id)) {
                        feedItem.text = "回复 @" + replee.name + ": " + feedItem.text;
                        feedItem.atFriends.add(replee);
                    }
                }
                // Has to run after sourceFeed is set, because it writes into sourceFeed's
                // extraData.
                putCommentId(feedItem);
                result.add(feedItem);

                // 添加Comment相关信息
                Comment comment = new Comment();
                // The Comment keeps the raw content, without the reply prefix added to the
                // wrapper's text.
                comment.text = jsonObject.optString("content");
                comment.id = jsonObject.optString("id");
                comment.feedId = feedItem.sourceFeed.id;
                comment.feedItem = feedItem.sourceFeed;
                comment.creator = JsonBeanParser.parseUser(jsonObject.optJSONObject("creator"));
                JSONArray imageArr = jsonObject.optJSONArray("image_urls");
                // Every entry in "image_urls" becomes an ImageItem in order, and a missing array
                // leaves the comment with no images.
                if (imageArr != null) {
                    for (int k = 0; k < imageArr.length(); k++) {
                        ImageItem imageItem = JsonBeanParser.parseImage(imageArr.optJSONObject(k));
                        comment.imageUrls.add(imageItem);
                    }
                }
                commentArrayList.add(comment);
            }
        }
    }

    /**
     * 将评论的id以字符串的形式存储
     * 
     * @param item
     */
    private void putCommentId(FeedItem item) {
        // Stores the comment's id on the commented feed under "comment_id", so code holding only
        // the feed can find the comment.
        item.sourceFeed.extraData.putString("comment_id", item.id);
    }
}
