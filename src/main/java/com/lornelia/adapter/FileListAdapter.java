/*
 * Adapts a list of string-keyed maps to folder rows. Each row shows the entry's "filename" and an
 * icon chosen from its "filetype". A tap starts FileListMainActivity with "fatherdir" set to that
 * entry's "fileinputdir", so every folder level opens as a new screen.
 */
package com.lornelia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloud.crack.FileListMainActivity;
import com.lornelia.cloud.crack.R;

import java.util.List;
import java.util.Map;

/**
 * Folder list: an icon by filetype and the name; a tap opens that folder (its fileinputdir).
 */
public class FileListAdapter extends BaseAdapter {

	List<Map<String, Object>> files;
	Context context;

	public FileListAdapter(List<Map<String, Object>> files, Context context, Handler handler) {
		this.files = files;
		this.context = context;
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply list positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so the layout is inflated only when no old view is offered. Every
		// field and the click listener are rebound below on each call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_file, null);
		}
		// Final so that the click listener captures this row's entry; a recycled view gets a fresh
		// listener for its new entry.
		final Map<String, Object> file = files.get(position);
		((TextView) convertView.findViewById(R.id.item_file_name)).setText((String) file.get("filename"));
		((ImageView) convertView.findViewById(R.id.item_file_icon)).setImageResource(icon((String) file.get("filetype")));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, FileListMainActivity.class);
				intent.putExtra("fatherdir", (String) file.get("fileinputdir"));
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/** 1/6 music, 2/7 video, 3 pictures, 4/10 documents, 9 archive, 5 drive, 11 drive with E, else folder */
	static int icon(String type) {
		// A switch on a null String would throw, so a missing type maps to "" and falls to the
		// folder icon. For example "10" gives the document icon and "8" the folder icon.
		switch (type == null ? "" : type) {
		case "1":
		case "6":
			return R.drawable.item_file_icon_music;
		case "2":
		case "7":
			return R.drawable.item_file_icon_video;
		case "3":
			return R.drawable.item_file_icon_pic;
		case "4":
		case "10":
			return R.drawable.item_file_icon_doc;
		case "9":
			return R.drawable.item_file_icon_rar;
		case "5":
			return R.drawable.item_file_icon_disk;
		case "11":
			return R.drawable.item_file_icon_disk_e;
		default:
			return R.drawable.item_file_icon_folder;
		}
	}
}
