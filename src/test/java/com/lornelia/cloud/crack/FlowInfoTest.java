/*
 * Drives the data-plan exchange screen through its launch intent and its exchange button, then
 * checks the dialog text it shows. Where a request is sent, it also checks the balance the service
 * keeps for the account. Each test builds the activity with offer and taps with exchange. Only the
 * later confirmation click, through clickDialog, is the step that sends the request.
 */
package com.lornelia.cloud.crack;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FlowInfoTest extends AppTest {

	/** Started by an intent as the host starts it. */
	private static FlowInfoActivity offer(String flowNum, String flowType, String cost, String myYundou) {
		// The cost goes into the youdouNum extra and the caller's balance into myYundou. setup()
		// takes the activity through create, start and resume, so its views are ready to click.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowInfoActivity.class).putExtra("flowNum", flowNum)
				.putExtra("flowType", flowType).putExtra("youdouNum", cost).putExtra("myYundou", myYundou);
		return Robolectric.buildActivity(FlowInfoActivity.class, intent).setup().get();
	}

	private static String exchange(FlowInfoActivity activity) {
		// The same dialog shows either the confirmation question or the not-enough message, so
		// callers tell the two paths apart by its text.
		click(activity, R.id.flowinfo_screen_id_exchange_immediately);
		return dialogText();
	}

	@Test
	public void aCoveredOfferIsConfirmedAndTheServiceBalanceDrops() throws Exception {
		login("demo", "demo1234");
		FlowInfoActivity activity = offer("70", "中国移动", "12", "30");
		assertEquals("确定兑换70M中国移动流量，需要12云豆？", exchange(activity));
		clickDialog(R.id.dlg_btn_update);
		assertEquals(activity.getString(R.string.integral_screen_change_flow_success), awaitDialog());
		// The account starts at 30, so confirming the offer that costs 12 leaves 30 - 12 = 18.
		assertEquals(18, service.account("demo").getInt("yundou"));
	}

	@Test
	public void anUncoveredOfferSaysNotEnoughBeforeAnyRequest() throws Exception {
		login("demo", "demo1234");
		FlowInfoActivity activity = offer("150", "中国移动", "22", "21");
		assertEquals(activity.getString(R.string.flowinfo_screen_yundou_not_enough), exchange(activity));
		// The balance stays at 30, which shows the refusal came from the screen's own check
		// against myYundou and not from the service.
		assertEquals(30, service.account("demo").getInt("yundou"));
	}

	@Test
	public void aRefusalFromTheServiceShowsItsMessage() throws Exception {
		login("demo", "demo1234");
		// The intent still claims 30, so the local check passes. Only the service, holding 5
		// against a cost of 10, refuses, and the screen shows the service's message.
		service.account("demo").put("yundou", 5);
		FlowInfoActivity activity = offer("50", "中国联通", "10", "30");
		exchange(activity);
		clickDialog(R.id.dlg_btn_update);
		assertEquals("云豆不足", awaitDialog());
	}

	@Test
	public void eachAmountHasItsOwnBalanceThreshold() throws Exception {
		// Each pair is an amount and its cost. For 70 the test expects a balance of 11 to be
		// refused and 12 to reach the confirmation, so a balance equal to the cost is enough.
		String[][] thresholds = { { "70", "12" }, { "150", "22" }, { "50", "10" }, { "100", "14" } };
		for (String[] t : thresholds) {
			int needed = Integer.parseInt(t[1]);
			FlowInfoActivity low = offer(t[0], "中国电信", t[1], String.valueOf(needed - 1));
			assertEquals(t[0], low.getString(R.string.flowinfo_screen_yundou_not_enough), exchange(low));
			FlowInfoActivity enough = offer(t[0], "中国电信", t[1], t[1]);
			assertEquals(t[0], "确定兑换" + t[0] + "M中国电信流量，需要" + t[1] + "云豆？", exchange(enough));
		}
		// The amount 30 is not in the table. The test expects a confirmation even with a balance
		// of 0 against a cost of 5, so the threshold follows the amount and not the cost extra. No
		// login is needed here because no request is confirmed.
		FlowInfoActivity other = offer("30", "中国电信", "5", "0");
		assertEquals("确定兑换30M中国电信流量，需要5云豆？", exchange(other));
	}
}
