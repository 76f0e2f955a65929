package com.lornelia.adapter;

import android.view.View;

import com.lornelia.entities.DownloadTask;

/**
 * A tap on a finished .apk row selects it and offers to install it.
 */
class DownloadItemClickListener implements View.OnClickListener {

	DownloadItemClickListener(DownloadAdapter adapter, DownloadTask task) {
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public void onClick(View view) {
		if (this.task.getState() == 2 && this.task.getName().toLowerCase().endsWith(".apk")) {
			this.adapter.setSelectedPosition(this.adapter.downloads.indexOf(this.task));
			this.adapter.showInstallDialog();
		}
	}

	private final DownloadTask task;
	final DownloadAdapter adapter;
}
