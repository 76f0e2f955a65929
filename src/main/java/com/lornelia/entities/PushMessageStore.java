/*
 * Persists push messages in one SharedPreferences file, with one set of keys per slot number plus
 * a stored count. The static messageCount is shared state: loadMessageCount and loadMessages
 * refresh it, but saveMessageCount writes only the file and leaves the field unchanged. Callers
 * must therefore reload after saving if they read the field. loadMessages walks the slots from the
 * highest down, so the newest message comes first.
 */
package com.lornelia.entities;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息按序号（slot）存放在 prefs 中，messageCount 为条数。列表按新到旧排列，所以第 position 行就是
 * slot messageCount - 1 - position。
 */
public class PushMessageStore {

	private static final String prefsName = "push_messages";

	public static int messageCount;

	public static void loadMessageCount(Context ctx) {
		messageCount = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt("messageCount", 0);
	}

	public static void saveMessageCount(int count, Context ctx) {
		// commit writes synchronously before returning, so a load that follows sees the new count.
		ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putInt("messageCount", count).commit();
	}

	/** 空消息（推送内容无法解析）只占一个序号，不存内容 */
	public static void saveMessage(PushMessage message, int slot, Context ctx) {
		// A null message writes nothing, so its slot keeps whatever was stored there before.
		if (message == null) {
			return;
		}
		ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
				.putString("title" + slot, message.getTitle())
				.putString("content" + slot, message.getContent())
				.putString("time" + slot, message.getTime())
				.putString("openState" + slot, message.getOpenState())
				.putString("action" + slot, message.getAction())
				.putString("param" + slot, message.getParam())
				.putString("id" + slot, message.getId())
				.putString("unicast" + slot, message.getUnicast())
				.commit();
	}

	/** 全部消息，新的在前 */
	public static List<PushMessage> loadMessages(Context ctx) {
		loadMessageCount(ctx);
		SharedPreferences prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		List<PushMessage> messages = new ArrayList<PushMessage>();
		// With a count of 3, slots 2, 1 and 0 become rows 0, 1 and 2. A count of 0 returns an
		// empty list.
		for (int slot = messageCount - 1; slot >= 0; slot--) {
			// Missing keys read back as "", and openState as "0", so an empty slot yields a blank,
			// unopened message.
			PushMessage message = new PushMessage(prefs.getString("title" + slot, ""), prefs.getString("content" + slot, ""),
					prefs.getString("time" + slot, ""), prefs.getString("openState" + slot, "0"));
			message.setAction(prefs.getString("action" + slot, ""));
			message.setParam(prefs.getString("param" + slot, ""));
			message.setId(prefs.getString("id" + slot, ""));
			message.setUnicast(prefs.getString("unicast" + slot, ""));
			messages.add(message);
		}
		return messages;
	}
}
