/*
 * One private message, identified by its id alone for both equality and hashing.
 */
package com.umeng.comm.core.beans;

public class MessageChat {
    
    public String content; //消息内容
    public String creatorId; //消息的发送者Id
    public String createTime; //创建时间
    public CommUser creator; //消息发送者
    public String id; //消息id
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only the id, as equals compares it.
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MessageChat other = (MessageChat)obj;
        boolean result = true;
        // Null ids equal only null ids; otherwise the ids are compared, so two records of one
        // message with different content are equal.
        if (id == null) {
            result = other.id == null;
        } else if (!id.equals(other.id)) {
            result = (id.equals(other.id));
        }
        return result;
    }

    @Override
    public String toString() {
        return "MessageChat{" +
                "content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", session=" + creator +
                '}';
    }

    public boolean isCurrentUser(){
        // Compares by creatorId, not by the creator object. The result is false when loginedUser
        // is null or the ids differ; a null creatorId also gives false.
        return  CommConfig.getConfig().loginedUser !=null && CommConfig.getConfig().loginedUser.id.equals(creatorId);
    }
}
