/*
 * Starts the app for a look at it: with AppTest's stub service running, the launcher login screen
 * is built under Robolectric, and its visible text and a PNG of it are written out, followed by
 * any screen login opened on its own.
 */
package com.lornelia.cloud.crack;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the stub cloud service on 127.0.0.1, then the app's launcher LoginActivity
 * under Robolectric. Prints what the screen shows and saves target/login.png; on first launch the
 * guide it opens too (target/help.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

	@Test
	public void start() throws Exception {
		System.out.println("Stub cloud service at " + com.lornelia.util.AppConfig.serverUrl + " (account demo / demo1234)");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		show(login, "login");
		// Login starts the guide only when it has not been marked as seen; otherwise nothing was
		// started and only the login screen is shown.
		android.content.Intent next = nextStarted(login);
		if (next != null) {
			show(Robolectric.buildActivity(HelpActivity.class, next).setup().get(), "help");
		}
	}

	private static void show(Activity activity, String name) throws Exception {
		System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
		print(activity.getWindow().getDecorView());
		View v = activity.getWindow().getDecorView();
		// NATIVE graphics mode is what makes draw put real pixels into the bitmap, which is sized
		// to the laid-out decor view. target/ must already exist, as FileOutputStream does not
		// create folders.
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   (picture: target/" + name + ".png)");
	}

	private static void print(View view) {
		// Hidden or gone views are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// TextView is tested first, so buttons and edit fields, being TextViews, print their text
		// instead of being walked as groups.
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Empty text falls back to the hint in brackets; a view with neither gives [null],
			// which is not printed.
			String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
			if (!shown.equals("[null]")) {
				System.out.println("   " + view.getClass().getSimpleName() + ": " + shown);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
