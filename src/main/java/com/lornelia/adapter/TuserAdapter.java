/*
 * Lists names from an array and highlights the one whose index equals the static
 * YunPCActivity.NAME_SELECT. Recycled rows are reused through a ViewHolder.
 */
package com.lornelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornelia.cloud.crack.R;
import com.lornelia.cloud.crack.YunPCActivity;

public class TuserAdapter extends BaseAdapter {

	String[] names;
	Context context;
	
	public TuserAdapter(String[] names,Context context) {
		this.names = names;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_tuser,null);
			holder = new ViewHolder();
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_tuser_name);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		holder.nameView.setText(names[position]);
		
		//选中的一项更改颜色，并改变背景图
		if(position == YunPCActivity.NAME_SELECT){
			holder.nameView.setTextColor(context.getResources().getColor(R.color.blue_focus));
			holder.nameView.setBackgroundResource(R.drawable.tuser_item_selected);
		}else{
			holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
			holder.nameView.setBackgroundResource(R.drawable.tuser_item);
		}
		return convertView;
	}
	
	/**
	 * Attached as the row tag on first inflate, so later binds only set text and colours.
	 */
	private class ViewHolder{
		TextView nameView; 
	}

}
