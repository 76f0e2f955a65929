/*
 * Lists pushed messages with their text and time, connecting lines between rows and a coloured
 * status ball. The message's action picks both the look and the click listener the row gets. The
 * web, buy and new listeners each turn the ball orange through the holder, mark the message opened
 * and save it with PushMessageStore.
 */
package com.lornelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloud.crack.R;
import com.lornelia.entities.PushMessage;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

	List<PushMessage> messages;
	Context context;
	
	public MessageAdapter(List<PushMessage> messages,Context context) {
		this.messages = messages;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_msg,null);
			holder.title = (TextView)convertView.findViewById(R.id.item_msg_text);
			holder.time = (TextView)convertView.findViewById(R.id.item_msg_time);
			holder.openIcon = (ImageView)convertView.findViewById(R.id.item_msg_open);
			holder.stateIcon = (ImageView)convertView.findViewById(R.id.item_msg_state);
			holder.bottomLine = (ImageView)convertView.findViewById(R.id.item_line_bottom);
			holder.topLine = (ImageView)convertView.findViewById(R.id.item_line_top);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// The bottom line is hidden on the last row and the top line on the first, so a single
		// message shows neither. With three messages, row 0 lacks the top line and row 2 lacks the
		// bottom one.
		if(position == (messages.size()-1)){
			holder.bottomLine.setVisibility(View.INVISIBLE);
		}else{
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		if(position == 0){
			holder.topLine.setVisibility(View.INVISIBLE);
		}else{
			holder.topLine.setVisibility(View.VISIBLE);
		}
		
		final PushMessage message = messages.get(position);
		holder.title.setText(message.getContent());
		holder.time.setText(message.getTime());
		
		// For the three clickable actions, open state 1 gives the orange ball and anything else
		// gives red, which the listener turns orange on click.
		if(message.getAction().equals("web")){
			holder.openIcon.setVisibility(View.VISIBLE);
			if(message.getOpenState().equals("1")){
				holder.stateIcon.setImageResource(R.drawable.mainmenu_screen_orange_ball);
			}else{
				holder.stateIcon.setImageResource(R.drawable.mainmenu_screen_red_ball);
			}
			convertView.setOnClickListener(new MessageWebClickListener(this,holder,message,position));
		}else if(message.getAction().equals("showBuy")){
			holder.openIcon.setVisibility(View.VISIBLE);
			if(message.getOpenState().equals("1")){
				holder.stateIcon.setImageResource(R.drawable.mainmenu_screen_orange_ball);
			}else{
				holder.stateIcon.setImageResource(R.drawable.mainmenu_screen_red_ball);
			}
			convertView.setOnClickListener(new MessageBuyClickListener(this,holder,message,position));
		}else if(message.getAction().equals("showNew")){
			holder.openIcon.setVisibility(View.VISIBLE);
			if(message.getOpenState().equals("1")){
				holder.stateIcon.setImageResource(R.drawable.mainmenu_screen_orange_ball);
			}else{
				holder.stateIcon.setImageResource(R.drawable.mainmenu_screen_red_ball);
			}
			convertView.setOnClickListener(new MessageNewClickListener(this,holder,message,position));
		}else {
			holder.openIcon.setVisibility(View.INVISIBLE);
			holder.stateIcon.setImageResource(R.drawable.mainmenu_screen_green_ball);
			convertView.setOnClickListener(null);
		}
		
		return convertView;
	}

	/**
	 * Package-visible so each click listener can recolour the stateIcon of the row it was created
	 * for.
	 */
	class ViewHolder{
		TextView title,time;
		ImageView openIcon,stateIcon,bottomLine,topLine;

		private ViewHolder() {}
	}
}
