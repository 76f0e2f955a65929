/*
 * Ties each feed to its author in feed_creator. It loads the author as a CommUser by joining
 * user._id with user_id. feed_id and user_id form one unique group with REPLACE, so saving the
 * same pair twice keeps a single row. Deletion and lookup are keyed by feed, but counting is keyed
 * by user.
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
 * feed 作者信息的关系实现 <b>特殊说明</b>：
 * 1、该关系管理的是feed与作者关系，而不是评论与作者关系。<br>
 * 2、作者的头像、用户名、是否被关注等信息根据CommUser表的userId主键 相互关联查询获得<br>
 * <p/>
 * 
 */
@Table(name = "feed_creator")
public class FeedCreator extends Model implements DBRelationOP<CommUser> {

	@Column(name = "feed_id", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {"group"})
	String feedId;
	@Column(name = "user_id", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {"group"})
	String userId;


	protected FeedCreator() {
		super();
	}


	protected FeedCreator(String feedId, String userId) {
		super();
		this.feedId = feedId;
		this.userId = userId;
	}


	/**
	 * Writes the prefilled feedId and userId as they are. Both come from the factory's
	 * two-argument form.
	 */
	@Override
	public void saveEntity() {
		save();
	}

	@Override
	public void deleteById(String parentId) {
		if (!TextUtils.isEmpty(parentId)) {
			new Delete().from(FeedCreator.class).where("feed_id=?", parentId).execute();
		}
	}

	@Override
	public CommUser queryById(String id) {
		// Returns the first matching author, or null if the feed has no creator row.
		return new Select().from(CommUser.class)
				.innerJoin(FeedCreator.class)
				.on("user._id = feed_creator.user_id")
				.where("feed_creator.feed_id=?", id)
				.executeSingle();
	}

	@Override
	public int queryCountById(String userId) {
		// Counts rows by user_id, which gives the number of feeds that user authored. For example,
		// a user with rows for feeds f1 and f2 returns 2. An empty id returns 0.
		return TextUtils.isEmpty(userId) ? 0 : new Select().from(FeedCreator.class)
                .where("user_id=?", userId).count();
	}

}
