/*
 * Gathers SDK-wide values: key names, short protocol keys, action names, user role codes, size and
 * time limits, and runtime settings. Fields marked final hold constant initializers that the
 * compiler copies into every class that reads them, so changing one needs those classes rebuilt.
 * The static fields without final are read at runtime and any code can reassign them, so values
 * such as screen size, the app key and the device fields can change while the app runs.
 */
package com.umeng.comm.core.constants;

/**
 * SDK内全局常量类
 */
public abstract class Constants {
    /**
     * These two keys are not final, so any code can reassign them and readers see whatever value
     * is current.
     */
    public static String COMPONENT_NAME = "component_name";
    public static String LOGIN_PRE = "login_pre_";
    public static final String TAG_USERS = "users";

    /**
     * Sdk当前的版本号
     */
    public static final String SDK_VERSION = "2.2.3";

    public static final String CONFIG_PREF = "config";
    public static final String UNREAD_MSG = "unread_msg";
    public static final String TAG_FEED = "feed";
    public static final String TAG_USER = "user";
    public static final String TAG_TOPIC = "topic";
    public static final String TAG_COUNT = "count";
    public static final String TAG_TYPE = "type";
    public static final String TAG_IS_COMMENT = "is_comment";
    public static final String TAG_IS_SCROLL = "is_scroll";
    public static final String COUNT_PREF = "count_pref";
    /**
     * The field names do not match their strings exactly: FOLLOWED_USER_ID holds "follow_user_id"
     * and MY_FOLLOWED_COUNT holds "followed_user_count".
     */
    public static final String FOLLOWED_USER_ID = "follow_user_id";
    public static final String MY_FOLLOWED_COUNT = "followed_user_count";
    public static final String MY_FANS_COUNT = "fans_count";
    public static final String MY_FEED_COUNT = "feed_count";
    public static final String IS_FOCUSED = "is_focused";

    public static final String OS = "Android";

    /**
     * USER and FEED repeat the values of TAG_USER and TAG_FEED, so either name yields the same
     * string.
     */
    public static final String USER = "user";
    public static final String FEED = "feed";

    public static final String ID = "id";
    public static final String FEED_ID = "feed_id";

    public static final String TYPE_CLASS = "type_class";

    // 成功连续两次点击的时间差
    public static final int LIMIT_TIME = 3 * 1000;// 3秒

    // 调用打开输入法，跟消失的状态码
    public static final int INPUT_METHOD_SHOW = 0;
    public static final int INPUT_METHOD_DISAPPEAR = 1;

    // 空字符串
    public static final String EMPTY_STRING = "";

    /**
     * The field names differ from the short values, for example PROTOCOL_KEY_ENTITY_KEY is "ek"
     * and PROTOCOL_KEY_VERSION is "sdkv", so search by value when tracing a key.
     */
    public static final String PROTOCOL_KEY_DT = "dt";
    public static final String PROTOCOL_KEY_DE = "de";
    public static final String PROTOCOL_KEY_OS = "os";
    public static final String PROTOCOL_KEY_AK = "ak";
    public static final String PROTOCOL_KEY_UID = "uid";
    public static final String PROTOCOL_KEY_ENTITY_KEY = "ek";
    public static final String PROTOCOL_KEY_EN = "en";
    public static final String PROTOCOL_KEY_VERSION = "sdkv";
    public static final String PROTOCOL_KEY_UDID = "udid";
    public static final String PROTOCOL_KEY_MAC = "mac";
    public static final String PROTOCOL_KEY_OPENUDID = "openudid";
    public static final String PROTOCOL_KEY_MD5IMEI = "md5imei";
    public static final String PROTOCOL_KEY_IMEI = "imei";
    public static final String PROTOCOL_KEY_OPID = "opid";
    public static final String PROTOCOL_KEY_SHARE_NUM = "sn";

    public static final String ACTION_INIT_SUCCESS = "umeng.community.init.success";
    public static final String ACTION_LOGIN_SUCCESS = "umeng.community.login.success";

    public static final String USER_SETTING = "user_setting";
    // 友盟的appkey
    public static String UMENG_APPKEY = "";
    // 屏幕的宽度、高度
    public static int SCREEN_WIDTH = 480;
    /**
     * Defaults of 480 by 640 that hold until some code overwrites these non-final fields.
     */
    public static int SCREEN_HEIGHT = 640;
    // 评论字符限制
    public static int COMMENT_CHARS = 300;
    // 话题标题字符限制
    public static int TITLE_CHARS = 300;
    // 1兆
    public static final int MB = 1024 * 1024;
    // 一千字节
    public static final int KB = 1024;
    // 当加载图片到内存时，当可用内存的多少时进行内存清理
    public static int TRIM_MEM_SIZE = 20;
    // 缓存目录
    public static String FILE_CACHE = "umeng_comm_cache";
    // 普通用户
    public static final int NORMAL_USER = 0;
    // 认证用户
    public static final int VERIFY_USER = 2;
    // 审核用户
    public static final int ADMIN_USER = 1;
    // 最高权限用户
    public static final int SUPPER_ADMIN_USER = 3;
    // feed和comment默认拉取数
    public static int COUNT = 20;

    // 是否弹出烦人的toast
    public static boolean isShowToast = true;

    // 加载一个bitmap所能接受的最大限制值，超过此值不再接受
    public static float BITMAP_BYTES_LIMIT = 1024.0F;
    // 加载一个bitmap所能接受的最大的宽度
    public static int BITMAP_WIDTH = 900;
    // 加载一个bitmap所能接受的最大的高度
    public static int BITMAP_HEIGHT = 1600;

    // feed 下的用户名的左上角那个图片
    public static final int AVATAR_SIZE = 240;

    /**
     * These device and network fields start empty and are not final, so they stay empty until some
     * code assigns them.
     */
    public static String MAC = "";
    public static String DEVICE_ID = "";
    public static String NET_ENV = "";

    // #话题#
    public static String TOPIC_GAT = "#";

    public static final String FEED_SHARE_PREF = "feed_sharePref";
    public static final String FEED_SHARE_PREF_KEY = "feed_sharePref_key";

    public static final String ADD_IMAGE_PATH_SAMPLE = "add_image_path_sample";

    /**
     * PIC_SELECT is 0, the same value as INPUT_METHOD_SHOW; the day constants below hold 1, 3, 7
     * and 30 as their names state.
     */
    public final static int PIC_SELECT = 0;
    public static final int ONE_DAY = 1;
    public static final int THREE_DAYS = 3;
    public static final int SEVEN_DAYS = 7;
    public static final int THIRTY_DAYS = 30;

    /**
     * 检查上传图片的大小属性，如果大小属性异常，终止上传，返回错误
     */
    public static boolean ISCHECKIMAGEUPLOAD = true;

    /**
     * 放置点赞和花朵的宽度值
     */
    public static final int LIKE_HEART_WIDTH_HEIGHT = 30;
    /**
     * The header size of 60 is twice the 30 above; each name uses one number for both width and
     * height.
     */
    public static final int LIKE_HEADER_WIDTH_HEIGHT = 60;

    public static boolean isShowLoginDialog = false;

    public static final int IDLE = 50;

    /**
     * SDK内部选择图片请求码
     */
    public static int PICK_IMAGE_REQ_CODE = 10001;
    /**
     * Unlike the final keys around them these are not final and can be reassigned, as can
     * PICK_IMAGE_REQ_CODE above with its default of 10001.
     */
    public static String PICKED_IMAGES = "picked_images";
    public static String FEED_IMAGES = "feed_images";

    public static final String REGISTER_USERNAME_INVALID = "register_username_invalid";

    public static final String POST_FAILED = "post_failed";
    public static final String LIKE_ID = "like_id";

    public static final String CONTENT = "content";

    /**
     * USER_ID_KEY holds "user_id", the same text as the user_id column name used by the relation
     * tables.
     */
    public static final String USER_ID_KEY = "user_id";
    public static final String USER_NAME_KEY = "user_name";
    public static final String USER_GENDER_KEY = "user_gender";
    public static final String USER_PORTRAIT_URL_KEY = "user_portrait_url";
    public static final String USER_HOME_URL_KEY = "user_home_url";
    public static final String PUSH_ENABLE = "pushable";
    public static final String SOCIAL_DESCRIPTOR = "com.umeng.social.share";

    // 发私信权限
    public static final String PERMISSION_BULLETIN = "permission_bulletin";

    // 删除系统话题，系统用户，一般账户的帖子权限
    public static final String PERMISSION_DELETE_CONTENT = "permission_delete_content";

    public static final String FROM_COMMUNITY_LOGOUT = "from_community_logout";

}
