/*
 * Binds a list of download tasks to rows with an icon, name, size text, progress bar, and pause
 * and delete buttons. Each getView call attaches new listener objects for that row's task, gives
 * the task the adapter's handler and writes the task back to preferences, so binding a row also
 * saves it. Listener classes in the package call the package-private methods below to show the
 * install and three-button order dialogs and to resume a download through DownloadService.
 */
package com.lornelia.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lornelia.cloud.crack.R;
import com.lornelia.entities.DownloadService;
import com.lornelia.entities.DownloadTask;
import com.lornelia.util.CloudUtils;
import com.lornelia.util.PreferenceUtils;

import java.util.List;

public class DownloadAdapter extends BaseAdapter {

	/**
	 * DeleteFileClickListener removes entries from this list and saves it whole, so it must be a
	 * list that supports remove.
	 */
	List<DownloadTask> downloads;
	Context context;
	Handler handler;
	
	/**
	 * Starts at 0 and is only stored and returned; getView does not read it.
	 */
	int selectedPosition = 0;
	
	public DownloadAdapter(List<DownloadTask> downloads,Context context,Handler handler) {
		this.downloads = downloads;
		this.context = context;
		this.handler = handler;
	
	}
	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
	@Override
	public int getCount() {
		return downloads.size();
	}

	@Override
	public Object getItem(int position) {
		return downloads.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DownloadTask task = downloads.get(position);
		final ViewHolder holder;
		if(convertView == null){
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_file_download,null);
			holder = new ViewHolder();
			holder.size = (TextView)convertView.findViewById(R.id.item_file_size);
			holder.progress = (ProgressBar)convertView.findViewById(R.id.item_file_progress_bar);
			holder.deleteButton = (ImageButton)convertView.findViewById(R.id.item_file_delete);
			holder.pauseButton = (ImageButton)convertView.findViewById(R.id.item_file_pause);
			holder.icon = (ImageView)convertView.findViewById(R.id.item_file_icon);
			holder.name = (TextView)convertView.findViewById(R.id.item_file_name);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// The type code picks the row icon: 6 music, 10 doc, 8 folder, 7 video, 9 rar. Any other
		// code leaves whatever icon the recycled row showed last.
		final String type = task.getType();
		if(type.equals("6")){
			holder.icon.setImageResource(R.drawable.item_file_icon_music);
		}else if(type.equals("10")){
			holder.icon.setImageResource(R.drawable.item_file_icon_doc);
		}else if(type.equals("8")){
			holder.icon.setImageResource(R.drawable.item_file_icon_folder);
		}else if(type.equals("7")){
			holder.icon.setImageResource(R.drawable.item_file_icon_video);
		}else if(type.equals("9")){
			holder.icon.setImageResource(R.drawable.item_file_icon_rar);
		}
		holder.name.setText(task.getName());
		
		holder.deleteButton.setOnClickListener(new DeleteFileClickListener(this,task));
		// Set again on every bind, so the task holds the handler of whichever adapter bound it
		// last.
		task.setHandler(handler);
		holder.pauseButton.setOnClickListener(new PauseClickListener(this,task,holder));
		convertView.setOnClickListener(new DownloadItemClickListener(this,task));
		// Progress runs from 0 to 500; for example a progress of 250 draws the bar half full.
		holder.progress.setMax(500);
		holder.progress.setProgress(task.getProgress());
		// A row at 500, or already in state 2, counts as finished: the pause button and bar are
		// hidden, and the state is forced to 2 so later checks of the state alone also see it as
		// finished.
		if(task.getProgress() == 500 || task.getState() == 2){
			holder.pauseButton.setVisibility(View.INVISIBLE);
			holder.progress.setVisibility(View.INVISIBLE);
			task.setState(2);
		}else{
			holder.pauseButton.setVisibility(View.VISIBLE);
			holder.progress.setVisibility(View.VISIBLE);
		}
 		// State 0 shows the pause image; every other state, including finished 2 and failed 3,
 		// shows the continue image.
 		if(task.getState() == 0){
			holder.pauseButton.setImageDrawable(context.getResources().getDrawable(R.drawable.list_file_btn_download_pause));
		}else{
			holder.pauseButton.setImageDrawable(context.getResources().getDrawable(R.drawable.list_file_btn_download_continue));
		}
		
 		String tx = "";
 		// A finished row shows only the total size and sends the changed broadcast each time that
 		// row is bound, not just once.
 		if(task.getProgress() == 500 || task.getState() == 2){
			//下载完成
 			holder.size.setText(CloudUtils.formatSize(task.getTotalSize()));
 			context.sendBroadcast(new Intent("com.lornelia.download.changed"));
		}else{
			// State 3 replaces the size text with the failure string; otherwise it reads
			// downloaded/total, both formatted by CloudUtils.formatSize.
			if (3 == task.getState())
			{
				tx += context.getResources().getString(R.string.dlg_download_file_failed);
			}
			else
			{
				tx += CloudUtils.formatSize(task.getDownloadedSize());
				tx += "/" + CloudUtils.formatSize(task.getTotalSize());
			}
 			
 			holder.size.setText(tx);
		}
		
		convertView.setOnLongClickListener(new DownloadLongClickListener(this,task));
		
		// Saved under the current list position, so scrolling writes each visible task to
		// preferences again.
		PreferenceUtils.saveDownloadTask(task, position, context);
		return convertView;
	}
	
	/** 显示安装的对话框 */
 	final void showInstallDialog() {
 		View installView;
 		Dialog dialog;
 		Button update;
 		Button cancel;
 		TextView textView;
 		
 		// The update button is relabelled as the install action. The confirm and cancel listeners
 		// receive the dialog so they can dismiss it.
 		dialog = new Dialog(context, R.style.style_dlg_fillet);
 		installView = LayoutInflater.from(context).inflate(R.layout.dlg_update_apk, null);
 		update = (Button) installView.findViewById(R.id.dlg_btn_update);
 		cancel = (Button) installView.findViewById(R.id.dlg_btn_cancel);
 		textView = (TextView) installView.findViewById(R.id.dlg_message);
 		
 		update.setText(context.getResources().getString(R.string.file_list_screen_install_apk));
 		textView.setText(context.getResources().getString(R.string.file_list_screen_install_hint));
 		update.setOnClickListener(new InstallConfirmClickListener(this,dialog));
 		cancel.setOnClickListener(new InstallCancelClickListener(this,dialog));
 		
 		dialog.setContentView(installView);
 		// With both flags false, neither an outside touch nor back closes the dialog; only its
 		// buttons can.
 		dialog.setCanceledOnTouchOutside(false);
 		dialog.setCancelable(false);
 		dialog.show();
 	}
	
	/** 开始或者继续下载 */
 	final void resumeDownload(DownloadTask task, ImageButton button) {
 		Intent downloadIntent;
 		// Marks the task as state 0 and replaces any old state listener. It then starts
 		// DownloadService with an intent that carries no extras.
 		task.setState(0);
		// The old listener is switched off with setActive(false) before the task's reference to it
		// is cleared.
		if (task.getStateListener() != null) {
 			task.getStateListener().setActive(false);
 		}
		task.setStateListener(null);
		downloadIntent = new Intent(context, DownloadService.class);
		context.startService(downloadIntent);
		// The button shows the pause image at once, matching what getView shows for state 0.
		button.setImageDrawable(context.getResources().getDrawable(R.drawable.list_file_btn_download_pause));
 	}

 	/** 显示含三个按钮的下载对话框 */
 	final void showOrderDialog(DownloadTask task, ImageButton button) {
 		View orderView;
 		TextView textView;
 		Button immediately;
 		Button cancel;
 		Button order;
 		Dialog dialog;
 		
 		// Confirm gets the task and the row's button to start downloading now, order gets the
 		// task, and cancel gets only the dialog. Each receives the dialog so it can close it, and
 		// like the install dialog this one cannot be cancelled by touch or back.
 		dialog = new Dialog(context, R.style.style_dlg_fillet);
 		orderView = LayoutInflater.from(context).inflate(R.layout.dlg_text_button_three, null);
 		textView = (TextView) orderView.findViewById(R.id.dlg_message);
 		immediately = (Button) orderView.findViewById(R.id.dlg_button_confirm);
 		cancel = (Button) orderView.findViewById(R.id.dlg_button_cancle);
 		order = (Button) orderView.findViewById(R.id.dlg_button_order);
 		
 		textView.setText(context.getResources().getString(R.string.dlg_order_message));
 		immediately.setOnClickListener(new DownloadNowClickListener(this,task,button,dialog));
 		order.setOnClickListener(new OrderClickListener(this,task,dialog));
 		cancel.setOnClickListener(new OrderCancelClickListener(this,dialog));
 		
 		dialog.setContentView(orderView);
 		dialog.setCanceledOnTouchOutside(false);
 		dialog.setCancelable(false);
 		dialog.show();
 	}
	
	/**
	 * Kept as the row's tag so recycled rows skip the lookups. It is package-visible because
	 * PauseClickListener receives it.
	 */
	class ViewHolder{
		TextView size;
		ProgressBar progress;
		ImageButton deleteButton,pauseButton;
		ImageView icon;
		TextView name;

		private ViewHolder() {}
	}

}
