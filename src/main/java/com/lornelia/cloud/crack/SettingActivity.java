/*
 * Shows a settings screen whose actions depend on the "statestyle" intent extra: "vdi" shows
 * restart, boot and renewal, while "voi" shows repair, system restore, password reset, renewal and
 * the remaining restore count. Each server action runs a blocking request on a new worker thread,
 * which posts the raw string result to mHandler under a fixed what code. The matching method then
 * runs on the main thread, dismisses its loading dialog and reads the JSON "success" field. VDI
 * restart and boot take two steps: a user-state query (code 39) first, whose reply, read together
 * with strFrom, decides whether the restart (38) or boot (41) request is sent. onDestroy dismisses
 * dialogs, clears queued messages and nulls mHandler so late results are dropped.
 */
package com.lornelia.cloud.crack;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.util.AppConfig;
import com.lornelia.util.CloudUtils;
import com.lornelia.util.NetworkUtils;
import com.lornelia.util.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseCloudComputerActivity implements View.OnClickListener {

	private LinearLayout lnrlytOptimization;
	private LinearLayout lnrlytRestart;
	private LinearLayout lnrlytRestPwd;
	private LinearLayout lnrlytRenewal;
	private LinearLayout lnrlytReset;
	private LinearLayout lnrlytBoot;
	/**
	 * Loading dialogs are kept in fields so the result handlers and onDestroy can dismiss them;
	 * each is replaced, not reused, on the next request.
	 */
	private Dialog dialogReseting;
	private Dialog dialogRestarting;
	Dialog dialogBooting;
	/**
	 * Label for the remaining restore count, filled from the cached preference and then from the
	 * code 22 reply.
	 */
	private TextView tvSurplusNum;
	private Dialog dialogOptimizing;
	/**
	 * Credentials and server address read from preferences in initView and read later by the
	 * worker threads.
	 */
	String strServer, strUserName, strPwd, strPort;
	/**
	 * Remaining restore count as text; exactly "0" blocks the restore action, and a null value
	 * (not loaded yet) does not block it.
	 */
	private String strSurplusNum;
	/**
	 * Created in onCreate after initView; used only to stamp the time a restore is started.
	 */
	private SimpleDateFormat format;
	private String strStateStyle;
	/**
	 * Records whether the pending user-state query belongs to a restart or a boot; it must be set
	 * before getVdiUserState so the reply takes the right branch.
	 */
	String strFrom;
	/**
	 * Set only for "vdi"; appended to the renewal page query.
	 */
	String strServerId;
	private final String ACTION_VDI_RESTART = "vdiRestart";
	private final String ACTION_VDI_BOOT = "vdiBoot";

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A result sent just as the screen was destroyed is dropped.
			if (mHandler == null) return;
			// Each code matches one worker: 20 repair, 21 restore, 22 restore count, 38 restart,
			// 39 user state, 41 boot.
			switch (msg.what) {
			case 20:// 界面交互 系统修复
				String strOptimization = msg.obj.toString().trim();
				handOptimization(strOptimization);
				break;
			case 21:
				String strReset = msg.obj.toString().trim();
				handReset(strReset);
				break;
			case 22:
				String strRestoreNum = msg.obj.toString().trim();
				handGetRestoreNum(strRestoreNum);
				break;
			case 38:// 重启系统
				String strRestart = msg.obj.toString().trim();
				handlerRestartSystem(strRestart);
				break;
			case 39:
				String strUserState = msg.obj.toString().trim();
				handlerVdiUserState(strUserState);
				break;
			case 41:// 开机
				String strBoot = msg.obj.toString().trim();
				handlerVdiBoot(strBoot);
				break;
			// Code 6 carries a server error text; an empty text is ignored and any text containing
			// "CO103" is not shown.
			case 6:
				String strMsgFailed = (String) msg.obj;
				if (strMsgFailed != null && !strMsgFailed.equals("")) {
					if (!strMsgFailed.contains("CO103")){
						CloudUtils.showServerMessage(strMsgFailed, SettingActivity.this);
					}
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		CloudUtils.addActivity(this);
		initTitle();
		initView();
		// Creating the formatter after initView is enough, since it is first used in a click
		// handler.
		format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
	}

	/**
	 * Binds the action rows and shows the subset for the current mode; any statestyle other than
	 * "vdi" or "voi" leaves the layout's default visibility.
	 */
	private void initView() {
		lnrlytOptimization = (LinearLayout) findViewById(R.id.settingscreen_id_optimization_lnrlyt);
		lnrlytRestart = (LinearLayout) findViewById(R.id.settingscreen_id_restart_lnrlyt);
		lnrlytRestPwd = (LinearLayout) findViewById(R.id.settingscreen_id_resetpwd_lnrlyt);
		lnrlytRenewal = (LinearLayout) findViewById(R.id.settingscreen_id_renewal_lnrlyt);
		lnrlytReset = (LinearLayout) findViewById(R.id.settingscreen_id_reset_lnrlyt);
		lnrlytBoot = (LinearLayout) findViewById(R.id.settingscreen_id_boot_lnrlyt);
		tvSurplusNum = (TextView) findViewById(R.id.settingscreen_id_surplus_num);
		tvTitle.setText(R.string.setting_screen_title);
		lnrlytOptimization.setOnClickListener(this);
		lnrlytRestart.setOnClickListener(this);
		lnrlytRestPwd.setOnClickListener(this);
		lnrlytRenewal.setOnClickListener(this);
		lnrlytReset.setOnClickListener(this);
		lnrlytBoot.setOnClickListener(this);

		// Read before the mode branch because getRestoreNum needs the name, server and port to be
		// non-null.
		strUserName = PreferenceUtils.getString("user_name", SettingActivity.this);
		strPwd = PreferenceUtils.getString("password", SettingActivity.this);
		strServer = PreferenceUtils.getString("rdp_server", SettingActivity.this);
		strPort = PreferenceUtils.getString("web_port", SettingActivity.this);
		strStateStyle = getIntent().getStringExtra("statestyle");
		if (strStateStyle != null && strStateStyle.equals("vdi")) {
			strServerId = getIntent().getStringExtra("serverid");
			// INVISIBLE keeps the row's space in the layout, while GONE removes it.
			lnrlytOptimization.setVisibility(View.INVISIBLE);
			lnrlytReset.setVisibility(View.GONE);
			lnrlytRestPwd.setVisibility(View.GONE);

			lnrlytRestart.setVisibility(View.VISIBLE);
			lnrlytBoot.setVisibility(View.VISIBLE);
		} else if (strStateStyle != null && strStateStyle.equals("voi")) {
			lnrlytOptimization.setVisibility(View.VISIBLE);
			lnrlytReset.setVisibility(View.VISIBLE);
			lnrlytRestart.setVisibility(View.INVISIBLE);
			lnrlytBoot.setVisibility(View.GONE);
			lnrlytRestPwd.setVisibility(View.VISIBLE);

			// The cached count is shown right after this call; the fresh count arrives later
			// through code 22, because the handler cannot run until the main thread finishes
			// onCreate.
			getRestoreNum();
			strSurplusNum = PreferenceUtils.getString("system_restore_surplus_time",
					SettingActivity.this);
			tvSurplusNum.setText(String.format(getString(R.string.setting_screen_surplus_time),
					strSurplusNum));
		}
	}

	@Override
	public void onClick(View v) {
		// Passes the click to the base activity before handling this screen's rows.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.settingscreen_id_optimization_lnrlyt:
			// A state of "1" allows repair and "0" means inactive; any other value is treated as
			// expired.
			String strIntivating_s = PreferenceUtils.getString("intivating_state", this);
			if (strIntivating_s.equals("1")) {
				showSystemOptimization();
			} else if (strIntivating_s.equals("0")) {
				CloudUtils.showToast(this,
						getString(R.string.systemreset_screen_inactive));
			} else {
				CloudUtils.showToast(this,
						getString(R.string.systemreset_screen_overdue));
			}
			break;
		case R.id.settingscreen_id_restart_lnrlyt:
			// 软件重启
			showRestartTipDialog();
			break;
		case R.id.settingscreen_id_boot_lnrlyt:
			if (!NetworkUtils.isNetworkAvailable(SettingActivity.this))
				CloudUtils.showToast(this, getString(R.string.dlg_error_bad_network));
			else
				showBootTipDialog();
			break;
		case R.id.settingscreen_id_reset_lnrlyt:
			// 系统还原
			if (strSurplusNum != null && strSurplusNum.equals("0")) {
				tvSurplusNum.setText(String.format(
						getString(R.string.setting_screen_surplus_time), "0"));
				CloudUtils.showToast(this,
						getString(R.string.setting_screen_has_no_time));
			} else {
				String strIntivating = PreferenceUtils.getString("intivating_state", this);
				if (strIntivating.equals("0")) {
					CloudUtils.showToast(this,
							getString(R.string.systemreset_screen_inactive));
				} else if (strIntivating.equals("1")) {
					showSystemReset();
					// The restore time is saved as soon as the confirmation dialog opens, before
					// the user confirms or the server answers.
					Date date = new Date(System.currentTimeMillis());
					PreferenceUtils.putString("system_restore_time",
							format.format(date), this);
				} else {
					CloudUtils.showToast(this,
							getString(R.string.systemreset_screen_overdue));
				}
			}
			break;
		case R.id.settingscreen_id_resetpwd_lnrlyt:
			// 重置密码
			String strRegistphone = PreferenceUtils.getString("reg_phone", this);
			// Without a registered phone the user is sent to bind one first, because the password
			// reset screen depends on it.
			if (strRegistphone == null || strRegistphone.equals("")) {
				showBindPhone();
			} else {
				Intent mIntentReset = new Intent(this, ForgetPasswordMobActivity.class);
				mIntentReset.putExtra("from", "settingActivity");
				startActivity(mIntentReset);
			}
			break;
		case R.id.settingscreen_id_renewal_lnrlyt:
			// 续费
			MobclickAgent.onEvent(this, "buy01");
			MobclickAgent.onEvent(this, "buy05");
			Intent mIntentRenewal = new Intent(SettingActivity.this, WebViewActivity.class);
			// In VDI mode the page is opened for the specific server through strServerId;
			// otherwise the general shop page opens.
			if (strStateStyle != null && strStateStyle.equals("vdi")) {
				mIntentRenewal.putExtra("url", "http://www.cloudshop.example"
						+ "/alipay.php?mod=buy&pid=4&mobile=2&indiesid="
						+ strServerId);
			} else {
				mIntentRenewal.putExtra("url",
						"http://www.cloudshop.example" + "/alipay.php?mod=shop");
			}
			startActivity(mIntentRenewal);
			break;

		default:
			break;
		}

	}

	/**
	 * Runs the state query on a new thread and sends the raw result as code 39;
	 * handlerVdiUserState then uses strFrom to decide what follows.
	 */
	final void getVdiUserState() {
		Thread mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				String strResult = CloudUtils.requestVdiUserState(strUserName, strPwd, strServerId);
				// onDestroy sets mHandler to null, so a worker thread that finishes after the
				// screen is gone drops its result instead of posting to a dead activity. Each
				// worker reads it once, so a destroy between the check and the send cannot fail.
				Handler target = mHandler;
				if (target != null) {
					Message msg = target.obtainMessage();
					msg.what = 39;
					msg.obj = strResult;
					target.sendMessage(msg);
				}
			}
		});
		mThread.start();
	}

	/**
	 * 处理获取用户状态
	 * 
	 * @param strResult
	 *            返回的用户状态请求结果
	 */
	final void handlerVdiUserState(String strResult) {
		// Trace: a reply of "2" while strFrom is the restart action starts the restart request and
		// keeps dialogRestarting up until code 38 arrives; "4" while strFrom is the boot action
		// starts the boot request and keeps dialogBooting up until code 41.
		System.out.println("BY~~~ YunPCActivity-->strVdiState = "
				+ strResult);
		if (strResult != null && !strResult.equals("")) {
			if (strResult.equals("2")) {// 状态是可用的,继续重启或开机操作

				if (strFrom != null && strFrom.equals(ACTION_VDI_RESTART)) {
					// 去执行重启操作
					Thread mRestartThread = new Thread(new Runnable() {
						@Override
						public void run() {
							// The restart target id comes from the "strIndiesId" preference, not
							// from strServerId.
							String strVdiId = PreferenceUtils.getString("strIndiesId", SettingActivity.this);
							String strResultRestart = CloudUtils.requestVdiRestart(strUserName,
									strPwd, strVdiId);
							Handler target = mHandler;
							if (target != null) {
								Message msg = target.obtainMessage();
								msg.what = 38;
								msg.obj = strResultRestart;
								target.sendMessage(msg);
							}
						}
					});
					mRestartThread.start();

				} else if (strFrom != null && strFrom.equals(ACTION_VDI_BOOT)) {
					// A boot on a machine that already reports "2" needs no request, so the
					// booting dialog is closed and the user is told it is already on.
					if (dialogBooting != null && dialogBooting.isShowing())
						dialogBooting.dismiss();
					CloudUtils.showMessage(SettingActivity.this, getString(R.string.setting_screen_boot_already));
				}

			} else {
				// Any reply other than "2" ends the restart attempt here, but dialogBooting stays
				// up because a "4" reply can still lead to a boot request.
				if (dialogRestarting != null && dialogRestarting.isShowing())
					dialogRestarting.dismiss();
				if (strResult.equals("4")) {// 电源关闭
					if(strFrom.equals(ACTION_VDI_BOOT)){
						Thread mBootThread = new Thread(new Runnable() {
							@Override
							public void run() {
								// The boot target id comes from the "strIndiesId" preference, as for a restart.
								String strVdiId = PreferenceUtils.getString("strIndiesId", SettingActivity.this);
								String strResultBoot = CloudUtils.requestVdiBoot(strUserName,
										strPwd, strVdiId);
								Handler target = mHandler;
								if (target != null) {
									Message msg = target.obtainMessage();
									msg.what = 41;
									msg.obj = strResultBoot;
									target.sendMessage(msg);
								}
							}
						});
						mBootThread.start();
					}else{
						// For a restart, a powered-off machine is reported instead of being
						// booted.
						CloudUtils.showMessage(SettingActivity.this, getString(R.string.setting_screen_vdi_state_power_off));
					}
				} else {
					// Every remaining state ends the boot attempt as well, and each is shown as
					// its own message; unlisted codes fall to the final message.
					if (dialogBooting != null && dialogBooting.isShowing())
						dialogBooting.dismiss();
					if (strResult.equals("1")) {// 故障
						CloudUtils.showMessage(SettingActivity.this, getString(R.string.yunpc_screen_vdi_state_fault));
					} else if (strResult.equals("5")
							|| strResult.equals("6")) {// 到期
						CloudUtils.showMessage(SettingActivity.this, getString(R.string.yunpc_screen_vdi_state_overdue));
					} else if (strResult.equals("7")) {// 重启中
						CloudUtils.showMessage(SettingActivity.this,
								getString(R.string.yunpc_screen_vdi_state_restarting));
					} else if (strResult.equals("8")) {// 开机中
						CloudUtils.showMessage(SettingActivity.this, getString(R.string.yunpc_screen_vdi_state_booting));
					} else if (strResult.equals("9")) {// 关机
						CloudUtils.showMessage(SettingActivity.this, getString(R.string.yunpc_screen_vdi_state_shutdowning));
					} else if (strResult.equals("10")) {// 重置密码
						CloudUtils.showMessage(SettingActivity.this,
								getString(R.string.yunpc_screen_vdi_state_reseting_pwd));
					} else if (strResult.equals("19")) {// 升级中
						CloudUtils.showMessage(SettingActivity.this, getString(R.string.yunpc_screen_vdi_state_updating));
					} else if (strResult.equals("21")) {// 转移中
						CloudUtils.showMessage(SettingActivity.this,
								getString(R.string.yunpc_screen_vdi_state_transfering));
					} else {// 维护中
						CloudUtils.showMessage(SettingActivity.this, getString(R.string.yunpc_screen_vdi_state_maintaining));
					}
				}
			}
		} else {
			// An empty or null reply closes both progress dialogs; the VDI busy text is chosen
			// when a restart or boot was pending.
			if (dialogRestarting != null && dialogRestarting.isShowing())
				dialogRestarting.dismiss();
			if (dialogBooting != null && dialogBooting.isShowing())
				dialogBooting.dismiss();
			if (strFrom != null && (strFrom.equals(ACTION_VDI_BOOT) || strFrom.equals(ACTION_VDI_RESTART))) {
				CloudUtils.showMessage(SettingActivity.this, getString(R.string.dlg_error_vdi_server_busy));
			}  else {
				CloudUtils.showMessage(SettingActivity.this, getResources().getString(R.string.dlg_error_server_busy));
			}
		}
	}

	/**
	 * Checks the network again when the reply arrives; if the device is offline the reply is not
	 * read and a network error is shown.
	 */
	final void handlerVdiBoot(String strBoot) {
		if (dialogBooting != null && dialogBooting.isShowing())
			dialogBooting.dismiss();
		if (!NetworkUtils.isNetworkAvailable(SettingActivity.this))
			CloudUtils.showMessage(SettingActivity.this, getString(R.string.dlg_error_bad_network));
		else {
			if (strBoot != null && !strBoot.equals("")) {
				try {
					// A reply without a "success" key throws JSONException and ends in the busy
					// toast; a value other than "true" or "false" shows nothing.
					JSONObject mJsonObject = new JSONObject(strBoot);
					String strText = mJsonObject.getString("success");
					if (strText.equals("true")) {
						CloudUtils.showMessage(SettingActivity.this, getString(R.string.setting_screen_boot_ok));
					} else if (strText.equals("false")) {
						CloudUtils.showMessage(SettingActivity.this, getString(R.string.setting_screen_boot_faile));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					CloudUtils.showToast(this, getString(R.string.dlg_error_vdi_server_busy));
				}
			} else {
				CloudUtils.showMessage(SettingActivity.this, getString(R.string.dlg_error_vdi_server_busy));
			}
		}

	}

	/**
	 * 系统重置提示对话框
	 */
	private void showSystemReset() {
		final Dialog dialog = new Dialog(SettingActivity.this,R.style.style_dlg_fillet);
		LayoutInflater layoutInflater = LayoutInflater.from(SettingActivity.this);
		View dialogCourse = layoutInflater.inflate(R.layout.dlg_update_apk,null);
		Button btnUpdate = (Button) dialogCourse.findViewById(R.id.dlg_btn_update);
		Button btnCancel = (Button) dialogCourse.findViewById(R.id.dlg_btn_cancel);
		TextView dialogMsgTV = (TextView) dialogCourse.findViewById(R.id.dlg_message);
		btnUpdate.setText(getResources().getString(R.string.dlg_reset));
		dialogMsgTV.setText(getResources().getString(R.string.dlg_system_reset));
		btnUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the confirmation first so the loading dialog opened by systemReset is the
				// only one on screen.
				dialog.dismiss();
				systemReset();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(dialogCourse);
		// Without outside-touch and back cancelling, the dialog closes only through its two
		// buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	/** 系统重置 */
	final void systemReset() {
		// When offline no loading dialog is created, so handReset never runs for this attempt.
		if (!NetworkUtils.isNetworkAvailable(SettingActivity.this)) {
			CloudUtils.showToast(this, getResources()
					.getString(R.string.dlg_error_bad_network));
		} else {
			dialogReseting = CloudUtils.createLoadingDialog(SettingActivity.this,
					getResources().getString(
							R.string.systemreset_screen_dlg_reset));
			dialogReseting.show();
			new Thread(new Runnable() {

				@Override
				public void run() {

					// The temporary account sends the temporaryName and temporaryServer
					// preferences in place of the stored user and server, with the same port.
					String strResult = AppConfig.useTemporaryAccount ? CloudUtils
							.requestSystemReset(
									PreferenceUtils
											.getString("temporaryName",
													SettingActivity.this),
									PreferenceUtils
											.getString("temporaryServer",
													SettingActivity.this),
									strPort)
							: CloudUtils.requestSystemReset(strUserName, strServer, strPort);
					// Reads the handler once so a destroy between the check and the send cannot
					// leave a null reference.
					Handler target = mHandler;
					if (target != null) {
						Message msg = target.obtainMessage();
						msg.what = 21;
						msg.obj = strResult;
						target.sendMessage(msg);
					}
				}
			}).start();
		}
	}


	/** 查询系统还原的剩余次数 */
	final void getRestoreNum() {
		if (NetworkUtils.isNetworkAvailable(SettingActivity.this)) {
			if (strUserName != null && strServer != null && strPort != null) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Chooses the same account as systemReset so the count matches the account
						// being restored.
						String strResult = AppConfig.useTemporaryAccount ? CloudUtils
								.requestRestoreNum(
										PreferenceUtils
												.getString("temporaryName",
														SettingActivity.this),
										PreferenceUtils
												.getString("temporaryServer",
														SettingActivity.this),
										strPort)
								: CloudUtils.requestRestoreNum(strUserName, strServer, strPort);
						Handler target = mHandler;
						if (target != null) {
							Message msg = target.obtainMessage();
							msg.what = 22;
							msg.obj = strResult;
							target.sendMessage(msg);
						}
					}
				}).start();

			}
		}
	}

	/**
	 * Trace: a reply of "-1" contains "-", so the label shows 0 and strSurplusNum becomes "0",
	 * which blocks restore; the preference still stores the raw "-1", and initView shows that
	 * stored text as-is.
	 */
	final void handGetRestoreNum(String strSurplusNumber) {
		strSurplusNum = strSurplusNumber;
		if (strSurplusNum.contains("-")) {
			strSurplusNum = "0";
		}
		tvSurplusNum.setText(String.format(
				getString(R.string.setting_screen_surplus_time),
				strSurplusNum));
		PreferenceUtils.putString(
				"system_restore_surplus_time",
				strSurplusNumber, SettingActivity.this);
	}

	/**
	 * Checks the network before offering to bind a phone, since binding needs the server.
	 */
	private void showBindPhone() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			CloudUtils.showMessage(this,
					getString(R.string.dlg_error_bad_network));
		} else {
			final Dialog dialog = new Dialog(this,
					R.style.style_dlg_fillet);
			LayoutInflater layoutInflater = LayoutInflater
					.from(this);
			View dialogCourse = layoutInflater.inflate(
					R.layout.dlg_update_apk, null);
			Button btnUpdate = (Button) dialogCourse
					.findViewById(R.id.dlg_btn_update);
			Button btnCancel = (Button) dialogCourse
					.findViewById(R.id.dlg_btn_cancel);
			TextView dialogMsgTV = (TextView) dialogCourse
					.findViewById(R.id.dlg_message);
			btnUpdate.setText(R.string.dlg_confirm);
			btnCancel.setText(R.string.dlg_cancle);
			dialogMsgTV.setText(R.string.login_screen_must_bindphon_first);

			btnUpdate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mIntentBindPhone = new Intent(SettingActivity.this,
							BindPhoneActivity.class);
					// The "from" extra marks this screen as the caller for BindPhoneActivity.
					mIntentBindPhone.putExtra("from", "settingActivity");
					startActivity(mIntentBindPhone);
					dialog.dismiss();
				}
			});

			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setContentView(dialogCourse);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}

	/**
	 * 重启系统提示对话框
	 */
	private void showRestartTipDialog() {
		final Dialog dialog = new Dialog(SettingActivity.this,R.style.style_dlg_fillet);
		LayoutInflater layoutInflater = LayoutInflater.from(SettingActivity.this);
		View dialogCourse = layoutInflater.inflate(R.layout.dlg_update_apk,null);
		Button btnUpdate = (Button) dialogCourse.findViewById(R.id.dlg_btn_update);
		Button btnCancel = (Button) dialogCourse.findViewById(R.id.dlg_btn_cancel);
		TextView dialogMsgTV = (TextView) dialogCourse.findViewById(R.id.dlg_message);
		btnUpdate.setText(getResources().getString(R.string.dlg_confirm));
		btnCancel.setText(getString(R.string.dlg_cancle));
		dialogMsgTV.setText(getResources().getString(R.string.setting_screen_restart_tips));
		btnUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 重启系统
				restartSystem();
				dialog.dismiss();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(dialogCourse);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * onClick has already checked the network, so confirming here goes straight to the state
	 * query.
	 */
	private void showBootTipDialog() {
		final Dialog dialog = new Dialog(SettingActivity.this,
				R.style.style_dlg_fillet);
		LayoutInflater layoutInflater = LayoutInflater
				.from(SettingActivity.this);
		View dialogCourse = layoutInflater.inflate(R.layout.dlg_update_apk,
				null);
		Button btnUpdate = (Button) dialogCourse
				.findViewById(R.id.dlg_btn_update);
		Button btnCancel = (Button) dialogCourse
				.findViewById(R.id.dlg_btn_cancel);
		TextView dialogMsgTV = (TextView) dialogCourse
				.findViewById(R.id.dlg_message);
		btnUpdate.setText(getResources().getString(R.string.dlg_confirm));
		btnCancel.setText(getString(R.string.dlg_cancle));
		dialogMsgTV.setText(getResources().getString(
				R.string.setting_screen_boot_tips));
		btnUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				// The loading dialog is shown and strFrom set before the query thread starts, so
				// the code 39 reply finds both in place.
				dialogBooting = CloudUtils
						.createLoadingDialog(SettingActivity.this, getString(
								R.string.setting_screen_booting_request));
				dialogBooting.show();
				strFrom = ACTION_VDI_BOOT;
				getVdiUserState();
				dialog.dismiss();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(dialogCourse);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	/** 重启系统 */
	final void restartSystem() {
		if (!NetworkUtils.isNetworkAvailable(SettingActivity.this))
			CloudUtils.showToast(this,
					getString(R.string.dlg_error_bad_network));
		else {
			dialogRestarting = CloudUtils.createLoadingDialog(SettingActivity.this,
					getString(R.string.setting_screen_restarting));
			dialogRestarting.show();
			strFrom = ACTION_VDI_RESTART;
			// 先去获取用户状态
			getVdiUserState();
		}
	}

	/**
	 * A null or empty reply counts as a network error when offline and as a busy server otherwise;
	 * any other reply is parsed as JSON.
	 */
	final void handReset(String strReset) {
		if (dialogReseting != null && dialogReseting.isShowing())
			dialogReseting.dismiss();
		if ((strReset == null || strReset.equals(""))
				&& !NetworkUtils.isNetworkAvailable(SettingActivity.this)) {
			CloudUtils.showToast(this, getResources()
					.getString(R.string.dlg_error_bad_network));
		} else {
			if (strReset == null || strReset.equals("")) {
				CloudUtils.showMessage(this, getResources().getString(
						R.string.dlg_error_server_busy));
			} else {
				try {
					JSONObject jsonObject = new JSONObject(strReset);
					String strSuccess = jsonObject.getString("success");
					// A successful restore shows a one-button dialog whose confirm refreshes the
					// remaining count through getRestoreNum.
					if (strSuccess.equals("true")) {// 需要重新登录
						final Dialog dialog = new Dialog(SettingActivity.this,
								R.style.style_dlg_fillet);
						LayoutInflater layoutInflater = LayoutInflater
								.from(SettingActivity.this);
						View dialogCourse = layoutInflater.inflate(
								R.layout.dlg_text_button, null);
						TextView dialogMsgTV = (TextView) dialogCourse
								.findViewById(R.id.dlg_message);
						dialogMsgTV
								.setText(getResources()
										.getString(
												R.string.systemreset_screen_reset_success_need_login_again));

						Button btnConfirm = (Button) dialogCourse
								.findViewById(R.id.dlg_button);
						btnConfirm
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										getRestoreNum();
										dialog.dismiss();
									}
								});
						dialog.setContentView(dialogCourse);
						dialog.setCanceledOnTouchOutside(false);
						dialog.setCancelable(false);
						dialog.show();
					} else {
						// On failure the server's "msg" text is shown; a missing "msg" key throws
						// JSONException and falls to the busy message.
						CloudUtils.showMessage(SettingActivity.this, jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					CloudUtils.showMessage(SettingActivity.this, getResources().getString(
							R.string.dlg_error_server_busy));
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Same steps as handReset: the dialog is dismissed first, an empty reply is split by network
	 * state, and then "success" is read.
	 */
	final void handlerRestartSystem(String strRestart) {
		if (dialogRestarting != null && dialogRestarting.isShowing())
			dialogRestarting.dismiss();
		if ((strRestart == null || strRestart.equals(""))
				&& !NetworkUtils.isNetworkAvailable(SettingActivity.this))
			CloudUtils.showToast(this,
					getResources().getString(R.string.dlg_error_bad_network));
		else {
			if (strRestart == null || strRestart.equals("")) {
				CloudUtils.showToast(this,
						getResources().getString(
								R.string.dlg_error_vdi_server_busy));
			} else {
				try {
					JSONObject mJsonObject = new JSONObject(strRestart);
					String strText = mJsonObject.getString("success");
					// Any "success" value other than "true" counts as a failed restart.
					if (strText.equals("true")) {
						CloudUtils.showMessage(SettingActivity.this, getString(R.string.setting_screen_restart_OK));
					} else {
						CloudUtils.showMessage(SettingActivity.this, getString(R.string.setting_screen_restart_faile));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					CloudUtils.showToast(this,
							getString(R.string.dlg_error_vdi_server_busy));
				}
			}
		}
	}

	/**
	 * 系统修复提示对话框
	 */
	private void showSystemOptimization() {
		final Dialog dialog = new Dialog(SettingActivity.this, R.style.style_dlg_fillet);
		LayoutInflater layoutInflater = LayoutInflater.from(SettingActivity.this);
		View dialogCourse = layoutInflater.inflate(R.layout.dlg_update_apk,
				null);
		Button btnUpdate = (Button) dialogCourse
				.findViewById(R.id.dlg_btn_update);
		Button btnCancel = (Button) dialogCourse
				.findViewById(R.id.dlg_btn_cancel);
		TextView dialogMsgTV = (TextView) dialogCourse
				.findViewById(R.id.dlg_message);
		btnUpdate.setText(getResources().getString(R.string.dlg_btn_reparie));
		dialogMsgTV.setText(getResources().getString(
				R.string.dlg_software_reparie));
		btnUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the confirmation before systemOptimization opens its own loading dialog.
				dialog.dismiss();
				systemOptimization();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(dialogCourse);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	/** 系统修复 */
	final void systemOptimization() {
		if (!NetworkUtils.isNetworkAvailable(SettingActivity.this)) {
			CloudUtils.showToast(this, getResources()
					.getString(R.string.dlg_error_bad_network));
		} else {
			dialogOptimizing = CloudUtils.createLoadingDialog(SettingActivity.this,
					getResources()
							.getString(
									R.string.systemreset_screen_dlg_optimization));
			dialogOptimizing.show();
			new Thread(new Runnable() {
				@Override
				public void run() {

					String strResult = AppConfig.useTemporaryAccount ? CloudUtils
							.requestSystemOptimization(
									PreferenceUtils
											.getString("temporaryName",
													SettingActivity.this),
									PreferenceUtils
											.getString("temporaryServer",
													SettingActivity.this),
									strPort)
							: CloudUtils.requestSystemOptimization(strUserName, strServer, strPort);
					Handler target = mHandler;
					if (target != null) {
						Message msg = target.obtainMessage();
						msg.what = 20;
						msg.obj = strResult;
						target.sendMessage(msg);
					}
				}
			}).start();
		}
	}

	/**
	 * Unlike handReset, the success dialog here only closes and does not refresh the restore
	 * count.
	 */
	final void handOptimization(String strOptimization) {
		if (dialogOptimizing != null && dialogOptimizing.isShowing())
			dialogOptimizing.dismiss();
		if ((strOptimization == null || strOptimization.equals(""))
				&& !NetworkUtils.isNetworkAvailable(SettingActivity.this)) {
			CloudUtils.showToast(this, getResources()
					.getString(R.string.dlg_error_bad_network));
		} else {
			// Unlike handReset, an empty reply while online goes straight to the JSON parse, and a
			// parse error shows the busy message.
			try {
				JSONObject jsonObject = new JSONObject(strOptimization);
				String strSuccess = jsonObject.getString("success");
				if (strSuccess.equals("true")) {// 需要重新登录
					final Dialog dialog = new Dialog(SettingActivity.this,R.style.style_dlg_fillet);
					LayoutInflater layoutInflater = LayoutInflater.from(SettingActivity.this);
					View dialogCourse = layoutInflater.inflate(R.layout.dlg_text_button, null);
					TextView dialogMsgTV = (TextView) dialogCourse.findViewById(R.id.dlg_message);
					dialogMsgTV.setText(getResources().getString(R.string.systemreset_screen_optimization_success_need_login_again));

					Button btnConfirm = (Button) dialogCourse.findViewById(R.id.dlg_button);
					btnConfirm.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					dialog.setContentView(dialogCourse);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.show();
				} else {
					CloudUtils.showMessage(this, jsonObject.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				CloudUtils.showMessage(this, getResources().getString(R.string.dlg_error_server_busy));
			}
		}
	}

	/**
	 * Closes any open loading dialog so the window is not left attached to a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialogOptimizing != null && dialogOptimizing.isShowing())
			dialogOptimizing.dismiss();
		if (dialogRestarting != null && dialogRestarting.isShowing())
			dialogRestarting.dismiss();
		if (dialogReseting != null && dialogReseting.isShowing())
			dialogReseting.dismiss();
		if (dialogBooting != null && dialogBooting.isShowing())
			dialogBooting.dismiss();
		// Removes queued results for every code the handler handles; nulling mHandler afterward
		// makes workers still running skip their send and makes handleMessage return early.
		mHandler.removeMessages(20);
		mHandler.removeMessages(38);
		mHandler.removeMessages(22);
		mHandler.removeMessages(21);
		mHandler.removeMessages(39);
		mHandler.removeMessages(41);
		mHandler.removeMessages(6);
		mHandler = null;
	}
}
