/*
 * Handles callbacks from the push library's receiver base class. onBind stores the channel id and
 * marks the app bound on success, onUnbind clears that flag, and the tag callbacks only log. A
 * pass-through message and a notification click are each turned into a PushMessage, saved in
 * PushMessageStore under the next index, and announced by a com.lornelia.action.message broadcast.
 * A notification click may also open a web page, and it then broadcasts com.lornelia.kill and
 * starts the login screen.
 */
package com.lornelia.cloud.crack;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.lornelia.entities.PushMessage;
import com.lornelia.entities.PushMessageStore;
import com.lornelia.util.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver
 */
@SuppressLint("SimpleDateFormat")
public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {
	/** TAG to Log */
	public static final String TAG = MyPushMessageReceiver.class
			.getSimpleName();

	/**
	 * 绑定请求的结果通过onBind返回。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		// 保存channel_id
		PreferenceUtils.putString("channel_id", channelId,
				context);
		// The channel id is stored even when binding failed; only errorCode 0 marks the app as
		// bound.
		if (errorCode == 0) {
			Utils.setBind(context, true);
		}
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "\u0378\ufffd\ufffd\ufffd\ufffd\u03e2 message=\"" + message
				+ "\" customContentString=" + customContentString;
		Log.d(TAG, messageString);

		// 格式化日期
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy.MM.dd HH:mm:ss");
		// Stays null when the message is empty, is not JSON, or lacks description; a null is still
		// counted and saved below.
		PushMessage pushMessage = null;
		// 解析push数据
		if (!TextUtils.isEmpty(message)) {
			try {
				JSONObject json = new JSONObject(message);
				if (!json.isNull("description")) {
					String messageTitle = json.getString("description");
					// Created before custom_content is read, so if that field is missing or is not
					// JSON, the message is kept without an id.
					pushMessage = new PushMessage(messageTitle,
							simpleDateFormat.format(new Date()), "0");
					// web操作
					if (messageTitle.equals("\ufffd\ufffd\ufffd\ufffd\u04bb\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0333\ufffd\ufffd\u03e2")) {
						// A description equal to the fixed string above marks the message as a web
						// action whose parameter is a fixed page.
						pushMessage.setAction("web");
						pushMessage
								.setParam("http://www.cloudapp.example/home.php?mod=space&do=pm");
					}
					// 把tag传过去
					String customContent = json.getString("custom_content");
					JSONObject customJson = new JSONObject(customContent);
					String tagString = customJson.getString("tag");
					pushMessage.setId(tagString);
					pushMessage.setUnicast("1");
				} else {
					pushMessage = null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// 存储message
		PushMessageStore.loadMessageCount(context);
		// The count is reloaded from storage before it is raised, so the index follows the saved
		// count: a stored count of 4 becomes 5, and the message is saved at index 4.
		PushMessageStore.messageCount++;
		PushMessageStore.saveMessageCount(PushMessageStore.messageCount,
				context);
		PushMessageStore.saveMessage(pushMessage,
				PushMessageStore.messageCount - 1, context);
		Intent intent = new Intent();
		intent.setAction("com.lornelia.action.message");
		// Sent after the save, so the message is already stored when the broadcast goes out.
		context.sendBroadcast(intent);
	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "\u0368\u05aa\ufffd\ufffd\ufffd title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;

		// 从推送获取web action信息
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy.MM.dd HH:mm:ss");
		// Uses the four-argument constructor, so the title and description of the notification are
		// both kept.
		PushMessage pushMessage = new PushMessage(title, description,
				simpleDateFormat.format(new Date()), "0");
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				// web跳转
				if (!customJson.isNull("web")) {
					String url = customJson.getString("web");
					pushMessage.setAction("web");
					pushMessage.setParam(url);
					Intent webIntent = new Intent();
					webIntent.setClass(context.getApplicationContext(),
							WebViewActivity.class);
					webIntent.putExtra("url", url);
					webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.getApplicationContext().startActivity(webIntent);
				}
				// 是否跳转到购买界面
				if (!customJson.isNull("action")) {
					String action = customJson.getString("action");
					// Only the value showBuy is recorded; any other action value is ignored.
					if (action.equals("showBuy")) {
						pushMessage.setAction("showBuy");
					}
				}
				// tag控制
				if (!customJson.isNull("tag")) {
					String tag = customJson.getString("tag");
					pushMessage.setId(tag);
					pushMessage.setUnicast("1");
				} else if (!customJson.isNull("id")) {
					String id = customJson.getString("id");
					pushMessage.setId(id);
					pushMessage.setUnicast("1");
				}
			} catch (JSONException e) {
				// A JSON error keeps whatever fields were set before it, and the message is still
				// saved below.
				e.printStackTrace();
			}
		}
		// 存储message
		PushMessageStore.loadMessageCount(context);
		PushMessageStore.messageCount++;
		PushMessageStore.saveMessageCount(PushMessageStore.messageCount,
				context);
		PushMessageStore.saveMessage(pushMessage,
				PushMessageStore.messageCount - 1, context);
		// 发送广播
		Intent intent = new Intent();
		intent.setAction("com.lornelia.action.message");
		context.sendBroadcast(intent);

		// 发送广播退出
		Intent close = new Intent();
		close.setAction("com.lornelia.kill");
		context.sendBroadcast(close);
		// 打开登录界面
		Intent it = new Intent(context, LoginActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The login screen is started even when a web page was opened above.
		context.getApplicationContext().startActivity(it);
	}

	@Override
	public void onCheckBindState(Context context, int errorCode,
			String requestId, boolean isBound) {
		super.onCheckBindState(context, errorCode, requestId, isBound);
	}

	/**
	 * peekService([Context context,]Intent invokeIntent)
	 * 方法，获取PeekService实现类的IBinder实例
	 * 
	 * @param context
	 * @param invokeIntent
	 *            可选参数
	 * @return 返回实现类的IBinder实例
	 */
	@Override
	public IBinder peekService(Context context, Intent invokeIntent) {
		return super.peekService(context, invokeIntent);
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
	 * @param sucessTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		// Only logged; no stored state changes.
		Log.d(TAG, responseString);
	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示某些tag已经删除成功；非0表示所有tag的删除均失败。
	 * @param sucessTags
	 *            删除成功的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);
	}

	/**
	 * listTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示列举tag成功；非0表示失败。
	 * @param tags
	 *            当前应用设置的所有tag。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		Log.d(TAG, responseString);
	}

	/**
	 * 解绑的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示从云推送解绑定成功；非0表示失败。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		Log.d(TAG, responseString);
		// Only a successful unbind clears the bind flag.
		if (errorCode == 0) {
			Utils.setBind(context, false);
		}
	}

}
