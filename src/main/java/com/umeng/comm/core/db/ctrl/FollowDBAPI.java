package com.umeng.comm.core.db.ctrl;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;

import java.util.List;

/**
 * 关注相关的数据库操作接口
 * 
 */
public interface FollowDBAPI {

    /**
     * 查询关注人总数
     */
    public void queryFollowCount(String uid, SimpleFetchListener<Integer> listener);

    /**
     * 关注用户
     * 
     * @param user
     */
    public void follow(CommUser user);

    /**
     * 关注多个用户
     * 
     * @param users
     */
    public void follow(List<CommUser> users);

    /**
     * 取消关注
     * 
     * @param user
     */
    public void unfollow(CommUser user);

    /**
     * 查询这个用户是否关注
     * 
     * @param uid
     */
    public void isFollowed(String uid, SimpleFetchListener<List<CommUser>> listener);

    /**
     * 加载所有已关注用户
     */
    public void loadFollowedUsersFromDB(String userId, SimpleFetchListener<List<CommUser>> listener);
}
