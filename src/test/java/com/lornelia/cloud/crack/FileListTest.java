/*
 * Tests the file browser screen over the stub's virtual folders, whose paths start with VMDIR and
 * the user name. The screen takes its folder from a fatherdir extra and loads the listing from the
 * stub on a worker thread, while a loading dialog may show. It fills a files list and a separate
 * drives list, whose rows are maps read through field. Most tests log in first, and one points
 * AppConfig.serverUrl at an unreachable port to show the listing kept from an earlier load.
 */
package com.lornelia.cloud.crack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lornelia.util.AppConfig;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FileListTest extends AppTest {

	private static FileListMainActivity open(String dir) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileListMainActivity.class).putExtra("fatherdir", dir);
		return Robolectric.buildActivity(FileListMainActivity.class, intent).setup().get();
	}

	private static ListAdapter list(FileListMainActivity activity, int id) {
		return ((ListView) activity.findViewById(id)).getAdapter();
	}

	/**
	 * Rows are maps with string values under keys such as filename, filetype and fileinputdir.
	 */
	@SuppressWarnings("unchecked")
	private static String field(ListAdapter adapter, int row, String key) {
		return (String) ((Map<String, Object>) adapter.getItem(row)).get(key);
	}

	private static FileListMainActivity openAndWait(String dir) throws InterruptedException {
		FileListMainActivity activity = open(dir);
		// && binds tighter than ||: loading is done when the adapter is set and no loading dialog
		// was ever made, or when a loading dialog was made and is now hidden.
		waitFor(() -> activity.listviewFiles.getAdapter() != null && activity.dialogLoading == null
				|| activity.dialogLoading != null && !activity.dialogLoading.isShowing());
		return activity;
	}

	@Test
	public void rootShowsTheShortcutsAndTheDrives() throws Exception {
		login("demo", "demo1234");
		YunPCActivity yunpc = Robolectric.buildActivity(YunPCActivity.class).setup().get();
		click(yunpc, R.id.yunpc_id_files);
		Intent intent = nextStarted(yunpc);
		// The files button opens the user's root folder.
		assertEquals("VMDIR/demo/", intent.getStringExtra("fatherdir"));
		FileListMainActivity root = Robolectric.buildActivity(FileListMainActivity.class, intent).setup().get();
		waitFor(() -> !root.dialogLoading.isShowing());
		ListAdapter files = list(root, R.id.filelist_main_listview), drives = list(root, R.id.filelist_main_listview_system);
		// The root shows four shortcut rows, the first pointing into the user's Videos folder, and
		// three drive rows, each with its own filetype code.
		assertEquals(4, files.getCount());
		assertEquals("VMDIR/demo/C/Users/demo/Videos", field(files, 0, "fileinputdir"));
		assertEquals(3, drives.getCount());
		assertEquals("5", field(drives, 0, "filetype"));
		assertEquals("11", field(drives, 2, "filetype"));
	}

	@Test
	public void aDriveOpensWithItsFoldersAndAnEmptyFolderSaysSo() throws Exception {
		login("demo", "demo1234");
		FileListMainActivity root = openAndWait("VMDIR/demo/");
		ListView drives = (ListView) root.findViewById(R.id.filelist_main_listview_system);
		// Clicking the second drive row starts the screen for drive D, built here from the started
		// intent.
		drives.getAdapter().getView(1, null, drives).performClick();
		FileListMainActivity drive = Robolectric.buildActivity(FileListMainActivity.class, nextStarted(root)).setup().get();
		assertEquals("VMDIR/demo/D", drive.strInputDir);
		waitFor(() -> list(drive, R.id.filelist_main_listview).getCount() == 1);
		assertEquals("Games", field(list(drive, R.id.filelist_main_listview), 0, "filename"));
		assertEquals("8", field(list(drive, R.id.filelist_main_listview), 0, "filetype"));
		// With entries present, the files layout shows and the empty-folder layout is hidden; an
		// empty folder flips both.
		assertEquals(View.VISIBLE, drive.lnrlyFiles.getVisibility());
		assertEquals(View.GONE, drive.lnrlytNull.getVisibility());
		FileListMainActivity empty = openAndWait("VMDIR/demo/E/Backup");
		waitFor(() -> empty.lnrlytNull.getVisibility() == View.VISIBLE && list(empty, R.id.filelist_main_listview).getCount() == 0);
	}

	@Test
	public void theCachedListShowsFirstAndTheReplyReplacesIt() throws Exception {
		login("demo", "demo1234");
		openAndWait("VMDIR/demo/");
		String url = AppConfig.serverUrl;
		// Port 1 on the local host has no service, so no reply can arrive; after 300 ms and an
		// idle, the four rows can only come from what the app stored earlier.
		AppConfig.serverUrl = "http://127.0.0.1:1";
		FileListMainActivity cached = open("VMDIR/demo/C");
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, list(cached, R.id.filelist_main_listview).getCount());
		// With the real address back, a new screen for the same folder gets the live reply of two
		// entries, Users first.
		AppConfig.serverUrl = url;
		FileListMainActivity drive = open("VMDIR/demo/C");
		waitFor(() -> list(drive, R.id.filelist_main_listview).getCount() == 2);
		assertEquals("Users", field(list(drive, R.id.filelist_main_listview), 0, "filename"));
	}

	@Test
	public void netdiskOpensItsPageAndHomeReturnsToTheMainMenu() throws Exception {
		FileListMainActivity activity = open("VMDIR/demo/");
		// No login is needed for these two buttons; this one starts a page whose address comes as
		// a url extra.
		click(activity, R.id.filelist_main_baidu_yunpan);
		assertEquals("http://pan.baidu.com/wap/home", nextStarted(activity).getStringExtra("url"));
		click(activity, R.id.filelist_screen_id_home);
		assertEquals(MainMenuActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		// Home starts the main menu and finishes this screen.
		assertTrue(activity.isFinishing());
	}
}
