/*
 * Provides the single entry point of the community SDK. It sets up shared state once and then
 * passes almost every request to one of nine service objects, each created when the instance is
 * built. initSDK must run first: it opens the ActiveAndroid database, initialises resources, the
 * image cache and device info, assigns config, checks the app key, records the screen size, turns
 * on push and restores the server config for a user who is already logged in. Login goes through
 * three steps: the login SDK calls LoginWrapperListener; on success it calls registerWithDialog on
 * the target thread; LoginResponseListener then shows a progress dialog, and on failure it logs
 * the user out of the login SDK again. Results reach callers only through the listeners they pass
 * in, except for the one uploadImage overload that returns its response directly.
 */
package com.umeng.comm.core.impl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.activeandroid.Model;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.CommentService;
import com.umeng.comm.core.FeedService;
import com.umeng.comm.core.ImageService;
import com.umeng.comm.core.LikeService;
import com.umeng.comm.core.LocationService;
import com.umeng.comm.core.RecommendService;
import com.umeng.comm.core.SearchService;
import com.umeng.comm.core.TopicService;
import com.umeng.comm.core.UserService;
import com.umeng.comm.core.beans.Category;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.CommUser.USERNAME_LEN_RULE;
import com.umeng.comm.core.beans.CommUser.USERNAME_RULE;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.Comment.CommentOrder;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.FeedItem.FEED_TYPE;
import com.umeng.comm.core.beans.FeedItem.FeedOrder;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.constants.DbConstants;
import com.umeng.comm.core.constants.ErrorCode;
import com.umeng.comm.core.image.ImageUploadListener;
import com.umeng.comm.core.imageloader.ImgDisplayOption;
import com.umeng.comm.core.imageloader.cache.ImageCache;
import com.umeng.comm.core.listeners.Listeners.CommListener;
import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.AlbumResponse;
import com.umeng.comm.core.nets.responses.CategoryResponse;
import com.umeng.comm.core.nets.responses.CategoryTopicResponse;
import com.umeng.comm.core.nets.responses.CommentResponse;
import com.umeng.comm.core.nets.responses.ConfigResponse;
import com.umeng.comm.core.nets.responses.FansResponse;
import com.umeng.comm.core.nets.responses.FeedCommentResponse;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.ImageResponse;
import com.umeng.comm.core.nets.responses.LikeMeResponse;
import com.umeng.comm.core.nets.responses.LikesResponse;
import com.umeng.comm.core.nets.responses.LocationResponse;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.nets.responses.MessageChatListResponse;
import com.umeng.comm.core.nets.responses.MessageChatResponse;
import com.umeng.comm.core.nets.responses.MessageCountResponse;
import com.umeng.comm.core.nets.responses.MessageSessionResponse;
import com.umeng.comm.core.nets.responses.NotificationResponse;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;
import com.umeng.comm.core.nets.responses.ProfileResponse;
import com.umeng.comm.core.nets.responses.SimpleResponse;
import com.umeng.comm.core.nets.responses.TopicItemResponse;
import com.umeng.comm.core.nets.responses.TopicResponse;
import com.umeng.comm.core.nets.responses.UsersResponse;
import com.umeng.comm.core.push.Pushable;
import com.umeng.comm.core.sdkmanager.ImageUploaderManager;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.comm.core.sdkmanager.PushSDKManager;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.DeviceInfoInitializer;
import com.umeng.comm.core.utils.DeviceUtils;
import com.umeng.comm.core.utils.ResFinder;

import java.util.List;

/**
 * 社区功能对外提供类。 提供社区功能的内部接口
 * 
 */
public final class CommunitySDKImpl implements CommunitySDK {
	/**
	 * Guards initSDK so its setup runs once. It is set only after every step succeeds, so if a
	 * step throws (for example because the app key is empty) it stays false and a later initSDK
	 * call runs the whole setup again.
	 */
	private boolean inited = false;
	/**
	 * Marked volatile so that the double-checked locking in getInstance cannot hand another thread
	 * a reference to an instance that is only partly built.
	 */
	private static volatile CommunitySDKImpl instance = null;

	/**
	 * Assigned only in initSDK, from CommConfig.getConfig(). Until then getConfig returns null,
	 * and registerWithDialog and enablePushForUser read their rules through it.
	 */
	CommConfig config = null;

	/**
	 * Topic相关功能
	 */
	private TopicService topicService = new TopicApi();
	/**
	 * Feed相关功能
	 */
	private FeedService feedService = new FeedApiImpl();
	/**
	 * 用户相关功能
	 */
	private UserService userService = new UserApi();
	/**
	 * Like相关功能
	 */
	private LikeService likeService = new LikeApiImpl();
	/**
	 * Comment相关功能
	 */
	private CommentService commentService = new CommentApiImpl();
	/**
	 * Location相关功能
	 */
	private LocationService locationService = new LocationApiImpl();

	/**
	 * Holds the application context taken in initSDK, or the caller's context if
	 * getApplicationContext returned null. The database, ResFinder, the image cache, the
	 * cache-clean check and restoreLoginConfig all use it.
	 */
	private Context appContext;

	/**
	 * Package-private like config, unlike the other service fields. It serves the four
	 * fetchRecommended and fetchActiveUsers calls.
	 */
	RecommendService recommendService = new RecommendationApi();
	
	/**
	 * Serves the keyword searches and the nearby search by longitude and latitude.
	 */
	private SearchService searchService = new SearchApi();
	
	/**
	 * Serves album paging and both image-upload overloads.
	 */
	private ImageService imageService = new AlbumImageApiImpl();

	/**
	 * Private, so the only way to get an instance is through getInstance.
	 */
	private CommunitySDKImpl() {
	}

	/**
	 * 双重锁定机制，获取CommunitySDKImpl SDK实例
	 * 
	 * @return
	 */
	public static CommunitySDKImpl getInstance() {
		// The first check skips the lock once the instance exists. The second check inside the
		// lock stops two threads that both saw null from each creating an instance.
		if (instance == null) {
			synchronized (CommunitySDKImpl.class) {
				if (instance == null) {
					instance = new CommunitySDKImpl();
				}
			}
		}
		// Every caller receives this same object, so the service fields and the inited flag are
		// shared across the whole process.
		return instance;
	}

	/**
	 * App初始化
	 * 
	 * @param context
	 */
	@Override
	public void initSDK(Context context) {
		// This check comes before the inited test, so a null context throws even after the SDK has
		// been initialised.
		if (context == null) {
			throw new NullPointerException("context is null...");
		}
		// If initSDK has already succeeded, a repeat call does nothing and leaves appContext and
		// config as they were.
		if (!inited) { // 全局只初始化一次
			appContext = context.getApplicationContext();
			// 防止出现ApplicationContext为空的情况
			if (appContext == null) {
				appContext = context;
			}
			// The database is registered first among the setup steps. The entity and relation
			// tables are set up in initDatabase and registerModelClasses.
			initDatabase(appContext);
			// ResFinder must be set up before registerWithDialog runs, because it reads the
			// progress-dialog text through ResFinder.getString.
			ResFinder.initContext(appContext);
			ImageCache.initCache(appContext);
			ImgDisplayOption.initDefaultOption();
			// Device info is read from the caller's context, not from appContext.
			DeviceInfoInitializer.initDeviceInfo(context);
			// From here on, getConfig() returns this object. enablePushForUser further down
			// depends on that to call isPushEnable.
			config = CommConfig.getConfig();
			// Loads the saved logged-in user, if any, into the shared config before the push step
			// reads its id.
			CommConfig.getConfig().loginedUser = CommonUtils.getLoginUser(context);

			// 判断是否清空用户缓存
			if (CommonUtils.isCleanCacheData(appContext, null)) {
				CommonUtils.cleanCurrentUserCache(appContext);
			}
			// 获取应用的appkey
			String appkey = CommonUtils.getAppkey(context);
			// An empty or missing key aborts initialisation with a NullPointerException. Because
			// inited is still false at this point, fixing the key and calling initSDK again reruns
			// every step.
			if (TextUtils.isEmpty(appkey)) {
				throw new NullPointerException("UMENG_KEY is null...");
			}
			// Stored in a static constant, so every later request in the process reads the key
			// from here rather than from this instance.
			Constants.UMENG_APPKEY = appkey;
			// 记录屏幕宽高
			Point point = DeviceUtils.getScreenSize(context);
			// The screen size is kept in static constants: on a 1080 by 1920 screen, SCREEN_WIDTH
			// becomes 1080 and SCREEN_HEIGHT becomes 1920.
			Constants.SCREEN_WIDTH = point.x;
			Constants.SCREEN_HEIGHT = point.y;

			// Runs after config and loginedUser are set above, because it reads both.
			enablePushForUser(context);

			// Passes this instance to the uploader manager, so image uploads made through that
			// manager can call back into this SDK.
			ImageUploaderManager.getInstance().addAndUse(new ImageUploadListener(this));

			// 用户已登录时初始化Config
			restoreLoginConfig(appContext);

			// Set last, so only a run in which every step succeeded counts as initialised.
			inited = true;
		}
	}

	/**
	 * Does nothing unless CommonUtils.isLogin reports a logged-in user. If the fetch fails or
	 * returns no config, the current config is left unchanged and nobody is told.
	 */
	private void restoreLoginConfig(final Context context) {
		if (CommonUtils.isLogin(context)) {
			// onStart is left empty because this fetch runs in the background with no UI to
			// update.
			initCommConfig(new SimpleFetchListener<ConfigResponse>() {
				@Override
				public void onStart() {
				}

				@Override
				public void onComplete(ConfigResponse response) {
					// The config is applied only when the response has no error code and actually
					// carries a config object.
					if (response.errCode == ErrorCode.NO_ERROR && response.mComConfig != null) {
						CommConfig config = CommConfig.getConfig();
						// Local settings are parsed first and the server config second, so the
						// server values are written after the local ones.
						config.parseLocalConfig(context);
						config.parseServerConfig(response.mComConfig);
					}
				}
			});
		}
	}

	/**
	 * 判断社区SDK是否初始化
	 * 
	 * @return
	 */
	public boolean isInited() {
		// Reports the flag that initSDK sets once its setup has completed.
		return inited;
	}

	/**
	 * 初始化数据库
	 * 
	 * @param context
	 *            Application Context
	 */
	private void initDatabase(Context context) {
		// The builder collects the database name, version, SQL parser and model classes, and
		// ActiveAndroid is initialised only once, from the finished configuration.
		Configuration.Builder builder = new Configuration.Builder(context);
		builder.setDatabaseName("umeng_community.db");
		// The schema version comes from DbConstants, and ActiveAndroid compares it with the
		// version of the existing database file.
		builder.setDatabaseVersion(DbConstants.DB_VERSION);
		// Selects ActiveAndroid's "delimited" SQL parser, which it uses for SQL script files.
		builder.setSqlParser("delimited");//指定解析器
		// Model classes must be added before builder.create(), because ActiveAndroid builds its
		// table mapping from the finished configuration.
		registerModelClasses(builder);
		ActiveAndroid.initialize(builder.create());
	}

	/**
	 * 注册数据表
	 * 
	 * @param builder
	 */
	private void registerModelClasses(Configuration.Builder builder) {
		// 实体表
		builder.addModelClass(Comment.class);
		// Entity classes are referenced directly, so each must be present at compile time.
		builder.addModelClass(CommUser.class);
		builder.addModelClass(FeedItem.class);
		builder.addModelClass(ImageItem.class);
		builder.addModelClass(Like.class);
		builder.addModelClass(Topic.class);
		builder.addModelClass(Category.class);

		// 关系表
		registerRelationClass(builder, "com.umeng.comm.core.beans.relation.CommentCreator");
		// Relation classes are loaded by name through registerRelationClass. If one is not found,
		// only that table is skipped and setup continues.
		registerRelationClass(builder, "com.umeng.comm.core.beans.relation.CommentReplyUser");
		registerRelationClass(builder, "com.umeng.comm.core.beans.relation.FeedComment");
		registerRelationClass(builder, "com.umeng.comm.core.beans.relation.FeedCreator");
		registerRelationClass(builder, "com.umeng.comm.core.beans.relation.FeedFriends");
		registerRelationClass(builder, "com.umeng.comm.core.beans.relation.FeedLike");
		registerRelationClass(builder, "com.umeng.comm.core.beans.relation.FeedTopic");
		registerRelationClass(builder, "com.umeng.comm.core.beans.relation.LikeCreator");
		registerRelationClass(builder, "com.umeng.comm.core.beans.relation.UserFans");
		registerRelationClass(builder, "com.umeng.comm.core.beans.relation.UserFollow");
		registerRelationClass(builder, "com.umeng.comm.core.beans.relation.UserTopics");
	}

	/**
	 * 注册关系类
	 * 
	 * @param builder
	 * @param className
	 */
	private void registerRelationClass(Configuration.Builder builder, String className) {
		try {
			// Class.forName throws ClassNotFoundException when the name cannot be resolved. The
			// catch below prints the stack trace, so no table is registered for that name.
			Class<?> mClass = Class.forName(className);
			builder.addModelClass((Class<? extends Model>) mClass);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化的时候设置用户的Push功能
	 * 
	 * @param context
	 */
	private void enablePushForUser(Context context) {
		CommUser loginedUser = CommConfig.getConfig().loginedUser;
		// Push is enabled only for a stored user with a non-empty id, and only when the config
		// says push is on. On a fresh install with no saved user nothing happens here.
		if (loginedUser != null && !TextUtils.isEmpty(loginedUser.id) && getConfig().isPushEnable(context)) {
			CommConfig.getConfig().loginedUser = loginedUser;
			// Push is enabled before the alias is set, so the alias is attached to a push SDK that
			// is already active.
			getPushSDK().enable(context);
			getPushSDK().setUserAlias(loginedUser);
		}
	}

	/**
	 * 请求下一页数据
	 * 
	 * @param url
	 *            下一页数据的url
	 */
	@Override
	public <T extends Response> void fetchNextPageData(final String url, Class<T> type, FetchListener<T> listener) {
		// The path is empty and the base URL is replaced with the full next-page URL that an
		// earlier response supplied, so the request goes exactly to that address.
		Request<T> request = new Request<T>(Request.HttpType.GET, "", listener);
		request.setBaseUrl(url);
		// 发异步请求
		request.performAsync(type);
	}

	/**
	 * 获取话题列表
	 * 
	 * @param listener
	 *            获取话题监听器
	 */
	@Override
	public void fetchTopics(FetchListener<TopicResponse> listener) {
		// Each topic call below passes its arguments straight to topicService, with no checks
		// here.
		topicService.fetchTopics(listener);
	}

	@Override
	public void fetchCategory(FetchListener<CategoryResponse> listener) {
		topicService.fetchCategory(listener);
	}

	@Override
	public void fetchCategoryTopics(FetchListener<CategoryTopicResponse> listener, String categoryId) {
		topicService.fetchCategoryTopics(listener, categoryId);
	}

	/**
	 * 关注话题
	 * 
	 * @param topic
	 *            待关注的话题
	 * @param listener
	 *            关注操作监听器
	 */
	@Override
	public void followTopic(Topic topic, SimpleFetchListener<Response> listener) {
		topicService.followTopic(topic, listener);
	}

	/**
	 * 取消关注的话题
	 * 
	 * @param topic
	 *            取消关注的话题
	 * @param listener
	 *            操作监听器
	 */
	@Override
	public void cancelFollowTopic(Topic topic, SimpleFetchListener<Response> listener) {
		topicService.cancelFollowTopic(topic, listener);
	}

	/**
	 * 获取最新的feeds
	 * 
	 * @param listener
	 *            监听器
	 */
	@Deprecated
	@Override
	public void fetchLastestFeeds(FetchListener<FeedsResponse> listener) {
		// Deprecated, but it makes the same call as fetchMyFollowedFeeds, so both return the
		// followed-feeds list.
		feedService.fetchMyFollowedFeeds(listener);
	}

	/**
	 * 获取我关注的Feed列表
	 * 
	 * @param listener
	 *            监听器
	 */
	@Override
	public void fetchMyFollowedFeeds(FetchListener<FeedsResponse> listener) {
		feedService.fetchMyFollowedFeeds(listener);
	}

	/**
	 * 获取最热的所有Feed列表
	 * 
	 * @param listener
	 *            监听器
	 */
	@Override
	public void fetchHotestFeeds(FetchListener<FeedsResponse> listener, int page, int count) {
		// page and count reach the feed service unchanged, and no range is checked here.
		feedService.fetchHotestFeeds(listener, page, count);
	}

	/**
	 * 获取某个话题下的内容
	 * 
	 * @param topicId
	 *            话题id
	 * @param listener
	 *            监听器
	 */
	@Override
	public void fetchTopicHotestFeeds(String topicId, FetchListener<FeedsResponse> listener, int pageIndex, int pageSize) {
		// Same pass-through as fetchHotestFeeds, limited to one topic id.
		feedService.fetchTopicHotestFeeds(topicId, listener, pageIndex, pageSize);
	}

	/**
	 * 转发Feed
	 * 
	 * @param feedItem
	 *            待转发的Feed
	 * @param listener
	 *            转发的监听器
	 */
	@Override
	public void forward(FeedItem feedItem, SimpleFetchListener<FeedItemResponse> listener) {
		feedService.forward(feedItem, listener);
	}

	/**
	 * 删除用户发布的Feed
	 * 
	 * @param feedId
	 *            待删除的feed id
	 * @param listener
	 *            删除feed操作监听器
	 */
	@Override
	public void deleteFeed(String feedId, CommListener listener) {
		feedService.deleteFeed(feedId, listener);
	}

	/**
	 * 获取某个具体的Feed内容
	 * 
	 * @param feedId
	 *            feed的id
	 * @param listener
	 *            获取具体feed的监听器
	 */
	@Override
	public void fetchFeedWithId(String feedId, FetchListener<FeedItemResponse> listener) {
		feedService.fetchFeedWithId(feedId, listener);
	}

	/**
	 * 获取某个具体的Feed内容
	 * 
	 * @param feedId
	 *            feed id
	 * @param bundle
	 * @param listener
	 */
	@Override
	public void fetchFeedWithId(String feedId, Bundle bundle, FetchListener<FeedItemResponse> listener) {
		// This overload also passes the Bundle through. The two-argument version calls the service
		// without one.
		feedService.fetchFeedWithId(feedId, bundle, listener);
	}

	/**
	 * 获取附近的地址
	 * 
	 * @param location
	 *            待解析的地址
	 * @param listener
	 *            Location数据相应listener
	 */
	@Override
	public void getLocationAddr(Location location, FetchListener<LocationResponse> listener) {
		// Resolves nearby addresses for the given Location through locationService. The result
		// arrives only in the listener.
		locationService.getLocationAddr(location, listener);
	}

	/**
	 * 打开社区
	 * 
	 * @param context
	 *            上下文
	 */
	@Override
	public void openCommunity(Context context) {
		if (context == null) {
			throw new NullPointerException("context is null...");
		}
		// The activity class is looked up by the name "FeedsActivity" through CommonUtils rather
		// than referenced directly.
		Class<?> feedsActivity = CommonUtils.getClassByName(context, "FeedsActivity");
		Intent intent = new Intent(context, feedsActivity);
		// NEW_TASK lets a context that is not an Activity, such as the application context, start
		// the activity without the framework throwing an exception.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 获取社区{@link CommConfig}
	 * 
	 * @return
	 */
	@Override
	public CommConfig getConfig() {
		// Returns null if called before initSDK, because config is assigned only there.
		return config;
	}

	/**
	 * 获取推送功能Push System SDK
	 * 
	 * @return
	 */
	private Pushable getPushSDK() {
		// Returns whichever push SDK PushSDKManager currently has selected, so both push calls in
		// enablePushForUser use the same one.
		return PushSDKManager.getInstance().getCurrentSDK();
	}

	/**
	 * 登录到社区服务器
	 * 
	 * @param context
	 *            应用上下文
	 * @param listener
	 *            登陆结果的监听器
	 */
	@Override
	public void login(final Context context, final LoginListener listener) {
		// The caller's listener is wrapped, so a successful login in the login SDK goes on to
		// registration on the community server before the caller hears the final result.
		LoginSDKManager.getInstance().getCurrentSDK()
				.login(context, new LoginWrapperListener(context, listener));
	}

	/**
	 * 注销当前用户
	 * 
	 * @param context
	 *            应用上下文
	 * @param listener
	 *            登陆结果的监听器
	 */
	@Override
	public void logout(Context context, LoginListener listener) {
		// The caller's listener goes only to the login SDK. The local logout that follows runs
		// right after logout() is called and does not wait for that listener.
		LoginSDKManager.getInstance().getCurrentSDK().logout(context, listener);
		CommonUtils.logout();
	}

	/**
	 * 注册
	 * 
	 * @param context
	 *            应用上下文
	 * @param listener
	 *            登陆结果的监听器
	 */
	final void registerWithDialog(Context context, CommUser user, LoginListener listener) {
		// The dialog is created here but is shown only when LoginResponseListener.onStart runs,
		// and it is dismissed when the response arrives.
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(ResFinder.getString("umeng_comm_logining"));
		progressDialog.setCanceledOnTouchOutside(false);
		// 设置用户信息
		LoginResponseListener lis = new LoginResponseListener(listener, context, progressDialog, user);
		// Requires initSDK to have run, because config is null until then and its rules are read
		// on the next step.
		CommConfig commConfig = getConfig();
		// 注册
		userService.register(user, commConfig.mRule, commConfig.mUserNameLenRule, lis);
	}

	/**
	 * 如果登录失败, 从登录SDK注销
	 * 
	 * @param response
	 *            登陆的response
	 */
	private void logoutOnLoginError(Context context, LoginResponse response) {
		// Logs out of the login SDK only for an error response, using a listener that ignores the
		// result.
		if (response.errCode != ErrorCode.NO_ERROR) {
			LoginSDKManager.getInstance().getCurrentSDK().logout(context, new EmptyLoginListener());
		}
	}

	/**
	 * 取消对某人的关注
	 * 
	 * @param user
	 *            被取消关注的用户
	 * @param listener
	 *            取消关注操作的监听器
	 */
	@Override
	public void cancelFollowUser(CommUser user, SimpleFetchListener<Response> listener) {
		// Each user call below passes its arguments straight to userService.
		userService.cancelFollowUser(user, listener);
	}

	/**
	 * 发布Feed
	 * 
	 * @param feedItem
	 *            待发布的feed
	 * @param listener
	 *            发布feed的监听器
	 */
	@Override
	public void postFeed(FeedItem feedItem, SimpleFetchListener<FeedItemResponse> listener) {
		// Publishes through the feed service. The response arrives in the listener.
		feedService.postFeed(feedItem, listener);
	}

	/**
	 * 举报Feed
	 * 
	 * @param feedid
	 * @param listener
	 */
	@Override
	public void spammerFeed(String feedid, FetchListener<SimpleResponse> listener) {
		// Reports the given feed through the feed service.
		feedService.spammerFeed(feedid, listener);
	}

	/**
	 * 关注某人
	 * 
	 * @param user
	 *            被关注的用户
	 * @param listener
	 *            关注操作监听器
	 */
	@Override
	public void followUser(CommUser user, SimpleFetchListener<Response> listener) {
		userService.followUser(user, listener);
	}

	/**
	 * 获取某个用户的profile信息
	 * 
	 * @param userId
	 *            用户id
	 * @param listener
	 *            获取用户信息的监听器
	 */
	@Override
	public void fetchUserProfile(String userId, FetchListener<ProfileResponse> listener) {
		userService.fetchUserProfile(userId, listener);
	}

	/**
	 * 获取关注了某人的人员列表
	 * 
	 * @param userId
	 *            某人的id
	 * @param listener
	 *            获取关注人员列表的监听器
	 */
	@Override
	public void fetchFollowedUser(String userId, FetchListener<FansResponse> listener) {
		userService.fetchFollowedUser(userId, listener);
	}

	/**
	 * 获取某个人的粉丝的列表
	 * 
	 * @param userId
	 *            用户id
	 * @param listener
	 *            获取粉丝列表的监听器
	 */
	@Override
	public void fetchFans(String userId, FetchListener<FansResponse> listener) {
		userService.fetchFans(userId, listener);
	}

	/**
	 * 获取个人的feed列表
	 * 
	 * @param userId
	 *            feed的创建者id
	 * @param listener
	 *            监听器
	 */
	@Override
	public void fetchUserTimeLine(String userId, FetchListener<FeedsResponse> listener) {
		// The one-argument overload lets the feed service choose the feed type.
		feedService.fetchUserTimeLine(userId, listener);
	}

	@Override
	public void fetchUserTimeLine(String userId, FEED_TYPE feedType, FetchListener<FeedsResponse> listener) {
		// Same as the overload above, but passes an explicit FEED_TYPE.
		feedService.fetchUserTimeLine(userId, feedType, listener);
	}

	/**
	 * 获取发布的feed中某个topic的列表
	 * 
	 * @param topicId
	 *            topic id
	 * @param listener
	 *            监听器
	 */
	@Override
	public void fetchTopicFeed(String topicId, FetchListener<FeedsResponse> listener) {
        // Without an order argument, the feed service chooses the ordering.
        feedService.fetchTopicFeed(topicId, listener);
    }

    @Override
    public void fetchTopicFeed(String topicId, FeedOrder order, FetchListener<FeedsResponse> listener) {
        // Same pass-through, with an explicit FeedOrder.
        feedService.fetchTopicFeed(topicId, order, listener);
    }

    /**
	 * 更新用户的个人信息
	 * @param user 传入需要更新的用户信息
	 * @param listener
	 */
	@Override
	public void updateUserProfile(CommUser user, CommListener listener) {
		userService.updateUserProfile(user, listener);
	}

    @Override
    public void updateUserProtrait(Bitmap bitmap, SimpleFetchListener<PortraitUploadResponse> listener) {
        // Takes a Bitmap. The other updateUserProtrait overload takes a file path.
        userService.updateUserProtrait(bitmap, listener);
    }

    /**
	 * 获取一个用户关注的所有的话题
	 * 
	 * @param userId
	 *            用户id
	 * @param listener
	 *            话题列表各种时候返回监听器
	 */
	@Override
	public void fetchFollowedTopics(String userId, FetchListener<TopicResponse> listener) {
		topicService.fetchFollowedTopics(userId, listener);
	}

	/**
	 * 通过话题id，获取话题信息
	 * 
	 * @param topicId
	 *            话题id
	 * @param listener
	 *            话题列表各种时候返回监听器
	 */
	@Override
	public void fetchTopicWithId(String topicId, FetchListener<TopicItemResponse> listener) {
		topicService.fetchTopicWithId(topicId, listener);
	}

	/**
	 * 赞某条Feed
	 * 
	 * @param feedId
	 *            被赞的Feed的id
	 * @param listener
	 *            赞操作监听器
	 */
	@Override
	public void postLike(String feedId, SimpleFetchListener<SimpleResponse> listener) {
		// Likes are sent by feed id alone. postUnLike below takes the same id.
		likeService.postLike(feedId, listener);
	}

	/**
	 * 取消赞
	 * 
	 * @param feedId
	 *            被赞的Feed的id
	 * @param listener
	 *            取消赞操作监听器
	 */
	@Override
	public void postUnLike(String feedId, SimpleFetchListener<SimpleResponse> listener) {
		likeService.postUnLike(feedId, listener);
	}

	/**
	 * 提交评论
	 * 
	 * @param comment
	 *            待评论的comment
	 * @param listener
	 *            提交评论的监听器
	 */
	@Override
	public void postComment(Comment comment, FetchListener<SimpleResponse> listener) {
		// Comments go to commentService. Both the comment delete and comment spam calls use the
		// same service.
		commentService.postComment(comment, listener);
	}

	/**
	 * 注册时使用
	 * 
	 * @param user
	 * @param listener
	 */
	@Override
	public void register(CommUser user, FetchListener<LoginResponse> listener) {
		// Leaves the user-name rules to the service. The overload below passes them explicitly, as
		// registerWithDialog does.
		userService.register(user, listener);
	}

	/**
	 * 注册时使用，设置{@link USERNAME_RULE}和{@link USERNAME_LEN_RULE}
	 * 
	 * @param user
	 * @param rule
	 * @param lenRule
	 * @param listener
	 */
	@Override
	public void register(CommUser user, USERNAME_RULE rule, USERNAME_LEN_RULE lenRule,
			FetchListener<LoginResponse> listener) {
		userService.register(user, rule, lenRule, listener);
	}

	/**
	 * 获取推荐的Feed
	 * 
	 * @param listener
	 *            请求服务器返回的监听器
	 */
	@Override
	public void fetchRecommendedFeeds(FetchListener<FeedsResponse> listener) {
		// Each recommendation call passes the listener straight to recommendService.
		recommendService.fetchRecommendedFeeds(listener);
	}

	/**
	 * 获取推荐的用户信息
	 * 
	 * @param listener
	 *            请求服务器返回的监听器
	 */
	@Override
	public void fetchRecommendedUsers(FetchListener<UsersResponse> listener) {
		recommendService.fetchRecommendedUsers(listener);
	}

	/**
	 * 获取推荐Topic
	 * 
	 * @param listener
	 *            请求服务器返回的监听器
	 */
	@Override
	public void fetchRecommendedTopics(FetchListener<TopicResponse> listener) {
		recommendService.fetchRecommendedTopics(listener);
	}

	/**
	 * 获取该用户最亲近的活跃用户
	 * 
	 * @param userId
	 *            用户id
	 * @param listener
	 *            服务器返回的监听器
	 */
	@Override
	public void fetchActiveUsers(String userId, FetchListener<UsersResponse> listener) {
		// Only this recommendation call takes a user id.
		recommendService.fetchActiveUsers(userId, listener);
	}

	@Override
	public void searchFeed(String keywords, SimpleFetchListener<FeedsResponse> listener) {
		// Keyword searches pass the text through unchanged.
		searchService.searchFeed(keywords, listener);
	}

	@Override
	public void searchTopic(String keywords, SimpleFetchListener<TopicResponse> listener) {
		searchService.searchTopic(keywords, listener);
	}

	@Override
	public void searchUser(String keywords, SimpleFetchListener<UsersResponse> listener) {
		searchService.searchUser(keywords, listener);
	}

	/**
	 * 获取好友的Feed列表
	 * 
	 * @param listener
	 *            监听器
	 */
	@Override
	public void fetchFriendsFeed(FetchListener<FeedsResponse> listener) {
		feedService.fetchFriendsFeed(listener);
	}

	/**
	 * 获取feed的点赞列表
	 * 
	 * @param feedId
	 * @param listener
	 *            监听器
	 */
	@Override
	public void fetchFeedLikes(String feedId, SimpleFetchListener<LikesResponse> listener) {
		feedService.fetchFeedLikes(feedId, listener);
	}

	/**
	 * 获取Feeds下的评论
	 * 
	 * @param feedId
	 * @param listener
	 */
	@Override
	public void fetchFeedComments(String feedId, SimpleFetchListener<CommentResponse> listener) {
		feedService.fetchFeedComments(feedId, listener);
	}

	/**
	 * 获取用户关于feed的评论
	 * 
	 * @param feedId
	 * @param userId
	 * @param listener
	 */
	@Override
	public void fetchFeedCommentsByuser(String feedId, String userId, SimpleFetchListener<CommentResponse> listener) {
		feedService.fetchFeedCommentsByuser(feedId, userId, listener);
	}

	/**
	 * 获取Feeds下的评论
	 * 
	 * @param feedId
	 * @param listener
	 */
	@Override
	public void fetchFeedComments(String feedId, CommentOrder order, SimpleFetchListener<CommentResponse> listener) {
		// Same as the two-argument version, but passes an explicit CommentOrder.
		feedService.fetchFeedComments(feedId, order, listener);
	}

	/**
	 * 获取用户关于feed的评论
	 * 
	 * @param feedId
	 * @param userId
	 * @param listener
	 */
	@Override
	public void fetchFeedCommentsByuser(String feedId, String userId, CommentOrder order,
										   SimpleFetchListener<CommentResponse> listener) {
		// Same as the three-argument version, but passes an explicit CommentOrder.
		feedService.fetchFeedCommentsByuser(feedId, userId, order, listener);
	}

	@Override
	public void sendFeedShareAnalysis(String feedId, String platform) {
		// Passes the feed id and platform to the feed service. No listener is given, so the caller
		// gets no result.
		feedService.sendFeedShareAnalysis(feedId, platform);
	}

	@Override
	public void deleteComment(final String feedId, String commId, CommListener listener) {
		// The feed id goes along with the comment id to the comment service.
		commentService.deleteComment(feedId, commId, listener);
	}

	/**
	 * 举报某条评论
	 * 
	 * @param commentId
	 *            评论的id
	 */
	@Override
	public void spamComment(String commentId, CommListener listener) {
		commentService.spamComment(commentId, listener);
	}

	@Override
	public void fetchAlbums(String pageUrl, FetchListener<AlbumResponse> listener) {
		// pageUrl is passed to imageService unchanged.
		imageService.fetchAlbums(pageUrl, listener);
	}

	@Override
	public void searchFeedNearby(float lon, float lat, FetchListener<FeedsResponse> listener) {
		// Longitude comes before latitude in the argument order.
		searchService.searchFeedNearby(lon, lat, listener);
	}

	@Override
	public void fetchUserProfile(String userId, String fromType, FetchListener<ProfileResponse> listener) {
		// Adds fromType to the profile request. The two-argument overload omits it.
		userService.fetchUserProfile(userId, fromType, listener);
	}

	@Override
	public void fetchUserLikes(int pageIndex, SimpleFetchListener<LikesResponse> listener) {
		// Takes no user id, unlike fetchTheUserLikes below. Both take a page index.
		likeService.fetchUserLikes(pageIndex, listener);
	}

	@Override
	public void fetchTheUserLikes(String userId, int pageIndex, SimpleFetchListener<LikesResponse> listener) {
		likeService.fetchTheUserLikes(userId, pageIndex, listener);
	}

	@Override
	public void fetchReceivedComments(int pageIndex, SimpleFetchListener<FeedCommentResponse> listener) {
		// Received and posted comments are both paged by index through userService.
		userService.fetchReceivedComments(pageIndex, listener);
	}

	@Override
	public void fetchPostedComments(int pageIndex, SimpleFetchListener<FeedCommentResponse> listener) {
		userService.fetchPostedComments(pageIndex, listener);
	}

	@Override
	public void fetchBeAtFeeds(int pageIndex, FetchListener<FeedsResponse> listener) {
		userService.fetchBeAtFeeds(pageIndex, listener);
	}

	@Override
	public void fetchNearByFeed(Location location, FetchListener<FeedsResponse> listener) {
		// Nearby feeds take a full Location. searchFeedNearby takes longitude and latitude as
		// floats.
		feedService.fetchNearByFeed(location, listener);
	}

    @Override
    public void fetchFavoritesFeed(FetchListener<FeedsResponse> listener) {
        feedService.fetchFavoritesFeed(listener);
    }

    @Override
    public void favoriteFeed(String feedId, SimpleFetchListener<SimpleResponse> listener) {
        // Favourite and unfavourite both take only a feed id.
        feedService.favoriteFeed(feedId, listener);
    }

    @Override
    public void cancelFavoriteFeed(String feedId, SimpleFetchListener<SimpleResponse> listener) {
        feedService.cancelFavoriteFeed(feedId, listener);
    }

    @Override
    public void spamUser(String userId, FetchListener<SimpleResponse> listener) {
		userService.spamUser(userId, listener);
	}

    @Override
    public void fetchLikedRecords(String feedId, FetchListener<LikeMeResponse> listener) {
		userService.fetchLikedRecords(feedId, listener);
	}

    @Override
    public void fetchRealTimeFeed(FetchListener<FeedsResponse> listener) {
		feedService.fetchRealTimeFeed(listener);
	}

    @Override
    public void fetchNotifications(FetchListener<NotificationResponse> listener) {
		userService.fetchNotifications(listener);
	}

    @Override
    public ImageResponse uploadImage(String imagePath) {
		// Unlike the other calls here, this overload returns the response directly instead of
		// sending it to a listener.
		return imageService.uploadImage(imagePath);
	}

    @Override
    public void fetchFeedsWithIds(List<String> feedIds, FetchListener<FeedsResponse> listener) {
		// Passes the id list unchanged. The fetchComplexFeedsWhithIds call below does the same.
		feedService.fetchFeedsWithIds(feedIds, listener);
	}

	@Override
	public void fetchComplexFeedsWhithIds(List<String> feedIds,
			FetchListener<FeedsResponse> listener) {
		feedService.fetchComplexFeedsWhithIds(feedIds, listener);		
	}

	@Override
	public void verifyUserNameValid(String userName, SimpleFetchListener<SimpleResponse> listener) {
		userService.verifyUserNameValid(userName, listener);
	}

	@Override
	public void verifyUserNameValid(String userName, USERNAME_RULE rule, USERNAME_LEN_RULE lenRule, SimpleFetchListener<SimpleResponse> listener) {
		// Passes explicit name rules. The two-argument overload leaves them to the service.
		userService.verifyUserNameValid(userName, rule, lenRule, listener);
	}

	/**
	 * 获取推荐的feed列表
	 * 
	 * @param topicId
	 * @param listener
	 */
	@Override
	public void fetchTopicRecommendFeed(String topicId, FetchListener<FeedsResponse> listener) {
		feedService.fetchTopicRecommendFeed(topicId, listener);
	}

	@Override
	public void initCommConfig(SimpleFetchListener<ConfigResponse> listener) {
		// restoreLoginConfig also calls this to fetch the server config after initialisation.
		userService.initCommConfig(listener);
	}

	@Override
	public void likeComment(final Comment comment,FetchListener<SimpleResponse> listener) {
		commentService.likeComment(comment, listener);
	}

	@Override
	public void loginToUmengServer(final Context context, CommUser user, LoginListener listener) {
		// Goes straight to the user service, skipping the wrapper, dialog and config restore used
		// by login.
		userService.loginToUmengServer(context, user, listener);
	}

	@Override
	public void updateUserProtrait(String portraitPath,
			SimpleFetchListener<PortraitUploadResponse> listener) {
		userService.updateUserProtrait(portraitPath, listener);
	}

	@Override
	public void uploadImage(String imagePath, SimpleFetchListener<ImageResponse> listener) {
		// Asynchronous version of uploadImage. The response arrives in the listener.
		imageService.uploadImage(imagePath, listener);
	}

	/**
	 * 不处理任何回调的登录监听器
	 */
	private class EmptyLoginListener implements LoginListener {

		/**
		 * Used directly as the throwaway listener for logouts after a failed login, and as the
		 * base class of LoginWrapperListener.
		 */
		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(LoginResponse response) {
		}
	}
	
	/**
	 * Receives the login SDK's result and turns a successful login into a registration on the
	 * community server.
	 */
	private class LoginWrapperListener extends EmptyLoginListener {

		private LoginListener mListener;
		private Context mContext;

		public LoginWrapperListener(Context context, LoginListener listener) {
			mListener = listener;
			mContext = context;
		}

		@Override
		public void onStart() {
			// The caller may pass a null listener, so every callback is null-checked.
			if (mListener != null) {
				mListener.onStart();
			}
		}

		@Override
		public void onComplete(final LoginResponse response) {
			// 有可能是用户取消
			if (response.errCode != ErrorCode.NO_ERROR) {
				// An error code, which can mean the user cancelled, ends the flow here: the caller
				// gets the error and no registration starts.
				if (mListener != null) {
					mListener.onComplete(response);
				}
				return;
			}
			// Registration creates a ProgressDialog, so it is posted through
			// sendMessageInTargetThread rather than run on the thread that received this callback.
			CommonUtils.sendMessageInTargetThread(new Runnable() {

				@Override
				public void run() {
					// The login SDK's result is cast to CommUser and used as the user to register.
					registerWithDialog(mContext, (CommUser) response.result, mListener);
				}
			});
		}
	}

	/**
	 * Handles the registration response. It drives the progress dialog, rolls back the login SDK
	 * on failure, and on success either passes the result to the caller or saves the login itself.
	 */
	private class LoginResponseListener implements FetchListener<LoginResponse> {

		private LoginListener mListener;
		private Context mContext;
		private ProgressDialog mProgressDialog;
		private CommUser mUser;

		public LoginResponseListener(LoginListener listener, Context context, ProgressDialog progress,
				CommUser user) {
			mListener = listener;
			mContext = context;
			mProgressDialog = progress;
			mUser = user;
		}

		/**
		 * The caller hears onStart before the dialog appears.
		 */
		@Override
		public void onStart() {
			if (mListener != null) {
				mListener.onStart();
			}
			mProgressDialog.show();
		}

		@Override
		public void onComplete(LoginResponse response) {
			// The dialog is dismissed before any branch, so it closes on success and on failure
			// alike.
			mProgressDialog.dismiss();
			// On failure the caller gets the error first. The login SDK is then logged out, so the
			// two sides do not disagree about who is logged in.
			if (response.errCode != ErrorCode.NO_ERROR) { // 失败
				if (mListener != null) {
					mListener.onComplete(response);
				}
				logoutOnLoginError(mContext, response);
				return;
			}
			// With no caller listener, this class restores the server config and saves the login
			// itself, on the target thread.
			if (mListener == null) {
				CommonUtils.sendMessageInTargetThread(new Runnable() {

					@Override
					public void run() {
						restoreLoginConfig(mContext);
						// Saves the user passed to registerWithDialog rather than anything from
						// the response.
						CommonUtils.saveLoginState(mContext, mUser);
					}
				});
			} else {
				// With a caller listener, the response is only passed on. Neither
				// restoreLoginConfig nor saveLoginState is called on this path.
				mListener.onComplete(response);
			}
		}
	}

    @Override
    public void createSession(String userId, SimpleFetchListener<MessageSessionResponse> listener) {
        // Each messaging call passes its arguments straight to userService.
        userService.createSession(userId, listener);
    }

    @Override
    public void fetchSessionList(SimpleFetchListener<MessageSessionResponse> listener) {
        userService.fetchSessionList(listener);
    }

    @Override
    public void fetchChatList(String sessionId, SimpleFetchListener<MessageChatListResponse> listener) {
        userService.fetchChatList(sessionId, listener);
    }

    @Override
    public void sendChatMessage(String sessionId, String content, SimpleFetchListener<MessageChatResponse> listener) {
        userService.sendChatMessage(sessionId, content, listener);
    }

	@Override
	public void fetchUserMessageCount(Context context, SimpleFetchListener<MessageCountResponse> listener) {
		// Passes the context through, unlike the other messaging calls.
		userService.fetchUserMessageCount(context, listener);
	}
}
