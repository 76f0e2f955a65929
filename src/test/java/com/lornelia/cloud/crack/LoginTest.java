/*
 * Covers the login screen from launch to log-out: the first-launch guide, a successful login and
 * what it stores in preferences, refusals, and the quit intent the main menu sends back. Login
 * goes through the shared login helper. The log-out test starts from preferences written directly,
 * with no service call.
 */
package com.lornelia.cloud.crack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelia.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppTest {

	@Test
	public void firstLaunchOpensTheGuideOnce() {
		LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// With no first_lancher324 value, the login screen starts the guide. Writing the value the
		// guide leaves behind makes a second launch start nothing.
		assertEquals(HelpActivity.class.getName(), nextStarted(first).getComponent().getClassName());
		PreferenceUtils.putString("first_lancher324", "first_lancher324", first);
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertNull(nextStarted(again));
	}

	@Test
	public void seededAccountLogsInToTheMainMenu() throws Exception {
		LoginActivity activity = login("demo", "demo1234");
		assertTrue(activity.isFinishing());
		assertEquals(MainMenuActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		// Fields of the login reply land in preferences: the user name, activation state "0" for
		// an account not yet activated, the desktop server, and the indies id of the first VDI
		// entry.
		assertEquals("demo", PreferenceUtils.getString("user_name", activity));
		assertEquals("0", PreferenceUtils.getString("intivating_state", activity));
		assertEquals("voi1.cloud.example", PreferenceUtils.getString("rdp_server", activity));
		assertEquals("1001", PreferenceUtils.loadVdiAccountList(activity).get(0).getIndiesId());
	}

	@Test
	public void wrongPasswordAndEmptyFieldsAreRefused() throws Exception {
		LoginActivity activity = login("demo", "wrong");
		assertFalse(activity.isFinishing());
		// A wrong password gets the service's message shown as it is, and the screen stays open.
		assertEquals("用户名或密码错误", dialogText());
		login("demo", "");
		// An empty password is answered with the screen's own prompt string instead.
		assertEquals(activity.getString(R.string.register_screen_input_password), dialogText());
	}

	@Test
	public void logOutClosesScreensAndReturnsToLoginWithoutPassword() {
		PreferenceUtils.putString("user_name", "demo", RuntimeEnvironment.getApplication());
		PreferenceUtils.putString("password", "demo1234", RuntimeEnvironment.getApplication());
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		ListView list = (ListView) menu.findViewById(R.id.mainmenu_id_menu_list);
		// Log-out is the menu's last row. getView builds that row so performItemClick receives a
		// real view, position and id.
		int last = list.getAdapter().getCount() - 1;
		list.performItemClick(list.getAdapter().getView(last, null, list), last, last);
		// Runs the work the click posted to the main looper before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(menu.isFinishing());
		Intent intent = nextStarted(menu);
		assertEquals("quit", intent.getStringExtra("action"));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		assertEquals("demo", ((TextView) login.findViewById(R.id.loginscreen_id_username)).getText().toString());
		// The user name is put back from preferences, but the saved password is not, even though
		// preferences still hold it.
		assertEquals("", ((TextView) login.findViewById(R.id.loginscreen_id_password)).getText().toString());
	}
}
