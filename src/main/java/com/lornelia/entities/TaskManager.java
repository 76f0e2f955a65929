/*
 * Process-wide singleton around the shared download list. CopyOnWriteArrayList lets one thread
 * iterate while another adds, without a ConcurrentModificationException.
 */
package com.lornelia.entities;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 内存中的下载任务列表，下载界面、DownloadService和PreferenceUtils共用。
 */
public class TaskManager {

	private static final TaskManager instance = new TaskManager();

	private final List<DownloadTask> downloadList = new CopyOnWriteArrayList<DownloadTask>();

	public static TaskManager getInstance() {
		return instance;
	}

	public List<DownloadTask> getDownloadList() {
		return downloadList;
	}
}
