/*
 * Gathers the UI helpers used by screens and the HTTP calls to the cloud service. The dialog
 * helpers all build on one private factory, which inflates a layout, fills its dlg_message text
 * and optionally wires a close button. The input helpers pair an EditText with a clear icon. Every
 * service method delegates to request, which sends a form-encoded POST to AppConfig.serverUrl plus
 * an operation name and turns any failure into "". The static activity list is shared by all
 * callers and is pruned of finishing activities each time one is added.
 */
package com.lornelia.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelia.cloud.crack.R;
import com.lornelia.cloud.crack.WebViewActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 公共工具：对话框、提示、输入框、列表高度、大小格式，以及向云服务的请求。
 * 请求方法返回服务的回复内容，任何失败都返回 ""（不会返回null）。
 */
public class CloudUtils {

	/**
	 * Holds each Activity passed to addActivity until a later add finds it finishing.
	 */
	private static final List<Activity> activities = new ArrayList<Activity>();

	/** 记录打开的界面 */
	public static void addActivity(Activity activity) {
		// Walks backwards so that removing index i does not shift the entries still to be checked.
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).isFinishing()) {
				activities.remove(i);
			}
		}
		activities.add(activity);
	}

	public static void init(Activity activity) {
		addActivity(activity);
	}

	// ---------------- 提示 ----------------

	public static void showToast(Context ctx, String msg) {
		Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}

	/** 对话框：layout 中的 dlg_message 显示 msg，点 closeId 按钮关闭（0 为没有） */
	private static Dialog dialog(Context ctx, int layout, String msg, int closeId) {
		// Final so the close listener can dismiss this same instance.
		final Dialog dialog = new Dialog(ctx, R.style.style_dlg_fillet);
		View view = LayoutInflater.from(ctx).inflate(layout, null);
		((TextView) view.findViewById(R.id.dlg_message)).setText(msg);
		// Passing 0, as createLoadingDialog does, wires no button, so nothing in the layout closes
		// the dialog.
		if (closeId != 0) {
			view.findViewById(closeId).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		dialog.setContentView(view);
		return dialog;
	}

	/** 带一个确定按钮的消息对话框 */
	public static void showMessage(Context ctx, String msg) {
		// The warning, error and server-message variants all route here, so they look identical.
		dialog(ctx, R.layout.dlg_text_button, msg, R.id.dlg_button).show();
	}

	public static void showWarningDialog(Context ctx, String msg) {
		showMessage(ctx, msg);
	}

	public static void showErrorDialog(Context ctx, String msg) {
		showMessage(ctx, msg);
	}

	public static void showServerMessage(String msg, Context ctx) {
		showMessage(ctx, msg);
	}

	/** 推送的购买消息：确定后打开购买页面 */
	public static void showBuyDialog(final Context ctx, String msg) {
		// The factory wires cancel to close. The update button is relabelled for buying and opens
		// WebViewActivity with the shop address in the "url" extra.
		final Dialog dialog = dialog(ctx, R.layout.dlg_update_apk, msg, R.id.dlg_btn_cancel);
		// Lookup on the Dialog works because setContentView already ran inside dialog().
		Button btnBuy = (Button) dialog.findViewById(R.id.dlg_btn_update);
		btnBuy.setText(R.string.dlg_buy);
		btnBuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(ctx, WebViewActivity.class);
				intent.putExtra("url", "http://www.cloudshop.example/alipay.php?mod=shop");
				ctx.startActivity(intent);
			}
		});
		dialog.show();
	}

	/** 加载中对话框（未显示） */
	public static Dialog createLoadingDialog(Context ctx, String msg) {
		Dialog dialog = dialog(ctx, R.layout.dlg_loading, msg, 0);
		// Not cancelable, so the back key cannot close it and the caller must dismiss it.
		dialog.setCancelable(false);
		return dialog;
	}

	// ---------------- 输入框 ----------------

	/** 输入框有焦点且有内容时显示删除按钮 */
	public static void bindFocusListener(final EditText edt, final ImageView del) {
		edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Re-checks the text on focus changes, because the watcher only runs on edits.
				// Together they show the icon only when the field is focused and non-empty.
				del.setVisibility(hasFocus && edt.length() > 0 ? View.VISIBLE : View.INVISIBLE);
			}
		});
	}

	/** 点击删除按钮清空输入框 */
	public static void bindClearButton(final EditText edt, ImageView del) {
		del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing triggers afterTextChanged in bindTextWatcher, if attached, which then
				// hides the icon.
				edt.setText("");
			}
		});
	}

	/** 内容变化时：有内容显示删除按钮，没有则隐藏 */
	public static void bindTextWatcher(final EditText edt, final ImageView del) {
		// Starts hidden, so the icon does not show before the first edit or focus event.
		del.setVisibility(View.INVISIBLE);
		edt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				del.setVisibility(s.length() > 0 && edt.hasFocus() ? View.VISIBLE : View.INVISIBLE);
			}
		});
	}

	// ---------------- 列表与格式 ----------------

	/** 把ListView的高度设为所有行的高度之和（放在ScrollView里时用） */
	public static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		// Each row is built fresh with no convert view and measured with 0, which is
		// MeasureSpec.UNSPECIFIED, so rows report their natural height.
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: 3 rows of 40px with a 2px divider give 120 + 2 * 2 =
		// 124. An empty adapter gives 0 rather than a negative height.
		params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}

	/** 文件大小，如 512B、1.2KB、5.0MB */
	public static String formatSize(long size) {
		if (size < 1024) {
			return size + "B";
		}
		String[] units = { "KB", "MB", "GB" };
		double value = size / 1024.0;
		int unit = 0;
		// Divides until the value is below 1024 or the unit is GB. For example, 5,242,880 bytes
		// gives 5120.0 KB and then 5.0 MB, while anything larger stays in GB, such as 2048.0GB.
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		// Locale.US keeps the decimal separator a dot whatever the device locale is.
		return String.format(Locale.US, "%.1f%s", value, units[unit]);
	}

	// ---------------- 云服务请求 ----------------

	/** POST AppConfig.serverUrl/op，参数为键值对；返回回复内容，失败返回 "" */
	static String request(String op, String... params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			// Reads params as key, value pairs and drops an odd trailing key. Only values are
			// URL-encoded, and a null value becomes empty, so ("user", "a b") gives user=a+b.
			for (int i = 0; i + 1 < params.length; i += 2) {
				body.append(body.length() > 0 ? "&" : "").append(params[i]).append('=')
						.append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
			}
			// Blocks on network I/O, so this must run off the main thread. If serverUrl is empty
			// the URL has no scheme, so it throws and the method returns "".
			conn = (HttpURLConnection) new URL(AppConfig.serverUrl + "/" + op).openConnection();
			// A connect or read timeout throws, which the catch below turns into "".
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200, including other 2xx codes, returns "" just like a network
			// error, so callers cannot tell the two apart.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies in 4 KB chunks until read returns -1 at end of stream, then decodes the whole
			// body as UTF-8.
			for (int n; (n = in.read(buffer)) != -1;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} catch (Exception e) {
			// Every exception, such as a malformed URL, an I/O error or an encoding error, returns
			// "".
			e.printStackTrace();
			return "";
		} finally {
			// Runs on every path, including the early non-200 return, so the connection is always
			// released.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public static String login(String user, String pwd) {
		return request("login", "user", user, "pwd", pwd);
	}

	/** 注册验证码 */
	public static String requestRegisterVerifyCode(String phone) {
		// The three code requests share the sendCode operation and differ only in the purpose
		// value.
		return request("sendCode", "purpose", "register", "phone", phone);
	}

	/** 找回密码验证码 */
	public static String requestVerifyCode(String phone) {
		return request("sendCode", "purpose", "reset", "phone", phone);
	}

	/** 绑定手机验证码 */
	public static String requestBindVerifyCode(String phone) {
		return request("sendCode", "purpose", "bind", "phone", phone);
	}

	/** 成功时回复 R.string.register_screen_mob_regist_ok 的文字，否则为错误原因 */
	public static String registerByMobile(String user, String pwd, String phone, String code) {
		return request("register", "user", user, "pwd", pwd, "phone", phone, "code", code);
	}

	/** 成功时 msg 为重置密码用的key */
	public static String checkVerifyCode(String phone, String code) {
		return request("checkCode", "phone", phone, "code", code);
	}

	/** 成功时 msg 为用户名 */
	public static String resetPassword(String newPwd, String confirmPwd, String phone, String key) {
		return request("resetPassword", "newPwd", newPwd, "confirmPwd", confirmPwd, "phone", phone, "key", key);
	}

	public static String bindPhone(String user, String pwd, String phone, String code) {
		return request("bindPhone", "user", user, "pwd", pwd, "phone", phone, "code", code);
	}

	/** dir 为 "" 时取根目录（各个盘） */
	public static String fetchFileList(Context ctx, String dir, String user) {
		// The password is read from the stored "password" preference, not passed in, so it must be
		// saved before this call; if it is unset, "" is sent.
		return request("fileList", "user", user, "pwd", PreferenceUtils.getString("password", ctx), "dir", dir);
	}

	public static String requestExchangeFlow(String user, String pwd, String phone, String product) {
		return request("exchangeFlow", "user", user, "pwd", pwd, "phone", phone, "product", product);
	}

	/** 回复为状态码：1 故障, 2 运行, 4 关机, 5/6 到期, 7 重启中, 8 开机中, 9 关机中, 10 重置密码, 19 升级, 21 转移 */
	public static String requestVdiUserState(String user, String pwd, String id) {
		return request("vdiState", "user", user, "pwd", pwd, "id", id);
	}

	public static String requestVdiRestart(String user, String pwd, String id) {
		return request("vdiRestart", "user", user, "pwd", pwd, "id", id);
	}

	public static String requestVdiBoot(String user, String pwd, String id) {
		return request("vdiBoot", "user", user, "pwd", pwd, "id", id);
	}

	public static String requestSystemReset(String user, String server, String port) {
		return request("systemReset", "user", user, "server", server, "port", port);
	}

	public static String requestSystemOptimization(String user, String server, String port) {
		// Sent as the systemRepair operation.
		return request("systemRepair", "user", user, "server", server, "port", port);
	}

	/** 回复为剩余还原次数 */
	public static String requestRestoreNum(String user, String server, String port) {
		return request("restoreNum", "user", user, "server", server, "port", port);
	}
}
