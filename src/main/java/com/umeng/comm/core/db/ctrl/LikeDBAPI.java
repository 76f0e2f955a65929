package com.umeng.comm.core.db.ctrl;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;

import java.util.List;

/**
 * Like相关的数据库操作接口
 * 
 */
public interface LikeDBAPI {

    /**
     * 加载Like的用户信息
     * 
     * @param feedItem 需要查询Like用户信息所在的Feed
     */
    public void loadLikesFromDB(FeedItem feedItem, SimpleFetchListener<List<Like>> listener);

    /**
     * 保存Feed的like到数据库中
     * 
     * @param feedItem
     */
    public void saveLikesToDB(FeedItem feedItem);
    
    /**
     * 从数据库中删除Like信息
     * @param feedId
     */
    public void deleteLikesFromDB(String feedId,String uid);
}
