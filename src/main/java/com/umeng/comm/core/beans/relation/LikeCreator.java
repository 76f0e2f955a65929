/*
 * Records who created each like in like_creator and resolves a like id to that CommUser through a
 * join on user._id. FeedLike writes these rows when it saves a like and reads them back when it
 * loads a feed's likes. Counting is keyed by creator, not by like.
 */
package com.umeng.comm.core.beans.relation;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.umeng.comm.core.beans.CommUser;

/**
 * 赞与赞的作者关系
 * <p/>
 * 
 */
@Table(name = "like_creator")
class LikeCreator extends Model implements DBRelationOP<CommUser> {

	@Column(name = "like_id", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {"group"})
	String likeId;
	@Column(name = "creator_id", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {"group"})
	String creatorId;

	protected LikeCreator() {
		super();
	}

	/**
	 * The pair forms one unique group with REPLACE, so saving the same like and creator twice
	 * keeps one row.
	 */
	protected LikeCreator(String likeId, String creatorId) {
		super();
		this.likeId = likeId;
		this.creatorId = creatorId;
	}

	@Override
	public void saveEntity() {
		save();
	}

	@Override
	public void deleteById(String parentId) {
		if (!TextUtils.isEmpty(parentId)) {
			// this.getClass() is LikeCreator here, so only like_creator rows matching the like id
			// are removed.
			new Delete().from(this.getClass()).where("like_id=?", parentId).execute();
		}
	}

	@Override
	public CommUser queryById(String likeId) {
		// Returns the first matching user, or null if no creator row exists.
		return new Select().from(CommUser.class).innerJoin(LikeCreator.class)
				.on("user._id=like_creator.creator_id").where("like_creator.like_id=?", likeId)
				.executeSingle();
	}

	@Override
	public int queryCountById(String id) {
		// Counts by creator_id, so the result is how many likes that user made. For example, three
		// likes by user u1 return 3.
		return TextUtils.isEmpty(id) ? 0 : new Select().from(LikeCreator.class)
                .where("creator_id=?", id).count();
	}
}
