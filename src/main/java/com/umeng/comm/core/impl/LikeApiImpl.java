/*
 * Sends like and unlike requests for feeds and fetches lists of likes sent by users. postLike and
 * postUnLike share sendLikeRequest and differ only in the HTTP method, POST or DELETE.
 */
package com.umeng.comm.core.impl;

import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Request.HttpType;
import com.umeng.comm.core.nets.responses.LikesResponse;
import com.umeng.comm.core.nets.responses.SimpleResponse;

public class LikeApiImpl implements com.umeng.comm.core.LikeAPI {

	@Override
	public void postLike(String feedId, SimpleFetchListener<SimpleResponse> listener) {
        sendLikeRequest(feedId, HttpType.POST, listener);
	}
	
	@Override
	public void postUnLike(String feedId, SimpleFetchListener<SimpleResponse> listener) {
        sendLikeRequest(feedId, HttpType.DELETE, listener);
	}

	/**
	 * Builds the single v2/feed/like request used in both directions; the HTTP method passed in
	 * decides whether the like is added or removed.
	 */
	private void sendLikeRequest(String feedId, HttpType type,
			SimpleFetchListener<SimpleResponse> listener) {
		Request request = new Request<SimpleResponse>(type, "v2/feed/like",
				listener);
		request.addBodyParams("feed_id", feedId);
		request.performAsync(SimpleResponse.class);		
	}

    @Override
    public void fetchUserLikes(int start,SimpleFetchListener<LikesResponse> listener) {
        // Sends no fuid, unlike fetchTheUserLikes, which uses the same path and adds fuid for the
        // given uid.
        Request request = new Request<LikesResponse>(HttpType.GET, "/v2/user/likes/sent",listener);
        // start is sent unchecked, together with the shared page size.
        request.addBodyParams("start", start);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(LikesResponse.class);	
    }

    @Override
    public void fetchTheUserLikes(String uid, int start, SimpleFetchListener<LikesResponse> listener) {
        Request request = new Request<LikesResponse>(HttpType.GET, "/v2/user/likes/sent",listener);
        request.addBodyParams("fuid", uid);
        request.addBodyParams("start", start);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(LikesResponse.class);	
    }
 
}
