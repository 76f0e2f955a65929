/*
 * Shows the folders of the user's remote computer in two lists: one for ordinary folders and one
 * for top-level system folders. Both lists are filled first from lists cached in preferences and
 * then refreshed from the server. initView reads the requested directory from the intent and shows
 * the cached lists, or a loading dialog if there are none. It then starts a worker thread that
 * fetches the listing and posts it to handler as message 8. For that message the handler clears
 * both lists, adds four fixed library folders when at the user's root, parses the reply, rebuilds
 * both adapters and saves the lists back.
 */
package com.lornelia.cloud.crack;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lornelia.adapter.FileListAdapter;
import com.lornelia.util.CloudUtils;
import com.lornelia.util.NetworkUtils;
import com.lornelia.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class FileListMainActivity extends BaseCloudComputerActivity {
    private Button btnYunPan ;

	/**
	 * Created only when the cached ordinary list is empty. Message 8, onStop and onDestroy dismiss
	 * it if it is still showing.
	 */
	Dialog dialogLoading;

	ListView listviewFiles, listviewSystemFiles;

	LinearLayout lnrlyFiles, lnrlytNull;

	/**
	 * strInputDir comes from the "fatherdir" extra. strUserName is set by the worker thread and
	 * read later by message 8 to build the library paths.
	 */
	String strInputDir, strUserName;

	/**
	 * Written by the worker thread before it posts message 8 and read on the main thread while
	 * that message is handled. It decides whether the four library folders are added and which
	 * list parsed folders go into.
	 */
	boolean bIsRootDir = false;

	/**
	 * Replaced in initView by the cached list. Message 8 clears it, refills it and hands it to a
	 * new adapter.
	 */
	List<Map<String, Object>> listFiles = new ArrayList<Map<String,Object>>();

	List<Map<String, Object>> listSystemFiles = new ArrayList<Map<String,Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filelist_main);
		initTitle() ;
		tvTitle.setText(getResources().getString(R.string.file_list_screen_title)) ;
		initView();
		CloudUtils.init(FileListMainActivity.this);
	}

	void initView(){

		/*下载按钮点击事件*/
		RelativeLayout relativeLayoutDownload = (RelativeLayout)findViewById(R.id.filelist_screen_id_download_record);

		/*主页按钮点击事件*/
		RelativeLayout relativeLayoutHome = (RelativeLayout)findViewById(R.id.filelist_screen_id_home);

		/** 百度云盘 */
		btnYunPan = (Button) findViewById(R.id.filelist_main_baidu_yunpan);
        btnYunPan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FileListMainActivity.this, WebViewActivity.class);
				// The web view screen receives the fixed cloud-drive address under the "url"
				// extra.
				intent.putExtra("url", "http://pan.baidu.com/wap/home");
				startActivity(intent);
			}
		});
		

		relativeLayoutDownload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent downloadIntent = new Intent(FileListMainActivity.this, DownloadListActivity.class) ;
				startActivity(downloadIntent);
			}
		});

		relativeLayoutHome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				/**终止云电脑*/
				Intent intentKill = new Intent("com.lornelia.kill") ;
				// The broadcast goes out before the main menu opens. finish() then removes this
				// screen, so back does not return to it.
				sendBroadcast(intentKill) ;

				Intent intentM = new Intent(FileListMainActivity.this, MainMenuActivity.class);
				startActivity(intentM);
				FileListMainActivity.this.finish();
			}
		});
		listviewFiles = (ListView)findViewById(R.id.filelist_main_listview);

		listviewSystemFiles = (ListView)findViewById(R.id.filelist_main_listview_system);

		lnrlytNull = (LinearLayout)findViewById(R.id.file_list_screen_null);

		lnrlyFiles = (LinearLayout)findViewById(R.id.filelist_main_screen_list_ll);

		// This extra must be present, because the worker thread calls equals on it.
		strInputDir = getIntent().getStringExtra("fatherdir");
		// The ordinary list is cached under one fixed key whatever the directory, while the system
		// list is cached per directory.
		listFiles = PreferenceUtils.loadFileList(FileListMainActivity.this, "test", "files");

		listSystemFiles = PreferenceUtils.loadFileList(FileListMainActivity.this, strInputDir, "systemfiles");

		// With no cached ordinary list, the loading dialog and the empty view stay up until
		// message 8 arrives. Otherwise the cached lists show at once and are replaced when the
		// fetch returns.
		if (listFiles.size() == 0) {
			dialogLoading = CloudUtils.createLoadingDialog(this, getResources().getString(R.string.file_list_screen_loading));
			dialogLoading.show();
			lnrlytNull.setVisibility(View.VISIBLE);


		}else {
			lnrlytNull.setVisibility(View.INVISIBLE);
			listviewFiles.setAdapter(new FileListAdapter(listFiles, this, handler));

			CloudUtils.setListViewHeight(listviewFiles);

			listviewSystemFiles.setAdapter(new FileListAdapter(listSystemFiles, this, handler));
			CloudUtils.setListViewHeight(listviewSystemFiles);
			lnrlyFiles.setVisibility(View.VISIBLE);

		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				strUserName = PreferenceUtils.getString("user_name", FileListMainActivity.this);
				// The root is "VMDIR/<user>/". For user u1 and input "VMDIR/u1/", an empty
				// directory string is sent instead of the path.
				if (strInputDir.equals("VMDIR/" + strUserName + "/")) {
					bIsRootDir = true;
				}
				String strResult = null;
				if (bIsRootDir) {
					strResult = CloudUtils.fetchFileList(FileListMainActivity.this, "", strUserName);
				}else {
					strResult = CloudUtils.fetchFileList(FileListMainActivity.this, strInputDir, strUserName);
				}
				// handler is set to null in onDestroy. It is read once, so a destroy between the
				// check and the send drops the result instead of failing here.
				Handler target = handler;
				if (target != null) {
					Message msg = target.obtainMessage();
					msg.obj = strResult;
					msg.what = 8;
					target.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * The condition passes when the reply is non-empty or the network is up. A reply that is not
	 * valid JSON then shows the server-busy error. Only the "folder" value is read, and the new
	 * entries are appended to the lists that message 8 has just cleared.
	 */
	final void handleFilesInfo(String result) {

		if (((result != null && !result.equals("")) || NetworkUtils.isNetworkAvailable(FileListMainActivity.this))) {
			JSONObject userObject;
			try {
				userObject = new JSONObject(result);

				try {
					String strFolder = userObject.getString("folder");
					// getString returns the array as text here. This test only skips a value whose
					// text begins with "null" before the same key is read again as a JSONArray. A
					// failure inside this block is only logged.
					if (strFolder != null && !strFolder.startsWith("null")) {
						handlerFolderJSONArray(userObject.getJSONArray("folder"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
				CloudUtils.showErrorDialog(FileListMainActivity.this, getResources().getString(R.string.dlg_error_server_busy));
			}

		}else {
			CloudUtils.showWarningDialog(FileListMainActivity.this, getResources().getString(R.string.dlg_error_bad_network));
		}

	}

	/**
	 * Created with the activity on the main thread, so each case may touch views and the two lists
	 * directly.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A message sent just as the screen was destroyed is dropped.
			if (handler == null) return;
			switch (msg.what) {
			case 2:
				CloudUtils.showErrorDialog(FileListMainActivity.this, getResources().getString(R.string.dlg_error_bad_network));
				break;

			/** 给用户显示服务器给的错误信息*/
			case 6:
				String strInfo = (String)msg.obj;

				if (strInfo != null && !strInfo.equals("")) {
					// Server messages containing "CO103" are not shown to the user.
					if (!strInfo.contains("CO103")) {
						CloudUtils.showServerMessage(strInfo, FileListMainActivity.this);
					}
				}
				break;
			case 8:
				// An empty reply only dismisses the dialog, leaving the shown lists and the cache
				// unchanged.
				if (dialogLoading != null && dialogLoading.isShowing()) {
					dialogLoading.dismiss();
				}
				String strResult = (String)msg.obj;
				if (!strResult.equals("")) {
					listFiles.clear();
					listSystemFiles.clear();
					// At the root, four library folders come first: Videos, Pictures, Documents,
					// Music. Parsed folders are appended after them. For user u1 the first path is
					// "VMDIR/u1/C/Users/u1/Videos". The "first" key marks these fixed entries.
					if (bIsRootDir) {
						Map<String, Object> map0 = new HashMap<String, Object>();
						map0.put("filename", getResources().getString(R.string.file_list_screen_videos));
						map0.put("fileinputdir", "VMDIR/" + strUserName + "/C/" + "Users/" + strUserName + "/" + "Videos");
						map0.put("action", "3");
						map0.put("filetype", "2");
						map0.put("filesize", "");
						map0.put("first", "first");

						listFiles.add(map0);

						Map<String, Object> map1 = new HashMap<String, Object>();
						map1.put("filename", getResources().getString(R.string.file_list_screen_imgs));
						map1.put("fileinputdir", "VMDIR/" + strUserName + "/C/" + "Users/" + strUserName + "/" + "Pictures");
						map1.put("action", "3");
						map1.put("filetype", "3");
						map1.put("filetime", "");
						map1.put("filesize", "");
						map1.put("first", "first");

						listFiles.add(map1);

						Map<String, Object> map2 = new HashMap<String, Object>();
						map2.put("filename", getResources().getString(R.string.file_list_screen_docs));
						map2.put("fileinputdir", "VMDIR/" + strUserName + "/C/" + "Users/" + strUserName + "/" + "Documents");
						map2.put("action", "3");
						map2.put("filetype", "4");
						map2.put("filesize", "");
						map2.put("first", "first");

						listFiles.add(map2);

						Map<String, Object> map3 = new HashMap<String, Object>();
						map3.put("filename", getResources().getString(R.string.file_list_screen_musics));
						map3.put("fileinputdir", "VMDIR/" + strUserName + "/C/" + "Users/" + strUserName + "/" + "Music");
						map3.put("action", "3");
						map3.put("filetype", "1");
						map3.put("filetime", "");
						map3.put("filesize", "");
						map3.put("first", "first");

						listFiles.add(map3);
					}

					// Appends the server's folders to listFiles or listSystemFiles, so it must run
					// after the clears and the fixed entries.
					handleFilesInfo(strResult);
					// The empty view shows only when both lists have no entries (a sub-folder fills
					// listFiles alone). Otherwise the file area is shown.
					if (listFiles.size() == 0 && listSystemFiles.size() == 0) {
						lnrlytNull.setVisibility(View.VISIBLE);

					}else {

						lnrlytNull.setVisibility(View.GONE);
						lnrlyFiles.setVisibility(View.VISIBLE);
					}

					// New adapters are built over the refilled lists, and the height is recomputed
					// after each so the list shows all rows.
					listviewFiles.setAdapter(new FileListAdapter(listFiles,FileListMainActivity.this, handler));
					CloudUtils.setListViewHeight(listviewFiles);
					listviewSystemFiles.setAdapter(new FileListAdapter(listSystemFiles, FileListMainActivity.this, handler));
					CloudUtils.setListViewHeight(listviewSystemFiles);

					// Saving after display lets the next visit show these lists before its own
					// fetch returns.
					PreferenceUtils.saveFileList(listFiles, FileListMainActivity.this, "test", "files");
					PreferenceUtils.saveFileList(listSystemFiles, FileListMainActivity.this, strInputDir, "systemfiles");
														
				}
				break;

			case 9:
				/** 更新进度条*/
				int position = msg.arg1;
				int progress = msg.arg2;

				// Only a value of 100 is stored, under "progress" in the entry at index arg1 of
				// listFiles, which must be a valid index. No adapter refresh is made here.
				if (progress == 100) {

					Map<String, Object> map = listFiles.get(position);

					map.put("progress", progress);
				}


				break;
			case 10:
				CloudUtils.showWarningDialog(FileListMainActivity.this, getResources().getString(R.string.file_list_screen_download_failed));
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onStop() {
		super.onStop();
		if (dialogLoading != null && dialogLoading.isShowing()) {
			dialogLoading.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialogLoading != null && dialogLoading.isShowing()) {
			dialogLoading.dismiss();
		}
		// Queued messages of every code the handler handles are removed first. Nulling the field
		// then makes both the worker thread and handleMessage drop anything that arrives later.
		handler.removeMessages(8);
		handler.removeMessages(9);
		handler.removeMessages(10);
		handler.removeMessages(2);
		handler.removeMessages(6);
		handler = null;
	}
	/**处理文件夹的JSON数组*/
	private void handlerFolderJSONArray(JSONArray array) {

		// The warning shows only when the array is missing and the network is down. In every other
		// case each entry is read.
		if ((array == null || array.equals("")) && !NetworkUtils.isNetworkAvailable(FileListMainActivity.this)) {
			CloudUtils.showWarningDialog(FileListMainActivity.this, getResources().getString(R.string.dlg_error_bad_network));
		}else {

			for (int i = 0; i < array.length(); i++) {
				try {
					JSONObject obj = (JSONObject)array.get(i);

					Map<String, Object> map = new HashMap<String, Object>();

					// Each folder becomes a map with name from "foldername", path from
					// "inputDirRoot" and action "3", the same action as the fixed library entries.
					map.put("filename", obj.getString("foldername"));

					map.put("fileinputdir", obj.getString("inputDirRoot"));

					map.put("action", "3");

					Log.d("filelist", "11111 file_type = " + obj.getString("foldername"));

					// At the root every folder goes to the system list, typed "11" if its name
					// contains the letter E and "5" otherwise. For example, "DATE" gets "11".
					// Below the root every folder goes to listFiles typed "8".
					if (bIsRootDir && !obj.getString("foldername").contains("E")) {
						map.put("filetype", "5");
						map.put("filetime", "");
						map.put("filesize", "");
						listSystemFiles.add(map);
					}else if (bIsRootDir && obj.getString("foldername").contains("E")) {
						map.put("filetype", "11");
						map.put("filetime", "");
						map.put("filesize", "");
						listSystemFiles.add(map);
					}
					else {
						map.put("filetype", "8");
						map.put("filetime", "");
						map.put("filesize", "");
						listFiles.add(map);
					}
					


				} catch (JSONException e) {
					// A bad entry shows the server-busy dialog and the loop moves on to the next
					// entry, so several bad entries show several dialogs.
					CloudUtils.showErrorDialog(FileListMainActivity.this, getResources().getString(R.string.dlg_error_server_busy));
					e.printStackTrace();
				}
			}
		}

	}
}
