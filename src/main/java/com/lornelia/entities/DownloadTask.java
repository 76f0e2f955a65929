/*
 * Describes one download: its source, target, sizes and a numeric state, plus a Handler and a stop
 * listener that live only in memory. PreferenceUtils persists the other fields under keys suffixed
 * with the list index, so a reloaded task has no handler or listener until one is set again.
 */
package com.lornelia.entities;

import android.os.Handler;

/**
 * 下载任务：下载列表的一行，也是PreferenceUtils存取的下载文件。
 * state: 0 下载中, 1 暂停, 2 完成, 3 失败, 5 已删除
 */
public class DownloadTask {

	private String name, url, type, savePath;
	private long totalSize, downloadedSize;
	private int downloadNum;
	/**
	 * Volatile so a state change made on one thread is seen by another reading it; a new task
	 * starts at 1.
	 */
	private volatile int state = 1;
	private Handler handler;
	private DownloadStateListener stateListener;

	public DownloadTask(String name, String url, String type, String savePath) {
		this.name = name;
		this.url = url;
		this.type = type;
		this.savePath = savePath;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public String getType() {
		return type;
	}

	public String getSavePath() {
		return savePath;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public long getDownloadedSize() {
		return downloadedSize;
	}

	public void setDownloadedSize(long downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	public int getDownloadNum() {
		return downloadNum;
	}

	public void setDownloadNum(int downloadNum) {
		this.downloadNum = downloadNum;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/** 进度 0..500 */
	public int getProgress() {
		// Integer math scaled to 0..500: 300 of 1200 bytes gives 300 * 500 / 1200 = 125. A total
		// of 0, meaning the size is not known yet, returns 0 instead of dividing by zero.
		return totalSize > 0 ? (int) (downloadedSize * 500 / totalSize) : 0;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public DownloadStateListener getStateListener() {
		return stateListener;
	}

	public void setStateListener(DownloadStateListener stateListener) {
		this.stateListener = stateListener;
	}
}
