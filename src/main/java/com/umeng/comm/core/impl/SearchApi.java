/*
 * Implements search by building one asynchronous Request per call. The three keyword searches
 * share performSearch and differ only in endpoint and response class. The nearby search instead
 * sends a fixed count and the given coordinates. Results reach the caller only through the
 * listener.
 */
package com.umeng.comm.core.impl;

import com.umeng.comm.core.SearchService;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.TopicResponse;
import com.umeng.comm.core.nets.responses.UsersResponse;

public class SearchApi implements SearchService {

    @Override
    public void searchFeed(String text, Listeners.SimpleFetchListener<FeedsResponse> listener) {
        performSearch(FeedsResponse.class, "v2/feed/search", text, listener);
    }

    @Override
    public void searchTopic(String text, Listeners.SimpleFetchListener<TopicResponse> listener) {
        performSearch(TopicResponse.class, "v2/topic/search", text, listener);
    }

    @Override
    public void searchUser(String text, Listeners.SimpleFetchListener<UsersResponse> listener) {
        performSearch(UsersResponse.class, "v2/user/search", text, listener);
    }

    /**
     * The type parameter ties the response class to the listener type, so a FeedsResponse search
     * can only report to a FeedsResponse listener. The listener is attached with
     * setRequestListener after construction instead of through the constructor.
     */
    private <T extends Response> void performSearch(Class<T> cls, String url, String keywords,
            Listeners.SimpleFetchListener<T> listener) {
        Request<T> request = new Request<T>(url);
        request.addBodyParams("keywords", keywords);
        request.setRequestListener(listener);
        request.performAsync(cls);
    }

    @Override
    public void searchFeedNearby(float lng, float lat, Listeners.FetchListener<FeedsResponse> listener) {

        Request<FeedsResponse> request = new Request<FeedsResponse>(
                "v2/feed/nearby", listener);
        // Constants.COUNT sets the page size as in the other list calls; no start offset is sent,
        // and longitude precedes latitude in the argument order.
        request.addBodyParams("count", Constants.COUNT);
        request.addBodyParams("lng", lng);
        request.addBodyParams("lat", lat);
        request.performAsync(FeedsResponse.class);
    }
}
