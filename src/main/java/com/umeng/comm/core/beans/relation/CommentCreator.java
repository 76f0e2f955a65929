/*
 * Records which user created which comment as rows of comment_creator. It resolves a comment id
 * back to its CommUser by joining with the user table on _id. comment_id and creator_id form one
 * unique group with REPLACE, so saving the same pair again replaces the row instead of adding a
 * second one.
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
 * 评论作者关系管理实现
 * <p/>
 * 
 */
@Table(name = "comment_creator")
class CommentCreator extends Model implements DBRelationOP<CommUser> {

	@Column(name = "comment_id", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {"group"})
	String commentId;
	@Column(name = "creator_id", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {"group"})
	String creatorId;

	/**
	 * The empty form is used through the factory only for its delete and query methods.
	 */
	protected CommentCreator() {
		super();
	}

	protected CommentCreator(String commentId, String creatorId) {
		super();
		this.commentId = commentId;
		this.creatorId = creatorId;
	}

	@Override
	public void saveEntity() {
		save();
	}

	@Override
	public void deleteById(String parentId) {
		if (!TextUtils.isEmpty(parentId)) {
			new Delete().from(CommentCreator.class).where("comment_id=?", parentId)
					.execute();
		}
	}

	@Override
	public CommUser queryById(String commentId) {
		// Returns the first joined user, or null when the comment has no creator row or the user
		// row is absent.
		return new Select().from(CommUser.class)
				.innerJoin(CommentCreator.class)
				.on("user._id = comment_creator.creator_id")
				.where("comment_creator.comment_id=?", commentId)
				.executeSingle();
	}

	@Override
	public int queryCountById(String id) {
		// Returns 1 for any id and runs no query.
		return 1;
	}
}
