/*
 * Tests whether URL strings, and every image in a FeedItem, start with "http". The feed check
 * returns true without looking when Constants.ISCHECKIMAGEUPLOAD is false.
 */
package com.umeng.comm.core.constants;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;

/**
 * 字符操作工具类
 * 
 */
public class StringUtil {

    public static boolean isHttp(String url) {
        // Case-sensitive prefix test; a null url throws NullPointerException.
        return url.startsWith("http");
    }

    // 判断feedItem中图片是否都已经上传到服务程序
    public static boolean isHttpFeed(FeedItem feed) {
        if (Constants.ISCHECKIMAGEUPLOAD) {
            boolean isHttp = true;
            for (ImageItem img : feed.imageUrls) {
                isHttp = isHttp(img.originImageUrl);
                if (!isHttp)
                    break;
            }
            // An empty imageUrls list leaves isHttp at true.
            return isHttp;
        } else {
            return true;
        }

    }

}
