/*
 * Category bean stored in the "category" table. Beyond BaseBean's fields it parcels name,
 * createTime, iconUrl, description and nextPage, and its identity rests on the id alone.
 */
package com.umeng.comm.core.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 分类Bean
 */
@Table(name="category")
public class Category extends BaseBean {

    // 名称
    @Column
    public String name = "";
    
    // 图标的url
    @Column(name="iconUrl")
    public String iconUrl = "";
    
    // 描述
    @Column
    public String description = "";
    
    // 创建时间
    @Column
    public String createTime = "";
    
    /**
     * The only column without a default, so it may be null; Parcel.writeString and readString
     * carry a null through unchanged.
     */
    @Column
    public String nextPage;

    public Category(String name) {
        this.name = name;
    }
    
    public Category() {
        super();
    }

    /**
     * 从Parcel中读取对象
     * @param in
     */
    private Category(Parcel in) {
    	// Field order must match writeToParcel: BaseBean's id and customField first, then name,
    	// createTime, iconUrl, description and nextPage. Swapping two reads would shift every
    	// later string into the wrong field.
    	super(in);
        name = in.readString();
        createTime = in.readString();
        iconUrl = in.readString();
        description = in.readString();
        nextPage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(createTime);
        dest.writeString(iconUrl);
        dest.writeString(description);
        dest.writeString(nextPage);
    }
    

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
    
    @Override
    public String toString() {
        return "Category [name=" + name
                + ", iconUrl=" + iconUrl
                + ", des=" + description
                + ", nextPage=" + nextPage +
                ", createTime=" + createTime+"]";
    }

    /**
     * Only the id, as equals compares it; with a null id the result is 31 * 1 + 0 = 31.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Requires exactly the same class, so a subclass instance never equals a Category, even
        // with the same id.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Category other = (Category)obj;
        boolean result = true;
        // Null ids match only each other; otherwise the result is plain id equality, so "a"
        // against "b" gives false.
        if (id == null) {
            result = other.id == null;
        } else if (!id.equals(other.id)) {
            result = (id.equals(other.id));
        }
        return result;
    }
}
