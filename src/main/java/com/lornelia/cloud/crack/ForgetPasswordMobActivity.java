/*
 * Resets a password by phone: the user enters an 11-character number, asks for a verification
 * code, types it back, and on a success reply is sent on to the reset screen. Each network call
 * runs on its own thread and posts its reply string to mHandler, as message 17 for the code
 * request and 19 for the code check, so parsing and view updates happen on the main thread. A
 * second thread posts message 18 once a second to drive a 60-step countdown on the send button.
 * While the countdown runs, bInCount blocks new sends, and bIsRun together with nTicker stops the
 * ticker. onDestroy clears mHandler, which worker threads read before posting, so late replies are
 * dropped.
 */
package com.lornelia.cloud.crack;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.util.AppConfig;
import com.lornelia.util.CloudUtils;
import com.lornelia.util.NetworkUtils;
import com.lornelia.util.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过手机号找回密码界面
 */
@SuppressLint("HandlerLeak")
public class ForgetPasswordMobActivity extends BaseCloudComputerActivity {

	private EditText edtPhoneNum, edtVerifyCode;
	private ImageView imgPhoneNumDel, imgVerifyCodeDel;
	TextView tvSendVerify;
	private Button btnConfirm;
	private Dialog dialogLinking;

	/**
	 * Set when a send starts and cleared when the countdown ends or the code request fails; while
	 * set, clickSendVerifyCode returns at once.
	 */
	boolean bInCount = false;
	/**
	 * Seconds left in the countdown: set to 60 per send, lowered by each message 18, and the
	 * button is restored when it reaches 0.
	 */
	int nTime;
	/**
	 * Keeps the ticker thread looping; cleared on timeout, on a failed code request and in
	 * onDestroy.
	 */
	boolean bIsRun;
	/** Counts the sends; only the newest send's ticker keeps running. */
	volatile int nTicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password_mob);

		initTitle();
		tvTitle.setText(getResources().getString(
				R.string.reset_pwd_screen_reset_password));
		initView();
		CloudUtils.addActivity(this);
	}

	// 初始化view
	private void initView() {

		edtPhoneNum = (EditText) findViewById(R.id.forgetpwdscreen_id_input_phonenum_mob);
		imgPhoneNumDel = (ImageView) findViewById(R.id.forgetpwdscreen_id_input_phonenum_mob_del);
		edtVerifyCode = (EditText) findViewById(R.id.forgetpwdscreen_input_verify_code);
		imgVerifyCodeDel = (ImageView) findViewById(R.id.forgetpwdscreen_input_verify_code_del);
		tvSendVerify = (TextView) findViewById(R.id.forgetpwdscreen_id_send_verify);
		btnConfirm = (Button) findViewById(R.id.forget_pwd_screen_confirm);

		// 初始化界面
		CloudUtils.bindFocusListener(edtPhoneNum, imgPhoneNumDel);
		CloudUtils.bindFocusListener(edtVerifyCode, imgVerifyCodeDel);

		// 配置删除按钮
		CloudUtils.bindClearButton(edtPhoneNum, imgPhoneNumDel);
		CloudUtils.bindClearButton(edtVerifyCode, imgVerifyCodeDel);

		// 设置删除按钮是否存在
		CloudUtils.bindTextWatcher(edtPhoneNum, imgPhoneNumDel);
		CloudUtils.bindTextWatcher(edtVerifyCode, imgVerifyCodeDel);

		// The activity is its own click listener; onClick dispatches on the view id after the base
		// class has seen the click.
		tvSendVerify.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);

	}

	// 点击事件
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 发送验证码
		case R.id.forgetpwdscreen_id_send_verify:
			MobclickAgent.onEvent(this, "forgot_pwd_02");
			clickSendVerifyCode();
			break;
		case R.id.forget_pwd_screen_confirm:
			retrievePwdByMob();
			break;
		default:
			break;
		}
	}

	// 发送验证码
	private void clickSendVerifyCode() {
		final String phone = edtPhoneNum.getText().toString().trim();
		// Only the length is checked: any trimmed input of exactly 11 characters passes, and no
		// digit check is made.
		if (phone.equals("") || phone.length() != 11) {
			CloudUtils.showMessage(ForgetPasswordMobActivity.this,
					getResources()
							.getString(R.string.forget_pwd_screen_input_mob));
			return;

		}

		// 倒计时中不重复发送
		if (bInCount) {
			return;
		}

		// 验证网络
		if (!NetworkUtils.isNetworkAvailable(this)) {
			CloudUtils.showToast(ForgetPasswordMobActivity.this,
					getResources().getString(R.string.dlg_error_bad_network));
			return;
		}

		// 同一个手机号短时间内重复发送的提示
		String last_send_time = PreferenceUtils.getString("getPwdTime",
				ForgetPasswordMobActivity.this);
		String last_phone = PreferenceUtils.getString("getPwdPhone",
				ForgetPasswordMobActivity.this);
		Long now_time = new Date().getTime();

		// The throttle applies only to the number stored by the last send, so a different number
		// may send at once. For example, a last send 45000 ms ago gives second = 45, which is
		// blocked if the interval is above 45.
		if (last_send_time != null && !last_send_time.equals("")) {
			if (phone.equals(last_phone)) {
				// 获取两次操作时间的时间差
				Long second = (now_time - Long.parseLong(last_send_time)) / 1000;
				// 距离上次发送时间小于限制间隔
				if (second < AppConfig.RESEND_INTERVAL_SECONDS) {
					CloudUtils.showToast(
							ForgetPasswordMobActivity.this,
							getString(R.string.forget_pwd_screen_op_frequency));
					return;
				}
			}
		}

		// Phone and time are stored before the request is made, so even a send whose reply fails
		// or comes back empty counts toward the throttle for this number.
		PreferenceUtils.putString("getPwdPhone", phone,
				ForgetPasswordMobActivity.this);
		PreferenceUtils.putString("getPwdTime",
				now_time.toString(), ForgetPasswordMobActivity.this);

		// 取验证码
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The reply, which may be empty, goes back as message 17. mHandler is copied into
				// a local once, so a null set by onDestroy between the check and the send cannot
				// be dereferenced.
				String strResult = CloudUtils.requestVerifyCode(phone);
				Handler target = mHandler;
				if (target != null) {
					Message msg = target.obtainMessage();
					msg.what = 17;
					msg.obj = strResult;
					target.sendMessage(msg);
				}
			}
		}).start();

		// 开始定时器倒计时
		bInCount = true;
		// The countdown starts before any reply arrives; handlerGetVerifyCode stops it if the
		// request fails.
		nTime = 60;
		bIsRun = true;
		// Capturing the incremented value ties this thread to this send, so an older ticker sees
		// the mismatch and leaves its loop.
		final int ticker = ++nTicker;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The loop ends when bIsRun is cleared by the timeout, a failed reply or
				// onDestroy, or when a later send starts its own ticker, at most one sleep later.
				while (bIsRun && ticker == nTicker) {
					Handler target = mHandler;
					if (target != null) {
						Message msg = target.obtainMessage();
						msg.what = 18;
						target.sendMessage(msg);
						try {
							// One tick per second: with nTime at 60, the first message shows 59
							// and the 60th reaches 0 and restores the button, about a minute after
							// the send.
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();
	}

	// 取验证码返回
	protected void handlerGetVerifyCode(String strResult) {
		// An empty reply counts as a failed request: the countdown stops and the send button gets
		// back its original text and blue color so the user can retry.
		if (strResult.equals("")) {
			bInCount = false;
			bIsRun = false;
			tvSendVerify.setText(getResources().getString(
					R.string.register_screen_send_verify_mob));
			tvSendVerify.setTextColor(getResources().getColor(R.color.blue));
		} else {
			try {
				JSONObject json = new JSONObject(strResult);
				// When success is "true" the countdown keeps running; any other value shows the
				// server's msg and resets the button.
				if (json.getString("success").equals("true")) {
					// 提示已经发送验证码到手机上
					CloudUtils
							.showToast(ForgetPasswordMobActivity.this,
									getResources()
											.getString(
													R.string.forget_pwd_screen_send_verifyconde_to_phone));
				} else {
					CloudUtils.showMessage(ForgetPasswordMobActivity.this,
							json.getString("msg"));
					bInCount = false;
					bIsRun = false;
					tvSendVerify.setText(getResources().getString(
							R.string.register_screen_send_verify_mob));
					tvSendVerify.setTextColor(getResources().getColor(
							R.color.blue));
				}
			} catch (JSONException e) {
				// A reply that is not JSON, or that lacks these fields, only shows a busy toast,
				// and the countdown keeps running.
				e.printStackTrace();
				CloudUtils.showToast(ForgetPasswordMobActivity.this, getResources()
						.getString(R.string.dlg_error_server_busy));
			}
		}
	}

	/**
	 * Checks the same 11-character rule and a non-empty code, then shows a loading dialog and
	 * checks the code on a worker thread. Its reply comes back as message 19, and
	 * handlerRetrievePwdByMob closes the dialog.
	 */
	public void retrievePwdByMob() {
		final String verifyCode = edtVerifyCode.getText().toString().trim();
		final String phone = edtPhoneNum.getText().toString().trim();
		if (phone.equals("") || phone.length() != 11) {
			CloudUtils.showMessage(ForgetPasswordMobActivity.this,
					getResources()
							.getString(R.string.forget_pwd_screen_input_mob));
			return;
		}
		if (verifyCode.equals("")) {
			CloudUtils.showMessage(ForgetPasswordMobActivity.this,
					getResources().getString(
							R.string.forget_pwd_screen_input_verify_code));
			return;
		}

		// 验证网络
		if (!NetworkUtils.isNetworkAvailable(this)) {
			CloudUtils.showToast(ForgetPasswordMobActivity.this,
					getResources().getString(R.string.dlg_error_bad_network));
			return;
		}

		// 加载动画
		dialogLinking = CloudUtils
				.createLoadingDialog(ForgetPasswordMobActivity.this,
						getResources().getString(
								R.string.login_screen_dlg_loading));
		dialogLinking.show();
		// 验证验证码
		new Thread(new Runnable() {
			@Override
			public void run() {
				String strResult = CloudUtils.checkVerifyCode(phone, verifyCode);
				Handler target = mHandler;
				if (target != null) {
					Message msg = target.obtainMessage();
					msg.what = 19;
					msg.obj = strResult;
					target.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Created while the activity is constructed on the main thread, so it handles messages on the
	 * main looper; every view update after a worker thread finishes goes through it.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// A message sent just as the screen was destroyed is dropped.
			if (mHandler == null) return;
			switch (msg.what) {
			// 取验证码
			case 17:
				String strResult = msg.obj.toString().trim();
				handlerGetVerifyCode(strResult);
				break;
			// 计时
			case 18:
				// Every tick lowers nTime, including a tick from an older ticker that has not yet
				// left its loop; the text only changes while bIsRun is set.
				nTime--;
				if (nTime > 0) {
					if (bIsRun) {
						tvSendVerify.setText(nTime
								+ getResources().getString(
										R.string.forget_pwd_screen_send_time));
						tvSendVerify.setTextColor(getResources().getColor(
								R.color.gray_line));
					}
				} else {
					bInCount = false;
					bIsRun = false;
					tvSendVerify.setText(getResources().getString(
							R.string.register_screen_send_verify_mob));
					tvSendVerify.setTextColor(getResources().getColor(
							R.color.blue));
				}
				break;
			// 验证验证码返回
			case 19:
				// The strResult declared in case 17 is in scope for the whole switch, so it is
				// reused here.
				strResult = msg.obj.toString().trim();
				handlerRetrievePwdByMob(strResult);
				break;
			default:
				break;
			}
		}
	};

	final void handlerRetrievePwdByMob(final String strResult) {
		// The dialog is dismissed first so that it closes on every path below.
		if (dialogLinking != null && dialogLinking.isShowing()) {
			dialogLinking.dismiss();
		}
		// An empty or null reply is reported as a network problem when the network is down, and
		// otherwise as a busy server.
		if (strResult == null || strResult.equals("")) {
			// 验证网络
			if (!NetworkUtils.isNetworkAvailable(this)) {
				CloudUtils.showToast(ForgetPasswordMobActivity.this,
						getResources()
								.getString(R.string.dlg_error_bad_network));
				return;
			}
		}
		if (strResult == null || strResult.equals("")) {
			// 提示验证服务器繁忙
			CloudUtils.showMessage(ForgetPasswordMobActivity.this,
					getString(R.string.dlg_error_server_busy));
			return;
		}

		try {
			JSONObject json = new JSONObject(strResult);

			if (json.getString("success").equals("true")) {
				// 跳转修改密码界面
				Intent intent = new Intent(ForgetPasswordMobActivity.this,
						ResetPasswordActivity.class);
				// The caller's from extra is passed on only when it is "settingActivity"; any
				// other or missing value becomes "forgetPwd".
				String from = getIntent().getStringExtra("from");
				if (from != null
						&& from.equals("settingActivity")) {
					intent.putExtra("from", from);
				} else {
					intent.putExtra("from", "forgetPwd");
				}
				intent.putExtra("phoneNum",
						edtPhoneNum.getText().toString().trim());
				// On success the server's msg field is handed to the reset screen as the key
				// extra.
				intent.putExtra("key", json.getString("msg"));
				startActivity(intent);
				// 销毁自己
				finish();
			} else {
				CloudUtils.showMessage(ForgetPasswordMobActivity.this,
						json.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			CloudUtils.showMessage(ForgetPasswordMobActivity.this,
					getString(R.string.dlg_error_server_busy));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dialogLinking != null && dialogLinking.isShowing()) {
			dialogLinking.dismiss();
		}
		// Stops the ticker loop, then drops queued replies and ticks and clears mHandler so that
		// worker threads finishing later post nothing.
		bIsRun = false;
		mHandler.removeMessages(17);
		mHandler.removeMessages(18);
		mHandler.removeMessages(19);
		mHandler = null;
	}

}
