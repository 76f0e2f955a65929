/*
 * Shows one data-plan offer passed in through the intent and lets the user pay for it with yundou.
 * The button first checks the user's balance against a fixed price for the plan size, then asks
 * for confirmation in a dialog. exchangeFlow checks again using carrier plus size to pick a
 * product code, and changeFlow sends the request on a worker thread. The reply returns to handler
 * as message 32 and handleFlow shows the result. onDestroy removes a pending reply and nulls
 * handler so a late reply is dropped.
 */
package com.lornelia.cloud.crack;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lornelia.util.CloudUtils;
import com.lornelia.util.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FlowInfoActivity extends BaseCloudComputerActivity {

	private TextView tvFlowNum, tvFlowType, tvYundouNum, tvUseRangInfo, tvExchangeRulesInfo;
	/**
	 * Filled from the extras "flowNum", "youdouNum" and "myYundou". strMyYundou is parsed with
	 * Integer.valueOf on each check, so it must hold a decimal number.
	 */
	String strFlowNum, strYundouNum,strMyYundou;
	private String strFlowType;
	private Button btnExchangeImmediately;
	/**
	 * Localized carrier names. exchangeFlow matches the offer's type text against them with
	 * contains.
	 */
	private String strMobile, strUnicom, strTelecom;
	private Dialog dialogLinking;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flow_info);
		initTitle() ;
		tvTitle.setText(getResources().getString(R.string.flowinfo_screen_shopping_info)) ;
		initView();
		CloudUtils.init(this);
	}

	private void initView() {
		tvFlowNum = (TextView) findViewById(R.id.flowinfo_screen_id_flow_num);

		tvFlowType = (TextView) findViewById(R.id.flowinfo_screen_id_flow_type);

		tvYundouNum = (TextView) findViewById(R.id.flowinfo_screen_id_yundou_num);

		tvUseRangInfo = (TextView) findViewById(R.id.flowinfo_screen_id_userange_info);

		tvExchangeRulesInfo = (TextView) findViewById(R.id.flowinfo_screen_id_exchange_rules_one);

		btnExchangeImmediately = (Button) findViewById(R.id.flowinfo_screen_id_exchange_immediately);

		strFlowNum = getIntent().getStringExtra("flowNum");

		strFlowType = getIntent().getStringExtra("flowType");

		strYundouNum = getIntent().getStringExtra("youdouNum");

		strMyYundou = getIntent().getStringExtra("myYundou");

		strMobile = getResources().getString(R.string.flowinfo_screen_flow_mobile);
		strUnicom = getResources().getString(R.string.flowinfo_screen_flow_unicom);
		strTelecom = getResources().getString(R.string.flowinfo_screen_flow_telecom);

		// Each label is a resource format string filled with a value taken from the intent.
		tvFlowNum.setText(String.format(getResources().getString(R.string.flowinfo_screen_flow_num), strFlowNum));

		tvFlowType.setText(strFlowType);

		tvYundouNum.setText(String.format(getResources().getString(R.string.flowinfo_screen_yundou_num), strYundouNum));

		tvUseRangInfo.setText(String.format(getResources().getString(R.string.flowinfo_screen_use_rang_info), strFlowType));

		tvExchangeRulesInfo.setText(String.format(getResources().getString(R.string.flowinfo_screen_exchange_rules_info_one), strFlowType));

		btnExchangeImmediately.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Integer my = Integer.valueOf(strMyYundou);
				// Prices are 70→12, 150→22, 50→10 and 100→14. Example: size "150" with a balance
				// of 20 is below 22, so the warning shows and no dialog opens. Any other size
				// skips the check and goes straight to the dialog.
				if(strFlowNum.equals("70")) {
					if(my < 12) {
						CloudUtils.showWarningDialog(FlowInfoActivity.this, getResources().getString(R.string.flowinfo_screen_yundou_not_enough));
						return ;
					}
				} else if(strFlowNum.equals("150")) {
					if(my < 22) {
						CloudUtils.showWarningDialog(FlowInfoActivity.this, getResources().getString(R.string.flowinfo_screen_yundou_not_enough));
						return ;
					}
				} else if(strFlowNum.equals("50")) {
					if(my < 10) {
						CloudUtils.showWarningDialog(FlowInfoActivity.this, getResources().getString(R.string.flowinfo_screen_yundou_not_enough));
						return ;
					}
				} else if(strFlowNum.equals("100")) {
					if(my < 14) {
						CloudUtils.showWarningDialog(FlowInfoActivity.this, getResources().getString(R.string.flowinfo_screen_yundou_not_enough));
						return ;
					}
				}
				showExchangeDialog();
			}
		});

	}

	final void showExchangeDialog () {

		// The update dialog layout is reused with both buttons relabelled. The text joins the
		// start format with the size, the carrier text and the end format with the price.
		final Dialog dialog = new Dialog(this, R.style.style_dlg_fillet);

		View view = LayoutInflater.from(this).inflate(R.layout.dlg_update_apk, null);

		Button btnConfirm = (Button)view.findViewById(R.id.dlg_btn_update);

		Button btnCancel = (Button)view.findViewById(R.id.dlg_btn_cancel);

		TextView tvMessage = (TextView)view.findViewById(R.id.dlg_message);

		btnConfirm.setText(getResources().getString(R.string.integral_screen_dlg_confirm));

		btnCancel.setText(getResources().getString(R.string.integral_screen_dlg_cancle));

		tvMessage.setText(String.format(getResources().getString(R.string.flowinfo_screen_exchange_tip_start),
				strFlowNum) + strFlowType + String.format(getResources().getString(R.string.flowinfo_screen_exchange_tip_end),strYundouNum));

		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Dismissed before the exchange so that the loading dialog opened by changeFlow
				// shows alone.
				dialog.dismiss();

				exchangeFlow() ;
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);

		dialog.setCanceledOnTouchOutside(false);

		// The dialog cannot be closed by back or an outside touch, so only the two buttons close
		// it.
		dialog.setCancelable(false);

		dialog.show();
	}

	final void exchangeFlow() {
		// Repeats the balance check, this time keyed on carrier plus size. Each of the six allowed
		// pairs maps to one product code. Example: a type containing the unicom name, size "100"
		// and a balance of 14 is not below 14, so "QG1001010100" is sent. A pair not listed sends
		// nothing and shows nothing.
		Integer my = Integer.valueOf(strMyYundou);
		if(strFlowType.contains(strMobile) && strFlowNum.equals("70")) {
			if(my < 12) {
				// This check uses a different not-enough string from the button's check.
				CloudUtils.showWarningDialog(FlowInfoActivity.this, getResources().getString(R.string.integral_screen_yundou_not_enough));
				return ;
			} else {
				changeFlow( "QG1008610070");
			}
		} else if(strFlowType.contains(strMobile) && strFlowNum.equals("150")) {
			if(my < 22) {
				CloudUtils.showWarningDialog(FlowInfoActivity.this, getResources().getString(R.string.integral_screen_yundou_not_enough));
				return ;
			}else {
				changeFlow("QG1008610150");
			}
		}else if(strFlowType.contains(strUnicom) && strFlowNum.equals("50")) {
			if(my < 10) {
				CloudUtils.showWarningDialog(FlowInfoActivity.this, getResources().getString(R.string.integral_screen_yundou_not_enough));
				return ;
			} else {
				changeFlow("QG1001010050");
			}
		}else if(strFlowType.contains(strUnicom) && strFlowNum.equals("100")) {
			if(my < 14) {
				CloudUtils.showWarningDialog(FlowInfoActivity.this, getResources().getString(R.string.integral_screen_yundou_not_enough));
				return ;
			} else {
				changeFlow("QG1001010100");
			}
		}else if(strFlowType.contains(strTelecom) && strFlowNum.equals("50")) {
			if(my < 10) {
				CloudUtils.showWarningDialog(FlowInfoActivity.this, getResources().getString(R.string.integral_screen_yundou_not_enough));
				return ;
			}else{
				changeFlow("QG1000010050");
			}
		}else if(strFlowType.contains(strTelecom) && strFlowNum.equals("100")) {
			if(my < 14) {
				CloudUtils.showWarningDialog(FlowInfoActivity.this, getResources().getString(R.string.integral_screen_yundou_not_enough));
				return ;
			}else{
				changeFlow("QG1000010100");
			}
		}
	}

	private void changeFlow(final String product) {
		// Kept in a field so that handleFlow or onDestroy can dismiss it once the reply arrives or
		// the screen closes.
		dialogLinking = CloudUtils.createLoadingDialog(FlowInfoActivity.this,
				getResources().getString(R.string.login_screen_dlg_loading)) ;
		dialogLinking.show() ;
		new Thread(new Runnable() {
			public void run() {
				// User name, password and phone number are read from preferences on the worker
				// thread, and the blocking request runs there, off the main thread.
				String strUserName = PreferenceUtils.getString("user_name", FlowInfoActivity.this);
				String strLoginPassword = PreferenceUtils.getString("password", FlowInfoActivity.this);
				String strPhoneNum = PreferenceUtils.getString("phoneNum", FlowInfoActivity.this);
				String result = CloudUtils.requestExchangeFlow(strUserName, strLoginPassword, strPhoneNum, product );
				// handler is nulled in onDestroy, so a reply after the activity is gone is
				// dropped. It is read once, so a destroy between the check and the send cannot
				// fail here.
				Handler target = handler;
				if (target != null) {
					Message msg = target.obtainMessage();
					msg.what = 32;
					msg.obj = result;
					target.sendMessage(msg);
				}

			}
		}).start();
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// A reply sent just as the screen was destroyed is dropped.
			if (handler == null) return;
			// Only message 32 is handled. Other codes are ignored.
			switch (msg.what) {
				case 32:
					String strFlow = msg.obj.toString();
					handleFlow(strFlow);
					break;
			}
		}
	};

	/** 处理流量的信息 */
	final void handleFlow(String flowInfo) {

		// The loading dialog is dismissed before any result dialog, so it never stays on top of
		// the result.
		if (dialogLinking != null && dialogLinking.isShowing()) {
			dialogLinking.dismiss();
		}

		JSONObject obj;
		try {
			obj = new JSONObject(flowInfo);
			// "success" is compared as the text "true". On success the result is shown through the
			// error-dialog helper. Otherwise the server's own "msg" is shown. Invalid JSON or a
			// missing key shows the server-busy warning instead.
			String success = obj.getString("success");
			if (success.equals("true")) {
				CloudUtils.showErrorDialog(FlowInfoActivity.this, getResources().getString(R.string.integral_screen_change_flow_success));
			} else {
                String strMsg = obj.getString("msg");
                CloudUtils.showWarningDialog(FlowInfoActivity.this, strMsg);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			CloudUtils.showWarningDialog(FlowInfoActivity.this, getResources().getString(R.string.dlg_error_server_busy));
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialogLinking != null && dialogLinking.isShowing()) {
			dialogLinking.dismiss();
		}
		// Removes a queued reply. Nulling handler then makes both the worker thread and
		// handleMessage drop one that arrives later.
		handler.removeMessages(32);
		handler = null;

	}
}
