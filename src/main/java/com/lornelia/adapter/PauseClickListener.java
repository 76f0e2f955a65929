/*
 * State 0 is treated as running; any other state counts as stopped and is resumed on a tap.
 */
package com.lornelia.adapter;

import android.view.View;

import com.lornelia.cloud.crack.R;
import com.lornelia.entities.DownloadTask;
import com.lornelia.util.NetworkUtils;

/**
 * Pauses a running download, or continues a stopped one: at once on Wi-Fi, else through the order dialog.
 */
class PauseClickListener implements View.OnClickListener {

	PauseClickListener(DownloadAdapter adapter, DownloadTask task, DownloadAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.task = task;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		// The pause marks the task state 1 before stopping the worker.
		if (this.task.getState() == 0) {
			this.task.setState(1);
			if (this.task.getStateListener() != null) {
				// DownloadService checks this flag before each read, so its loop ends after the
				// current chunk. The listener is null when no download thread holds the task.
				this.task.getStateListener().setActive(false);
			}
			this.holder.pauseButton.setImageResource(R.drawable.list_file_btn_download_continue);
		} else if (NetworkUtils.isWifi(this.adapter.context)) {
			this.adapter.resumeDownload(this.task, this.holder.pauseButton);
		} else {
			this.adapter.showOrderDialog(this.task, this.holder.pauseButton);
		}
	}

	private final DownloadTask task;
	private final DownloadAdapter.ViewHolder holder;
	final DownloadAdapter adapter;
}
