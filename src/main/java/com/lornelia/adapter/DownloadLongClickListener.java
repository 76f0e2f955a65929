/*
 * Long-pressing a row asks for confirmation before deleting. The dialog reuses the apk-update
 * layout with the delete message in place of its text. Its confirm button closes the dialog and
 * then runs a DeleteFileClickListener for the same task. Its cancel button only closes the dialog.
 */
package com.lornelia.adapter;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lornelia.cloud.crack.R;
import com.lornelia.entities.DownloadTask;

/**
 * A long press asks whether to delete the task; confirming deletes it as the delete button does.
 */
class DownloadLongClickListener implements View.OnLongClickListener {

	DownloadLongClickListener(DownloadAdapter adapter, DownloadTask task) {
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public boolean onLongClick(View view) {
		final Dialog dialog = new Dialog(this.adapter.context, R.style.style_dlg_fillet);
		View dialogView = LayoutInflater.from(this.adapter.context).inflate(R.layout.dlg_update_apk, null);
		((TextView) dialogView.findViewById(R.id.dlg_message)).setText(R.string.download_list_screen_delete);
		final DeleteFileClickListener delete = new DeleteFileClickListener(this.adapter, this.task);
		dialogView.findViewById(R.id.dlg_btn_update).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed first, then the same handler the row's delete button
				// uses runs with this button as its view.
				dialog.dismiss();
				delete.onClick(v);
			}
		});
		dialogView.findViewById(R.id.dlg_btn_cancel).setOnClickListener(new InstallCancelClickListener(this.adapter, dialog));
		dialog.setContentView(dialogView);
		dialog.show();
		// Returning true consumes the long press, so the row's ordinary click handler does not
		// fire as well.
		return true;
	}

	private final DownloadTask task;
	final DownloadAdapter adapter;
}
