/*
 * Sends push broadcasts to the app the way the push channel would and checks the results: bind and
 * unbind results in preferences, messages in PushMessageStore, and their rows in the main menu's
 * message list. push and result each send a broadcast and then idle the main looper, so receivers
 * have acted before any assertion. The store lists newest first, so index 0 is the last push sent
 * in a test. A row's ball image tells read rows from unread ones.
 */
package com.lornelia.cloud.crack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelia.entities.PushMessage;
import com.lornelia.entities.PushMessageStore;
import com.lornelia.util.PreferenceUtils;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Sends an intent as the push service would. */
	private void push(String action, String... extras) {
		Intent intent = new Intent(action);
		// Extras are read as key then value, so callers pass an even count.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void result(String method, int errorCode) {
		// The channel id is built from the code, so each result leaves a distinct value: code 7
		// gives channel-7.
		Intent intent = new Intent("frontia.push.RESULT").putExtra("method", method).putExtra("error_code", errorCode)
				.putExtra("channel_id", "channel-" + errorCode);
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int ball(ListView list, int row) {
		View view = list.getAdapter().getView(row, null, list);
		// Builds the row afresh and returns the drawable resource its state image was created
		// from, which tells the red ball from the orange one.
		return shadowOf(((ImageView) view.findViewById(R.id.item_msg_state)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void bindSavesTheChannelAndTheFlagAndUnbindClearsIt() {
		// Code 0 on bind saves the channel and sets bind_flag to 1.
		result("bind", 0);
		assertEquals("channel-0", PreferenceUtils.getString("channel_id", app));
		assertEquals("1", PreferenceUtils.getString("bind_flag", app));
		// A failed unbind (code 1) leaves the flag unchanged; only code 0 clears it.
		result("unbind", 1);
		assertEquals("1", PreferenceUtils.getString("bind_flag", app));
		result("unbind", 0);
		assertEquals("0", PreferenceUtils.getString("bind_flag", app));
		// A failed bind still saves its channel but does not set the flag.
		result("bind", 7);
		assertEquals("channel-7", PreferenceUtils.getString("channel_id", app));
		assertEquals("0", PreferenceUtils.getString("bind_flag", app));
	}

	@Test
	public void aMessageIsStoredAndAppearsUnreadOnTheMainMenu() {
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		ListView list = (ListView) menu.findViewById(R.id.mainmenu_id_msg_list);
		// The same adapter is read again after the push without rebuilding the menu, so the open
		// menu is expected to pick up new messages.
		assertEquals(0, list.getAdapter().getCount());
		// The message is JSON whose custom_content is itself a JSON string, escaped twice here.
		// That inner string carries the tag that becomes the stored id.
		push("frontia.push.MESSAGE", "message", "{\"description\":\"新的优惠\",\"custom_content\":\"{\\\"tag\\\":\\\"t1\\\"}\"}");
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("新的优惠", ((TextView) row.findViewById(R.id.item_msg_text)).getText().toString());
		// A new message shows the red ball until it is opened.
		assertEquals(R.drawable.mainmenu_screen_red_ball, ball(list, 0));
		PushMessage stored = PushMessageStore.loadMessages(app).get(0);
		assertEquals("t1", stored.getId());
		assertEquals("1", stored.getUnicast());
	}

	@Test
	public void notificationClicksOpenTheirPageOrAreStoredAsBuyAndOpenLogin() {
		push("frontia.push.NOTIFICATION_CLICKED", "title", "活动", "description", "看看新活动", "custom_content",
				"{\"web\":\"http://www.cloudapp.example/news\",\"id\":\"n1\"}");
		// getNextStartedActivity removes each intent it returns. The login start is taken first
		// and the web page start second, in the order the click produced them.
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		Intent web = shadowOf(app).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.cloudapp.example/news", web.getStringExtra("url"));
		push("frontia.push.NOTIFICATION_CLICKED", "title", "续费", "description", "云电脑将到期", "custom_content",
				"{\"action\":\"showBuy\"}");
		// Index 0 is the later showBuy click. The earlier notification is kept with action web and
		// the id from its custom content.
		List<PushMessage> messages = PushMessageStore.loadMessages(app);
		assertEquals("showBuy", messages.get(0).getAction());
		assertEquals("web", messages.get(1).getAction());
		assertEquals("n1", messages.get(1).getId());
	}

	@Test
	public void tappedRowsOpenTheirActionAndStayOpened() {
		push("frontia.push.NOTIFICATION_CLICKED", "title", "t", "description", "网页消息", "custom_content", "{\"web\":\"http://www.cloudapp.example/a\"}");
		push("frontia.push.NOTIFICATION_CLICKED", "title", "t", "description", "购买消息", "custom_content", "{\"action\":\"showBuy\"}");
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		ListView list = (ListView) menu.findViewById(R.id.mainmenu_id_msg_list);
		// Row 1 is the older web notification and row 0 is the buy notification.
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals("http://www.cloudapp.example/a", nextStarted(menu).getStringExtra("url"));
		list.getAdapter().getView(0, null, list).performClick();
		// A showBuy row asks first, using its description as the dialog text. The shop page opens
		// only after the dialog is confirmed.
		assertEquals("购买消息", dialogText());
		clickDialog(R.id.dlg_btn_update);
		assertEquals("http://www.cloudshop.example/alipay.php?mod=shop", nextStarted(menu).getStringExtra("url"));
		// Reloads from the store so the rows reflect the read state the taps saved: both balls are
		// then orange.
		menu.loadMessages();
		assertEquals(R.drawable.mainmenu_screen_orange_ball, ball(list, 0));
		assertEquals(R.drawable.mainmenu_screen_orange_ball, ball(list, 1));
	}

	@Test
	public void malformedOrIncompleteMessagesAreCountedWithWhatTheyHold() {
		push("frontia.push.MESSAGE", "message", "not json");
		push("frontia.push.MESSAGE", "message", "{\"title\":\"no description\"}");
		push("frontia.push.MESSAGE", "message", "{\"description\":\"没有标签\"}");
		push("frontia.push.NOTIFICATION_CLICKED", "title", "t", "description", "坏的自定义内容", "custom_content", "{bad");
		List<PushMessage> messages = PushMessageStore.loadMessages(app);
		// Four pushes give four entries; none is dropped.
		assertEquals(4, messages.size());
		assertEquals("坏的自定义内容", messages.get(0).getContent());
		assertEquals("showNew", messages.get(0).getAction());
		assertEquals("没有标签", messages.get(1).getContent());
		assertEquals("", messages.get(1).getId());
		assertEquals("", messages.get(2).getAction());
		assertEquals("", messages.get(3).getContent());
		// The notification click still starts the login screen despite its bad custom content.
		assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
	}
}
