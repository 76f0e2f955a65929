/*
 * Holds one object for each data-access interface (users, feeds, topics, likes, fans, follows and
 * comments), all built by a factory while the single instance is constructed. The factory class is
 * looked up by name at run time, so this class depends only on the DbAPIFactory interface. Callers
 * reach the stores through getInstance and the getters, which just return the stored objects;
 * cleanDBCache works separately, straight on the ActiveAndroid tables.
 */
package com.umeng.comm.core.db.ctrl.impl;

import com.activeandroid.Cache;
import com.activeandroid.TableInfo;
import com.activeandroid.util.Log;
import com.activeandroid.util.SQLiteUtils;
import com.umeng.comm.core.db.ctrl.CommentDBAPI;
import com.umeng.comm.core.db.ctrl.FansDBAPI;
import com.umeng.comm.core.db.ctrl.FeedDBAPI;
import com.umeng.comm.core.db.ctrl.FollowDBAPI;
import com.umeng.comm.core.db.ctrl.LikeDBAPI;
import com.umeng.comm.core.db.ctrl.TopicDBAPI;
import com.umeng.comm.core.db.ctrl.UserDBAPI;

import java.util.Collection;
import java.util.Iterator;

/**
 * 数据库访问的管理类
 * 
 */
public final class DatabaseAPI {

    /**
     * Created eagerly when the class is loaded, so the constructor and its reflective factory
     * lookup run on first use of DatabaseAPI.
     */
    private static DatabaseAPI instance = new DatabaseAPI();
    private UserDBAPI userDBAPI;
    private FeedDBAPI feedDBAPI;
    private TopicDBAPI topicDBAPI;
    private LikeDBAPI likeDBAPI;
    private FansDBAPI fansDBAPI;
    private FollowDBAPI followDBAPI;
    private CommentDBAPI commentDBAPI;
    DbAPIFactory factory;

    private DatabaseAPI() {
        // Turns off ActiveAndroid's log output before any store is created.
        Log.setEnabled(false);
        // Must run first, because every create call below reads factory.
        initFactory();
        userDBAPI = factory.createUserDBAPI();
        feedDBAPI = factory.createFeedDBAPI();
        topicDBAPI = factory.createTopicDBAPI();
        likeDBAPI = factory.createLikeDBAPI();
        fansDBAPI = factory.createFansDBAPI();
        followDBAPI = factory.createFollowDBAPI();
        commentDBAPI = factory.createCommentDBAPI();
    }

    private void initFactory() {
        try {
            // Class.newInstance needs an accessible no-argument constructor on the named class. If
            // any of the caught exceptions occurs it is only printed and factory stays null, so
            // the first create call in the constructor then throws NullPointerException.
            factory = (DbAPIFactory) Class.forName(
                    "com.umeng.comm.core.db.ctrl.impl.DatabaseFactory").newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到对应的数据库操作对象
     * 
     * @return
     */
    public static DatabaseAPI getInstance() {
        if (instance == null) {
            instance = new DatabaseAPI();
        }
        return instance;
    }

    /**
     * @return the userDBAPI
     */
    public UserDBAPI getUserDBAPI() {
        return userDBAPI;
    }

    /**
     * @return the fansDBAPI
     */
    public FansDBAPI getFansDBAPI() {
        return fansDBAPI;
    }

    /**
     * @return the feedDBAPI
     */
    public FeedDBAPI getFeedDBAPI() {
        return feedDBAPI;
    }

    /**
     * @return the followDBAPI
     */
    public FollowDBAPI getFollowDBAPI() {
        return followDBAPI;
    }

    /**
     * @return the topicDBAPI
     */
    public TopicDBAPI getTopicDBAPI() {
        return topicDBAPI;
    }

    /**
     * @return the likeDBAPI
     */
    public LikeDBAPI getLikeDBAPI() {
        return likeDBAPI;
    }

    /**
     * @return the commentDBAPI
     */
    public CommentDBAPI getCommentAPI() {
        return commentDBAPI;
    }

    public void cleanDBCache() {
        Collection<TableInfo> tableInfos = Cache.getTableInfos();
        // Runs a DELETE with no WHERE clause for every table ActiveAndroid has registered, so all
        // rows are removed while the tables and their schema remain.
        Iterator<TableInfo> iterator = tableInfos.iterator();
        while (iterator.hasNext()) {
            TableInfo info = iterator.next();
            SQLiteUtils.execSql("DELETE FROM " + info.getTableName());
        }
    }
}
