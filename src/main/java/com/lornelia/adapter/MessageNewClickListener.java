/*
 * On click, turns the row's ball orange and saves the message with open state 1; it opens nothing
 * else.
 */
package com.lornelia.adapter;

import android.view.View;

import com.lornelia.cloud.crack.R;
import com.lornelia.entities.PushMessage;
import com.lornelia.entities.PushMessageStore;

class MessageNewClickListener implements View.OnClickListener {
	MessageNewClickListener(MessageAdapter adapter, MessageAdapter.ViewHolder holder, PushMessage message, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.message = message;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		this.holder.stateIcon.setImageResource(R.drawable.mainmenu_screen_orange_ball);
		this.message.setOpenState("1");
		// Row position is reversed against messageCount, as in the other message listeners; with 3
		// messages, row 0 saves to index 2.
		PushMessageStore.saveMessage(this.message, PushMessageStore.messageCount - 1 - this.position, this.adapter.context);
	}

	private final MessageAdapter.ViewHolder holder;
	private final PushMessage message;
	private final int position;
	final MessageAdapter adapter;
}
