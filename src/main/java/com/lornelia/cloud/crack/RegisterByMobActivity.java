/*
 * Drives phone-number registration. The user requests an SMS verification code, waits through a
 * 60-second resend countdown, then submits phone, code, username and password. Each network call
 * runs on a background thread and posts its result string to mHandler under a message code: 3 for
 * the code request and 16 for registration. A separate ticker thread posts code 15 about once per
 * second to advance the countdown on the UI thread. The bIsRun and bInCount flags and the nTicker
 * counter are shared by these threads and the handler, and onDestroy nulls mHandler so late
 * results are dropped.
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

@SuppressLint("HandlerLeak")
public class RegisterByMobActivity extends BaseCloudComputerActivity{
	private EditText edtPhoneNum,edtVerifyCode,edtUname,edtUpwd;
	private ImageView imgPhoneNumDel,imgVerifyCodeDel,imgUnameDel,imgUpwdDel;
	private TextView tvSendVerify;
	private Button btnRegister;
	
	private Dialog dialogLinking;
	
	/**
	 * Seconds left on the resend countdown; reset to 60 on each send and decremented once per
	 * code-15 message by timeCountShow.
	 */
	private int nTime = 60;		//倒数计时(verify)
	/**
	 * Cleared when the countdown reaches zero, a send fails, registration succeeds or the page
	 * closes; the ticker thread's loop exits once it reads false.
	 */
	boolean bIsRun = true;	//是否在verify只在倒数(各种异常情况)
	/**
	 * While true, clickSendVerifyCode returns early, so repeated taps during a countdown send
	 * nothing.
	 */
	private boolean bInCount = false;	//是否发送了verify的请求
	/**
	 * Bumped on every send; each ticker thread keeps the value it was started with and stops when
	 * a newer send changes the counter, so only the latest ticker posts ticks.
	 */
	volatile int nTicker;	//第几次发送，只有最新一次的倒数线程在跑

	String strPhoneNum,strUname,strUpwd;
	
	/**
	 * Runs on the UI thread; codes 3 and 16 carry the server's result string in obj, code 15
	 * carries nothing.
	 */
	Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg) 
		{ 
			if(mHandler == null)	return;	//页面关闭时才到的消息不予处理
			String strMsg = "";
			switch(msg.what)
			{
				case 3:	//验证码请求结果
					strMsg = msg.obj.toString().trim();
					handlerVerifyCode(strMsg);
					break;
				case 15:	//倒数计时
					timeCountShow();
					break;
				case 16:	//注册结果
					strMsg = msg.obj.toString().trim();
					handlerMobRegister(strMsg);
					break;
			}
		} 
	};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_register_mob);
		CloudUtils.addActivity(this);
		initTitle();
		tvTitle.setText(getResources().getString(R.string.register_screen_title));
		initView();
	}

	private void initView()
	{
		edtPhoneNum = (EditText)findViewById(R.id.registerscreen_id_input_phonenum_mob);
		imgPhoneNumDel = (ImageView)findViewById(R.id.registerscreen_id_input_phonenum_mob_del);
		edtVerifyCode = (EditText)findViewById(R.id.registerscreen_input_verify_code);
		imgVerifyCodeDel = (ImageView)findViewById(R.id.registerscreen_input_verify_code_del);
		edtUname = (EditText)findViewById(R.id.registerscreen_id_input_username_mob);
		imgUnameDel = (ImageView)findViewById(R.id.registerscreen_id_input_username_mob_del);
		edtUpwd = (EditText)findViewById(R.id.registerscreen_id_input_password_mob);
		imgUpwdDel = (ImageView)findViewById(R.id.registerscreen_id_input_password_mob_del);
		tvSendVerify = (TextView)findViewById(R.id.registerscreen_id_send_verify);
		btnRegister = (Button)findViewById(R.id.registerscreen_id_register);
		// Each of the four inputs gets the same clear, text-watch and focus bindings, pairing the
		// field with its delete icon.
		CloudUtils.bindClearButton(edtPhoneNum, imgPhoneNumDel);
		CloudUtils.bindClearButton(edtUname, imgUnameDel);
		CloudUtils.bindClearButton(edtUpwd, imgUpwdDel);
		CloudUtils.bindClearButton(edtVerifyCode, imgVerifyCodeDel);
		
		CloudUtils.bindTextWatcher(edtPhoneNum, imgPhoneNumDel);
		CloudUtils.bindTextWatcher(edtUname, imgUnameDel);
		CloudUtils.bindTextWatcher(edtUpwd, imgUpwdDel);
		CloudUtils.bindTextWatcher(edtVerifyCode, imgVerifyCodeDel);
		
		CloudUtils.bindFocusListener(edtPhoneNum, imgPhoneNumDel);
		CloudUtils.bindFocusListener(edtUname, imgUnameDel);
		CloudUtils.bindFocusListener(edtUpwd, imgUpwdDel);
		CloudUtils.bindFocusListener(edtVerifyCode, imgVerifyCodeDel);
		
		// The activity itself is the listener; onClick lets the base class see the view first,
		// then dispatches by id.
		btnRegister.setOnClickListener(this);
		tvSendVerify.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch(v.getId())
		{
			case R.id.registerscreen_id_send_verify:	//send verify code 发送验证码
				MobclickAgent.onEvent(this, "register02");
				clickSendVerifyCode();
				break;
			case R.id.registerscreen_id_register:	//register 注册
				MobclickAgent.onEvent(this, "register03");
				registerCloudComputerByMob();
				break;
		}
	}
	
	private void clickSendVerifyCode()
	{
		final String phoneNum = edtPhoneNum.getText().toString().trim();
		// Only input of exactly 11 characters after trimming passes; a 10-digit number shows the
		// prompt and nothing is sent.
		if(phoneNum.equals("")||phoneNum.length()!=11)//手机号为空或不是11位
		{
			CloudUtils.showMessage(this, getResources().getString(R.string.register_screen_input_phone_num));	//请输入手机号
			return;
		}
		//非在验证状态
		if(bInCount)	return;
		//网络正常，正常请求
		if(!NetworkUtils.isNetworkAvailable(this))
		{
			CloudUtils.showToast(this, getResources().getString(R.string.dlg_error_bad_network));	//网络不给力，请稍后再试
			return;
		}
		// The last requested phone and its request time (epoch milliseconds as a string) are kept
		// in preferences, so the throttle still applies after this screen is closed and reopened.
		String strTmpTime = PreferenceUtils.getString("registtime",this);
		String strPhone = PreferenceUtils.getString("registPhone", this);
		Long curTime = new Date().getTime();
		//同一手机号在间隔时间内不能重复请求
		if(strTmpTime!=null&& !strTmpTime.equals("") )
		{
			if(phoneNum.equals(strPhone))
			{
				Long oldTime=Long.parseLong(strTmpTime);
				// Example: a stored time 30 000 ms ago gives (curTime-oldTime)/1000 = 30, so the
				// request is refused if RESEND_INTERVAL_SECONDS is above 30; a different phone
				// number skips this check.
				if(((curTime -oldTime) /1000) < AppConfig.RESEND_INTERVAL_SECONDS)
				{
					CloudUtils.showToast(this, getString(R.string.forget_pwd_screen_op_frequency));//您操作过于频繁，请稍后再试。
					return;
				}
			}
		}
			// The time is written before the request is made, so a request that later fails still
			// starts the throttle window.
			PreferenceUtils.putString("registPhone", phoneNum,this);
			PreferenceUtils.putString("registtime", curTime.toString(),this);
			//开始发送验证码，请求时，前台验证定时
			new Thread(new Runnable() 
			{
				public void run() 
				{
					String strResult = CloudUtils.requestRegisterVerifyCode(phoneNum);	//获取验证码
					Handler target = mHandler;	//只读一次，页面此时关闭也不会出错
					if(target == null)	return;	//空表示已关闭该页面，不予处理
					Message msg = target.obtainMessage();
					msg.what = 3;
					msg.obj = strResult;
					target.sendMessage(msg);
				}
			}).start();
			
			//开启前台倒数
			bInCount = true;	//已发送验证码标识
			nTime = 60;
			bIsRun = true;
			final int ticker = ++nTicker;
			new Thread(new Runnable() 
			{
				public void run() 
				{
					// Each pass posts one tick and then sleeps one second; the loop ends when
					// bIsRun is cleared or a newer send changes nTicker.
					while(bIsRun && ticker == nTicker)	//再次发送时由新的线程倒数
					{
						Handler target = mHandler;
						if(target != null)
						{
							Message msg = target.obtainMessage();
							msg.what = 15;
							target.sendMessage(msg);
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}).start();
		
	}
	
	//发送验证码请求有了返回，处理结果：可能成功（取出成功标识，返回消息），可能异常
	final void handlerVerifyCode(String strData)
	{
		// An empty result means no usable response; the countdown is stopped and the send link
		// goes back to its clickable blue text.
		if(strData.equals(""))
		{
			CloudUtils.showToast(this, getResources().getString(R.string.dlg_error_bad_network));	//网络不给力，请稍后再试
			bIsRun = false;
			bInCount = false;
			tvSendVerify.setText(getResources().getString(R.string.register_screen_send_verify_mob));
			tvSendVerify.setTextColor(getResources().getColor(R.color.blue));
		}else
		{
			try{
				JSONObject object = new JSONObject(strData);
				// The reply must be JSON whose success field is the string "true"; anything else
				// shows the server's msg and resets the link.
				String strRet = object.getString("success");
				if(strRet.equals("true"))
				{
					CloudUtils.showToast(this, getResources().getString(R.string.register_screen_send_verifyconde_to_phone));	//验证码已发送至您手机，请耐心等待。
				}else
				{
					CloudUtils.showMessage(this, object.getString("msg"));	//返回错误消息
					bIsRun = false;
					bInCount = false;
					tvSendVerify.setText(getResources().getString(R.string.register_screen_send_verify_mob));
					tvSendVerify.setTextColor(getResources().getColor(R.color.blue));
				}
			}catch(JSONException e)
			{
				e.printStackTrace();
				CloudUtils.showMessage(this, getResources().getString(R.string.dlg_error_server_busy));	//Server繁忙，请稍后再试
				bInCount = false;
			}
		}
	}
	
	//verify同样是前台倒数，不影响，直接由handlemessage处理
	final void timeCountShow()
	{
		// Called once per tick; from 60, the first tick shows 59 and the sixtieth brings nTime to
		// 0, which restores the link and clears both flags, ending the ticker loop.
		nTime--;
		if(nTime>0)
		{
			// A tick still queued after a failure has cleared bIsRun leaves the label untouched.
			if(bIsRun)
			{
				tvSendVerify.setText(nTime+getResources().getString(R.string.register_screen_send_time));	//秒
				tvSendVerify.setTextColor(getResources().getColor(R.color.gray_line));
			}
		}else
		{
			if(nTime ==0)
				System.out.println("BY~~~ FALSE NTIME = 0");
			bIsRun = false;
			bInCount = false;
			tvSendVerify.setText(getResources().getString(R.string.register_screen_send_verify_mob));
			tvSendVerify.setTextColor(getResources().getColor(R.color.blue));
		}
	}
	
	/**
	 * Phone, username and password go into fields rather than locals because the success dialog
	 * later saves and forwards them.
	 */
	public void registerCloudComputerByMob()
	{
		strPhoneNum = edtPhoneNum.getText().toString().trim();
		final String strVerifyCode = edtVerifyCode.getText().toString().trim();
		strUname = edtUname.getText().toString().trim();
		strUpwd = edtUpwd.getText().toString().trim();
		// Checks run in field order and stop at the first failure, so only one message is shown.
		if(strPhoneNum.equals("")||strPhoneNum.length()!=11)
		{
			CloudUtils.showMessage(this, getResources().getString(R.string.register_screen_input_phone_num));	//请输入手机号
			return;
		}
		else if(strVerifyCode.equals(""))
		{
			CloudUtils.showMessage(this, getResources().getString(R.string.forget_pwd_screen_input_verify_code));	//验证码不能为空
			return;
		}
		else if(strUname.equals(""))
		{
			CloudUtils.showMessage(this, getResources().getString(R.string.register_screen_input_username));	//用户名不能为空!
			return;
		}
		else if(strUpwd.equals(""))
		{
			CloudUtils.showMessage(this, getResources().getString(R.string.register_screen_input_password));	//密码不能为空!
			return;
		}
		if(!NetworkUtils.isNetworkAvailable(this))
		{
			CloudUtils.showToast(this, getResources().getString(R.string.dlg_error_bad_network));	//网络不给力，请稍后再试
			return;
		}
		// The loading dialog stays up until handlerMobRegister or onDestroy dismisses it.
		dialogLinking = CloudUtils.createLoadingDialog(this,	//登录中，请稍候...
				getResources().getString(R.string.login_screen_dlg_loading));
		dialogLinking.show();
		//请求注册服务器
		new Thread(new Runnable() 
		{
			public void run() 
			{
				String strResult = CloudUtils.registerByMobile(strUname,strUpwd,strPhoneNum,strVerifyCode);
				Handler target = mHandler;	//只读一次，页面此时关闭也不会出错
				if(target == null)	return;	//空表示已关闭该页面，不予处理
				Message msg = target.obtainMessage();
				msg.what = 16;
				msg.obj = strResult;
				target.sendMessage(msg);
			}
		}).start();
	}
	
	//注册服务器有了结果，处理：注册成功（成功提示，成功之后到登录界面），不成功（失败提示）
	final void handlerMobRegister(String strData)
	{
		if(dialogLinking!=null && dialogLinking.isShowing())
			dialogLinking.dismiss();
		// An empty or null result is blamed on the network if it is down now, otherwise on the
		// server.
		if(strData==null||strData.equals(""))
		{
			if(!NetworkUtils.isNetworkAvailable(this))
			{
				CloudUtils.showMessage(this, getResources().getString(R.string.dlg_error_bad_network));	//网络不给力，请稍后再试
				return;
			}
			CloudUtils.showMessage(this, getResources().getString(R.string.dlg_error_server_busy));	//Server繁忙，请稍后再试
		}else
		{
			// Success is recognised by the whole reply equalling a localised string resource, not
			// by JSON; any other non-empty reply is shown verbatim as the failure reason.
			if(strData.equals(getResources().getString(R.string.register_screen_mob_regist_ok)))
			{
				final Dialog dialog = new Dialog(this, R.style.style_dlg_fillet);
				View	view = LayoutInflater.from(this).inflate(R.layout.dlg_text_button, null);
				TextView mtv = (TextView)view.findViewById(R.id.dlg_message);
				mtv.setText(getResources().getString(R.string.dlg_error_mob_register_ok));
				Button mbtn = (Button) view.findViewById(R.id.dlg_button);
				mbtn.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v)
					{
						dialog.dismiss();
						// Stops any running countdown before leaving; the login screen gets the
						// new credentials both from preferences and as extras tagged with action
						// "register".
						bIsRun = false;
						PreferenceUtils.putString("user_name", strUname,RegisterByMobActivity.this);
						PreferenceUtils.putString("password", strUpwd,RegisterByMobActivity.this);
						PreferenceUtils.putString("reg_phone", strPhoneNum,RegisterByMobActivity.this);
						Intent intent = new Intent(RegisterByMobActivity.this,LoginActivity.class);
						intent.putExtra("action", "register");
						intent.putExtra("Uname", strUname);
						intent.putExtra("Upwd", strUpwd);
						startActivity(intent);
						finish();
					}
				});
				dialog.setContentView(view);
				dialog.setCanceledOnTouchOutside(false);
				// Back and outside taps cannot close the dialog, so its button is the only way on.
				dialog.setCancelable(false);
				dialog.show();
				return;
			}
			//注册失败
			CloudUtils.showMessage(this, strData);	//错误原因
		}
	}
	
	/**
	 * Clearing bIsRun ends the ticker thread; removing queued messages and nulling mHandler makes
	 * handleMessage and the background threads drop results that arrive after closing.
	 */
	public void onDestroy()
	{
		super.onDestroy();
		bIsRun = false;
		if(dialogLinking!=null && dialogLinking.isShowing())
			dialogLinking.dismiss();
		mHandler.removeMessages(3);
		mHandler.removeMessages(15);
		mHandler.removeMessages(16);
		mHandler = null;
	}
}
