package com.lornelia.adapter;

import android.app.Dialog;
import android.view.View;

import com.lornelia.entities.DownloadTask;

/**
 * The order dialog's "order": the task waits (state 4) until OrderedDownloadReceiver continues it on Wi-Fi.
 */
class OrderClickListener implements View.OnClickListener {

	OrderClickListener(DownloadAdapter adapter, DownloadTask task, Dialog dialog) {
		this.adapter = adapter;
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.dismiss();
		this.task.setState(4);
		this.adapter.notifyDataSetChanged();
	}

	private final DownloadTask task;
	private final Dialog dialog;
	final DownloadAdapter adapter;
}
