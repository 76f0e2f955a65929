package com.umeng.comm.core.beans;

/**
 * 持久化对象的接口
 */
public interface DBBeanOP {

    /**
     * 保存实体对象
     */
    void saveEntity();
}
