/*
 * Holds one lazily created, process-wide fixed thread pool sized to the CPU count, and exposes its
 * executor and its unbounded task queue.
 */
package com.umeng.comm.core.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池
 * 
 */
public class ThreadPoolManager {
	private int cpuCount = Runtime.getRuntime().availableProcessors();
	private BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();
	/**
	 * Field initializers run in declaration order, so cpuCount and taskQueue are set before this
	 * executor is built. Core and maximum size are equal and the queue is unbounded, so extra
	 * tasks wait in taskQueue instead of being rejected or starting more threads.
	 */
	private ThreadPoolExecutor executor = new ThreadPoolExecutor(cpuCount, cpuCount, 0,
			TimeUnit.MILLISECONDS, taskQueue);
	private static ThreadPoolManager instance;
	private static Object lock = new Object();

	private ThreadPoolManager() {
	}

	public static ThreadPoolManager getInstance() {
		synchronized (lock) {
			if (instance == null) {
				instance = new ThreadPoolManager();
			}
		}
		return instance;
	}

	public BlockingQueue<Runnable> getTaskQueue() {
		return taskQueue;
	}

	public ThreadPoolExecutor getExecutor() {
		return executor;
	}
}
