/*
 * Checks how the guide screen closes. On the first launch a back press is ignored until the last
 * page is showing, and afterwards the first_lancher324 preference holds its own name. Once that
 * value is present, back closes the screen at once. Tapping the last page's view closes it only
 * while that page is current.
 */
package com.lornelia.cloud.crack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.lornelia.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HelpTest extends AppTest {

	private static void back(HelpActivity activity) {
		// Calls onKeyDown directly with a back key-down event rather than dispatching the event
		// through the window.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void firstLaunchBackIsHeldUntilTheLastPageThenMarked() {
		ActivityController<HelpActivity> controller = Robolectric.buildActivity(HelpActivity.class).setup();
		HelpActivity activity = controller.get();
		back(activity);
		assertFalse(activity.isFinishing());
		((ViewPager) activity.findViewById(R.id.helpscreen_id_viewpager)).setCurrentItem(2);
		back(activity);
		assertTrue(activity.isFinishing());
		// destroy() runs the rest of the lifecycle and the marker is read only after it, so the
		// check holds whether the value is written on finishing or during destruction.
		controller.destroy();
		assertEquals("first_lancher324", PreferenceUtils.getString("first_lancher324", activity));
	}

	@Test
	public void laterLaunchBackClosesAtOnce() {
		PreferenceUtils.putString("first_lancher324", "first_lancher324", org.robolectric.RuntimeEnvironment.getApplication());
		HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
		back(activity);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tapOnTheLastPageClosesOnlyWhenItIsShown() {
		HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
		// The view for page 2 exists while page 0 is current, so the click is delivered, but it
		// must not close the screen.
		activity.mListViews.get(2).performClick();
		assertFalse(activity.isFinishing());
		((ViewPager) activity.findViewById(R.id.helpscreen_id_viewpager)).setCurrentItem(2);
		activity.mListViews.get(2).performClick();
		assertTrue(activity.isFinishing());
	}
}
