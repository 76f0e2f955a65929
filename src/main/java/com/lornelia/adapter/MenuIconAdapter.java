/*
 * Shows one icon per drawable id in an array. Recycled rows are reused together with their
 * ViewHolder, so each bind only sets the image resource.
 */
package com.lornelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lornelia.cloud.crack.R;

public class MenuIconAdapter extends BaseAdapter {

	Integer[] icons;
	Context context;
	
	public MenuIconAdapter(Integer[] icons,Context context) {
		this.icons = icons;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		return icons[position];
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
			convertView = inflater.inflate(R.layout.item_menu_selector,null);
			holder = new ViewHolder();
			
			holder.icon = (ImageView)convertView.findViewById(R.id.item_menu_selector_menu);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// setImageResource loads the drawable at its normal size, without the sampling that
		// ClothesAdapter applies.
		holder.icon.setImageResource(icons[position]);
        return convertView;
	}
	
	
	/**
	 * Stored as the row's tag on first inflate and read back when the row is recycled.
	 */
	private class ViewHolder{
		ImageView icon;
	}

}
