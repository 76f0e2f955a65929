/*
 * One create method per data-access interface; DatabaseAPI calls each once in its constructor and
 * keeps the result. The implementing class is created by name through reflection, so it needs an
 * accessible no-argument constructor.
 */
package com.umeng.comm.core.db.ctrl.impl;

import com.umeng.comm.core.db.ctrl.CommentDBAPI;
import com.umeng.comm.core.db.ctrl.FansDBAPI;
import com.umeng.comm.core.db.ctrl.FeedDBAPI;
import com.umeng.comm.core.db.ctrl.FollowDBAPI;
import com.umeng.comm.core.db.ctrl.LikeDBAPI;
import com.umeng.comm.core.db.ctrl.TopicDBAPI;
import com.umeng.comm.core.db.ctrl.UserDBAPI;

/**
 * 数据库访问的抽象工厂方法
 * 
 */
public interface DbAPIFactory {
    public UserDBAPI createUserDBAPI();

    public FeedDBAPI createFeedDBAPI();

    public TopicDBAPI createTopicDBAPI();

    public LikeDBAPI createLikeDBAPI();

    public FansDBAPI createFansDBAPI();

    public FollowDBAPI createFollowDBAPI();

    public CommentDBAPI createCommentDBAPI();

}
