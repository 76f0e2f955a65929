/*
 * Builds system menu rows from a string array and inflates a new row on each call. Row 0 also
 * shows the saved user name, and row 1 shows a status text chosen from the intivating_state
 * preference.
 */
package com.lornelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornelia.cloud.crack.R;
import com.lornelia.util.PreferenceUtils;

public class SystemMenuAdapter extends BaseAdapter {

	String[] items;
	Context context;
	
	public SystemMenuAdapter(String[] items,Context context) {
		this.items = items;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.item_system,null);
		TextView title = (TextView)view.findViewById(R.id.item_system_menu);
		// The user field is made visible only at row 0; rows are never recycled, so other rows
		// keep the layout's default visibility.
		if(position == 0){
			TextView user = (TextView)view.findViewById(R.id.item_system_user);
			user.setVisibility(View.VISIBLE);
			user.setText(PreferenceUtils.getString("user_name",context));
		}
		// Value 1 clears the text, 0 shows the inactive string and 2 the overdue string; any other
		// value keeps the layout's own text. The preference is read again for each comparison.
		if(1 == position){
			TextView inactive_state = (TextView)view.findViewById(R.id.item_system_msg_state);
			if(PreferenceUtils.getString("intivating_state",context).equals("1")){
				inactive_state.setText("");
			}else if(PreferenceUtils.getString("intivating_state",context).equals("0")){
				inactive_state.setText(context.getResources().getString(R.string.cloud_computer_screen_inactive));
			}else if(PreferenceUtils.getString("intivating_state",context).equals("2")){
				inactive_state.setText(context.getResources().getString(R.string.cloud_computer_screen_overdue));
			}
		}
		title.setText(items[position]);
        return view;
	}

}
