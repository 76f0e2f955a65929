/*
 * Dismisses the order dialog, then has the adapter resume the task. The row's pause button is
 * passed through to resumeDownload along with the task.
 */
package com.lornelia.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;

import com.lornelia.entities.DownloadTask;

/**
 * The order dialog's "download now": downloads over the mobile network at once.
 */
class DownloadNowClickListener implements View.OnClickListener {

	DownloadNowClickListener(DownloadAdapter adapter, DownloadTask task, ImageButton button, Dialog dialog) {
		this.adapter = adapter;
		this.task = task;
		this.button = button;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.dismiss();
		this.adapter.resumeDownload(this.task, this.button);
	}

	private final DownloadTask task;
	private final ImageButton button;
	private final Dialog dialog;
	final DownloadAdapter adapter;
}
