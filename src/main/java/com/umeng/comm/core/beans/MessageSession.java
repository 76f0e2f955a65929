/*
 * One private-message conversation: the other user, its last message, an unread count kept as a
 * string, and an update time, identified by id alone.
 */
package com.umeng.comm.core.beans;

public class MessageSession {

    public String id; //消息session的id
    public String unReadConut; //未读的私信数目
    public String updateTime; //session更新时间
    public CommUser user; //与当前用户对话者
    public MessageChat lastChat; //最后的一条私信记录

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only the id, as equals compares it, so an updated session hashes alike.
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MessageSession other = (MessageSession)obj;
        boolean result = true;
        // Same id rule as MessageChat: null matches null, otherwise string equality, so a
        // refreshed session with a new lastChat equals the old one and is found by contains or
        // indexOf.
        if (id == null) {
            result = other.id == null;
        } else if (!id.equals(other.id)) {
            result = (id.equals(other.id));
        }
        return result;
    }


    @Override
    public String toString() {
        return "MessageSession{" +
                "id='" + id + '\'' +
                ", unReadConut='" + unReadConut + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", user=" + user +
                ", lastChat=" + lastChat +
                '}';
    }
}
