/*
 * Stand-in for the push SDK's base receiver (outside code, not part of this program): a
 * BroadcastReceiver that turns the push service's intents into callbacks. The intents, as the
 * push service (or a test) sends them:
 *   action "frontia.push.MESSAGE"              extras "message", "custom_content"        -> onMessage
 *   action "frontia.push.NOTIFICATION_CLICKED" extras "title", "description", "custom_content"
 *                                                                                         -> onNotificationClicked
 *   action "frontia.push.RESULT"               extra "method" says which request answered, with
 *     "error_code" (int) and "request_id":
 *       "bind"       + "app_id", "user_id", "channel_id"                                 -> onBind
 *       "unbind"                                                                          -> onUnbind
 *       "check_bind" + "bound" (boolean)                                                  -> onCheckBindState
 *       "set_tags" / "del_tags" + "success_tags", "fail_tags" (string arrays)              -> onSetTags / onDelTags
 *       "list_tags"  + "tags" (string array)                                              -> onListTags
 */
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {

	public static final String ACTION_MESSAGE = "frontia.push.MESSAGE";
	public static final String ACTION_NOTIFICATION_CLICKED = "frontia.push.NOTIFICATION_CLICKED";
	public static final String ACTION_RESULT = "frontia.push.RESULT";

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_MESSAGE.equals(action)) {
			onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("custom_content"));
		} else if (ACTION_NOTIFICATION_CLICKED.equals(action)) {
			onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"),
					intent.getStringExtra("custom_content"));
		} else if (ACTION_RESULT.equals(action)) {
			int errorCode = intent.getIntExtra("error_code", -1);
			String requestId = intent.getStringExtra("request_id");
			String method = String.valueOf(intent.getStringExtra("method"));
			switch (method) {
			case "bind":
				onBind(context, errorCode, intent.getStringExtra("app_id"), intent.getStringExtra("user_id"),
						intent.getStringExtra("channel_id"), requestId);
				break;
			case "unbind":
				onUnbind(context, errorCode, requestId);
				break;
			case "check_bind":
				onCheckBindState(context, errorCode, requestId, intent.getBooleanExtra("bound", false));
				break;
			case "set_tags":
				onSetTags(context, errorCode, list(intent, "success_tags"), list(intent, "fail_tags"), requestId);
				break;
			case "del_tags":
				onDelTags(context, errorCode, list(intent, "success_tags"), list(intent, "fail_tags"), requestId);
				break;
			case "list_tags":
				onListTags(context, errorCode, list(intent, "tags"), requestId);
				break;
			}
		}
	}

	private static List<String> list(Intent intent, String key) {
		String[] values = intent.getStringArrayExtra(key);
		return values == null ? new ArrayList<String>() : Arrays.asList(values);
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);

	public void onCheckBindState(Context context, int errorCode, String requestId, boolean isBound) {
	}

	public abstract void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
			String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
			String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);
}
