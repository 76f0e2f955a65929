/*
 * Reads the position that DownloadItemClickListener stored before opening the install dialog. It
 * builds a view intent for the file savePath/name with the Android package-archive MIME type.
 */
package com.lornelia.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lornelia.entities.DownloadTask;

import java.io.File;

/**
 * The install dialog's confirm: hands the selected finished .apk to the package installer.
 */
class InstallConfirmClickListener implements View.OnClickListener {

	InstallConfirmClickListener(DownloadAdapter adapter, Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.dismiss();
		// This relies on setSelectedPosition having run before the dialog was shown.
		DownloadTask task = this.adapter.downloads.get(this.adapter.getSelectedPosition());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(task.getSavePath(), task.getName())),
				"application/vnd.android.package-archive");
		// The adapter's context need not be an Activity, and starting an activity from any other
		// context requires FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.adapter.context.startActivity(intent);
	}

	private final Dialog dialog;
	final DownloadAdapter adapter;
}
