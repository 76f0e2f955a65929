/*
 * Stand-in for the analytics SDK's MobclickAgent (outside code, not part of this program).
 * It sends nothing anywhere; it only keeps the events in memory for inspection.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

	static final List<String> events = new ArrayList<String>();

	public static void onEvent(Context context, String eventId) {
		events.add(eventId);
	}
}
