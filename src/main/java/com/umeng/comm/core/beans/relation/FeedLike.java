/*
 * Links feeds to their likes in feed_like, and on save also records each like's author through
 * LikeCreator. A query loads a feed's likes by join, then sets creator on each like from
 * like_creator. Besides the interface's delete by feed, deletebyId removes one specific like from
 * one feed.
 */
package com.umeng.comm.core.beans.relation;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Like;

import java.util.List;

/**
 * Feed与点赞实体关系
 * <p/>
 * 
 */
@Table(name = "feed_like")
public class FeedLike extends Model implements DBRelationOP<List<Like>> {

	@Column(name = "feed_id", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {"group"})
	String feedId;
	@Column(name = "like_id", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {"group"})
	String likeId;
	/**
	 * Not a column. likeId is copied from it at save time.
	 */
	Like like;

	protected FeedLike() {
		super();
	}

	protected FeedLike(String feedId) {
		super();
		this.feedId = feedId;
	}
	
	protected FeedLike(String feedId, Like like) {
		super();
		this.feedId = feedId;
		this.like = like;
	}

	/**
	 * Expects like and like.creator to be set, as the (feedId, like) constructor provides. The
	 * feed row is written before the creator row.
	 */
	@Override
	public void saveEntity() {
		likeId = like.id;
		save();
		EntityRelationFactory.createLikeCreator(likeId, like.creator.id).saveEntity();
	}

	@Override
	public void deleteById(String parentId) {
		if (!TextUtils.isEmpty(parentId)) {
			new Delete().from(FeedLike.class).where("feed_id=?", parentId).execute();
		}
	}

	/**
	 * Deletes one pair only. If either id is null or empty, nothing is deleted.
	 */
	public void deletebyId(String feedId, String likeId) {
		if (!TextUtils.isEmpty(feedId) && !TextUtils.isEmpty(likeId)) {
			new Delete().from(FeedLike.class).where("feed_id=? and like_id=?", feedId, likeId)
					.execute();
		}
	}

	@Override
	public List<Like> queryById(String feedId) {
		List<Like> likes = new Select().from(Like.class).innerJoin(FeedLike.class)
				.on("like._id=feed_like.like_id").where("feed_like.feed_id=?", feedId).execute();
		// An empty LikeCreator, used only for its queryById.
		DBRelationOP<CommUser> creatorDB = EntityRelationFactory.createLikeCreator();
		// One creator lookup per like. For example, 5 likes take 1 join plus 5 queries.
		for (Like like : likes) {
			like.creator = creatorDB.queryById(like.id);
		}
		return likes;
	}

	@Override
	public int queryCountById(String id) {
		// An empty id returns 0. Otherwise it counts the feed's rows in feed_like.
		return TextUtils.isEmpty(id) ? 0 : new Select().from(FeedLike.class).where("feed_id=?", id)
                .count();
	}

}
