/*
 * Builds and sends the feed requests: fetching feed lists, single feeds, comments and likes, and
 * posting, forwarding, deleting, reporting and favoriting feeds. Each method creates one Request
 * or a dedicated request subclass, adds body parameters and calls performAsync, so results reach
 * the caller's listener instead of being returned. Most list fetches send Constants.COUNT as the
 * page size, and several overloads fill in a default and delegate to a fuller version. postFeed
 * alone may answer its listener itself, without sending anything, when the feed fails its check.
 */
package com.umeng.comm.core.impl;

import android.location.Location;
import android.os.Bundle;

import com.umeng.comm.core.beans.Comment.CommentOrder;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.FeedItem.FEED_TYPE;
import com.umeng.comm.core.beans.FeedItem.FeedOrder;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.constants.ErrorCode;
import com.umeng.comm.core.constants.StringUtil;
import com.umeng.comm.core.listeners.Listeners.CommListener;
import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Request.HttpType;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.requests.FollowedFeedsRequest;
import com.umeng.comm.core.nets.requests.ForwardFeedRequest;
import com.umeng.comm.core.nets.requests.HotestFeedsRequest;
import com.umeng.comm.core.nets.requests.PostFeedRequest;
import com.umeng.comm.core.nets.requests.SpammerFeedRequest;
import com.umeng.comm.core.nets.responses.CommentResponse;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.LikesResponse;
import com.umeng.comm.core.nets.responses.SimpleResponse;
import com.umeng.comm.core.utils.Log;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Feed的增删改查的API.<br/>
 * 包括一些辅助行为，如分析分享行为等。
 * 
 */
public class FeedApiImpl implements com.umeng.comm.core.FeedAPI {

    @Override
    public void fetchLastestFeeds(FetchListener<FeedsResponse> listener) {
        // Latest feeds are the followed feeds; this delegates with the same listener.
        fetchMyFollowedFeeds(listener);
    }

    @Override
    public void fetchMyFollowedFeeds(FetchListener<FeedsResponse> listener) {
        FollowedFeedsRequest request = new FollowedFeedsRequest(listener);
        request.addBodyParams("count", Constants.COUNT);
        // count is the shared page size from Constants, the same value the other list fetches
        // send.
        request.performAsync(FeedsResponse.class);
    }

    @Override
    public void fetchHotestFeeds(FetchListener<FeedsResponse> listener, int days, int start) {
        // days and start go to the server unchecked, beside the shared page size.
        HotestFeedsRequest request = new HotestFeedsRequest(listener);
        request.addBodyParams("count", Constants.COUNT);
        request.addBodyParams("days", days);
        request.addBodyParams("start", start);
        request.performAsync(FeedsResponse.class);
    }

    @Override
    public void fetchTopicHotestFeeds(String topicId, FetchListener<FeedsResponse> listener,int days, int start) {
        HotestFeedsRequest request = new HotestFeedsRequest(listener);
        request.addBodyParams("count", Constants.COUNT);
        request.addBodyParams("days", days);
        request.addBodyParams("start", start);
        // Same request as fetchHotestFeeds plus topic_id, which narrows the hot list to one topic.
        request.addBodyParams("topic_id", topicId);
        request.performAsync(FeedsResponse.class);
        
    }

    @Override
    public void postFeed(FeedItem feed, SimpleFetchListener<FeedItemResponse> listener) {
        PostFeedRequest request = new PostFeedRequest(feed, listener);
        // Only feeds that StringUtil.isHttpFeed accepts are sent. Otherwise an error is logged and
        // the listener gets a failed response, so the images must be uploaded first.
        if (StringUtil.isHttpFeed(feed)) {
            request.performAsync(FeedItemResponse.class);
        } else {
            // The error is logged even when there is no listener to notify.
            Log.e("!!!!!!!", "您图片上传的路径有错，请先上传图片");
            if (listener != null) {
                // The failure is built locally from an empty JSON object and delivered
                // synchronously on the caller's thread.
                FeedItemResponse response = new FeedItemResponse(new JSONObject());
                response.errCode = ErrorCode.UNKNOW_ERROR;
                listener.onComplete(response);
            }
        }
    }

    @Override
    public void forward(FeedItem feed, SimpleFetchListener<FeedItemResponse> listener) {
        // Unlike postFeed, the feed is not checked before it is forwarded.
        ForwardFeedRequest request = new ForwardFeedRequest(listener);
        request.setFeed(feed);
        request.performAsync(FeedItemResponse.class);
    }

    @Override
    public void fetchFeedWithId(String feedId, FetchListener<FeedItemResponse> listener) {
        // Delegates with null params, so only feed_id and count are sent.
        fetchFeedWithId(feedId, null, listener);
    }

    @Override
    public void fetchFeedWithId(String feedId, Bundle params,
            FetchListener<FeedItemResponse> listener) {
        Request request = new Request<FeedItemResponse>("v2/feed/", listener);
        request.addBodyParams("feed_id", feedId);
        request.addBodyParams("count", Constants.COUNT);
        if (params != null) {
            // Each Bundle entry is added to the body under its own key, after feed_id and count.
            Iterator<String> itor = params.keySet().iterator();
            while (itor.hasNext()) {
                String key = itor.next();
                request.addBodyParams(key, params.get(key));
                Log.e("", "### 我的参数 " + key + ", 参数值 : " + params.getString(key));
            }
        }

        request.performAsync(FeedItemResponse.class);
    }

    @Override
    public void deleteFeed(String feedId, CommListener listener) {
        // Deletion is a DELETE on the same v2/feed/ path that fetchFeedWithId reads from.
        Request request = new Request<Response>(HttpType.DELETE, "v2/feed/", listener);
        request.addBodyParams("feed_id", feedId);
        request.performAsync(Response.class);
    }

    @Override
    public void fetchUserTimeLine(String otherUid, FetchListener<FeedsResponse> listener) {
        // MULT is the default type, which sends no type filter below.
        fetchUserTimeLine(otherUid, FEED_TYPE.MULT, listener);
    }

    @Override
    public void fetchUserTimeLine(String otherUid, FEED_TYPE type,
            FetchListener<FeedsResponse> listener) {
        // fuid names the user whose timeline is fetched.
        Request request = new Request<FeedsResponse>("v2/user/timeline", listener);
        request.addBodyParams("fuid", otherUid);
        request.addBodyParams("count", Constants.COUNT);
        // Both null and MULT leave out the type parameter, and any other FEED_TYPE is sent as its
        // toString() text; e.g. the two-argument overload passes MULT, so its request carries only
        // fuid and count.
        if (type != null && type != FEED_TYPE.MULT) {
            request.addBodyParams("type", type.toString());
        }

        request.performAsync(FeedsResponse.class);
    }

    @Override
    public void fetchTopicFeed(String topicId, FetchListener<FeedsResponse> listener) {
        // Delegates with a null order, which leaves out the order parameter.
        fetchTopicFeed(topicId, null, listener);
    }

    @Override
    public void fetchTopicFeed(String topicId, FeedOrder order,
            FetchListener<FeedsResponse> listener) {
        Request request = new Request<FeedsResponse>("v2/topic/feeds", listener);
        request.addBodyParams("topic_id", topicId);
        request.addBodyParams("count", Constants.COUNT);
        if (order != null) {
            request.addBodyParams("order", order.toString());
        }
        request.performAsync(FeedsResponse.class);
    }

    @Override
    public void spammerFeed(String id, FetchListener<SimpleResponse> listener) {
        // SpammerFeedRequest takes the id in its constructor, so no body parameters are added
        // here.
        SpammerFeedRequest feedRequest = new SpammerFeedRequest(id, listener);
        feedRequest.performAsync(SimpleResponse.class);
    }

    @Override
    public void fetchFriendsFeed(FetchListener<FeedsResponse> listener) {
        // Same request as fetchMyFollowedFeeds, with source set to friends.
        FollowedFeedsRequest request = new FollowedFeedsRequest(listener);
        request.addBodyParams("count", Constants.COUNT);
        request.addBodyParams("source", "friends");
        request.performAsync(FeedsResponse.class);
    }

    @Override
    public void fetchFeedLikes(String feedId, SimpleFetchListener<LikesResponse> listener) {
        // No count is sent, unlike the comment and feed list fetches.
        Request request = new Request<LikesResponse>("v2/feed/likes", listener);
        request.addBodyParams("feed_id", feedId);
        request.performAsync(LikesResponse.class);
    }

    @Override
    public void fetchFeedCommentsByuser(String feedId, String uid, CommentOrder order,
                                        SimpleFetchListener<CommentResponse> listener) {
        Request request = new Request<CommentResponse>("v2/feed/comments", listener);
        // DESC, null and any other order add no order parameter; only ASC and MOST_LIKED_FIRST are
        // sent. E.g. the three-argument overload passes DESC, so its request carries only count,
        // feed_id and comment_uid.
        if (order == CommentOrder.ASC) {
            request.addBodyParams("order", CommentOrder.ASC.toString());
        } else if (order == CommentOrder.MOST_LIKED_FIRST) {
            request.addBodyParams("order", CommentOrder.MOST_LIKED_FIRST.toString());
        }
        request.addBodyParams("count", Constants.COUNT);
        request.addBodyParams("feed_id", feedId);
        // The comments are narrowed to those by uid, which is sent as comment_uid.
        request.addBodyParams("comment_uid", uid);
        Log.e("xxxx", "uid =" + uid);
        request.performAsync(CommentResponse.class);
    }

    @Override
    public void fetchFeedCommentsByuser(String feedId, String uid,
                                        SimpleFetchListener<CommentResponse> listener) {
        fetchFeedCommentsByuser(feedId, uid, CommentOrder.DESC, listener);
    }

    @Override
    public void fetchFeedComments(String feedId, SimpleFetchListener<CommentResponse> listener) {
        // Defaults to DESC, so the request sends only count and feed_id.
        fetchFeedComments(feedId, CommentOrder.DESC, listener);
    }

    @Override
    public void fetchFeedComments(String feedId, CommentOrder order,
            SimpleFetchListener<CommentResponse> listener) {
        Request request = new Request<CommentResponse>("v2/feed/comments", listener);
        // Same order rule as fetchFeedCommentsByuser: only ASC and MOST_LIKED_FIRST add an order
        // parameter.
        if (order == CommentOrder.ASC) {
            request.addBodyParams("order", CommentOrder.ASC.toString());
        } else if (order == CommentOrder.MOST_LIKED_FIRST) {
            request.addBodyParams("order", CommentOrder.MOST_LIKED_FIRST.toString());
        }
        request.addBodyParams("count", Constants.COUNT);
        request.addBodyParams("feed_id", feedId);
        request.performAsync(CommentResponse.class);
    }

    @Override
    public void sendFeedShareAnalysis(String feedId, String shareMedia) {
        // No listener is given, so the outcome of this share report is not passed back to the
        // caller.
        Request feedShareReq = new Request<SimpleResponse>("v2/feed/share_callback");
        feedShareReq.addBodyParams("feed_id", feedId);
        feedShareReq.addBodyParams("platform", shareMedia);
        feedShareReq.performAsync(SimpleResponse.class);
    }

    @Override
    public void fetchNearByFeed(Location location, FetchListener<FeedsResponse> listener) {
        // location must not be null, since its coordinates are read directly.
        Request nearbyReq = new Request<FeedsResponse>("v2/feed/nearby", listener);
        nearbyReq.addBodyParams("lat", location.getLatitude());
        nearbyReq.addBodyParams("lng", location.getLongitude());
        nearbyReq.addBodyParams("count", Constants.COUNT);

        nearbyReq.performAsync(FeedsResponse.class);
    }

    @Override
    public void fetchFavoritesFeed(FetchListener<FeedsResponse> listener) {
        // Sends no parameters, not even count.
        Request favoriteReq = new Request<FeedsResponse>("v2/user/favourites", listener);
        favoriteReq.performAsync(FeedsResponse.class);
    }
    
    @Override
    public void favoriteFeed(String feedId, SimpleFetchListener<SimpleResponse> listener) {
        // favoriteFeed and cancelFavoriteFeed share this path and the feed_id body, and differ
        // only in POST versus DELETE.
        Request favoriteReq = new Request<SimpleResponse>(HttpType.POST, "v2/feed/favourite", listener);
        favoriteReq.addBodyParams("feed_id", feedId);
        favoriteReq.performAsync(SimpleResponse.class);
    }

    @Override
    public void cancelFavoriteFeed(String feedId, SimpleFetchListener<SimpleResponse> listener) {
        Request request = new Request<SimpleResponse>(HttpType.DELETE, "v2/feed/favourite", listener);
        request.addBodyParams("feed_id", feedId);
        request.performAsync(SimpleResponse.class);
    }

    @Override
    public void fetchRealTimeFeed(FetchListener<FeedsResponse> listener) {
        // The stream path takes only count, with no offset or filter.
        Request request = new Request<FeedsResponse>("v2/feeds/stream", listener);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(FeedsResponse.class);
    }

    @Override
    public void fetchFeedsWithIds(List<String> ids,
            com.umeng.comm.core.listeners.Listeners.FetchListener<FeedsResponse> listener) {
        // The whole id list is added as one body parameter, with no count.
        Request request = new Request<FeedsResponse>("v2/feeds/", listener);
        request.addBodyParams("feed_ids", ids);
        request.performAsync(FeedsResponse.class);
    }

    @Override
    public void fetchComplexFeedsWhithIds(List<String> ids,
            com.umeng.comm.core.listeners.Listeners.FetchListener<FeedsResponse> listener) {
        // Differs from fetchFeedsWithIds only in the v1 path and the added count parameter.
        Request request = new Request<FeedsResponse>("v1/feeds/", listener);
        request.addBodyParams("feed_ids", ids);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(FeedsResponse.class);
    }
    
    @Override
    public void fetchTopicRecommendFeed(String topicId, FetchListener<FeedsResponse> listener) {
        // The only request in this class that states GET explicitly; the others either pass POST
        // or DELETE or rely on the Request constructor's default.
        Request request = new Request<FeedsResponse>(HttpType.GET, "v2/topic/recommended_feed", listener);
        request.addBodyParams("topic_id", topicId);
        request.performAsync(FeedsResponse.class);
    }
    
}
