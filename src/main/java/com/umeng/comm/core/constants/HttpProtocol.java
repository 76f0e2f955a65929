/*
 * Holds only compile-time String and int constants for the networking code: relative API paths
 * that follow the base URL, HTTP header names and values, JSON field names for the main server and
 * for the image-upload service, and image server codes and size tokens. The class is abstract,
 * declares no methods and keeps no state, so callers read its static fields directly. Each String
 * is a literal in a static final field, so Java copies its value into every class that reads it,
 * and changing one means recompiling those classes.
 */
package com.umeng.comm.core.constants;

/**
 * 网络API 开发者请勿修改
 */
public abstract class HttpProtocol {

    /**
     * The charset name is kept as a String, not a Charset object, so it can be passed straight to
     * APIs that take a charset name.
     */
    public static final String REQUEST_ENCODING_VALUE = "UTF-8";

    /** Request Header Float Tag **/
    public static final String REQUEST_HEADER_ENCODING_KEY = "Accept-Encoding";// 压缩相关
    /**
     * Despite the _KEY suffix this is a header value. It pairs with REQUEST_HEADER_ENCODING_KEY
     * above to form the header "Accept-Encoding: gzip".
     */
    public static final String REQUEST_HEADER_GZIP_KEY = "gzip";// 压缩相
    /**
     * Header name and value are split across two constants, so both must be sent together:
     * "Keep-Alive: true".
     */
    public static final String REQUEST_HEADER_KEEP_ALIVE_KEY = "Keep-Alive";// 持久连接相关
    public static final String REQUEST_HEADER_KEEP_ALIVE_VALUE = "true";// 持久连接相关

    /** feed list lenth key **/
    public static final String FEED_LEN_KEY = "feed_length";

    /** sever url**/
    public static final String SERVER_BASE_URL = "https://api.wsq.umeng.com/";
    /**
     * Relative paths carry no leading slash because SERVER_BASE_URL already ends in one. A
     * trailing slash, as here, marks a path that takes an ID appended directly: "v2/feed/" + "123"
     * gives "v2/feed/123", and with the base URL the full path ends in "/v2/feed/123".
     */
    public static final String API_FEED = "v2/feed/";

    /** v2 API*/
    public static final String SEARCH_USER = "v2/user/search";


    /** 上传token的tag **/
    public static final String TOKEN_KEY_WITH_SPACING = "token ";

    /** 初始化API **/
    public static final String INIT_CONFIG_API = "v2/user/initial_data";

    /** 通知页面API **/
    public static final String USER_NOTICE_API = "v2/notification/notices";

    /** 消息页面API **/
    public static final String USER_MESSAGES_API = "v2/notification/message_box";

    /** 消息会话API, 需要条件**/
    public static final String MESSAGE_SESSION_API = "v2/user/message/chats/";

    /** 单个消息会话会话API, 需要条件**/
    public static final String MESSAGE_CHAT_API = "v2/user/message/";

    /** 获取分类API **/
    public static final String TOPICS_CATEGORY = "v2/topic/community_categories";

    /** 获取分类下话题API **/
    public static final String CATEGORY_TOPICS = "v2/topics/category_topics";

    /** 获取数据的API, 瀑布流的API **/
    public static final String REAL_TIME_API = "v2/feeds/stream";

    /** 全局推荐用户API **/
    public static final String RECOMMENDED_USER_API = "v2/user/recommended_user";

    /** 全局推荐话题API **/
    public static final String RECOMMENDED_TOPIC_API = "v2/user/recommended_topic";

    /** 全局推荐话题下用户API **/
    public static final String RECOMMENDED_TOPIC_USER_API = "v2/topic/recommended_user";

    /** 全局动态推荐列表**/
    public static final String RECOMMENDED_FEED_API = "v2/user/recommended_feed";

    /** 话题推荐动态API**/
    public static final String TOPIC_RECOMMEND_FEED_API = "v2/topic/recommended_feed";

    /** 收藏动态API **/
    public static final String FAVOURITE_API = "v2/feed/favourite";

    /** 点赞API, 需要条件 **/
    public static final String FEED_LIKE_API = "v2/feed/like";

    /** 获取某条动态的点赞API, 需要条件**/
    public static final String FEED_LIKES_REST_API = "v2/feed/likes";

    /** 动态评论API, 需要条件 **/
    public static final String FEED_COMMENT = "v2/feed/comment";

    /** 获取某条动态的评论API**/
    public static final String FEED_COMMENTS_REST_API = "v2/feed/comments";

    /** 获取用户个人信息 **/
    public static final String USER_PROFILEI = "v2/user/profile";

    /** 用户关注API**/
    public static final String USER_FOLLOW = "v2/user/follow";

    /** 用户动态API **/
    public static final String USER_TIMELINE = "v2/user/timeline";

    /** 分享回调API **/
    public static final String SHARE_ANALYSIS_API = "v2/feed/share_callback";

    /** 用户关注用户列表API **/
    public static final String USER_FOLLOWS = "v2/user/followings";

    /** 用户粉丝API **/
    public static final String USER_FANS = "v2/user/fans";

    /** 收藏列表API **/
    public static final String FAVOURITES_API = "v2/user/favourites";

    /** 检查昵称 **/
    public static final String CHECK_USER_NAME_API = "v2/user/check_username";

    /** 用户喜欢的动态API**/
    public static final String USER_LIKES = "v2/user/likes/sent";

    /** 用户话题API**/
    public static final String USER_TOPICS = "v2/user/topics";

    /** 话题详情API**/
    public static final String TOPICS= "v2/topics/";

    /**创建话题API**/
    public static final String TOPIC_CREATE= "v2/topic/";

    /** 用户相册 **/
    public static final String ALBUM_API = "v2/user/album";

    /** 用户喜欢动态API**/
    public static final String USER_LIKED = "/v2/user/likes/sent";

    /** 用户点赞动态的API**/
    public static final String USER_LIKES_RECEIVED_REST_API = "v2/user/likes/received";

    /** 用户被@动态 **/
    public static final String USER_FEEDS_BE_AT_REST_API = "v2/user/feeds/mentioned";

    /** 用户被点赞API**/
    public static final String USER_FEEDS_BE_LIKE_REST_API = "v2/user/likes/received";

    /** 获取锁定id对应的动态 **/
    public static final String FEEDS_WITH_ID_API = "v2/feeds/";

    /** 获取锁定id对应的动态**/
    public static final String FEEDS_WITH_ID_V1_API = "v1/feeds/";

    /** 用户发表动态API **/
    public static final String FEEDS_REST_API = "v2/user/feeds";

    /** 热门动态API**/
    public static final String FEED_HOT_REST_API = "v2/feeds/rank";

    /** 用户收到的评论API**/
    public static final String USER_COMM_RECV_REST_API = "v2/user/comments/received";

    /** 用户发出的评论API**/
    public static final String USER_COMM_SENT_REST_API = "v2/user/comments/sent";

    /** 举报评论API **/
    public static final String SPAM_COMMENT_REST_API = "v2/spammer/comment";

    /** 话题热门动态 **/
    public static final String FEED_TOPIC_HOT_REST_API= "/v2/topic/feeds/rank";

    /** 举报API **/
    public static final String SPAMMER_FEED = "v2/spammer/feed";

    /** 举报用户API **/
    public static final String SPAMMER_USER = "v2/spammer/user";

    /** 动态搜索API**/
    public static final String SEARCH_FEED = "v2/feed/search";

    /** 获取上传头像URL **/
    public static final String USER_ICON = "v2/user/icon";

    /** 分享链接的key **/
    public static final String SHARE_LINK_KEY = "share_link";

    /** 获取百川上传图片的token **/
    public static final String GET_UPLOAD_IMG_TOKEN = "v2/user/upload_image";

    /** 上传图片URL **/
    public static final String UPLOAD_IMAGE_API = "v2/feed/image";

    /** 用户点赞数的key **/
    public static final String USER_LIKE_COUNT_KEY = "like_count";

    /** 动态位置相关API，需要条件 **/
    public static final String FEED_LOCATION = "v2/feed/location";

    /** 动态转发API，需要条件 **/
    public static final String FEED_FORWARD = "v2/feed/forward";

    /** 检索附近的动态的domain，需要条件 **/
    public static final String SEARCH_FEED_NEARBY_API = "v2/feed/nearby";

    /** 关键字搜索话题 **/
    public static final String SEARCH_TOPIC = "v2/topic/search";

    /** 图片浏览配置 **/
    public static final String IMG_SETTING = "image_setting";

    /** 获取icon使用的path **/
    public static final int IMG_SERVER_BAICHUAN = 0;
    /**
     * The two image server codes are plain ints. Only their being distinct (0 and 1) matters to
     * code that switches on them, so a new server needs a new unused value.
     */
    public static final int IMG_SERVER_UMENG = 1;

    /** icon的缩略url **/
    public static final String ICON_URL_240 = "240";
    /**
     * Icon sizes are kept as Strings, not ints, so they can be joined into URL text without
     * conversion.
     */
    public static final String ICON_URL_640 = "640";
    /**
     * Same literal as FORMAT_KEY, so either name produces "format".
     */
    public static final String ICON_FORMAT = "format";

    /** image的缩略url **/
    public static final String IMAGE_60 = "60";
    /**
     * Like the icon sizes, these image size tokens are Strings meant for concatenation. Passing an
     * int instead would need an explicit conversion.
     */
    public static final String IMAGE_360 = "360";
    public static final String IMAGE_750 = "750";
    public static final String IMAGE_900 = "900";

    /***  BAI CHUAN API **/

    /** 上传图片的url **/
    public static final String BAICHUAN_IMG_UPLOAD_URL = "https://upload.media.aliyun.com/";

    /** 上传图片的URL**/
    public static final String BAICHUAN_NORMAL_UPLOAD_IMG = "api/proxy/upload";


    /**
     * These two keys hold different literals, so a value stored under one name cannot be read back
     * under the other.
     */
    public static final String IMG_URL      = "img_str";            //  图片地址
    public static final String IMG_URL_BAICHUAN_ICON = "icon_url_str";            //  通过白川链接用的图片地址

    /** 服务端返回的json的key值 starts **/
    public static final String FEED_IDS_KEY = "feed_ids";
    /**
     * Unread counters are read by separate keys. UNREAD_COMMENTS_KEY holds "comment", the same
     * literal as COMMENT_KEY further down.
     */
    public static final String UNREAD_COUNT_KEY = "unread_count";
    public static final String UNREAD_AT_KEY = "at";
    public static final String UNREAD_NOTICE_KEY = "notice";
    public static final String UNREAD_MESSAGE_SESSION_KEY = "messages";
    public static final String UNREAD_COMMENTS_KEY = "comment";
    public static final String UNREAD_LIKES_KEY = "like";
    public static final String UNREAD_TOTAL_KEY = "total";
    /**
     * MESSAGE_COUNT_KEY and COUNT_KEY both hold "count", so they are interchangeable in a lookup.
     */
    public static final String MESSAGE_COUNT_KEY = "count";
    public static final String FEED_COUNT_KEY = "feed_count";
    public static final String FAN_KEY = "fan_count";
    /**
     * FOLLOW_KEY ("follow_count") and FOLLOWING_KEY ("following_count") differ, and so do FAN_KEY
     * ("fan_count") and FANS_KEY ("fans_count"). Similar names here do not mean the same field.
     */
    public static final String FOLLOW_KEY = "follow_count";
    public static final String POST_COUNT_KEY = "post_count";

    public static final String COUNT_KEY = "count";
    public static final String COVER_KEY = "cover";
    /**
     * IS_RECOMM later in the class holds the same "is_recommended" literal.
     */
    public static final String IS_RECOMMENDED_KEY = "is_recommended";
    public static final String DESCRIPTION_KEY = "description";
    public static final String FOLLOWING_KEY = "following_count";
    public static final String IS_FOCUSED_KEY = "is_focused";
    public static final String FANS_KEY = "fans_count";
    /**
     * The literal is plural, "comments_count", unlike the singular keys around it.
     */
    public static final String COMMENT_COUNT_KEY = "comments_count";
    public static final String ID_KEY = "id";
    /**
     * TOPIC_ID_KEY reads a single ID, while TOPIC_IDS_KEY ("topic_ids") names a separate field.
     */
    public static final String TOPIC_ID_KEY = "topic_id";
    public static final String TOPIC_IDS_KEY = "topic_ids";
    public static final String LIKE_ID_KEY = "like_id";
    public static final String PARENT_FEED_ID_KEY = "parent_feed_id";
    public static final String CID_KEY = "cid";
    public static final String FEED_ID_KEY = "feed_id";
    public static final String COMMENT_ID_KEY = "comment_id";
    public static final String LEVEL_KEY = "level";
    public static final String LEVEL_TITLE_KEY = "level_title";
    public static final String TYPE_KEY = "type";
    public static final String PLATFORM_KEY = "platform";
    public static final String GEO_POINT_KEY = "geo_point";
    /**
     * LATITUDE_KEY and LONGITUDE_KEY below repeat these two literals, "lat" and "lng".
     */
    public static final String LAT_KEY = "lat";
    public static final String LNG_KEY = "lng";
    public static final String ADD_TIME_KEY = "add_time";
    public static final String CREATE_TIME_KEY = "create_time";
    /**
     * LIKED_KEY ("liked") and USER_LIKED_COUNT_KEY ("liked_count") are different fields despite
     * the shared stem.
     */
    public static final String LIKED_KEY = "liked";
    public static final String DEFAULT_KEY = "default";
    public static final String CUSTOM_KEY = "custom";
    /**
     * Same literal as ICON_FORMAT above.
     */
    public static final String FORMAT_KEY = "format";
    public static final String MIDDLE_KEY = "middle";
    public static final String ICON_KEY = "icon";
    public static final String ICON_URL_KEY = "icon_url";
    public static final String NAME_KEY = "name";
    public static final String GENDER_KEY = "gender";
    public static final String AGE_KEY = "age";
    public static final String ADDR_KEY = "addr";
    public static final String APPKEY_KEY = "appkey";
    public static final String CONFIG_KEY = "config";
    /**
     * CONTENT_KEY, MESSAGE_CHAT_MESSAGE_KEY and BAICHUAN_CONTENT_KEY all hold "content".
     */
    public static final String CONTENT_KEY = "content";
    public static final String CONTENT_REPLY_TO_KEY = "content_reply_to";
    public static final String CREATOR_KEY = "creator";
    public static final String DISTANCE_KEY = "distance";
    /**
     * Unlike most of its neighbours this name has no _KEY suffix, yet it is also a JSON field
     * name, "title".
     */
    public static final String FEED_TITLE = "title";
    public static final String FORWARD_COUNT_KEY = "forward_count";
    public static final String LOCATION_KEY = "location";
    /**
     * NEW_FANS_KEY is "fans", distinct from FANS_KEY ("fans_count") and FAN_KEY ("fan_count").
     */
    public static final String NEW_FANS_KEY = "fans";
    public static final String NTYPE_KEY = "ntype";
    public static final String POIS_KEY = "pois";
    public static final String RELATED_UIDS_KEY = "related_uids";
    public static final String SOURCE_UID_KEY = "source_uid";
    /**
     * START_KEY, MESSAGE_START_KEY and RANKSTART share the literal "start".
     */
    public static final String START_KEY = "start";
    public static final String STATUS_KEY = "status";
    /**
     * TOKEN_KEY and BAICHUAN_IMG_TOKEN share "token". It differs from TOKEN_KEY_WITH_SPACING,
     * whose literal has a trailing space so a value can follow it directly.
     */
    public static final String TOKEN_KEY = "token";
    public static final String TOPIC_FOCUSED_COUNT = "topic_focused_count";
    /**
     * USER_LIKED_COUNT_KEY ("liked_count"), USER_LIKE_COUNT_KEY ("like_count") and LIKE_COUNT_KEY
     * ("likes_count") are three different literals.
     */
    public static final String USER_LIKED_COUNT_KEY = "liked_count";
    // 动态推荐
    public static final String IS_RECOMM = "is_recommended";
    public static final String RELATED_USER_KEY = "related_user";

    public static final String SCORE_KEY = "score";
    public static final String REGISTERED_KEY = "registered";
    public static final String MSG_BOX_KEY = "msg_box";
    public static final String COMMENT_UID_KEY = "comment_uid";
    public static final String REPLY_USER_KEY = "reply_user";
    public static final String REPLY_UID_KEY = "reply_uid";
    /**
     * OPENUID_KEY ("openuid") and OPEN_UID_KEY ("open_uid") differ only by an underscore, and a
     * lookup with the wrong one finds nothing.
     */
    public static final String OPENUID_KEY = "openuid";
    public static final String OPEN_UID_KEY = "open_uid";
    public static final String ATYPE_KEY = "atype";
    /**
     * Declared longitude first, but with the same literals as LNG_KEY and LAT_KEY.
     */
    public static final String LONGITUDE_KEY = "lng";
    public static final String LATITUDE_KEY = "lat";
    public static final String LIKE_COUNT_KEY = "likes_count";
    public static final String COMMENT_KEY = "comment";
    public static final String FUID_KEY = "fuid";
    public static final String ANONYMOUS_KEY = "anonymous";
    public static final String HAS_FOLLOWED_KEY = "has_followed";
    /**
     * The literal is just "uid". SOURCE_UID_KEY, COMMENT_UID_KEY, REPLY_UID_KEY and
     * MESSAGE_TARGET_UID_KEY each use a different field name.
     */
    public static final String USER_UID_KEY = "uid";
    public static final String REPLY_COMMENT_ID_KEY = "reply_comment_id";
    public static final String IS_TOP_KEY = "is_top";
    public static final String HAS_COLLECTED_KEY = "has_collected";
    public static final String ITEMS_KEY = "items";
    public static final String TOP_ITEMS_KEY = "top_items";
    public static final String TOPICS_KEY = "topics";
    /**
     * An API path placed among the JSON keys. TOPIC_REST_API has no trailing slash, while TOPICS
     * ("v2/topics/") has one for appending an ID, e.g. "v2/topics/" + "42" gives "v2/topics/42".
     */
    public static final String TOPIC_REST_API= "v2/topics";
    /**
     * TOPIC_FOCUS and TOPIC_FEEDS are also request paths, not JSON keys, and follow the
     * no-leading-slash convention.
     */
    public static final String TOPIC_FOCUS= "v2/topic/focus";

    public static final String TOPIC_FEEDS= "v2/topic/feeds";
    public static final String IMAGE_URLS_KEY = "image_urls";
    public static final String PERMISSION_KEY = "permission";
    public static final String ORIGIN_KEY = "origin";
    public static final String THUMBNAIL_KEY = "thumbnail";
    public static final String LIKES_KEY = "likes";
    public static final String ORDER_KEY = "order";
    public static final String POINT_KEY = "point";
    public static final String COMMENTS_KEY = "comments";
    public static final String ORIGIN_FEED_KEY = "origin_feed";
    public static final String IMAGES_KEY = "images";
    public static final String TARGET_ID_KEY = "target_id";
    public static final String SCORE_INFO_KEY = "score_info";
    public static final String USER_INFO_KEY = "user_info";
    public static final String DATA_KEY = "data";
    /**
     * Main server responses use "err_code" and "err_msg". Upload service responses use
     * BAICHUAN_ERROR_CODE ("code") and BAICHUAN_ERROR_MSG ("message"), so each format needs its
     * own pair.
     */
    public static final String ERR_CODE_KEY = "err_code";
    public static final String ERR_MSG_KEY = "err_msg";
    public static final String SEQ_KEY = "seq";
    /**
     * Names the recipient ("to_uid") when sending a chat message. The message body uses
     * MESSAGE_CHAT_MESSAGE_KEY, which holds "content".
     */
    public static final String MESSAGE_TARGET_UID_KEY = "to_uid";
    public static final String MESSAGE_CHAT_MESSAGE_KEY = "content";
    public static final String MESSAGE_START_KEY = "start";
    public static final String KEYWORDS_KEY = "keywords";
    public static final String SOURCE_KEY = "source";
    public static final String USER_NAME_RULE = "user_namerule";
    /**
     * USERNAME_LEN_POLICY_KEY ("name_l") and USERNAME_POLICY_KEY ("name_p") are separate fields
     * alongside USER_NAME_RULE ("user_namerule").
     */
    public static final String USERNAME_LEN_POLICY_KEY = "name_l";
    public static final String USERNAME_POLICY_KEY = "name_p";
    public static final String USER_MARK_KEY = "user_mark";
    public static final String PERMISSIONS_KEY = "permissions";
    public static final String NAVIGATOR_KEY = "navigator";
    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY_KEY = "categories";
    /**
     * Another request path among the keys; it extends the FEED_COMMENT path "v2/feed/comment" with
     * "/like".
     */
    public static final String FEED_COMMENTS_LIKE_OR_UNLIKE_API = "v2/feed/comment/like";

    /** 用户API **/
    public static final String USER_REST_API = "v2/user/";
    /**
     * These hold the same literals as USER_COMM_RECV_REST_API and USER_COMM_SENT_REST_API, so
     * either pair reaches the same endpoint.
     */
    public static final String USER_COMMENTS_RECEIVED = "v2/user/comments/received";
    public static final String USER_COMMENTS_SENT = "v2/user/comments/sent";

    /** 服务端返回的json的key值 end **/

    /** 百川返回的json的key值 **/
    public static final String BAICHUAN_CONTENT_KEY = "content";
    /**
     * Keys for the upload service's own JSON. "content", "token" and "name" overlap with main
     * server key literals, but these constants belong to the upload response format.
     */
    public static final String BAICHUAN_CONTENT_SIZE = "size";
    public static final String BAICHUAN_ERROR_CODE = "code";
    public static final String BAICHUAN_ERROR_MSG = "message";
    public static final String BAICHUAN_IMG_TOKEN = "token";
    public static final String BAICHUAN_IMG_NAME = "name";
    public static final String BAICHUAN_IMG_URL = "url";
    /**
     * RANKSTART shares "start" with START_KEY. RANKTIME's literal "days" appears nowhere else in
     * this class.
     */
    public static final String RANKSTART="start";
    public static final String RANKTIME="days";

}
