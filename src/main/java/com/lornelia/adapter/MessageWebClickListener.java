/*
 * On click, opens WebViewActivity with the message parameter as its url extra, then marks the
 * message opened and saves it.
 */
package com.lornelia.adapter;

import android.content.Intent;
import android.view.View;

import com.lornelia.cloud.crack.R;
import com.lornelia.cloud.crack.WebViewActivity;
import com.lornelia.entities.PushMessage;
import com.lornelia.entities.PushMessageStore;

class MessageWebClickListener implements View.OnClickListener {
	MessageWebClickListener(MessageAdapter adapter, MessageAdapter.ViewHolder holder, PushMessage message, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.message = message;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The ball is recoloured before the activity starts and before the save.
		this.holder.stateIcon.setImageResource(R.drawable.mainmenu_screen_orange_ball);
		Intent intent = new Intent();
		intent.setClass(this.adapter.context, WebViewActivity.class);
		intent.putExtra("url", this.message.getParam());
		this.adapter.context.startActivity(intent);
		this.message.setOpenState("1");
		// Row p maps to store index messageCount - 1 - p; for 4 messages, row 1 goes to index 2.
		PushMessageStore.saveMessage(this.message, PushMessageStore.messageCount - 1 - this.position, this.adapter.context);
	}

	private final MessageAdapter.ViewHolder holder;
	private final PushMessage message;
	private final int position;
	final MessageAdapter adapter;
}
