/*
 * Base for the app's Robolectric tests: each test gets a new stub cloud service built from the
 * seed file, and its address goes into AppConfig.serverUrl for the app to call. The service is
 * stopped after the test. The helpers drive screens the way a user would and read back what
 * appears. The app's requests run on worker threads and report back through the main looper, so
 * checks after a request go through waitFor, which keeps idling that looper until the condition
 * holds.
 */
package com.lornelia.cloud.crack;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cloudservice.CloudService;
import com.lornelia.entities.TaskManager;
import com.lornelia.util.AppConfig;
import com.lornelia.util.PreferenceUtils;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Runs each test against a fresh stub cloud service on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected CloudService service;

	@Before
	public void startService() throws Exception {
		service = new CloudService("stubs/cloudservice/seed.json");
		// start returns the service's base address.
		AppConfig.serverUrl = service.start();
		// The download list belongs to a shared TaskManager instance, so it is emptied to keep one
		// test's tasks out of the next.
		TaskManager.getInstance().getDownloadList().clear();
	}

	@After
	public void stopService() {
		service.stop();
	}

	/** Runs the main looper until cond holds (the app's requests run on worker threads). */
	protected static void waitFor(BooleanSupplier cond) throws InterruptedException {
		// Ten-second deadline; the condition is checked after each idle and before the deadline
		// test, so one that turns true on the last pass still passes.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// The short sleep lets worker threads get on with the request between idles.
			Thread.sleep(20);
		}
	}

	/** The text of the message dialog on screen (one with buttons), or null. */
	protected static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a showing dialog with one of the three button ids counts, so a dialog without any
		// of them, such as a loading one, reads as none.
		if (dialog == null || !dialog.isShowing() || (dialog.findViewById(R.id.dlg_button) == null
				&& dialog.findViewById(R.id.dlg_btn_update) == null && dialog.findViewById(R.id.dlg_button_confirm) == null)) {
			return null;
		}
		return ((TextView) dialog.findViewById(R.id.dlg_message)).getText().toString();
	}

	/** Waits for a message dialog and returns its text. */
	protected static String awaitDialog() throws InterruptedException {
		waitFor(() -> dialogText() != null);
		return dialogText();
	}

	protected static void clickDialog(int buttonId) {
		ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
		// Idling after the click runs what it posted to the main looper before the caller looks at
		// the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in through the login screen as a user would (the guide already seen). */
	protected static LoginActivity login(String user, String pwd) throws InterruptedException {
		PreferenceUtils.putString("first_lancher324", "first_lancher324", RuntimeEnvironment.getApplication());
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(activity, R.id.loginscreen_id_username, user);
		type(activity, R.id.loginscreen_id_password, pwd);
		click(activity, R.id.loginscreen_id_login);
		// Returns on either outcome, finishing on success or a dialog on failure, and leaves the
		// caller to tell which.
		waitFor(() -> activity.isFinishing() || dialogText() != null);
		return activity;
	}

	protected static Intent nextStarted(Activity activity) {
		// Each call takes the next started intent off the shadow's queue, so repeated calls move
		// on to later intents and return null once none is left.
		return shadowOf(activity).getNextStartedActivity();
	}
}
