/*
 * Implements the user-facing calls. Almost every method builds one Request for a v2 endpoint and
 * runs it asynchronously, reporting only to the listener. Login is the chained path:
 * loginToUmengServer registers the user with a LoginCallback, which on success calls
 * refreshConfigIfLoggedIn. That method fetches initial_data with an InitConfigCallback, which
 * broadcasts completion. Avatar updates branch on CommConfig's upload policy between a background
 * task and a direct file upload. Paged calls clamp negative pages to 0 and send Constants.COUNT as
 * the page size.
 */
package com.umeng.comm.core.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.comm.core.UserService;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.RequestParams;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.requests.ProfileRequest;
import com.umeng.comm.core.nets.requests.RegisterRequest;
import com.umeng.comm.core.nets.requests.UpdateProfileRequest;
import com.umeng.comm.core.nets.responses.ConfigResponse;
import com.umeng.comm.core.nets.responses.FansResponse;
import com.umeng.comm.core.nets.responses.FeedCommentResponse;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.LikeMeResponse;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.nets.responses.MessageChatListResponse;
import com.umeng.comm.core.nets.responses.MessageChatResponse;
import com.umeng.comm.core.nets.responses.MessageCountResponse;
import com.umeng.comm.core.nets.responses.MessageSessionResponse;
import com.umeng.comm.core.nets.responses.NotificationResponse;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;
import com.umeng.comm.core.nets.responses.ProfileResponse;
import com.umeng.comm.core.nets.responses.SimpleResponse;
import com.umeng.comm.core.utils.BitmapUtils;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;

public class UserApi implements UserService {

    @Override
    public void cancelFollowUser(CommUser user, Listeners.SimpleFetchListener<Response> listener) {
        // Follow and unfollow hit the same v2/user/follow path and are told apart by DELETE versus
        // POST. fuid is the target's id, so user must not be null.
        Request<Response> request = new Request<Response>(Request.HttpType.DELETE, "v2/user/follow",
                listener);
        request.addBodyParams("fuid", user.id);
        request.performAsync(Response.class);
    }

    @Override
    public void followUser(CommUser user, Listeners.SimpleFetchListener<Response> listener) {
                Request<Response> request = new Request<Response>(Request.HttpType.POST,
                "v2/user/follow", listener);
        request.addBodyParams("fuid", user.id);
        request.performAsync(Response.class);
    }

    @Override
    public void fetchUserProfile(String uid, Listeners.FetchListener<ProfileResponse> listener) {
        // Looks the user up by the community uid given to ProfileRequest.
        new ProfileRequest(uid,listener)
        .performAsync(ProfileResponse.class);
    }

    @Override
    public void fetchUserProfile(String uid, String source,
            Listeners.FetchListener<ProfileResponse> listener) {
    	// Both the external uid and its source are required. When either is null or empty, the
    	// call only logs an error and returns, and the listener is never called.
    	if(TextUtils.isEmpty(uid) || TextUtils.isEmpty(source)) {
    		Log.e("", "### 通过自有账户系统id和source获取用户信息时这两个参数必须同时传递");
    		return;
    	}
        // An empty uid is given to ProfileRequest because the user is identified by the source and
        // source_uid fields instead.
        ProfileRequest request = new ProfileRequest("",listener);
        request.addBodyParams("source", source);
        request.addBodyParams("source_uid",uid);
        request.performAsync(ProfileResponse.class);
    }

    @Override
    public void fetchFollowedUser(String uid, Listeners.FetchListener<FansResponse> listener) {
        Request<FansResponse> request = new Request<FansResponse>(
                "v2/user/followings", listener);
        // fuid selects whose followings are listed; fetchFans below sends the same two fields to
        // v2/user/fans.
        request.addBodyParams("fuid", uid);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(FansResponse.class);
    }

    @Override
    public void fetchFans(String uid, Listeners.FetchListener<FansResponse> listener) {
        Request<FansResponse> request = new Request<FansResponse>("v2/user/fans", listener);
        request.addBodyParams("fuid", uid);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(FansResponse.class);
    }

    @Override
    public void updateUserProfile(CommUser user, Listeners.CommListener listener) {
        // UpdateProfileRequest is built from the whole user object, and the reply is parsed as a
        // plain Response.
        new UpdateProfileRequest(user,listener)
        .performAsync(Response.class);
    }

    @Override
    public void updateUserProtrait(Bitmap bitmap,
            Listeners.SimpleFetchListener<PortraitUploadResponse> listener) {
        // Policy 0 hands the bitmap to PortraitUploadTask on a new thread, because that task makes
        // blocking calls. Any other policy converts the bitmap to bytes and sends them as the icon
        // file in one asynchronous PUT.
        if(CommConfig.getUploadPolicy()==0){
            new Thread(new PortraitUploadTask(this, listener, bitmap)).start();
        } else {
            // 直接将图片数据上传到自有服务器
            Request<PortraitUploadResponse> request = new Request<PortraitUploadResponse>(
                    Request.HttpType.PUT, "v2/user/icon", listener);
            request.addFileParams(
                    new RequestParams.FilePair("icon", BitmapUtils.bitmapToBytes(bitmap))
                    );
            request.performAsync(PortraitUploadResponse.class);
        }
    }

    @Override
    public void updateUserProtrait(String iconUrl, Listeners.SimpleFetchListener<PortraitUploadResponse> listener) {
        // Forwards the URL through IconUrlUpdateTask on a new thread when the upload policy is 0.
        if(CommConfig.getUploadPolicy()== 0) {
            new Thread(new IconUrlUpdateTask(this,listener,iconUrl)).start();
        }
    }

    @Override
    public void register(CommUser user, Listeners.FetchListener<LoginResponse> listener) {
        // Registers with DEFAULT name and length rules, whereas loginToUmengServer passes the
        // rules stored in CommConfig.
        register(user, CommUser.USERNAME_RULE.DEFAULT, CommUser.USERNAME_LEN_RULE.DEFAULT, listener);
    }

    @Override
    public void register(CommUser user, CommUser.USERNAME_RULE usernameRule,
            CommUser.USERNAME_LEN_RULE usernameLenRule, Listeners.FetchListener<LoginResponse> listener) {
        RegisterRequest registerRequest = new RegisterRequest(user,listener);
        // Both rules are assigned before performAsync, so they are in place when the request is
        // sent.
        registerRequest.usernameRule=usernameRule;
        registerRequest.usernameLenRule=usernameLenRule;
        registerRequest.performAsync(LoginResponse.class);
    }

    @Override
    public void spamUser(String uid, Listeners.FetchListener<SimpleResponse> listener) {
        Request<SimpleResponse> request = new Request<SimpleResponse>(Request.HttpType.POST,
                "v2/spammer/user", listener);
        request.addBodyParams("target_id", uid);
        request.performAsync(SimpleResponse.class);
    }

    @Override
    public void fetchBeAtFeeds(int startPage, Listeners.FetchListener<FeedsResponse> listener) {

        Request<FeedsResponse> request = new Request<FeedsResponse>("v2/user/feeds/mentioned",
                listener);
        // Negative pages are clamped to 0: startPage -3 sends start=0, while 2 sends start=2.
        request.addBodyParams("start", (startPage < 0 ? 0 : startPage));
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(FeedsResponse.class);
    }

    @Override
    public void fetchReceivedComments(int pageNumber,Listeners.SimpleFetchListener<FeedCommentResponse> listener) {
        Request<FeedCommentResponse> request = new Request<FeedCommentResponse>("v2/user/comments/received",listener);
        // Same clamp as fetchBeAtFeeds; fetchPostedComments applies it too, on
        // v2/user/comments/sent.
        request.addBodyParams("start", (pageNumber < 0 ? 0 : pageNumber));
        request.addBodyParams("count",Constants.COUNT);
        request.performAsync(FeedCommentResponse.class);
    }

    @Override
    public void fetchPostedComments(int pageNumber, Listeners.SimpleFetchListener<FeedCommentResponse> listener) {
        Request<FeedCommentResponse> request = new Request<FeedCommentResponse>("v2/user/comments/sent",listener);
        request.addBodyParams("start", (pageNumber < 0 ? 0 : pageNumber));
        request.addBodyParams("count",Constants.COUNT);
        request.performAsync(FeedCommentResponse.class);
    }

    @Override
    public void fetchLikedRecords(String likedId, Listeners.FetchListener<LikeMeResponse> listener) {
        Request<LikeMeResponse> request = new Request<LikeMeResponse>("v2/user/likes/received",listener);
        // Always requests from start 0 with the standard count, so each call returns the first
        // page of likes received.
        request.addBodyParams("start", 0);
        request.addBodyParams("count",Constants.COUNT);
        request.performAsync(LikeMeResponse.class);
    }

    @Override
    public void fetchNotifications(Listeners.FetchListener<NotificationResponse> listener) {
        Request<NotificationResponse> request = new Request<NotificationResponse>("v2/notification/notices",
                listener);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(NotificationResponse.class);
    }

    @Override
    public void verifyUserNameValid(String name, final Listeners.SimpleFetchListener<SimpleResponse> listener) {
        verifyUserNameValid(name, CommUser.USERNAME_RULE.DEFAULT, CommUser.USERNAME_LEN_RULE.DEFAULT, listener);
    }

    @Override
    public void verifyUserNameValid(String name, CommUser.USERNAME_RULE rule, CommUser.USERNAME_LEN_RULE lenRule,
            final Listeners.SimpleFetchListener<SimpleResponse> listener) {
        Request<SimpleResponse> request = new Request<SimpleResponse>(Request.HttpType.POST,
                "v2/user/check_username", listener);
        request.addBodyParams("name", name);
        // Rule fields are sent only for a non-null, non-DEFAULT rule. For example, a null rule
        // with a DEFAULT length rule sends only name.
        if (rule != null && rule!= CommUser.USERNAME_RULE.DEFAULT) {
            request.addBodyParams("name_p", rule.toString());
        }
        if (lenRule != null && lenRule!=CommUser.USERNAME_LEN_RULE.DEFAULT) {
            request.addBodyParams("name_l", lenRule.toString());
        }
        request.performAsync(SimpleResponse.class);
    }

    @Override
    public void initCommConfig(Listeners.SimpleFetchListener<ConfigResponse> listener) {
        new Request<ConfigResponse>("v2/user/initial_data", listener)
                .performAsync(ConfigResponse.class);
    }

    @Override
    public void loginToUmengServer(final Context context, CommUser user,
            final LoginListener authListener) {

        // A null user, an empty id or name, or a null source is rejected with an exception before
        // any request is made. The exception carries a message read from resources.
        if (user == null || TextUtils.isEmpty(user.id) || TextUtils.isEmpty(user.name)
                || user.source == null) {
            throw new IllegalArgumentException(ResFinder.getString("umeng_comm_login_user_invalid"));
        }
        // LoginCallback is given the original user so that its source can be used when the login
        // succeeds.
        LoginCallback callback = new LoginCallback(this, authListener, context, user);
        CommConfig commConfig = CommConfig.getConfig();
        // Login goes through registration with the configured name rules, and the server's result
        // reaches LoginCallback, which drives the rest of the login.
        register(user, commConfig.mRule, commConfig.mUserNameLenRule, callback);
    }

    /**
     * 在登陆成功时会调用,更新用户的Config信息.<br/>
     */
    final void refreshConfigIfLoggedIn(final Context context) {
        // 获取Comm Config
        if (CommonUtils.isLogin(context)) {
            // Does nothing unless CommonUtils reports a logged-in state; the callback only
            // broadcasts completion and does not read the config it receives.
            InitConfigCallback callback = new InitConfigCallback(this, context);
            initCommConfig(callback);

        }
    }
    
    @Override
    public void createSession(String toUid, Listeners.SimpleFetchListener<MessageSessionResponse> listener) {
    	// POST on v2/user/message/chats/ opens a session with to_uid, while fetchSessionList uses
    	// GET on the same path to list sessions.
    	Request<MessageSessionResponse> request 
    	= new Request<MessageSessionResponse>(Request.HttpType.POST,
    			"v2/user/message/chats/", listener);
    	request.addBodyParams("to_uid", toUid);
    	request.performAsync(MessageSessionResponse.class);
    }
    
    @Override
    public void fetchSessionList(Listeners.SimpleFetchListener<MessageSessionResponse> listener) {
    	Request<MessageSessionResponse> request = new Request<MessageSessionResponse>(Request.HttpType.GET,
				"v2/user/message/chats/", listener);
    	request.performAsync(MessageSessionResponse.class);
    }
    
    @Override
    public void fetchChatList(String toUid, Listeners.SimpleFetchListener<MessageChatListResponse> listener) {
    	Request<MessageChatListResponse> request 
    	= new Request<MessageChatListResponse>(Request.HttpType.GET, "v2/user/message/", listener);
    	// The v2/user/message/ path serves history by GET here and sending by POST in
    	// sendChatMessage; both address the other user with to_uid.
    	request.addBodyParams("to_uid", toUid);
    	request.performAsync(MessageChatListResponse.class);
    }
    
    @Override
    public void sendChatMessage(String toUid, String content,
			Listeners.SimpleFetchListener<MessageChatResponse> listener) {
		Request<MessageChatResponse> request = new Request<MessageChatResponse>(Request.HttpType.POST,
				"v2/user/message/", listener);
		request.addBodyParams("to_uid", toUid);
		request.addBodyParams("content", content);
		request.performAsync(MessageChatResponse.class);
	}
    
    @Override
    public void fetchUserMessageCount(Context context, Listeners.SimpleFetchListener<MessageCountResponse> listener) {
    	// Returns silently when not logged in, so in that case the listener gets no callback at
    	// all.
    	if (!CommonUtils.isLogin(context)) {
    		return;
    	}
    	Request<MessageCountResponse> request = new Request<MessageCountResponse>(Request.HttpType.GET,
				"v2/notification/message_box", listener);
		request.performAsync(MessageCountResponse.class);
	}
}
