package com.lornelia.adapter;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the install dialog (or another yes/no dialog of the download list).
 */
class InstallCancelClickListener implements View.OnClickListener {

	InstallCancelClickListener(DownloadAdapter adapter, Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.dismiss();
	}

	private final Dialog dialog;
	final DownloadAdapter adapter;
}
