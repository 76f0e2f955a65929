/*
 * Builds menu rows from a string array and inflates a new row on every call instead of reusing
 * convertView. The first row can show an inactive or overdue notice, chosen by the stored
 * intivating_state value, and the last row hides its open arrow.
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
import com.lornelia.util.PreferenceUtils;

public class MenuAdapter extends BaseAdapter {

	String[] items;
	Context context;
	
	public MenuAdapter(String[] items,Context context) {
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
		View view = inflater.inflate(R.layout.item_menu,null);
		TextView title = (TextView)view.findViewById(R.id.item_menu);
		title.setText(items[position]);
		TextView inactive = (TextView)view.findViewById(R.id.item_inactive);
		ImageView openIcon = (ImageView)view.findViewById(R.id.item_file_btn_open);
		// Value 0 shows the notice with its layout text and value 2 replaces it with the overdue
		// string. Any other value leaves the notice as inflated.
		if(position == 0 && PreferenceUtils.getString("intivating_state", context).equals("0")){
			inactive.setVisibility(View.VISIBLE);	
		}else if(position == 0 && PreferenceUtils.getString("intivating_state", context).equals("2")){
			inactive.setVisibility(View.VISIBLE);
			inactive.setText(context.getResources().getString(R.string.cloud_computer_screen_overdue));
		}
		// Only the last position hides the arrow; for a three-item array that is row 2.
		if(position == (items.length-1)){
			openIcon.setVisibility(View.INVISIBLE);
		}else{
			openIcon.setVisibility(View.VISIBLE);
		}
		return view;
	}

}
