/*
 * Keeps follow links in the user_follow table as rows that pair a follower id with a followed
 * user's id, and reads and deletes those links. saveEntity copies the attached CommUser's id into
 * follow_id before saving, so that user must be set first. Queries join the user table to list the
 * users a follower follows, or count that follower's rows.
 */
package com.umeng.comm.core.beans.relation;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;

import java.util.List;

/**
 * Both columns share one unique group with REPLACE, so saving the same pair again overwrites the
 * old row instead of adding a second one.
 */
@Table(name = "user_follow")
public class UserFollow extends Model implements DBRelationOP<List<CommUser>> {
    /**
     * 当前用户的用户id
     */
    @Column(name = "user_id", uniqueGroups = "group", onUniqueConflicts = Column.ConflictAction.REPLACE)
    String userId;
    /**
     * 关注用户的id
     */
    @Column(name = "follow_id", uniqueGroups = "group", onUniqueConflicts = Column.ConflictAction.REPLACE)
    String followId;
    /**
     * Not a column, so it is not stored; it only supplies followId on save.
     */
    CommUser user = null;

    protected UserFollow() {

    }

    protected UserFollow(String userId, CommUser followedUser) {
        this.userId = userId;
        this.user = followedUser;
    }

    @Override
    public void saveEntity() {
        if (user != null) {
            followId = user.id;
            save();
        }
    }

    @Override
    public void deleteById(String id) {
        if (!TextUtils.isEmpty(id)) {
            // The follower is always the logged-in user, and id names the followed user.
            String userId = CommConfig.getConfig().loginedUser.id;
            new Delete().from(getClass()).where("user_id=?", userId)
                    .and("follow_id=?", id).execute();
        }
    }

    @Override
    public List<CommUser> queryById(String id) {
        // The users that id follows, as queryCountById counts them.
        From from = new Select().from(CommUser.class).innerJoin(UserFollow.class).on("user._id = user_follow.follow_id").where("user_follow.user_id=?", id);

        return from.execute();
    }

    @Override
    public int queryCountById(String id) {
        if (!TextUtils.isEmpty(id)) {
            return new Select().from(UserFollow.class).where("user_id=?", id).count();
        }
        return 0;
    }

}
