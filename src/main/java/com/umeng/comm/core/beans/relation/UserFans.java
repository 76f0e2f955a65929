/*
 * Stores follower links in user_fans, with user_id as the followed user and fans_id as the
 * follower. The query lists a user's followers as CommUsers by joining user._id with fans_id, and
 * the count is by the followed user. The pair forms a unique group with REPLACE, so recording the
 * same follower twice keeps one row.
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
 * 粉丝的聚集关系
 * <p/>
 * 
 */
@Table(name = "user_fans")
public class UserFans extends Model implements DBRelationOP<List<CommUser>> {

	@Column(name = "user_id", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {"group"})
	String userId;
	@Column(name = "fans_id", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {"group"})
	String fansId;

	protected UserFans() {
		super();
	}

	/**
	 * userId is the user being followed, and fansId is the follower.
	 */
	protected UserFans(String userId, String fansId) {
		super();
		this.userId = userId;
		this.fansId = fansId;
	}

	@Override
	public void saveEntity() {
		save();
	}

	@Override
	public void deleteById(String parentId) {
		if (!TextUtils.isEmpty(parentId)) {
			// A null or empty id does nothing. Otherwise every follower row of that user is
			// deleted.
			new Delete().from(this.getClass()).where("user_id=?", parentId).execute();
		}
	}

	@Override
	public List<CommUser> queryById(String userId) {
		// Gives an empty list when the user has no follower rows.
		return new Select().from(CommUser.class).innerJoin(UserFans.class)
				.on("user._id = user_fans.fans_id").where("user_fans.user_id=?", userId).execute();
	}

	@Override
	public int queryCountById(String id) {
		// Counts relation rows by user_id, for example 2 when two followers are recorded. An empty
		// id returns 0.
		return TextUtils.isEmpty(id) ? 0 : new Select().from(UserFans.class)
                .where("user_id=?", id).count();
	}
}
