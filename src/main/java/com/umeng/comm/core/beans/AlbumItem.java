package com.umeng.comm.core.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑概要
 */
public class AlbumItem {

    /**
     * 专辑id
     */
    public String feedId;
    
    /**
     * 创建时间
     */
    public String createTime;
    
    /**
     * 图集封面
     */
    public ImageItem cover;
    
    /**
     * 顺序
     */
    public long seq;
    
    /**
     * 图片列表
     */
    public List<ImageItem> images = new ArrayList<ImageItem>();
}
