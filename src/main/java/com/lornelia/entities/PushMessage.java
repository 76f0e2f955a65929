/*
 * Holds one push message as plain strings. The short constructor leaves the title empty, and the
 * four-argument one delegates to it and then sets the title. PushMessageStore writes each field
 * under a slot-suffixed key and reads them back.
 */
package com.lornelia.entities;

/**
 * 推送消息。action 为 "web"（param 为网址）、"showBuy" 或新消息的 "showNew"（空消息为 ""）；openState "1" 为已打开。
 */
public class PushMessage {

	private String title = "", content = "", time = "", openState = "0";
	/**
	 * These defaults apply only to messages built in memory. When loadMessages reloads a slot that
	 * lacks action, param, id or unicast, it sets "" in their place, so such a message has ""
	 * rather than "showNew" as its action.
	 */
	private String action = "showNew", param = "", id = "", unicast = "";

	public PushMessage(String content, String time, String openState) {
		this.content = content;
		this.time = time;
		this.openState = openState;
	}

	public PushMessage(String title, String content, String time, String openState) {
		this(content, time, openState);
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public String getOpenState() {
		return openState;
	}

	public void setOpenState(String openState) {
		this.openState = openState;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUnicast() {
		return unicast;
	}

	public void setUnicast(String unicast) {
		this.unicast = unicast;
	}
}
