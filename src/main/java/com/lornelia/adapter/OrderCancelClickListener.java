package com.lornelia.adapter;

import android.app.Dialog;

/**
 * The order dialog's cancel: closes the dialog and the task stays as it was.
 */
class OrderCancelClickListener extends InstallCancelClickListener {

	OrderCancelClickListener(DownloadAdapter adapter, Dialog dialog) {
		super(adapter, dialog);
	}
}
