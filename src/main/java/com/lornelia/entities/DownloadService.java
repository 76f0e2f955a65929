/*
 * Each run of onStartCommand scans TaskManager's shared list and starts one thread per eligible
 * task. A task whose download ends, however it ends, releases its listener, saves the whole list
 * to preferences and posts a final update. START_NOT_STICKY means the system does not restart the
 * service after killing it.
 */
package com.lornelia.entities;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.lornelia.util.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads every task in state 0 that has no running download (no state listener) from its URL
 * into savePath. Progress goes to the task's handler as message 12; at the end the task is in
 * state 2 (done) or 3 (failed). setActive(false) on the task's listener stops it.
 */
public class DownloadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		for (final DownloadTask task : TaskManager.getInstance().getDownloadList()) {
			if (task.getState() == 0 && task.getStateListener() == null) {
				final DownloadStateListener listener = new DownloadStateListener();
				// The listener is set on the calling thread before the worker starts, so a second
				// scan sees it immediately and starts no duplicate.
				task.setStateListener(listener);
				new Thread(new Runnable() {
					@Override
					public void run() {
						download(task, listener);
					}
				}).start();
			}
		}
		return START_NOT_STICKY;
	}

	final void download(DownloadTask task, DownloadStateListener listener) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(task.getUrl()).openConnection();
			// Connecting may take up to 10 s, and each read may wait up to 20 s.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			// A non-200 status is thrown to the catch, which marks the task state 3.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + conn.getResponseCode());
			}
			// An unknown length reports -1, and then the previous total size is kept.
			if (conn.getContentLength() > 0) {
				task.setTotalSize(conn.getContentLength());
			}
			// Each run starts from zero, and the FileOutputStream truncates any earlier partial
			// file.
			task.setDownloadedSize(0);
			File file = new File(task.getSavePath(), task.getName());
			file.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			// The flag is checked before every read of up to 8192 bytes. For example, a 20000-byte
			// body takes at least three reads and posts one progress message per read.
			while (listener.isActive() && (n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				task.setDownloadedSize(task.getDownloadedSize() + n);
				notify(task);
			}
			out.close();
			in.close();
			// After a pause the state stays as the pauser set it. On completion the total becomes
			// the bytes actually received.
			if (listener.isActive()) {
				task.setTotalSize(task.getDownloadedSize());
				task.setState(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
			task.setState(3);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// The listener is cleared only if it is still this run's own, so a listener that has since
		// replaced it stays in place.
		if (task.getStateListener() == listener) {
			task.setStateListener(null);
		}
		PreferenceUtils.saveDownloadTasks(TaskManager.getInstance().getDownloadList(), this);
		notify(task);
	}

	private static void notify(DownloadTask task) {
		Handler handler = task.getHandler();
		if (handler != null) {
			// 12 is the code DownloadListActivity treats as "refresh the list".
			handler.sendEmptyMessage(12);
		}
	}
}
