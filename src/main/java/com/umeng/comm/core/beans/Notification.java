/*
 * A received notice, such as an announcement or a moderation message, with its sender, text,
 * timestamp and type code. Equality and hashing use the id alone, so two null ids match.
 */
package com.umeng.comm.core.beans;

/**
 * 接收消息:<br/>
 * （1）通知消息，如公告、管理通知<br>
 * （2）错误消息，如违规内容、敏感内容<br>
 *
 */


public class Notification{
	
	public static final int TYPE_ANNOUNCEMENT = 0;
	
	public static final int TYPE_USER_FORBIDDEN = 0;
	
	public static final int TYPE_SENSITIVE = 0;
	
	public static final int TYPE_DELETED = 0;
	
	public CommUser from = new CommUser();
	
	//消息id
	public String id;
	//消息内容
	public String msg = "";
	//时间
	public String timeStamp = "";
	
	//消息类型
	public int type;
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Notification other = (Notification) obj;
		// Mirrors hashCode, so two notifications with id "n1" are equal whatever their msg or type
		// say.
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}
}
