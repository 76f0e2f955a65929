/*
 * Implements topic operations as single asynchronous requests whose results go only to the
 * listener. Listing calls use dedicated request classes or a plain Request naming an endpoint.
 * Following and unfollowing share one endpoint and are told apart by HTTP method. No state is kept
 * between calls, so each call is independent.
 */
package com.umeng.comm.core.impl;

import com.umeng.comm.core.TopicService;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.requests.CategoryRequest;
import com.umeng.comm.core.nets.requests.CategoryTopicsRequest;
import com.umeng.comm.core.nets.requests.TopicListRequest;
import com.umeng.comm.core.nets.responses.CategoryResponse;
import com.umeng.comm.core.nets.responses.CategoryTopicResponse;
import com.umeng.comm.core.nets.responses.TopicItemResponse;
import com.umeng.comm.core.nets.responses.TopicResponse;

class TopicApi implements TopicService {

    @Override
    public void fetchTopics(Listeners.FetchListener<TopicResponse> listener) {
        // The request class supplies its own endpoint, so only the listener and the response type
        // are given here.
        new TopicListRequest(listener)
        .performAsync(TopicResponse.class);
    }

    @Override
    public void fetchCategory(Listeners.FetchListener<CategoryResponse> listener) {
        new CategoryRequest(listener)
        .performAsync(CategoryResponse.class);
    }

    @Override
    public void fetchCategoryTopics(Listeners.FetchListener<CategoryTopicResponse> listener,
            String categoryId) {
        CategoryTopicsRequest request = new CategoryTopicsRequest(listener);
        // Adds the category filter to the request class's own setup; categoryId is the only body
        // field added here.
        request.addBodyParams("category_id", categoryId);
        request.performAsync(CategoryTopicResponse.class);
    }

    @Override
    public void followTopic(Topic topic, Listeners.SimpleFetchListener<Response> listener) {

        // POST on v2/topic/focus follows a topic, and DELETE on the same path in cancelFollowTopic
        // unfollows it. Both read topic.id, so topic must not be null.
        Request<Response> request = new Request<Response>(Request.HttpType.POST, "v2/topic/focus",
                listener);
        request.addBodyParams("topic_id", topic.id);
        request.performAsync(Response.class);
    }

    @Override
    public void cancelFollowTopic(Topic topic, Listeners.SimpleFetchListener<Response> listener) {
        Request<Response> request = new Request<Response>(Request.HttpType.DELETE,
                "v2/topic/focus", listener);
        request.addBodyParams("topic_id", topic.id);
        request.performAsync(Response.class);
    }

    @Override
    public void fetchFollowedTopics(String uid, Listeners.FetchListener<TopicResponse> listener) {
        Request<TopicResponse> request = new Request<TopicResponse>(
                "v2/user/topics", listener);
        // fuid carries the uid argument, naming the user whose followed topics are requested.
        request.addBodyParams("fuid", uid);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(TopicResponse.class);
    }

    @Override
    public void fetchTopicWithId(String topicId, Listeners.FetchListener<TopicItemResponse> listener) {
        Request<TopicItemResponse> request = new Request<TopicItemResponse>(
                "v2/topic/", listener);
        // The topic is chosen by the topic_id body field rather than by the path, and count is
        // sent as in the list calls.
        request.addBodyParams("topic_id", topicId);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(TopicItemResponse.class);
    }

}
