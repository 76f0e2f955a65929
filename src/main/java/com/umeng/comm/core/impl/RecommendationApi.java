/*
 * Each method builds one Request for a fixed v2 endpoint and fires it asynchronously, so results
 * arrive only through the given listener. No state is kept between calls.
 */
package com.umeng.comm.core.impl;

import com.umeng.comm.core.RecommendationService;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.TopicResponse;
import com.umeng.comm.core.nets.responses.UsersResponse;

/**
 * 该类负责获取推荐相关信息,包括：推荐用户、推荐feed、推荐话题以及话题的活跃用户。
 */
public class RecommendationApi implements RecommendationService {

    @Override
    public void fetchRecommendedUsers(Listeners.FetchListener<UsersResponse> listener) {
        new Request<>("v2/user/recommended_user", listener)
        .performAsync(UsersResponse.class);
    }

    @Override
    public void fetchRecommendedFeeds(Listeners.FetchListener<FeedsResponse> listener) {
        new Request<>("v2/user/recommended_feed", listener)
        .performAsync(FeedsResponse.class);
    }

    @Override
    public void fetchActiveUsers(String topicId, Listeners.FetchListener<UsersResponse> listener) {
        Request<UsersResponse> request = new Request<>("v2/topic/recommended_user",
                listener);
        // Only this topic-scoped call sends a body parameter; the user-level recommendation calls
        // send none of their own.
        request.addBodyParams("topic_id", topicId);
        request.performAsync(UsersResponse.class);
    }

    @Override
    public void fetchRecommendedTopics(Listeners.FetchListener<TopicResponse> listener) {
        new Request<>("v2/user/recommended_topic", listener)
        .performAsync(TopicResponse.class);
    }


}
