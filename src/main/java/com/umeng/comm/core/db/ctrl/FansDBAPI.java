package com.umeng.comm.core.db.ctrl;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;

import java.util.List;

/**
 *  Fans相关的数据库操作接口
 * 
 */
public interface 

FansDBAPI {

    /**
     * 保存粉丝到数据库中
     * @param userId 当前用户的ID
     * @param fans   当前用户的粉丝
     */
    public void saveFansToDB(String userId,List<CommUser> fans);
    
    /**
     * 保存粉丝到数据库中
     * @param userId 当前用户的ID
     * @param fan    当前用户的粉丝
     */
    public void saveFansToDB(String userId,CommUser fan);
    
    /**
     * 从数据库中加载粉丝列表
     * @param userId  粉丝的用户ID
     * @param listener 
     */
    public void loadFansFromDB(String userId, SimpleFetchListener<List<CommUser>> listener);
    
    /**
     * 从数据库中加载某个ID下的粉丝总数
     * @param userId
     * @param listener
     */
    public void queryFansCount(String userId,SimpleFetchListener<Integer> listener);
    
    /**
     * 删除粉丝
     * @param userId
     */
    public void deleteFansFromDB(String userId);
    
}
