package com.umeng.comm.core.db.ctrl;

import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;

import java.util.List;

/**
 * 评论数据的持久化操作接口
 * 
 */
public interface CommentDBAPI {

    /**
     * 加载一条评论数据
     * 
     * @param commentId
     * @param listener
     */
    public void loadCommentWithId(String commentId, SimpleFetchListener<Comment> listener);

    /**
     * 保存Feed的Comment到数据库中
     * 
     * @param feedItem
     */
    public void saveCommentsToDB(FeedItem feedItem);

    /**
     * 从数据库加载评论数据
     * 
     * @param feedId
     */
    public void loadCommentsFromDB(String feedId, SimpleFetchListener<List<Comment>> listener);

    /**
     * 删除对应的评论
     * 
     * @param feedId
     */
    public void deleteCommentsFromDB(String feedId);
}
