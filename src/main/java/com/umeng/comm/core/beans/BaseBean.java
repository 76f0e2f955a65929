/*
 * Base for the persisted, parcelable beans: an ActiveAndroid model whose unique "_id" column
 * replaces an existing row on conflict, so saving a bean with a known id overwrites that row.
 * Subclasses extend the parcel layout by calling super first, so id and customField always lead
 * the stream. They hook extra persistence into saveOthers, which saveEntity runs after save.
 */
package com.umeng.comm.core.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

/**
 * 基础基类的抽象
 */
abstract public class BaseBean extends Model implements Parcelable, DBBeanOP {
    
    @Column(name = "_id", unique = true,onUniqueConflict = Column.ConflictAction.REPLACE)
    public String id = "";
    
    @Column
    public String customField = "";  // 自定义字段,服务器下发
    
    public BaseBean() {
        super();
    }

    /**
     * Reads in the order writeToParcel writes: id, then customField.
     */
    protected BaseBean(Parcel in) {
        id = in.readString();
        customField = in.readString();
    }

    public BaseBean(String id) {
        this.id = id;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(customField);
    }

    @Override
    public void saveEntity() {
        // activeAndroid 的事务
        ActiveAndroid.beginTransaction();
        // save and saveOthers share one ActiveAndroid transaction; an exception from either is
        // printed and not rethrown, and the transaction then rolls back.
        try {
        	
        	// 先保存自己的数据
            save();
            
            // 保存其他结构的数据
            saveOthers();
            ActiveAndroid.setTransactionSuccessful();
            
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }
    
    protected void saveSelf(){
    }
    
    /**
     * 保存子类结构信息
     */
    protected void saveOthers() {};
    
    @Override
    public boolean equals(Object o) {
        // A bean with an empty id equals nothing, itself included; hashCode then falls back to
        // identity, which keeps the two consistent.
        if (o == null || TextUtils.isEmpty(id)) {
            return false;
        }
        if (o instanceof BaseBean) {
            BaseBean other = (BaseBean)o;
            return this.id.equals(other.id);
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        return TextUtils.isEmpty(id) ? super.hashCode() : id.hashCode();
    }
    
}
