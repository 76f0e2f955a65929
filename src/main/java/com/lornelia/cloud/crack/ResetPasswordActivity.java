/*
 * Lets the user set a new password after arriving from either the forgot-password flow or the
 * settings page, chosen by the "from" intent extra, which also brings the phone number and key
 * sent with the request. The confirm button validates both fields, shows a loading dialog and
 * calls CloudUtils.resetPassword on a background thread, which posts the result string to mHandler
 * as message 4. handlerResetPwdRes parses the JSON reply; on success a modal dialog's button
 * either saves the new password and closes, or broadcasts "com.lornelia.kill" and opens the login
 * screen. onDestroy nulls mHandler so late replies are discarded.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.util.CloudUtils;
import com.lornelia.util.NetworkUtils;
import com.lornelia.util.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener{
	private ImageButton imgPageUp;
	private TextView tvTitle;
	private EditText edtNewPwd,edtConfirmPwd;
	private ImageView imgNewPwdDel,imgConfirmPwdDel;
	private Button btnConfirm;
	
	private Dialog dialogLinking,dialogVdiChanging;
	//进入本界面有两个操作：一是在login里点击'忘记密码'，二是在设置里点击'修改密码'
	String strPhoneNum,strKey,strFrom;
	/**
	 * Taken from the confirm field on each confirm tap; written to preferences after a successful
	 * change made from settings.
	 */
	String strNewPwd;
	
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg) 
		{ 
			if(mHandler == null)	return;	//页面关闭时才到的消息不予处理
			String strMsg = "";
			switch(msg.what)
			{
				case 4:	//修改密码结果
					strMsg = msg.obj.toString().trim();
					handlerResetPwdRes(strMsg);
					break;
			}
		} 
	};
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		CloudUtils.addActivity(this);
		strFrom = getIntent().getStringExtra("from");
		// For a missing or other "from" value, strPhoneNum and strKey stay null and are passed as
		// null to resetPassword.
		if(strFrom!=null&&(strFrom.equals("forgetPwd")||strFrom.equals("settingActivity")))
		{
			strPhoneNum = getIntent().getStringExtra("phoneNum");
			strKey = getIntent().getStringExtra("key");
		}
		initView();
	}
	private void initView()
	{
		imgPageUp = (ImageButton)findViewById(R.id.title_up_page);
		tvTitle = (TextView)findViewById(R.id.title_txt_content);
		edtNewPwd = (EditText)findViewById(R.id.resetpwdscreen_id_new_password);
		edtConfirmPwd = (EditText)findViewById(R.id.resetpwdscreen_id_confirm_password);
		imgNewPwdDel = (ImageView)findViewById(R.id.resetpwdscreen_id_new_password_del);
		imgConfirmPwdDel = (ImageView)findViewById(R.id.resetpwdscreen_id_confirm_password_del);
		btnConfirm = (Button)findViewById(R.id.resetpwdscreen_id_confirm);
		
		
		tvTitle.setText(getResources().getString(R.string.reset_pwd_screen_reset_password));	//重置密码
		
		CloudUtils.bindFocusListener(edtConfirmPwd, imgConfirmPwdDel);
		CloudUtils.bindFocusListener(edtNewPwd, imgNewPwdDel);
		
		CloudUtils.bindClearButton(edtConfirmPwd, imgConfirmPwdDel);
		CloudUtils.bindClearButton(edtNewPwd, imgNewPwdDel);
		
		CloudUtils.bindTextWatcher(edtConfirmPwd, imgConfirmPwdDel);
		CloudUtils.bindTextWatcher(edtNewPwd, imgNewPwdDel);
		
		
		btnConfirm.setOnClickListener(this);
		imgPageUp.setOnClickListener(this);

	}
	
	private void resetPwd(final String newPwd ,final String confirmPwd)
	{
		// The network check comes before the field rules, so an offline user sees the network
		// message even when the fields are empty.
		if(!NetworkUtils.isNetworkAvailable(this))
		{
			CloudUtils.showToast(this, getResources().getString(R.string.dlg_error_bad_network));	//网络不给力，请稍后再试
			return;
		}
		// Length is counted after trimming: "abc1234" (7) passes, while "abc123" (6) or any
		// 16-character value is rejected; only length is checked here.
		if(newPwd.equals("") || newPwd.length()<7 || newPwd.length()>15)
		{
			CloudUtils.showMessage(this, getString(R.string.reset_pwd_screen_newpwd_rule));	//密码7-15位字母和数字组合，不能为空!
			return;
		}
		if(confirmPwd.equals(""))
		{
			CloudUtils.showMessage(this, getString(R.string.reset_pwd_screen_confirm_not_null));	//确认密码不能为空
			return;
		}
		// Both values were trimmed in onClick before this comparison.
		if(!confirmPwd.equals(newPwd))
		{
			CloudUtils.showMessage(this, getString(R.string.reset_pwd_screen_not_same));	//两次输入密码不一致!
			return;
		}
		dialogLinking = CloudUtils.createLoadingDialog(this,	//登录中，请稍候...
				getResources().getString(R.string.login_screen_dlg_loading));
		dialogLinking.show();
		//向app-server请求重置密码
		new Thread(new Runnable() 
		{
			public void run() 
			{
				String strResult = CloudUtils.resetPassword(newPwd, confirmPwd, strPhoneNum, strKey);
				Handler target = mHandler;	//只读一次，页面此时关闭也不会出错
				if(target == null)	return;	//空表示已关闭该页面，不予处理
				Message msg = target.obtainMessage();
				msg.what = 4;
				msg.obj = strResult;
				target.sendMessage(msg);
			}
		}).start();
	
	}
	
	final void handlerResetPwdRes(String strData)
	{
		if(dialogLinking!=null && dialogLinking.isShowing())
			dialogLinking.dismiss();
		// An empty or null result is blamed on the network if it is down now, otherwise on the
		// server.
		if(strData==null||strData.equals(""))
		{
			if(!NetworkUtils.isNetworkAvailable(this))
			{
				CloudUtils.showToast(this, getResources().getString(R.string.dlg_error_bad_network));	//网络不给力，请稍后再试
				return;
			}
			CloudUtils.showToast(this, getString(R.string.dlg_error_server_busy));	//Server繁忙，请稍后再试
			return;
		}
		try{
			JSONObject object = new JSONObject(strData);
			String strRet = object.getString("success");
			// A reply lacking the success or msg key throws JSONException and ends in the
			// server-busy message.
			if(strRet.equals("true"))
			{
				final Dialog dialog = new Dialog(ResetPasswordActivity.this, R.style.style_dlg_fillet);
				View view = LayoutInflater.from(ResetPasswordActivity.this).inflate(R.layout.dlg_text_button, null);
				TextView mtv = (TextView) view.findViewById(R.id.dlg_message);
				mtv.setText("\ufffd\ud8bb\udd35\ufffd"+object.getString("msg")+"\ufffd\ufffd\ufffd\ufffd\u03f2\ufffd\u38ec\ufffd\u07b8\ufffd\ufffd\ufffd\ufffd\ufffd\u0279\ufffd!");
				Button btnCheck = (Button) view.findViewById(R.id.dlg_button);
				btnCheck.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v) 
					{
							dialog.dismiss();
							
							if(strFrom!=null && strFrom.equals("settingActivity"))	//从设置页点击修改密码来的，成功后直接finish
							{
								PreferenceUtils.putString("password", strNewPwd, ResetPasswordActivity.this);
							    finish();
							}else
							{
							// On this path a "com.lornelia.kill" broadcast goes to whatever
							// receivers listen for it, then login opens with action "quit"; this
							// activity does not call finish itself here.
							Intent intent = new Intent("com.lornelia.kill");
							sendBroadcast(intent);
							Intent intent2 = new Intent(ResetPasswordActivity.this,LoginActivity.class);
							intent2.putExtra("action", "quit");
							startActivity(intent2);
							}
					}
				});
				dialog.setContentView(view);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				dialog.show();
			}else
			{
				CloudUtils.showMessage(ResetPasswordActivity.this, object.getString("msg"));
			}
		}catch(JSONException e)
		{
			e.printStackTrace();
			CloudUtils.showMessage(this, getString(R.string.dlg_error_server_busy));	//Server繁忙，请稍后再试
		}
	}

	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.title_up_page:
				finish();
				break;
			case R.id.resetpwdscreen_id_confirm:
				// Because resetPwd requires the confirm value to equal the new-password value,
				// strNewPwd holds the same text as the new password whenever a request is actually
				// sent.
				strNewPwd = edtConfirmPwd.getText().toString().trim();
				resetPwd(edtNewPwd.getText().toString().trim(), strNewPwd);
				break;
		}
	}
	
	/**
	 * Dismisses any open dialogs, drops a queued result and nulls mHandler so the background
	 * thread and handleMessage ignore replies that arrive after closing.
	 */
	protected void onDestroy()
	{
		super.onDestroy();
		if(dialogLinking!=null && dialogLinking.isShowing())
			dialogLinking.dismiss();
		if(dialogVdiChanging!=null && dialogVdiChanging.isShowing())
			dialogVdiChanging.dismiss();
		mHandler.removeMessages(4);
		mHandler = null;
	}
}
