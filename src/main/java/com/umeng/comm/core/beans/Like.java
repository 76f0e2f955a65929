/*
 * Like bean in the "like" table that pairs a creator with an optional feed item. Saving a like
 * also saves its creator, and its parcel form nests both as parcelables after BaseBean's fields.
 */
package com.umeng.comm.core.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.annotation.Table;

/**
 * Like数据 喜欢或者赞的数据结构有creator、用户信息、id。
 */
@Table(name = "like")
public class Like extends BaseBean implements DBBeanOP {

    // 创建者
    public CommUser creator = new CommUser();

    public FeedItem feedItem;

    // 创建时间
    public String createTime = "";

    public Like(CommUser user) {
        this.creator = user;
    }

    public Like() {
    }

    /**
     * Runs inside BaseBean's transaction, and CommUser.saveEntity opens none of its own, so the
     * creator's row and topics join it. A null creator, as from Like(null), makes this throw, and
     * BaseBean's catch then rolls the like back.
     */
    @Override
    protected void saveOthers() {
        creator.saveEntity();
    }

    public Like(Parcel in) {
        super(in);
        creator = in.readParcelable(CommUser.class.getClassLoader());
        createTime = in.readString();
        feedItem = in.readParcelable(FeedItem.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "Like [creator=" + creator + ", id=" + id + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(creator, 0);
        dest.writeString(createTime);
        dest.writeParcelable(feedItem, 0);
    }

    public static final Parcelable.Creator<Like> CREATOR = new Parcelable.Creator<Like>() {
        @Override
        public Like createFromParcel(Parcel source) {
            return new Like(source);
        }

        @Override
        public Like[] newArray(int size) {
            return new Like[size];
        }
    };
}
