/*
 * Records, in comment_replyUser, the user a comment replies to, keyed by comment id. FeedComment
 * fills creator_id with the replied-to user's id, not the author's. A join with the user table on
 * _id turns a comment id back into that CommUser. The pair forms a unique group with REPLACE, so
 * repeating a save overwrites the row.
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
 * 评论回复用户关系实现
 * <p/>
 * 
 */
@Table(name = "comment_replyUser")
class CommentReplyUser extends Model implements DBRelationOP<CommUser> {

	@Column(name = "comment_id", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {"group"})
	String commentId;
	@Column(name = "creator_id", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {"group"})
	String creatorId;

	protected CommentReplyUser() {
		super();
	}


	/**
	 * creatorId here holds the id of the user being replied to.
	 */
	protected CommentReplyUser(String commentId, String creatorId) {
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
		// A null or empty id deletes nothing.
		if (!TextUtils.isEmpty(parentId)) {
			new Delete().from(CommentReplyUser.class).where("comment_id=?", parentId)
					.execute();
		}
	}

	@Override
	public CommUser queryById(String commentId) {
		// Returns null when the comment is not a reply, because FeedComment writes no row in that
		// case.
		return new Select().from(CommUser.class)
				.innerJoin(CommentReplyUser.class)
				.on("user._id = comment_replyUser.creator_id")
				.where("comment_replyUser.comment_id=?", commentId)
				.executeSingle();
	}

	@Override
	public int queryCountById(String id) {
		// Returns 1 for any id and runs no query.
		return 1;
	}
}
