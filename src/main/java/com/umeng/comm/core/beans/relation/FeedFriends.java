/*
 * Records the users tagged in a feed as rows of feed_friend, one row per feed and friend pair.
 * Saving takes the friend id from the attached CommUser. Queries join user._id with friend_id to
 * list those users, and counting is by feed. The pair is one unique group with REPLACE, so tagging
 * the same friend twice keeps one row.
 */
package com.umeng.comm.core.beans.relation;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.umeng.comm.core.beans.CommUser;

import java.util.List;

/**
 * Feed被@的好友
 * <p/>
 * 
 */
@Table(name = "feed_friend")
public class FeedFriends extends Model implements DBRelationOP<List<CommUser>> {

	@Column(name = "feed_id", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {"group"})
	String feedId;
	@Column(name = "friend_id", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {"group"})
	String friendId;
	/**
	 * Not a column. friendId is copied from it only when saveEntity runs.
	 */
	CommUser user;

	protected FeedFriends() {
		super();
	}

	protected FeedFriends(String feedId, CommUser user) {
		super();
		this.feedId = feedId;
		this.user = user;
	}

	@Override
	public void saveEntity() {
		// A missing user means no row is written.
		if(user != null) {
			friendId = user.id;
			save();
		}
	}

	@Override
	public void deleteById(String parentId) {
		if (!TextUtils.isEmpty(parentId)) {
			// A null or empty id is ignored. Otherwise all tagged-friend rows of the feed go.
			new Delete().from(FeedFriends.class).where("feed_id=?", parentId).execute();
		}
	}

	@Override
	public List<CommUser> queryById(String feedId) {
		// Returns an empty list when the feed has no tagged friends. The list can also be empty
		// when the user rows are absent, because the join is an inner join.
		return new Select().from(CommUser.class).innerJoin(FeedFriends.class)
				.on("user._id=feed_friend.friend_id").where("feed_friend.feed_id=?", feedId)
				.execute();
	}

	@Override
	public int queryCountById(String id) {
		// Counts relation rows and not joined users, so a tag whose user row is missing still
		// counts.
		return TextUtils.isEmpty(id) ? 0 : new Select().from(FeedFriends.class)
                .where("feed_id=?", id).count();
	}

}
