/*
 * Plain holder of string fields for one cloud desktop account, with a getter and a setter for each
 * and no checks on the values. PreferenceUtils writes every field under a key suffixed with the
 * list index and reloads missing keys as "". A field left null before saving therefore comes back
 * as "" rather than null.
 */
package com.lornelia.entities;

/**
 * vdi云桌面账户
 */
public class VdiAccount {

	/**
	 * Every field, including the times and vip, is a String, so any parsing or comparing is left
	 * to callers.
	 */
	private String indiesId, loginName, loginPwd, serverIp, createTime, endTime, region, vip, state, vipVersionName, config, useTime;

	public String getIndiesId() {
		return indiesId;
	}

	public void setIndiesId(String indiesId) {
		this.indiesId = indiesId;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getLoginPwd() {
		return loginPwd;
	}

	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}

	public String getServerIp() {
		return serverIp;
	}

	public void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getVipVersionName() {
		return vipVersionName;
	}

	public void setVipVersionName(String vipVersionName) {
		this.vipVersionName = vipVersionName;
	}

	public String getConfig() {
		return config;
	}

	public void setConfig(String config) {
		this.config = config;
	}

	public String getUseTime() {
		return useTime;
	}

	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}
}
