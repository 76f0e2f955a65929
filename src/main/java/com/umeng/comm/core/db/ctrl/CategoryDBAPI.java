package com.umeng.comm.core.db.ctrl;

import com.umeng.comm.core.beans.Category;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;

import java.util.List;

/**
 * 话题分类相关的数据库操作接口
 * 
 */
public interface CategoryDBAPI {

    /**
     * 从数据库加载话题分区数据
     */
    public void loadCategorysFromDB(SimpleFetchListener<List<Category>> listener);
}
