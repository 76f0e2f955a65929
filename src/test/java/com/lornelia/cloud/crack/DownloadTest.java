/*
 * Tests the download list screen, the download service and the states a task moves through, using
 * files served by the stub. Tasks are saved through PreferenceUtils and the shared list is emptied
 * before the screen starts, so the screen loads them as after a fresh launch. Rows are then built
 * from its adapter and their buttons clicked. The network type is faked through the
 * ConnectivityManager shadow, and any service the screen starts is run by hand with
 * runStartedService. In these tests task state 0 is started or running, 1 paused, 2 finished, 3
 * failed and 4 waiting for wifi.
 */
package com.lornelia.cloud.crack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelia.entities.DownloadService;
import com.lornelia.entities.DownloadStateListener;
import com.lornelia.entities.DownloadTask;
import com.lornelia.entities.TaskManager;
import com.lornelia.util.AppConfig;
import com.lornelia.util.PreferenceUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

public class DownloadTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Downloads are written under the app's files folder, in dl/.
	 */
	private final String dir = app.getFilesDir() + "/dl/";

	/** Saves tasks as the program keeps them, then starts the list as after a new launch. */
	private DownloadListActivity listWith(DownloadTask... tasks) {
		PreferenceUtils.putString("user_name", "demo", app);
		List<DownloadTask> list = TaskManager.getInstance().getDownloadList();
		for (DownloadTask task : tasks) {
			list.add(task);
		}
		PreferenceUtils.saveDownloadTasks(list, app);
		// Clearing after saving makes the activity read the tasks back from preferences instead of
		// reusing these objects, which is why tests fetch tasks from TaskManager after the screen
		// starts.
		list.clear();
		return Robolectric.buildActivity(DownloadListActivity.class).setup().get();
	}

	private DownloadTask task(String name, String path, int state) {
		// Each task points at the stub's file endpoint for the given path and saves into dir under
		// its name; a total of 100 is set unless a test changes it.
		DownloadTask task = new DownloadTask(name, AppConfig.serverUrl + "/file?path=" + path, "10", dir);
		task.setTotalSize(100);
		task.setState(state);
		return task;
	}

	/**
	 * Builds a new row view on each call, so a test must call this again to see a row after its
	 * state changes.
	 */
	private static View row(DownloadListActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.download_list_id_list);
		return list.getAdapter().getView(position, null, list);
	}

	private void wifi(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marks a connected network as active, of wifi type when on and mobile type otherwise.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Runs the service the adapter started, as the host would. */
	private void runStartedService() {
		// Robolectric does not run a started service itself, so its intent is taken here and
		// checked to be the download service.
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
		// Runs onCreate, then onStartCommand with flags 0 and start id 1.
		Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
	}

	@Test
	public void continueOnWifiDownloadsATaskOfUnknownSizeAndTheRowEndsFinished() throws Exception {
		wifi(true);
		DownloadTask unknownSize = task("readme.txt", "VMDIR/demo/D/Games/readme.txt", 1);
		// A total size of 0 stands for a size not yet known.
		unknownSize.setTotalSize(0);
		DownloadListActivity activity = listWith(unknownSize);
		assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.item_file_pause).getVisibility());
		row(activity, 0).findViewById(R.id.item_file_pause).performClick();
		runStartedService();
		DownloadTask task = TaskManager.getInstance().getDownloadList().get(0);
		waitFor(() -> task.getState() == 2);
		assertEquals("Saved games live in this folder.\n", new String(Files.readAllBytes(new File(dir, "readme.txt").toPath()), "UTF-8"));
		View row = row(activity, 0);
		assertEquals(View.INVISIBLE, row.findViewById(R.id.item_file_pause).getVisibility());
		// The served text is 33 bytes (32 characters plus the newline), so a row whose total was
		// unknown shows the bytes actually downloaded.
		assertEquals("33B", ((TextView) row.findViewById(R.id.item_file_size)).getText().toString());
	}

	@Test
	public void offWifiContinueAsksFirstAndOrderWaits() throws Exception {
		wifi(false);
		DownloadListActivity activity = listWith(task("readme.txt", "VMDIR/demo/D/Games/readme.txt", 1));
		DownloadTask task = TaskManager.getInstance().getDownloadList().get(0);
		row(activity, 0).findViewById(R.id.item_file_pause).performClick();
		// Off wifi, continuing does not start at once but asks whether to download now or wait for
		// wifi.
		assertEquals(activity.getString(R.string.dlg_order_message), dialogText());
		clickDialog(R.id.dlg_button_order);
		assertEquals(4, task.getState());
		// Choosing to wait sets state 4 and starts no service.
		assertNull(shadowOf(app).getNextStartedService());
		row(activity, 0).findViewById(R.id.item_file_pause).performClick();
		// The second click asks again; confirming starts now, setting state 0 and starting the
		// service run below.
		clickDialog(R.id.dlg_button_confirm);
		assertEquals(0, task.getState());
		runStartedService();
		waitFor(() -> task.getState() == 2);
	}

	@Test
	public void anOrderedTaskDownloadsOnceWifiComesBackAndAPausedOneStaysPaused() throws Exception {
		wifi(false);
		DownloadListActivity activity = listWith(task("readme.txt", "VMDIR/demo/D/Games/readme.txt", 1),
				task("paused.txt", "VMDIR/demo/D/Games/readme.txt", 1));
		row(activity, 0).findViewById(R.id.item_file_pause).performClick();
		clickDialog(R.id.dlg_button_order);
		wifi(true);
		// Wifi coming back is announced by a connectivity broadcast; idling runs the receiver,
		// which starts the service for the waiting task.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		runStartedService();
		List<DownloadTask> tasks = TaskManager.getInstance().getDownloadList();
		waitFor(() -> tasks.get(0).getState() == 2);
		assertEquals("Saved games live in this folder.\n", new String(Files.readAllBytes(new File(dir, "readme.txt").toPath()), "UTF-8"));
		assertEquals(View.INVISIBLE, row(activity, 0).findViewById(R.id.item_file_pause).getVisibility());
		assertEquals(1, tasks.get(1).getState());
		assertFalse(new File(dir, "paused.txt").exists());
	}

	@Test
	public void pauseStopsARunningDownloadAndAMissingFileFails() throws Exception {
		wifi(true);
		DownloadListActivity activity = listWith(task("gone.txt", "VMDIR/demo/D/gone.txt", 1));
		DownloadTask task = TaskManager.getInstance().getDownloadList().get(0);
		// A fresh listener attached to a task in state 0 stands for a download in progress.
		DownloadStateListener running = new DownloadStateListener();
		task.setState(0);
		task.setStateListener(running);
		row(activity, 0).findViewById(R.id.item_file_pause).performClick();
		// Pause sets state 1 and stops that listener.
		assertEquals(1, task.getState());
		assertFalse(running.isActive());
		// Clicking again continues the task; the path has no file behind it, so the download ends
		// in state 3 and the row shows the failed text.
		row(activity, 0).findViewById(R.id.item_file_pause).performClick();
		runStartedService();
		waitFor(() -> task.getState() == 3);
		assertEquals(activity.getString(R.string.dlg_download_file_failed),
				((TextView) row(activity, 0).findViewById(R.id.item_file_size)).getText().toString());
	}

	@Test
	public void deleteRemovesTheFileAndTheRowAndShowsTheEmptyView() throws Exception {
		new File(dir).mkdirs();
		File file = new File(dir, "done.txt");
		// A real 100-byte file, matching the task's downloaded size, so the delete can be seen to
		// remove it.
		Files.write(file.toPath(), new byte[100]);
		DownloadTask done = task("done.txt", "VMDIR/demo/D/done.txt", 2);
		done.setDownloadedSize(100);
		DownloadListActivity activity = listWith(done);
		row(activity, 0).findViewById(R.id.item_file_delete).performClick();
		// Once the empty view shows, both the file and the saved task list are checked to be gone.
		waitFor(() -> activity.findViewById(R.id.download_list_id_null).getVisibility() == View.VISIBLE);
		assertFalse(file.exists());
		assertEquals(0, PreferenceUtils.loadDownloadList(activity).size());
	}

	@Test
	public void aFinishedApkOffersToInstallAndALongPressOffersToDelete() throws Exception {
		DownloadTask apk = task("app.apk", "VMDIR/demo/D/app.apk", 2);
		apk.setDownloadedSize(100);
		DownloadListActivity activity = listWith(apk);
		// Tapping a finished task with an apk name offers to install it; no file is created here,
		// yet the install intent is still built.
		row(activity, 0).performClick();
		assertEquals(activity.getString(R.string.file_list_screen_install_hint), dialogText());
		clickDialog(R.id.dlg_btn_update);
		Intent install = nextStarted(activity);
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent carries the apk MIME type and points at the task's file in dir.
		assertTrue(install.getData().getPath().endsWith("/dl/app.apk"));
		row(activity, 0).performLongClick();
		assertEquals(activity.getString(R.string.download_list_screen_delete), dialogText());
		// The same dialog button confirms the delete, which empties the shared task list.
		clickDialog(R.id.dlg_btn_update);
		assertEquals(0, TaskManager.getInstance().getDownloadList().size());
	}
}
