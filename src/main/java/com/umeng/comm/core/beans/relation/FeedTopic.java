/*
 * Stores which topics a feed belongs to as feed_topic rows. Saving takes the topic id from the
 * attached Topic, queries join topic._id with topic_id, and counting is by feed. The feed and
 * topic pair forms a unique group with REPLACE, so linking the same topic again leaves one row.
 */
package com.umeng.comm.core.beans.relation;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.umeng.comm.core.beans.Topic;

import java.util.List;

/**
 * Feed相关话题关系
 * <p/>
 * 
 */
@Table(name = "feed_topic")
public class FeedTopic extends Model implements DBRelationOP<List<Topic>> {

	@Column(name = "feed_id", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {"group"})
	String feedId;
	@Column(name = "topic_id", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {"group"})
	String topicId;
	/**
	 * Not a column. topicId is read from it only when saving.
	 */
	Topic topic;

	protected FeedTopic() {
		super();
	}

	protected FeedTopic(String feedId, Topic topic) {
		super();
		this.feedId = feedId;
		this.topic = topic;
	}

	@Override
	public void saveEntity() {
		// With no Topic attached, nothing is written.
		if(topic !=null)
		{
			topicId = topic.id;
			save();
		}
	}

	@Override
	public void deleteById(String parentId) {
		if (!TextUtils.isEmpty(parentId)) {
			// A null or empty id is ignored. Otherwise all topic links of that feed are deleted.
			new Delete().from(FeedTopic.class).where("feed_id=?", parentId).execute();
		}
	}

	@Override
	public List<Topic> queryById(String feedId) {
		// Returns only topics that also have a row in the topic table, because of the inner join.
		return new Select().from(Topic.class).innerJoin(FeedTopic.class)
				.on("topic._id=feed_topic.topic_id").where("feed_topic.feed_id=?", feedId)
				.execute();
	}

	@Override
	public int queryCountById(String id) {
		// An empty id gives 0 without a query.
		return TextUtils.isEmpty(id) ? 0 : new Select().from(FeedTopic.class)
                .where("feed_id=?", id).count();

	}

}
