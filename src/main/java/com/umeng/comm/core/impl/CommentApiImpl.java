/*
 * Posts, deletes, reports and likes comments, each by building one request and sending it
 * asynchronously with the caller's listener. postComment builds its request through
 * buildPostCommentRequest and attaches the listener afterwards, while the other methods pass the
 * listener to the Request constructor.
 */
package com.umeng.comm.core.impl;

import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.listeners.Listeners.CommListener;
import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Request.HttpType;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.requests.PostCommentRequest;
import com.umeng.comm.core.nets.responses.SimpleResponse;

public class CommentApiImpl implements com.umeng.comm.core.CommentAPI {

    @Override
    public void postComment(Comment comment, FetchListener<SimpleResponse> listener) {
        PostCommentRequest request = buildPostCommentRequest(comment);
        request.setRequestListener(listener);
        request.performAsync(SimpleResponse.class);
    }

    /**
     * Only sets the comment on a new PostCommentRequest; the caller attaches the listener.
     */
    private PostCommentRequest buildPostCommentRequest(Comment comment) {
        PostCommentRequest postCommentRequest = new PostCommentRequest();
        postCommentRequest.setComment(comment);
        return postCommentRequest;
    }

    @Override
    public void deleteComment(String feedId, String commentId, CommListener listener) {
        // Deletion sends both the feed id and the comment id in the body.
        Request request = new Request<Response>(HttpType.DELETE, "v2/feed/comment", listener);
        request.addBodyParams("feed_id", feedId);
        request.addBodyParams("comment_id", commentId);
        request.performAsync(Response.class);
    }

    @Override
    public void spamComment(String commentId, CommListener listener) {
        // Reports the comment as spam, sending its id under target_id.
        Request request = new Request<Response>(HttpType.POST, "v2/spammer/comment", listener);
        request.addBodyParams("target_id", commentId);
        request.performAsync(Response.class);
    }

    @Override
    public void likeComment(Comment comment, FetchListener<SimpleResponse> listener) {
        // Toggles by the comment's current state: an unliked comment sends POST and a liked one
        // sends DELETE, both to the same path with the same comment_id. comment.liked itself is
        // not changed here.
        if (!comment.liked) {
            Request request = new Request<SimpleResponse>(HttpType.POST, "v2/feed/comment/like",
                    listener);
            request.addBodyParams("comment_id", comment.id);
            request.performAsync(SimpleResponse.class);
        } else {
            Request request = new Request<SimpleResponse>(HttpType.DELETE, "v2/feed/comment/like",
                    listener);
            request.addBodyParams("comment_id", comment.id);
            request.performAsync(SimpleResponse.class);
        }
    }
}
