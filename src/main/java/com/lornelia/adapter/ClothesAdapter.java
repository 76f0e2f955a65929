/*
 * Supplies a list with one image per entry of an array of drawable resource ids. getView reuses a
 * recycled row when one is passed in and finds its ImageView through a ViewHolder kept as the
 * view's tag. Each call decodes the resource again at reduced resolution and sets it as the
 * image's background.
 */
package com.lornelia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lornelia.cloud.crack.R;

public class ClothesAdapter extends BaseAdapter {

	Integer[] items;
	Context context;
	
	public ClothesAdapter(Integer[] items,Context context) {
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
		ViewHolder holder;
		if(convertView == null){
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_clothes,null);
			holder = new ViewHolder();
			
			holder.icon = (ImageView)convertView.findViewById(R.id.item_clothes_id_show);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
        // An inSampleSize of 4 keeps one pixel in four along each side, so a 400x400 image decodes
        // to 100x100, one sixteenth of the pixels.
        options.inSampleSize = 4; 
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), items[position],
        options);
        Drawable bmpDraw = new BitmapDrawable(bmp);
        holder.icon.setBackgroundDrawable(bmpDraw);
        return convertView;
	}
	
	private class ViewHolder{
		 ImageView icon;
	}

}
