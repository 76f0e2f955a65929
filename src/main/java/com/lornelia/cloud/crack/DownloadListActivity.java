/*
 * Loads the saved download tasks from preferences into a DownloadAdapter that is also given this
 * screen's handler. An empty list at startup swaps in the empty view through message 11. Queued
 * messages are cleared when the screen is destroyed.
 */
package com.lornelia.cloud.crack;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.lornelia.adapter.DownloadAdapter;
import com.lornelia.entities.DownloadTask;
import com.lornelia.util.CloudUtils;
import com.lornelia.util.PreferenceUtils;

import java.util.List;

/**
 * 下载记录：保存的下载任务列表。消息 11 表示列表已空，12 表示有任务进度变化。
 */
@SuppressLint("HandlerLeak")
public class DownloadListActivity extends BaseCloudComputerActivity {

	private ListView listView;
	private View viewNull;
	private DownloadAdapter adapter;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 11:
				listView.setVisibility(View.GONE);
				viewNull.setVisibility(View.VISIBLE);
				break;
			case 12:
				// This only redraws; rows are rebuilt from the task objects' current fields.
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_list);
		CloudUtils.addActivity(this);
		initTitle();
		tvTitle.setText(R.string.file_list_screen_download_record);
		listView = (ListView) findViewById(R.id.download_list_id_list);
		viewNull = findViewById(R.id.download_list_id_null);
		List<DownloadTask> tasks = PreferenceUtils.loadDownloadList(this);
		adapter = new DownloadAdapter(tasks, this, handler);
		listView.setAdapter(adapter);
		if (tasks.size() == 0) {
			// The switch goes through the handler, so it runs after onCreate returns rather than
			// inline.
			handler.sendEmptyMessage(11);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The handler itself is kept, so only messages already queued are discarded.
		handler.removeMessages(11);
		handler.removeMessages(12);
	}
}
