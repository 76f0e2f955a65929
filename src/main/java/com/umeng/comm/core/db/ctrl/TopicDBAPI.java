package com.umeng.comm.core.db.ctrl;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;

import java.util.List;

/**
 * 话题相关的数据库操作接口
 * 
 */
public interface TopicDBAPI {

    /**
     * 保存话题到数据库
     * 
     * @param topics
     */
    public void saveTopicsToDB(List<Topic> topics);

    /**
     * 从数据库加载话题数据
     */
    public void loadTopicsFromDB(SimpleFetchListener<List<Topic>> listener);

    /**
     * 保存已关注的话题到数据库
     * 
     * @param topics
     */
    public void saveFollowedTopicsToDB(String uid, List<Topic> topics);

    /**
     * 保存关注的话题到数据库
     * 
     * @param topic
     */
    public void saveFollowedTopicToDB(String uid, Topic topic);

    /**
     * 从数据库删除某个话题
     * 
     * @param topicId
     */
    public void deleteTopicFromDB(String topicId);

    /**
     * 从数据库加载自己关注的话题
     * 
     * @param uid
     */
    public void loadTopicsFromDB(String uid, SimpleFetchListener<List<Topic>> listener);

    /**
     * 清空所有话题相关数据
     */
    public void deleteAllTopics();
    
    /**
     * 删除指定话题下所有与话题相关的Feed、Comment、like等数据
     */
    public void deleteTopicDataFromDB(String topicId);
}
