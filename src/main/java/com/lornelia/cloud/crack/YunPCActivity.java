/*
 * Row 0 is the voi computer when "rdp_server" is non-empty, followed by one row per saved vdi
 * login name. The chosen row is kept in the static NAME_SELECT. selectedVdi maps that row back to
 * a vdi entry, shifting by one when the voi row exists. Settings receive the selection's type and
 * id, while the files button always opens the user's VMDIR folder.
 */
package com.lornelia.cloud.crack;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lornelia.adapter.TuserAdapter;
import com.lornelia.entities.VdiAccount;
import com.lornelia.util.CloudUtils;
import com.lornelia.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的云电脑：登录时返回的voi云电脑和vdi云桌面列表，选中一项后进入设置或文件。
 */
public class YunPCActivity extends BaseCloudComputerActivity {

	/** 选中的行 */
	public static int NAME_SELECT = 0;

	private boolean bHasVoi;
	private List<VdiAccount> vdiList;
	private TuserAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yunpc);
		CloudUtils.addActivity(this);
		initTitle();
		tvTitle.setText(R.string.yunpc_screen_title);

		List<String> names = new ArrayList<String>();
		String strServer = PreferenceUtils.getString("rdp_server", this);
		bHasVoi = !strServer.equals("");
		if (bHasVoi) {
			names.add(String.format(getString(R.string.yunpc_screen_voi_name), strServer));
		}
		vdiList = PreferenceUtils.loadVdiAccountList(this);
		for (VdiAccount account : vdiList) {
			names.add(account.getLoginName());
		}
		ListView listView = (ListView) findViewById(R.id.yunpc_id_list);
		adapter = new TuserAdapter(names.toArray(new String[0]), this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				select(position);
			}
		});
		// The first row is preselected on each creation, which resets the static selection.
		select(0);
		findViewById(R.id.yunpc_id_setting).setOnClickListener(this);
		findViewById(R.id.yunpc_id_files).setOnClickListener(this);
	}

	/** 选中的vdi云桌面，选中voi时为null */
	private VdiAccount selectedVdi() {
		// Example: with a voi row, row 0 gives index -1 and so null, and row 2 gives vdiList[1].
		// Without a voi row, row 0 gives vdiList[0]. With no voi and no vdi, index 0 is out of
		// range, so the result is null and settings would open as voi.
		int index = bHasVoi ? NAME_SELECT - 1 : NAME_SELECT;
		return index >= 0 && index < vdiList.size() ? vdiList.get(index) : null;
	}

	final void select(int position) {
		NAME_SELECT = position;
		VdiAccount vdi = selectedVdi();
		if (vdi != null) {
			// strIndiesId is written only for vdi rows, so choosing the voi row keeps the previous
			// value.
			PreferenceUtils.putString("strIndiesId", vdi.getIndiesId(), this);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.yunpc_id_setting:
			Intent intent = new Intent(this, SettingActivity.class);
			VdiAccount vdi = selectedVdi();
			intent.putExtra("statestyle", vdi == null ? "voi" : "vdi");
			if (vdi != null) {
				intent.putExtra("serverid", vdi.getIndiesId());
			}
			startActivity(intent);
			break;
		case R.id.yunpc_id_files:
			Intent intentFiles = new Intent(this, FileListMainActivity.class);
			// The files folder depends only on the user name, not on the selected row.
			intentFiles.putExtra("fatherdir", "VMDIR/" + PreferenceUtils.getString("user_name", this) + "/");
			startActivity(intentFiles);
			break;
		}
	}
}
