/*
 * Links feeds to their comments in feed_comment, and also writes and reads each comment's creator
 * and reply-target user through CommentCreator and CommentReplyUser. Saving writes the
 * feed–comment row first, then the creator row, then a reply-user row only when the comment
 * replies to someone. A query goes the other way: it loads the feed's comments by join, then fills
 * creator and replyUser on each one from the two side tables.
 */
package com.umeng.comm.core.beans.relation;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;

import java.util.List;

/**
 * Feed与评论关联关系
 * <p/>
 * 
 */
@Table(name = "feed_comment")
public class FeedComment extends Model implements DBRelationOP<List<Comment>> {

	@Column(name = "feed_id", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {"group"})
	String feedId;
	@Column(name = "comment_id", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {"group"})
	String commentId;
	/**
	 * Not a column. It keeps the comment until saveEntity copies its id into commentId.
	 */
	private Comment comment;

	protected FeedComment() {
		super();
	}

	protected FeedComment(FeedItem feed, Comment comment) {
		super();
		this.feedId = feed.id;
		this.comment = comment;
	}

	@Override
	public void saveEntity() {
		// Without a comment nothing is written: no feed row and no side rows.
		if (comment != null) {
			commentId = comment.id;
			save();
			// comment.creator must be non-null here, since its id is read directly.
			EntityRelationFactory.createCommentCreator(commentId, comment.creator.id)
					.saveEntity();
			if (comment.replyUser != null) {
				EntityRelationFactory.createCommentReplyUser(commentId, comment.replyUser.id)
						.saveEntity();
			}
		}
	}

	@Override
	public void deleteById(String parentId) {
		if (!TextUtils.isEmpty(parentId)) {
			// Removes only feed_comment rows. Rows in comment_creator and comment_replyUser stay.
			new Delete().from(FeedComment.class).where("feed_id=?", parentId).execute();
		}
	}

	@Override
	public List<Comment> queryById(String feedId) {
		List<Comment> comments = new Select().from(Comment.class).innerJoin(FeedComment.class)
				.on("comment._id=feed_comment.comment_id").where("feed_comment.feed_id=?", feedId)
				.execute();
		DBRelationOP<CommUser> creatorDB = EntityRelationFactory.createCommentCreator();
		DBRelationOP<CommUser> replyUserDB = EntityRelationFactory.createCommentReplyUser();
		// Each comment costs two more queries. For example, 10 comments take 1 join plus 20
		// lookups. A comment with no reply row ends up with replyUser null.
		for (Comment comment : comments) {
			comment.creator = creatorDB.queryById(comment.id);
			comment.replyUser = replyUserDB.queryById(comment.id);
		}
		return comments;
	}

	@Override
	public int queryCountById(String id) {
		// An empty or null id gives 0 without touching the database.
		return TextUtils.isEmpty(id) ? 0 : new Select().from(FeedComment.class)
                .where("feed_id=?", id).count();
	}
}
