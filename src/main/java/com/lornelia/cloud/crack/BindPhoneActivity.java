/*
 * Sending a code validates the number, enforces a per-number resend interval, requests the code on
 * a worker thread and starts a 60-second countdown. Binding sends the stored login plus the phone
 * and code on another worker thread. Replies return to the main thread as messages 3 (code) and 16
 * (bind), and message 15 drives the countdown tick. onDestroy nulls mHandler so that late replies
 * are dropped.
 */
package com.lornelia.cloud.crack;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.util.AppConfig;
import com.lornelia.util.CloudUtils;
import com.lornelia.util.NetworkUtils;
import com.lornelia.util.PreferenceUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机：手机号加短信验证码，成功后保存 reg_phone 并关闭。
 */
@SuppressLint("HandlerLeak")
public class BindPhoneActivity extends BaseCloudComputerActivity {

	private EditText edtPhoneNum, edtVerifyCode;
	TextView tvSendVerify;
	private Dialog dialogLinking;
	boolean bInCount = false; // 倒数中，不重复发送
	/**
	 * Seconds left before another code may be sent. It is decremented before each display, so the
	 * first label shows 59.
	 */
	int nTime;

	/**
	 * The no-argument Handler binds to the creating thread's looper, which is the main thread
	 * here, so the result handlers may touch views.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A message sent just as the screen was destroyed is dropped.
			if (mHandler == null) return;
			switch (msg.what) {
			case 3: // 验证码请求结果
				handlerVerifyCode(msg.obj.toString().trim());
				break;
			case 15: // 倒数计时
				timeCountShow();
				break;
			case 16: // 绑定结果
				handlerBind(msg.obj.toString().trim());
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone);
		CloudUtils.addActivity(this);
		initTitle();
		tvTitle.setText(R.string.bind_phone_screen_title);
		edtPhoneNum = (EditText) findViewById(R.id.bindphonescreen_id_input_phonenum);
		edtVerifyCode = (EditText) findViewById(R.id.bindphonescreen_input_verify_code);
		ImageView imgPhoneNumDel = (ImageView) findViewById(R.id.bindphonescreen_id_input_phonenum_del);
		ImageView imgVerifyCodeDel = (ImageView) findViewById(R.id.bindphonescreen_input_verify_code_del);
		tvSendVerify = (TextView) findViewById(R.id.bindphonescreen_id_send_verify);
		CloudUtils.bindFocusListener(edtPhoneNum, imgPhoneNumDel);
		CloudUtils.bindFocusListener(edtVerifyCode, imgVerifyCodeDel);
		CloudUtils.bindClearButton(edtPhoneNum, imgPhoneNumDel);
		CloudUtils.bindClearButton(edtVerifyCode, imgVerifyCodeDel);
		CloudUtils.bindTextWatcher(edtPhoneNum, imgPhoneNumDel);
		CloudUtils.bindTextWatcher(edtVerifyCode, imgVerifyCodeDel);
		tvSendVerify.setOnClickListener(this);
		findViewById(R.id.bindphonescreen_id_bind).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bindphonescreen_id_send_verify:
			clickSendVerifyCode();
			break;
		case R.id.bindphonescreen_id_bind:
			bindPhone();
			break;
		}
	}

	private void clickSendVerifyCode() {
		final String phoneNum = edtPhoneNum.getText().toString().trim();
		// Only the length is checked; any 11 characters pass.
		if (phoneNum.length() != 11) {
			CloudUtils.showMessage(this, getString(R.string.register_screen_input_phone_num));
			return;
		}
		// While the countdown runs, further taps send nothing.
		if (bInCount) {
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(this)) {
			CloudUtils.showToast(this, getString(R.string.dlg_error_bad_network));
			return;
		}
		// 同一手机号在间隔时间内不能重复请求
		String strTmpTime = PreferenceUtils.getString("bindTime", this);
		long curTime = new Date().getTime();
		// The empty check must come first, since Long.parseLong("") would throw. && skips the
		// parse when nothing is stored. A different number also skips the check. Example: a stored
		// time 30000 ms ago gives 30 seconds, which is refused if below RESEND_INTERVAL_SECONDS.
		if (!strTmpTime.equals("") && phoneNum.equals(PreferenceUtils.getString("bindPhone", this))
				&& (curTime - Long.parseLong(strTmpTime)) / 1000 < AppConfig.RESEND_INTERVAL_SECONDS) {
			CloudUtils.showToast(this, getString(R.string.forget_pwd_screen_op_frequency));
			return;
		}
		// The number and time are stored before the request goes out, so even a failed request
		// starts the resend interval.
		PreferenceUtils.putString("bindPhone", phoneNum, this);
		PreferenceUtils.putString("bindTime", String.valueOf(curTime), this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = CloudUtils.requestBindVerifyCode(phoneNum);
				// A local copy is used because onDestroy may null mHandler between the check and
				// the send.
				Handler target = mHandler;
				if (target != null) {
					target.sendMessage(target.obtainMessage(3, result));
				}
			}
		}).start();
		// The countdown starts immediately, without waiting for the server's reply.
		bInCount = true;
		nTime = 60;
		mHandler.sendEmptyMessage(15);
	}

	final void handlerVerifyCode(String strData) {
		try {
			// An empty reply is reported as a network error. stopCount re-enables the button, but
			// the stored bindTime still blocks this number until the interval passes.
			if (strData.equals("")) {
				CloudUtils.showToast(this, getString(R.string.dlg_error_bad_network));
			} else if (new JSONObject(strData).getString("success").equals("true")) {
				CloudUtils.showToast(this, getString(R.string.register_screen_send_verifyconde_to_phone));
				// On success the method returns before stopCount, leaving the countdown running.
				// Both failure branches and a parse error fall through to stop it.
				return;
			} else {
				CloudUtils.showMessage(this, new JSONObject(strData).getString("msg"));
			}
		} catch (JSONException e) {
			CloudUtils.showMessage(this, getString(R.string.dlg_error_server_busy));
		}
		stopCount();
	}

	final void timeCountShow() {
		nTime--;
		// stopCount clears bInCount, so a failure reply ends the loop even with time left.
		if (nTime > 0 && bInCount) {
			tvSendVerify.setText(nTime + getString(R.string.register_screen_send_time));
			tvSendVerify.setTextColor(getResources().getColor(R.color.gray_line));
			// Each tick schedules the next one a second later, so 60 takes about 59 seconds to
			// reach 0.
			mHandler.sendEmptyMessageDelayed(15, 1000);
		} else {
			stopCount();
		}
	}

	private void stopCount() {
		bInCount = false;
		// This drops the pending tick so no further countdown runs.
		mHandler.removeMessages(15);
		tvSendVerify.setText(R.string.register_screen_send_verify_mob);
		tvSendVerify.setTextColor(getResources().getColor(R.color.blue));
	}

	private void bindPhone() {
		final String phoneNum = edtPhoneNum.getText().toString().trim();
		final String code = edtVerifyCode.getText().toString().trim();
		if (phoneNum.length() != 11) {
			CloudUtils.showMessage(this, getString(R.string.register_screen_input_phone_num));
			return;
		}
		if (code.equals("")) {
			CloudUtils.showMessage(this, getString(R.string.forget_pwd_screen_input_verify_code));
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(this)) {
			CloudUtils.showToast(this, getString(R.string.dlg_error_bad_network));
			return;
		}
		dialogLinking = CloudUtils.createLoadingDialog(this, getString(R.string.login_screen_dlg_loading));
		dialogLinking.show();
		// These credentials are the ones LoginActivity saved after a successful login.
		final String user = PreferenceUtils.getString("user_name", this);
		final String pwd = PreferenceUtils.getString("password", this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = CloudUtils.bindPhone(user, pwd, phoneNum, code);
				Handler target = mHandler;
				if (target != null) {
					target.sendMessage(target.obtainMessage(16, result));
				}
			}
		}).start();
	}

	final void handlerBind(String strData) {
		if (dialogLinking != null && dialogLinking.isShowing()) {
			dialogLinking.dismiss();
		}
		try {
			JSONObject json = new JSONObject(strData);
			if (json.getString("success").equals("true")) {
				// The number is read from the field again at reply time rather than taken from the
				// value sent.
				PreferenceUtils.putString("reg_phone", edtPhoneNum.getText().toString().trim(), this);
				finish();
			} else {
				CloudUtils.showMessage(this, json.getString("msg"));
			}
		} catch (JSONException e) {
			CloudUtils.showMessage(this, getString(R.string.dlg_error_server_busy));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialogLinking != null && dialogLinking.isShowing()) {
			dialogLinking.dismiss();
		}
		// Queued replies and ticks are removed. Nulling mHandler also makes worker threads skip
		// sending and any message already running drop out.
		mHandler.removeMessages(3);
		mHandler.removeMessages(15);
		mHandler.removeMessages(16);
		mHandler = null;
	}
}
