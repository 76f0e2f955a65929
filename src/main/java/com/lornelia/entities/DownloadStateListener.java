/*
 * Holds a single volatile on/off flag, so a change made on one thread is seen by threads reading
 * it.
 */
package com.lornelia.entities;

/**
 * DownloadService给正在下载的任务挂上的监听；setActive(false)让下载停下。
 */
public class DownloadStateListener {

	private volatile boolean active = true;

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
