/*
 * Holds the text, title, feed id, target link and image for one share.
 */
package com.umeng.comm.core.beans;

/**
 * 分享需要使用到主要数据结构
 */
public class ShareContent {
    public String mText;
    public String mTitle;
    public String mFeedId;
    public String mTargetUrl;

    /** 分享图片 */
    public ImageItem mImageItem;
}
