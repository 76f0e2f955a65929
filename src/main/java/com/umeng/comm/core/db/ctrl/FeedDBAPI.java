package com.umeng.comm.core.db.ctrl;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;

import java.util.List;

/**
 * Feed相关的数据库操作接口
 * 
 */
public interface FeedDBAPI {

    /**
     * 从数据库加载Feed
     */
    public void loadFeedsFromDB(final SimpleFetchListener<List<FeedItem>> listener);
    
    /**
     * 加载最热的几条数据
     * @param count
     * @param mListener
     */
    public void loadHottestFeeds(final int count, final SimpleFetchListener<List<FeedItem>> mListener);

    /**
     * 从数据库加载某话题下的所有Feed
     * 
     * @param topicId 话题的id
     */
    public void loadFeedsFromDB(String topicId, final SimpleFetchListener<List<FeedItem>> listener);
    
    /**
     * 从数据库加载好友的feed
     */
    public void loadFriendsFeedsFromDB(final SimpleFetchListener<List<FeedItem>> listener);

    /**
     * 批量保存多条Feed到数据库中
     * 
     * @param feeds
     */
    public void saveFeedsToDB(List<FeedItem> feeds);

        /**
         * 从数据库加载推荐feed
         * @param listener
         */
        public void  loadRecommendFeedsFromDB(final SimpleFetchListener<List<FeedItem>> listener);
    /**
     * 加载附近Feed
     */
    public void loadNearbyFeed(final SimpleFetchListener<List<FeedItem>> listener);

    /**
     * 从数据库删除某条Feed
     * 
     * @param feedId
     */
    public void deleteFeedFromDB(String feedId);

    /**
     * 根据feedId保存feed数据
     * 
     * @param feedItem
     */
    public void saveFeedToDB(FeedItem feedItem);

    /**
     * 查询Feed的总数目
     * 
     * @param topicId
     */
    public void queryFeedCount(String topicId, SimpleFetchListener<Integer> listener);

    /**
     * 删除所有的数据
     */
    public void deleteAllFeedsFromDB();
    
    /**
     * 清空数据库中保存的好友的feed数据
     */
    public void deleteFriendFeed(String mUserId);
    
    /**
     * 删除所有"推荐"列表的数据
     */
    public void deleteAllRecommendFeed();
    
    /**
     * 清空数据库中保存的附近的feed数据
     */
    public void deleteNearbyFeed();
    
    /**
     * 重置数据库的offset
     */
    public void resetOffset();
    
    /**
     * 删除某个用户的收藏
     * @param userId
     */
    public void deleteFavoritesFeed(String userId);
    
    /**
     * 从数据库中加载收藏
     * 
     * @param listener
     */
    public void loadFavoritesFeed(SimpleFetchListener<List<FeedItem>> listener);
}
