/*
 * Handles the delete button of one download row. It sets the task to state 5, sends a delete
 * broadcast and removes the saved file if one exists. It then drops the task from the adapter's
 * list, refreshes the list and saves the remaining tasks.
 */
package com.lornelia.adapter;

import android.content.Intent;
import android.view.View;

import com.lornelia.entities.DownloadTask;
import com.lornelia.util.PreferenceUtils;

import java.io.File;

class DeleteFileClickListener implements View.OnClickListener {
	private final DownloadTask task;

	DeleteFileClickListener(DownloadAdapter adapter, DownloadTask task) {
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public void onClick(View view) {
		this.task.setState(5);
		this.adapter.context.sendBroadcast(new Intent("com.lornelia.file.delete"));
		File downloadFile = new File(this.task.getSavePath() + File.separator + this.task.getName());
		if(downloadFile.exists())
			downloadFile.delete();
		this.adapter.downloads.remove(this.task);
		this.adapter.notifyDataSetChanged();
		PreferenceUtils.saveDownloadTasks(this.adapter.downloads, this.adapter.context);
		
		// Message 11 goes to the adapter's handler only when this deletion left the list empty.
		if(adapter.downloads.size() == 0){
			adapter.handler.sendEmptyMessage(11);
		}
	}

	final DownloadAdapter adapter;
}
