/*
 * Parses a single feed response into a FeedItem. The nested FeedItemParser holds all the field
 * mapping and is reused by the feed-list, like and comment responses. parseFeedItem builds an
 * item, recurses once for a forwarded original feed, and then runs one helper per section of the
 * JSON. The helpers run in a fixed order, and later ones overwrite counts written by earlier ones.
 */
package com.umeng.comm.core.nets.responses;

import android.location.Location;
import android.text.TextUtils;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.nets.uitls.JsonBeanParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取单个单个Feed信息的响应类.
 * 
 */
public class FeedItemResponse extends AbsResponse<FeedItem> {

    /**
     * One parser instance is enough because FeedItemParser has no fields and keeps no state
     * between calls.
     */
    FeedItemParser parser = new FeedItemParser();

    public FeedItemResponse(JSONObject jobj) {
        super(jobj);
        // A placeholder item, so result is not null before parseJsonObject replaces it.
        result = new FeedItem();
    }

    @Override
    protected void parseJsonObject() {
        if (mJsonObject != null) {
            // The whole top-level object is the feed. There is no "items" wrapper here.
            result = parser.parseFeedItem(mJsonObject);
        }
    }

    public static class FeedItemParser {

        /**
         * 解析FeedItem数据.
         * 
         * @param json
         * @return
         */
        protected FeedItem parseFeedItem(JSONObject json) {
            // A null json still returns a new, empty FeedItem, so callers can always read fields
            // on the result.
            FeedItem feedItem = new FeedItem();
            if (json != null) {
                // 解析被转发的Feed信息
                JSONObject sourceFeedJson = json.optJSONObject("origin_feed");
                // A forwarded feed's original is parsed with the same method, and sourceFeedId is
                // set only when an "origin_feed" object exists.
                if (sourceFeedJson != null) {
                    feedItem.sourceFeed = parseFeedItem(sourceFeedJson);
                    feedItem.sourceFeedId = json.optString("parent_feed_id");
                }
                // Only a true "has_collected" changes the category. Otherwise the FeedItem default
                // is kept.
                if (json.optBoolean("has_collected")) {
                    feedItem.category = FeedItem.CATEGORY.FAVORITES;
                    feedItem.isCollected = true;
                }
                // parseBaseFields must come before parseComments and parseLikes. Those two
                // overwrite commentCount and likeCount with the counts in their nested objects
                // when those objects exist.
                parseBaseFields(feedItem, json);
                parseCreator(feedItem, json);
                parseImageUrls(feedItem, json);
                parseLocation(feedItem, json);
                parseTopics(feedItem, json);
                parseComments(feedItem, json);
                parseRelatedUsers(feedItem, json);
                parseLikes(feedItem, json);
                // Extra distance data is stored only when the key exists, so items without it have
                // no "distance" entry in extraData.
                if(json.has("distance")) {
                    parseDistance(feedItem, json);
                }
            }
            return feedItem;
        }

        private void parseReserved(FeedItem feedItem, JSONObject json) {

        }
        
        /**
         * 解析距离及其伴随的字段
         * @param feedItem
         * @param json
         */
        private void parseDistance(FeedItem feedItem, JSONObject json) {
            // The exact distance is stored as a double in extraData. parseBaseFields has already
            // stored an int copy in feedItem.distance.
            feedItem.extraData.putDouble("distance", json.optDouble("distance"));
            feedItem.extraData.putInt("user_mark", json.optInt("user_mark"));
        }

        private void parseBaseFields(FeedItem feedItem, JSONObject json) {
            feedItem.id = json.optString("id");
            feedItem.text = json.optString("content");
            feedItem.status = json.optInt("status");
            // isTop comes from the server here, but FeedsResponse later overwrites it with 0 or 1
            // depending on which array the feed came from.
            feedItem.isTop = json.optInt("is_top");
            feedItem.publishTime = JsonBeanParser.parseTime(json, "create_time");
            feedItem.addTime = JsonBeanParser.parseTime(json, "add_time");
            feedItem.type = json.optInt("type");
            feedItem.customField = json.optString("custom");
            feedItem.shareLink = json.optString("share_link");
            feedItem.isLiked = json.optBoolean("liked");
            feedItem.likeCount = json.optInt("likes_count");
            feedItem.commentCount = json.optInt("comments_count");
            feedItem.forwardCount = json.optInt("forward_count");
            feedItem.distance = json.optInt("distance");
            feedItem.title = json.optString("title");
            feedItem.isRecommended = json.optBoolean("is_recommended");
            // Every item built by this parser is marked normal.
            feedItem.isNormal = true;
        }

        private void parseCreator(FeedItem feedItem, JSONObject json) {
            JSONObject creatorJson = json.optJSONObject("creator");
            if (creatorJson != null) {
                feedItem.creator = JsonBeanParser.parseUser(creatorJson);
                // isFriends is only ever set to true, when the creator is followed. It is never
                // set back to false.
                if (feedItem.creator.isFollowed) {
                    feedItem.isFriends = true;
                }
            }
        }

        private void parseRelatedUsers(FeedItem feedItem, JSONObject json) {
            JSONArray relatedUsers = json.optJSONArray("related_user");
            // hasItems treats a missing and an empty array alike, and neither adds any mentioned
            // users.
            if (hasItems(relatedUsers)) {
                JSONObject jsonObject = null;
                CommUser user;
                for (int i = 0, len = relatedUsers.length(); i < len; i++) {
                    jsonObject = relatedUsers.optJSONObject(i);
                    // Slots that are not objects are skipped, and the others are added to
                    // atFriends in array order.
                    if (jsonObject != null) {
                        user = JsonBeanParser.parseUser(jsonObject);
                        feedItem.atFriends.add(user);
                    }
                }
            }
        }

        private void parseTopics(FeedItem feedItem, JSONObject json) {
            JSONArray topicsJsonArr = json.optJSONArray("topics");
            // Topics are appended to feedItem.topics in array order, and non-object slots are
            // skipped.
            if (hasItems(topicsJsonArr)) {
                JSONObject jsonObject = null;
                Topic topic;
                for (int i = 0, len = topicsJsonArr.length(); i < len; i++) {
                    jsonObject = topicsJsonArr.optJSONObject(i);
                    if (jsonObject != null) {
                        topic = JsonBeanParser.parseTopic(jsonObject);
                        feedItem.topics.add(topic);
                    }
                }
            }
        }

        private void parseImageUrls(FeedItem feedItem, JSONObject json) {
            JSONArray imageUrls = json.optJSONArray("image_urls");
            if (hasItems(imageUrls)) {
                JSONObject jsonObject = null;
                ImageItem image;
                for (int i = 0, len = imageUrls.length(); i < len; i++) {
                    jsonObject = imageUrls.optJSONObject(i);
                    // Each image object gives three sizes, taken from the keys "360", "750" and
                    // "origin" in that order of constructor arguments.
                    String xsmall = jsonObject.optString("360");
                    String small = jsonObject.optString("750");
                    String origin = jsonObject.optString("origin");
                    image = new ImageItem(xsmall, small, origin);
                    feedItem.imageUrls.add(image);
                }
            }
        }
        
        private void parseComments(FeedItem feedItem, JSONObject json) {
            JSONObject commentJsonObject = json.optJSONObject("comments");
            if (commentJsonObject != null) {
                // The nested count replaces the comments_count value set in parseBaseFields.
                feedItem.commentCount = commentJsonObject.optInt("count");
                String navigator = commentJsonObject.optString("navigator");
                JSONArray tempArray = commentJsonObject.optJSONArray("items");
                // The comment page link gets the same "null" to empty-string mapping as
                // AbsResponse.parseNextPageUrl.
                if("null".equals(navigator)) {
                    navigator = "";
                }
                if (hasItems(tempArray)) {
                    int len = tempArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject jsonObject = tempArray.optJSONObject(i);
                        Comment comment = JsonBeanParser.parseComment(jsonObject);
                        // Every comment on the feed holds the feed's own comment page link, not
                        // the response's nextPageUrl.
                        comment.nextPageUrl = navigator;
                        feedItem.comments.add(comment);
                    }
                }
            }
        }

        private void parseLikes(FeedItem feedItem, JSONObject json) {
            JSONObject likeJsonObject = json.optJSONObject("likes");
            if (likeJsonObject != null) {
                JSONArray tempArray = likeJsonObject.optJSONArray("items");
                // The nested count replaces likes_count from parseBaseFields, even when the item
                // array is empty.
                feedItem.likeCount = likeJsonObject.optInt("count");
                if (hasItems(tempArray)) {
                    int len = tempArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject jsonObject = tempArray.optJSONObject(i);
                        Like like = JsonBeanParser.parseLike(jsonObject);
                        feedItem.likes.add(like);
                    }
                }
            }
        }

        private void parseLocation(FeedItem feedItem, JSONObject json) {
            JSONObject locationJson = json.optJSONObject("location");
            if (locationJson != null) {
                // Any "location" object marks the feed as nearby, even without coordinates.
                feedItem.isNearby = true;
                JSONArray point = locationJson.optJSONArray("geo_point");
                // "geo_point" is read as [longitude, latitude], so index 0 sets longitude and
                // index 1 sets latitude.
                if (point != null && point.length() > 0) {
                    feedItem.location = new Location("default");
                    feedItem.location.setLongitude(point.optDouble(0));
                    feedItem.location.setLatitude(point.optDouble(1));
                }
                feedItem.locationAddr = locationJson.optString("name");
                // An empty or missing place name is shown as "未知".
                if (TextUtils.isEmpty(feedItem.locationAddr)) {
                    feedItem.locationAddr = "未知";
                }
            }
        }

        protected boolean hasItems(JSONArray tempArray) {
            return tempArray != null && tempArray.length() > 0;
        }
    }
}
