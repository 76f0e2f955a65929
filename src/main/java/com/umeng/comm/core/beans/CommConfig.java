/*
 * Process-wide SDK settings kept in one lazily created instance: the current user, unread counts,
 * username rules, feed length limits, typeface, and pluggable strategies for image compression,
 * inner logout and login results. The push flag and the upload policy are read back from
 * SharedPreferences on each call, so they survive restarts. The manager getters only forward to
 * the matching manager singletons.
 */
package com.umeng.comm.core.beans;

import android.content.Context;
import android.graphics.Typeface;

import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.image.DefaultImageCompressor;
import com.umeng.comm.core.image.ImageCompressor;
import com.umeng.comm.core.login.AbsLoginResultStrategy;
import com.umeng.comm.core.login.DefaultLoginResultStrategy;
import com.umeng.comm.core.push.Pushable;
import com.umeng.comm.core.sdkmanager.ImageLoaderManager;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.comm.core.sdkmanager.PushSDKManager;
import com.umeng.comm.core.strategy.logout.DefaultInnerLogoutStrategy;
import com.umeng.comm.core.strategy.logout.InnerLogoutStrategy;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.core.utils.SharePrefUtils;

/**
 * 配置信息
 */
public final class CommConfig {

    private final String TAG = CommConfig.class.getSimpleName();

    // 当前登录用户的信息 注意这里如果为null，表示没有登录,否则表示已登录用户信息
    public CommUser loginedUser = new CommUser();

    // 是否在发表Feed页面显示话题
    private boolean mShowTopic = true;

    // 消息未读数
    public MessageCount mMessageCount = new MessageCount();

    // 用户名规则
    public CommUser.USERNAME_RULE mRule = CommUser.USERNAME_RULE.DEFAULT;

    // 用户名长度规则
    public CommUser.USERNAME_LEN_RULE mUserNameLenRule = CommUser.USERNAME_LEN_RULE.DEFAULT;

    /**
     * Starts as the default compressor, and setImageCompressor ignores null, so getImageCompressor
     * never returns null.
     */
    private ImageCompressor mImageCompressor= new DefaultImageCompressor();

    // //////////// 单例相关 ///////////////////
    private static final Object mLock = new Object();

    private static CommConfig mConfig;

    // ////////// end ///////////////////////

    private InnerLogoutStrategy mInnerLogoutStrategy = new DefaultInnerLogoutStrategy();
    private AbsLoginResultStrategy mAbsLoginResultStrategy = new DefaultLoginResultStrategy();
    
    // 字体
    private Typeface mTypeface;

    /***** 上传图片策略 */
    private static int uploadPolicy;

    /**
     * Reads the preference on every call instead of the static field, and gives 0 when nothing was
     * stored.
     */
    public static int getUploadPolicy() {
        return  ResFinder.getApplicationContext().getSharedPreferences("_",
                Context.MODE_PRIVATE).getInt("image_setting", 0);
    }

    public static void setUploadPolicy(int policy) {
        CommConfig.uploadPolicy = policy;
        // Stored where getUploadPolicy reads it.
        ResFinder.getApplicationContext().getSharedPreferences("_",
                Context.MODE_PRIVATE).edit().putInt("image_setting", policy).commit();
    }


    private CommConfig() {

    }

    /**
     * 获取SDK配置信息对象的单例
     * 
     * @return
     */
    public static CommConfig getConfig() {
        // The lock makes creation happen once across threads; the return after the block sees the
        // instance created inside it.
        synchronized (mLock) {
            if (mConfig == null) {
                mConfig = new CommConfig();
            }
        }
        return mConfig;
    }
    

    /**
     * 设置当前登录用户.
     * 
     * @param user 当前登录用户
     * @see CommUser
     */
    public void setCurrentUser(CommUser user) {
        loginedUser = user;
    }

    public boolean isPushEnable(Context context) {
        // Push counts as enabled when the "pushable" key was never written.
        return SharePrefUtils.getSharePrefEdit(context, "config").getBoolean("pushable", true);
    }

    public void setSDKPushable(Context context, boolean state) {

        // The preference is committed before the push SDK is touched, so the stored state changes
        // even if enable or disable throws. enable runs only when the SDK reports itself disabled,
        // leaving an already enabled SDK alone; disable always runs.
        SharePrefUtils.getSharePrefEdit(context, "config").edit().putBoolean("pushable", state).commit();
        Pushable pushable = PushSDKManager.getInstance().getCurrentSDK();
        if (state) {
            if (!pushable.isEnabled()) {
                pushable.enable(context);
            }
        } else {
            pushable.disable();
        }
    }


    /**
     * Public defaults of 300 for feed text and 100 for titles; callers may overwrite them
     * directly.
     */
    public int mFeedLen = 300;

    public int mFeedTitleLen = 100;

    /**
     * 设置字体
     * 
     * @param typeface
     */
    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }


    
    /**
     * 设置单次分页拉取数据的数量
     * </br>
     * 如果设置的数量大于100，则仍然使用100作为分页数量
     * @param count 拉取数量 
     */
    public void setFetchCount(int count) {
        // Clamped into 1..100 before it becomes the shared page size: 150 gives 100 and 20 stays
        // 20. Zero or a negative value leaves Constants.COUNT unchanged and only logs.
        if(count > 0) {
            Constants.COUNT = Math.min(100, count);            
        }else {
            Log.e(TAG, "无效设置,设置的FetchCount小于0");
        }
    }

    public LoginSDKManager getLoginSDKManager() {
        return LoginSDKManager.getInstance();
    }

    public ImageLoaderManager getImageLoaderManager() {
        return ImageLoaderManager.getInstance();
    }

    public PushSDKManager getPushManager() {
        return PushSDKManager.getInstance();
    }

    /**
     * 设置内部logout策略
     * 
     * @param strategy
     * @see InnerLogoutStrategy
     */
	public void setInnerLogoutStrategy(InnerLogoutStrategy strategy) {
		// Unlike the compressor and login-result setters, this stores null as given.
		mInnerLogoutStrategy = strategy;
	}
	
	/**
	 * 获取内部的logouts策略
	 * @return
	 */
	public InnerLogoutStrategy getInnerLogoutStrategy() {
		return mInnerLogoutStrategy;
	}

    /**
     * 设置图片压缩策略
     * @param compressor
     */
	public void setImageCompressor(ImageCompressor compressor) {
		if (compressor != null) {
			mImageCompressor = compressor;
		}
	}
	
	public ImageCompressor getImageCompressor() {
		return mImageCompressor;
	}

    /**
     * 设置发表Feed分享页面是否显示话题,默认显示话题
     * 
     * @param display
     */
    public void displayTopicOnPostFeedPage(boolean display) {
        mShowTopic = display;
    }
    
    /**
     * @return 返回是否在发表Feed分享页面时显示话题
     */
    public boolean isDisplayTopicOnPostFeedPage() {
        return mShowTopic;
    }

    
    /**
     * 设置登录回调回调策略
     * @param strategy
     */
    public void setLoginResultStrategy(AbsLoginResultStrategy strategy){
    	// A null strategy is rejected with a log line, so getLoginResultStrategy keeps returning
    	// the previous one, which is the default at first.
    	if(strategy == null) {
    		android.util.Log.e("", "#####AbsLoginResultStrategy is null,invalid...");
    	}else {
            mAbsLoginResultStrategy = strategy;            
    	}
    }
    
    
    /**
     * 获取登录结果回调的策略
     * @return
     */
    public AbsLoginResultStrategy getLoginResultStrategy() {
    	return mAbsLoginResultStrategy;
    }

    /**
     * Reads and writes the same mShowTopic flag as isDisplayTopicOnPostFeedPage and
     * displayTopicOnPostFeedPage.
     */
    public boolean ismShowTopic() {
        return mShowTopic;
    }

    public void setmShowTopic(boolean mShowTopic) {
        this.mShowTopic = mShowTopic;
    }
}
