/*
 * Receives a download address for the native core library and passes it, with the app's private
 * files directory, to CloudUtils.installLibrary. It then points BVideoView at that directory and
 * closes the waiting dialog.
 */
package com.lornelia.adapter;

import android.app.Dialog;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.cyberplayer.utils.VersionManager;
import com.lornelia.util.CloudUtils;

class CoreLibInstallCallback implements VersionManager.RequestDownloadUrlForCurrentVersionCallback {
	
	CoreLibInstallCallback(CoreLibDownloader downloader, Dialog dialog) {
		this.downloader = downloader;
		this.dialog = dialog;
	}

	@Override
	public void onComplete(String url, int code) {
		CloudUtils.installLibrary(url, this.downloader.outer.outer.context.getFilesDir().getAbsolutePath(), this.downloader.outer.outer.context);
		BVideoView.setNativeLibsDirectory(this.downloader.outer.outer.context.getFilesDir().getAbsolutePath());
		// The dialog is dismissed only after both calls above return.
		dialog.dismiss();
	}

	private final Dialog dialog;
	final CoreLibDownloader downloader;
}
