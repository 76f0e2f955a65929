/*
 * Shows a menu built from the mainmenu_items array, with a push-message list below it. That list
 * is rebuilt from PushMessageStore at startup and on each message broadcast. The message receiver
 * is this screen's own and is added and removed alongside BaseActivity's kill receiver.
 */
package com.lornelia.cloud.crack;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lornelia.adapter.MenuAdapter;
import com.lornelia.adapter.MessageAdapter;
import com.lornelia.entities.PushMessageStore;
import com.lornelia.util.CloudUtils;

/**
 * 主菜单：云电脑、下载记录、帮助、退出登录；下面是推送消息，收到 "com.lornelia.action.message" 时重新加载。
 */
public class MainMenuActivity extends BaseCloudComputerActivity {

	private ListView listMessages;

	private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadMessages();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_menu);
		CloudUtils.addActivity(this);
		initTitle();
		tvTitle.setText(R.string.app_name);
		final String[] items = getResources().getStringArray(R.array.mainmenu_items);
		ListView listMenu = (ListView) findViewById(R.id.mainmenu_id_menu_list);
		listMenu.setAdapter(new MenuAdapter(items, this));
		listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The last position is tested first, so logout is always the final item whatever
				// the array's length. With four items, 0 opens the cloud computers, 1 the
				// downloads, 2 help and 3 logout. Any other position does nothing.
				if (position == items.length - 1) {
					// 退出登录
					sendBroadcast(new Intent("com.lornelia.kill"));
					Intent intent = new Intent(MainMenuActivity.this, LoginActivity.class);
					intent.putExtra("action", "quit");
					startActivity(intent);
				} else if (position == 0) {
					startActivity(new Intent(MainMenuActivity.this, YunPCActivity.class));
				} else if (position == 1) {
					startActivity(new Intent(MainMenuActivity.this, DownloadListActivity.class));
				} else if (position == 2) {
					startActivity(new Intent(MainMenuActivity.this, HelpActivity.class));
				}
			}
		});
		listMessages = (ListView) findViewById(R.id.mainmenu_id_msg_list);
		loadMessages();
		// Registered after the first load, so later broadcasts trigger reloads.
		registerReceiver(messageReceiver, new IntentFilter("com.lornelia.action.message"));
	}

	final void loadMessages() {
		// A new adapter is built on each call instead of refreshing the old one.
		listMessages.setAdapter(new MessageAdapter(PushMessageStore.loadMessages(this), this));
	}

	@Override
	protected void onDestroy() {
		// Removes only the message receiver; BaseActivity's onDestroy removes the kill receiver.
		unregisterReceiver(messageReceiver);
		super.onDestroy();
	}
}
