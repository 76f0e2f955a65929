/*
 * Caches the topics a user follows as rows in the user_topics table, each pairing a user id with a
 * topic id. saveEntity takes topic_id from the attached Topic and saves nothing when none is
 * attached, while the two-string constructor fills topicId directly. Reads join Topic on topic_id
 * to list a user's topics, or count that user's rows.
 */
package com.umeng.comm.core.beans.relation;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.umeng.comm.core.beans.Topic;

import java.util.List;

/**
 * 用户话题在本地数据库的缓存
 */
@Table(name = "user_topics")
public class UserTopics extends Model implements DBRelationOP<List<Topic>> {

    /**
     * 当前用户的用户id
     */
    @Column(name = "user_id", uniqueGroups = "group", onUniqueConflicts = Column.ConflictAction.REPLACE)
    String userId;
    /**
     * 话题的id
     */
    @Column(name = "topic_id", uniqueGroups = "group", onUniqueConflicts = Column.ConflictAction.REPLACE)
    String topicId;
    /**
     * Not a column, so it is not stored; it only supplies topicId on save.
     */
    Topic topic;

    public UserTopics() {

    }

    public UserTopics(String userId, String topicId) {
        this.userId = userId;
        this.topicId = topicId;
    }

    public UserTopics(String userId, Topic topic) {
        this.userId = userId;
        this.topic = topic;
    }

    @Override
    public void saveEntity() {
        if (topic != null) {
            topicId = topic.id;
            save();
        }
    }

    @Override
    public void deleteById(String id) {
        if (!TextUtils.isEmpty(id)) {
            // Here id is the user id, not a topic id; when this object's own topicId is set, a
            // second where on topic_id is passed to the same delete.
            From from = new Delete().from(getClass()).where("user_id=?", id);
            if (!TextUtils.isEmpty(topicId)) {
                from.where("topic_id=?", topicId);
            }
            from.execute();
        }
    }

    @Override
    public List<Topic> queryById(String id) {
        return new Select().from(Topic.class).innerJoin(UserTopics.class).on("topic._id = user_topics.topic_id").where("user_topics.user_id=?", id).execute();
    }

    @Override
    public int queryCountById(String id) {
        if (!TextUtils.isEmpty(id)) {
            return new Select().from(UserTopics.class).where("user_id=?", id).count();
        }
        return 0;
    }

}
