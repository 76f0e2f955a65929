/*
 * User bean in the "user" table, holding profile, permission, level and social counters. Its
 * parcel form carries a subset of the columns and adds token, extraData and isRecommended, which
 * are not columns. Enums travel as their toString codes or numbers and are mapped back by the
 * converters; Gender and Permisson fall back to MALE and NORMAL on unknown input. Saving writes
 * the row first and then each followed topic, with no transaction of its own.
 */
package com.umeng.comm.core.beans;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息
 */
@Table(name = "user")
public class CommUser extends BaseBean implements DBBeanOP {

    @Column
    public String name = "";

    @Column
    public int age;

    @Column
    public Gender gender = Gender.MALE;

    @Column
    public String iconUrl = "";

    @Column
    public Source source = Source.OTHER;

    @Column
    public Permisson permisson = Permisson.NORMAL;

    /**
     * Neither written to nor read from the parcel, so a user rebuilt from a Parcel starts with a
     * fresh empty list.
     */
    @Column
    public List<SubPermission> subPermissions = new ArrayList<SubPermission>();

    @Column
    public int level;
    
    @Column
    public int score;
    
    @Column
    public int likeCount;

    // 点赞数
    @Column
    public int likedCount;

    @Column
    public String levelTitle = "";
    
    /**
     * Carried through parcels by writeBundle and readBundle.
     */
    public Bundle extraData = new Bundle(); // 拓展数据,不保存到数据库
    // 登录用户的token,服务器需要验证
    public String token = "";

    @Column
    public int status;// 帐户的状态

    @Column
    public int unReadCount;
    
    @Column
    public int feedCount;
    
    @Column
    public int fansCount;  //粉丝数
    
    @Column
    public int followCount;   //关注数

    // 标识是否被当前登录用户关注
    @Column
    public boolean isFollowed = false;

    // 标识用户是否是推荐用户
    public boolean isRecommended = false;

    // 当前关注的话题
    public List<Topic> topics;

    /**
     * Sets only the id; every other field keeps its default.
     */
    public CommUser(String uid) {
        this.id = uid;
    }

    /**
     * toString gives the wire code; DEFAULT keeps the enum name "DEFAULT".
     */
    public enum USERNAME_RULE{
        DEFAULT,
        NO_BLANK {  // 不可以是空白字符（空格、回车、换行等）
                    @Override
                    public String toString() {
                        return "no_blank";
                    }
                },
        NO_RESTRICT { // 无限制
                      @Override
                      public String toString() {
                          return "no_restrict";
                      }
                  }

    }

    public enum USERNAME_LEN_RULE{
        DEFAULT,
        NO_RESTRICT {
            @Override
            public String toString(){
                return "no_restrict";
            }
        }
    }

    /**
     * 用户性别值
     */
    public static enum Gender {
        MALE {
            @Override
            public String toString() {
                return "male";
            }
        },
        FEMALE {
            @Override
            public String toString() {
                return "female";
            }
        };
        /**
         * Matches the lower-case codes from toString; null, empty or unknown codes such as "Male"
         * all give MALE.
         */
        public static Gender convertToEnum(String code) {
            if (!TextUtils.isEmpty(code)) {
                if (code.equals(Gender.MALE.toString())) {
                    return Gender.MALE;
                }
                if (code.equals(Gender.FEMALE.toString())) {
                    return Gender.FEMALE;
                }
            }
            return Gender.MALE;
        }
    }

    /***
     * 子权限
     */
    public enum SubPermission {
        BULLETIN {
            @Override
            public String toString() {
                return "permission_bulletin";
            }
        },DELETE_CONTENT {
            @Override
            public String toString() {
                return "permission_delete_content";
            }
        };
        /**
         * Unlike the other converters, an unknown code returns null rather than a default.
         */
        public static SubPermission convertToEnum(String code) {
            if ("permission_bulletin".equals(code)) {
                return BULLETIN;
            } else if ("permission_delete_content".equals(code)) {
                return DELETE_CONTENT;
            }
            return null;
        }
    }
    public CommUser() {
        super();
    }

    public enum Permisson {
        ADMIN(1), // 管理员
        NORMAL(0), // 普通用户
        SUPPER_ADMIN(3), // 超级管理员
        VERIFY(2); //官方认证用户

        /**
         * The numeric code sent in parcels; toString renders it as a string, so NORMAL prints "0".
         */
        public int mPerm = 0;

        Permisson(int perm) {
            mPerm = perm;
        }

        @Override
        public String toString() {
            return String.valueOf(mPerm);
        }

        public static Permisson convertToEnum(int code) {
            // Codes 0 to 3 map to their constants; any other value, such as -1 or 7, becomes
            // NORMAL.
            return code == 0 ? NORMAL : code == 1 ? ADMIN : code == 2 ? VERIFY : code == 3 ? SUPPER_ADMIN : NORMAL;
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes; each boolean comes from a single byte, and
     * any non-zero value means true.
     */
    public CommUser(Parcel in) {
        super(in);
        age = in.readInt();
        gender = Gender.convertToEnum(in.readString());
        iconUrl = in.readString();
        level = in.readInt();
        levelTitle = in.readString();
        name = in.readString();
        permisson = Permisson.convertToEnum(in.readInt());
        source = Source.convertEnum(in.readString());
        status = in.readInt();
        token = in.readString();
        unReadCount = in.readInt();
        extraData = in.readBundle();
        fansCount = in.readInt();
        feedCount = in.readInt();
        followCount = in.readInt();
        isFollowed = in.readByte() != 0;
        score = in.readInt();
        likedCount = in.readInt();
        isRecommended = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CommUser> CREATOR = new Parcelable.Creator<CommUser>() {
        @Override
        public CommUser createFromParcel(Parcel in) {
            return new CommUser(in);
        }

        @Override
        public CommUser[] newArray(int size) {
            return new CommUser[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(age);
        // gender and source are written as their codes and permisson as its mPerm number, so the
        // reader can convert each one back; gender and source must be non-null here.
        dest.writeString(gender.toString());
        dest.writeString(iconUrl);
        dest.writeInt(level);
        dest.writeString(levelTitle);
        dest.writeString(name);
        dest.writeInt(permisson.mPerm);
        dest.writeString(source.toString());
        dest.writeInt(status);
        dest.writeString(token);
        dest.writeInt(unReadCount);
        dest.writeBundle(extraData);
        dest.writeInt(fansCount);
        dest.writeInt(feedCount);
        dest.writeInt(followCount);
        dest.writeByte((byte)(isFollowed ? 1 : 0));
        dest.writeInt(score);
        dest.writeInt(likedCount);
        dest.writeByte((byte)(isRecommended ? 1 : 0));
    }

    @Override
    protected void saveOthers() {
        // 保存关注的话题
        if (topics != null && topics.size() > 0) {
            for (Topic temp : topics) {
                temp.saveEntity();
            }
        }
    }

    @Override
    public int hashCode() {
        // Only the id, as equals compares it: a copy with another name or token hashes alike.
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // super.equals already rejects null and an empty id and compares the ids; the class check
        // then keeps subclasses apart.
        if (!super.equals(obj)) return false;
        if (getClass() != obj.getClass()) {
            return false;
        }
        CommUser other = (CommUser)obj;
        return id.equals(other.id);
    }

    @Override
    public String toString() {
        return "CommUser [name=" + name
                + ", age=" + age
                + ", gender=" + gender
                + ", iconUrl=" + iconUrl
                + ", source=" + source
                + ", permisson=" + permisson
                + ", extraData=" + extraData
                + ", level=" + level
                + ", levelTitle=" + levelTitle
                + ", token=" + token
                + ", status=" + status
                + ", unReadCount=" + unReadCount
                + ", feedCount=" + feedCount
                + ", fansCount=" + fansCount
                + ", followCount=" + followCount
                + ", topics=" + topics + "]";
    }

    /**
     * Replaces BaseBean's transactional version: the row is saved first and the topics after it,
     * so a failure while saving topics leaves the user row written and the exception reaches the
     * caller.
     */
    @Override
    public void saveEntity() {
        // 不使用事务,直接保存
        save();
        saveOthers();
    }

}
