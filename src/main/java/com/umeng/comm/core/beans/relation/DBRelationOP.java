package com.umeng.comm.core.beans.relation;

import com.umeng.comm.core.beans.DBBeanOP;

/**
 * 内置数据库关系概念
 * <p/>
 *
 */
public interface DBRelationOP<T> extends DBBeanOP {

    /**
     * 删除parentId关联的数据 当删除Feed 评论等操作的时候
     * 调用{@link #deleteById}即可删除
     * <p/>
     *
     * @param parentId 主实体id
     */
    void deleteById(String parentId);

    /**
     * 根据关联实体id查询相关被重用的实体列表
     * 如：根据Feed id查询 关联的评论列表
     * 根据评论id 查询评论的创建者实体
     *
     * @param id 主实体id
     * @return 关联的实体
     */
    T queryById(String id);

    /**
     * 查询某个实体关联的子实体数量
     * 如Feed的评论数量
     *
     * @param id 主id
     * @return 关联的子实体数量
     */
    int queryCountById(String id);
}
