/*
 * Unread-message counters with a parcel form; the parcel carries the first five counters, and
 * clear resets those same five.
 */
package com.umeng.comm.core.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageCount implements Parcelable{

	//未读总数
    public int unReadTotal;

    //未读点赞
    public int unReadLikesCount;

    //未读回复
    public int unReadCommentsCount;

    //未读@消息
    public int unReadAtCount;

    //未读通知
    public int unReadNotice;

    //新粉丝总数
    public int newFansCount;

    //未读私信对话
    public int unReadSessionsCount;

    /**
     * Protected, so outside this package instances come from CREATOR; CommConfig holds one in
     * mMessageCount.
     */
    protected MessageCount() {
    }

    /**
     * Read order must match writeToParcel: total, likes, comments, @ mentions, then notices.
     */
    protected MessageCount(Parcel in) {
        unReadTotal = in.readInt();
        unReadLikesCount = in.readInt();
        unReadCommentsCount = in.readInt();
        unReadAtCount = in.readInt();
        unReadNotice = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(unReadTotal);
        parcel.writeInt(unReadLikesCount);
        parcel.writeInt(unReadCommentsCount);
        parcel.writeInt(unReadAtCount);
        parcel.writeInt(unReadNotice);
    }

    public static final Parcelable.Creator<MessageCount> CREATOR = new Parcelable.Creator<MessageCount>() {
        @Override
        public MessageCount createFromParcel(Parcel in) {
            return new MessageCount(in);
        }

        @Override
        public MessageCount[] newArray(int size) {
            return new MessageCount[size];
        }
    };

    public void clear(){
        // Zeroes the total together with the four per-type counts it covers.
        unReadTotal = 0;
        unReadLikesCount = 0;
        unReadAtCount =0;
        unReadCommentsCount = 0;
        unReadNotice = 0;
    }
}
