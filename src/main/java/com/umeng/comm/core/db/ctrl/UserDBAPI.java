package com.umeng.comm.core.db.ctrl;

import com.umeng.comm.core.beans.CommUser;

/**
 * 用户相关的数据库操作接口
 * 
 */
public interface UserDBAPI {

    /**
     * 删除数据库中的用户信息
     * 
     * @param user
     */
    public void deleteUserFromDB(CommUser user);

    /**
     * 更新用户信息
     * 
     * @param user
     */
    public void saveUserInfoToDB(CommUser user);
}
