/*
 * Login trims and checks the fields, then calls the server on a worker thread. The reply comes
 * back as message 1. On success the credentials, a set of account fields and the vdi desktop list
 * are written to preferences, the main menu opens and this screen closes. Failures show the
 * server's "msg" or a server-busy message. mHandler is nulled in onDestroy so that a reply
 * arriving late is ignored.
 */
package com.lornelia.cloud.crack;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lornelia.entities.VdiAccount;
import com.lornelia.util.CloudUtils;
import com.lornelia.util.NetworkUtils;
import com.lornelia.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面（启动界面）。首次启动先打开帮助引导。
 * action=register：注册成功后带 Uname/Upwd 回来填入；action=quit：退出登录后回来，不再带出密码。
 */
@SuppressLint("HandlerLeak")
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText edtUname, edtUpwd;
	private Dialog dialogLoading;

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A reply sent just as the screen was destroyed is dropped.
			if (mHandler == null) return;
			if (msg.what == 1) {
				handlerLogin(msg.obj.toString().trim());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		CloudUtils.addActivity(this);
		edtUname = (EditText) findViewById(R.id.loginscreen_id_username);
		edtUpwd = (EditText) findViewById(R.id.loginscreen_id_password);
		ImageView imgUnameDel = (ImageView) findViewById(R.id.loginscreen_id_username_del);
		ImageView imgUpwdDel = (ImageView) findViewById(R.id.loginscreen_id_password_del);
		CloudUtils.bindFocusListener(edtUname, imgUnameDel);
		CloudUtils.bindFocusListener(edtUpwd, imgUpwdDel);
		CloudUtils.bindClearButton(edtUname, imgUnameDel);
		CloudUtils.bindClearButton(edtUpwd, imgUpwdDel);
		CloudUtils.bindTextWatcher(edtUname, imgUnameDel);
		CloudUtils.bindTextWatcher(edtUpwd, imgUpwdDel);
		findViewById(R.id.loginscreen_id_login).setOnClickListener(this);
		findViewById(R.id.loginscreen_id_register).setOnClickListener(this);
		findViewById(R.id.loginscreen_id_forget_pwd).setOnClickListener(this);

		String action = getIntent().getStringExtra("action");
		// After registration the fields come from the extras, and stored preferences are left as
		// they are.
		if ("register".equals(action)) {
			edtUname.setText(getIntent().getStringExtra("Uname"));
			edtUpwd.setText(getIntent().getStringExtra("Upwd"));
		} else {
			if ("quit".equals(action)) {
				// The password is cleared before the prefill below, so after logout only the user
				// name reappears.
				PreferenceUtils.putString("password", "", this);
			}
			edtUname.setText(PreferenceUtils.getString("user_name", this));
			edtUpwd.setText(PreferenceUtils.getString("password", this));
		}
		// 首次启动打开帮助引导，引导关闭时写入 first_lancher324
		if (PreferenceUtils.getString("first_lancher324", this).equals("")) {
			// This repeats on each launch of this screen until first_lancher324 holds a non-empty
			// value.
			startActivity(new Intent(this, HelpActivity.class));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginscreen_id_login:
			login();
			break;
		case R.id.loginscreen_id_register:
			startActivity(new Intent(this, RegisterByMobActivity.class));
			break;
		case R.id.loginscreen_id_forget_pwd:
			startActivity(new Intent(this, ForgetPasswordMobActivity.class));
			break;
		}
	}

	private void login() {
		final String strUname = edtUname.getText().toString().trim();
		final String strUpwd = edtUpwd.getText().toString().trim();
		// Values are trimmed first, so a field of only spaces counts as empty.
		if (strUname.equals("")) {
			CloudUtils.showMessage(this, getString(R.string.register_screen_input_username));
			return;
		}
		if (strUpwd.equals("")) {
			CloudUtils.showMessage(this, getString(R.string.register_screen_input_password));
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(this)) {
			CloudUtils.showToast(this, getString(R.string.dlg_error_bad_network));
			return;
		}
		dialogLoading = CloudUtils.createLoadingDialog(this, getString(R.string.login_screen_dlg_loading));
		dialogLoading.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = CloudUtils.login(strUname, strUpwd);
				// A local copy is used because onDestroy may null mHandler between the check and
				// the send.
				Handler target = mHandler;
				if (target != null) {
					Message msg = target.obtainMessage(1, result);
					target.sendMessage(msg);
				}
			}
		}).start();
	}

	final void handlerLogin(String strData) {
		if (dialogLoading != null && dialogLoading.isShowing()) {
			dialogLoading.dismiss();
		}
		// An empty reply is shown as server busy, not as a network error.
		if (strData.equals("")) {
			CloudUtils.showMessage(this, getString(R.string.dlg_error_server_busy));
			return;
		}
		try {
			JSONObject json = new JSONObject(strData);
			// A missing "success" or "msg" key throws JSONException and ends in the server-busy
			// message.
			if (!json.getString("success").equals("true")) {
				CloudUtils.showMessage(this, json.getString("msg"));
				return;
			}
			// 登录成功：保存其他界面要读的值，用户名须先存（vdi列表按用户名存放）
			PreferenceUtils.putString("user_name", edtUname.getText().toString().trim(), this);
			PreferenceUtils.putString("password", edtUpwd.getText().toString().trim(), this);
			// optString returns "" for a missing key, so every key is overwritten. For example, a
			// reply without "rdp_server" clears it, and YunPCActivity then shows no voi row.
			String[] keys = { "intivating_state", "reg_phone", "phoneNum", "rdp_server", "web_port" };
			for (String key : keys) {
				PreferenceUtils.putString(key, json.optString(key), this);
			}
			List<VdiAccount> vdiList = new ArrayList<VdiAccount>();
			JSONArray array = json.optJSONArray("vdi");
			// A missing or non-array "vdi" skips the loop, so an empty list is saved and replaces
			// the previous account's list.
			for (int i = 0; array != null && i < array.length(); i++) {
				// A non-object element throws here; the preference values written above stay
				// saved, but the screen reports server busy.
				JSONObject obj = array.getJSONObject(i);
				VdiAccount account = new VdiAccount();
				account.setIndiesId(obj.optString("indiesId"));
				account.setLoginName(obj.optString("loginName"));
				account.setLoginPwd(obj.optString("loginPwd"));
				account.setServerIp(obj.optString("serverIp"));
				account.setCreateTime(obj.optString("createTime"));
				account.setEndTime(obj.optString("endTime"));
				account.setRegion(obj.optString("region"));
				account.setVip(obj.optString("vip"));
				account.setState(obj.optString("state"));
				account.setVipVersionName(obj.optString("vipVersionName"));
				account.setConfig(obj.optString("config"));
				account.setUseTime(obj.optString("useTime"));
				vdiList.add(account);
			}
			PreferenceUtils.saveVdiAccountList(vdiList, this);
			startActivity(new Intent(this, MainMenuActivity.class));
			// Finishing means Back from the main menu does not return to the login form.
			finish();
		} catch (JSONException e) {
			e.printStackTrace();
			CloudUtils.showMessage(this, getString(R.string.dlg_error_server_busy));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialogLoading != null && dialogLoading.isShowing()) {
			dialogLoading.dismiss();
		}
		// Queued replies are removed, and the null makes late worker threads skip sending.
		mHandler.removeMessages(1);
		mHandler = null;
	}
}
