/*
 * Drives the settings screen for two machine kinds, chosen by the statestyle extra. The voi kind
 * has rows for system reset and repair and shows a restore count; the vdi kind has restart and
 * boot rows. Renewal and password change are shared by both. Most tests first change the account
 * in the service, log in so the app holds the account's credentials and state, open the screen
 * with settings, and read the result with confirmRow. The expected text for each case is the app's
 * own string resource.
 */
package com.lornelia.cloud.crack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelia.util.AppConfig;
import com.lornelia.util.PreferenceUtils;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingTest extends AppTest {

	private static SettingActivity settings(String style) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("statestyle", style);
		// For vdi the indies id is stored both in preferences and in the serverid extra, matching
		// what the cloud PC list leaves behind when it opens this screen.
		if ("vdi".equals(style)) {
			PreferenceUtils.putString("strIndiesId", "1001", RuntimeEnvironment.getApplication());
			intent.putExtra("serverid", "1001");
		}
		return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
	}

	/** Taps a row, confirms its dialog and returns the message that the result shows (then closes it). */
	private static String confirmRow(SettingActivity activity, int rowId) throws InterruptedException {
		// The tap opens a confirmation dialog and confirming it sends the request. awaitDialog
		// then waits for the dialog with the result, and dlg_button closes that dialog.
		click(activity, rowId);
		clickDialog(R.id.dlg_btn_update);
		String text = awaitDialog();
		clickDialog(R.id.dlg_button);
		return text;
	}

	private static String surplus(SettingActivity activity) {
		// Tests compare the end of this text, where the remaining restore count appears. The
		// seeded count is 3.
		return ((TextView) activity.findViewById(R.id.settingscreen_id_surplus_num)).getText().toString();
	}

	private static Intent openSettings(YunPCActivity yunpc, int row) {
		ListView list = (ListView) yunpc.findViewById(R.id.yunpc_id_list);
		// The row is selected by position with no view, and the settings button then opens the
		// selected machine.
		list.performItemClick(null, row, row);
		click(yunpc, R.id.yunpc_id_setting);
		return nextStarted(yunpc);
	}

	@Test
	public void mainMenuListsTheCloudPcsAndOpensTheSelectedOnesSettings() throws Exception {
		login("demo", "demo1234");
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		ListView menuList = (ListView) menu.findViewById(R.id.mainmenu_id_menu_list);
		menuList.performItemClick(null, 0, 0);
		YunPCActivity yunpc = Robolectric.buildActivity(YunPCActivity.class, nextStarted(menu)).setup().get();
		// The seeded account holds two cloud PCs: row 0 opens as voi and row 1 as vdi.
		assertEquals(2, ((ListView) yunpc.findViewById(R.id.yunpc_id_list)).getAdapter().getCount());
		assertEquals("voi", openSettings(yunpc, 0).getStringExtra("statestyle"));
		Intent vdi = openSettings(yunpc, 1);
		// NAME_SELECT is a static field holding the last selected row, here 1.
		assertEquals(1, YunPCActivity.NAME_SELECT);
		assertEquals("vdi", vdi.getStringExtra("statestyle"));
		assertEquals("1001", vdi.getStringExtra("serverid"));
		assertEquals("1001", PreferenceUtils.getString("strIndiesId", yunpc));
	}

	@Test
	public void voiResetLowersTheRestoreCountAndIsRefusedAtZero() throws Exception {
		// Activation state 1 lets reset run, and the login that follows carries that state into
		// the app.
		service.activate("demo", "1");
		login("demo", "demo1234");
		SettingActivity activity = settings("voi");
		waitFor(() -> surplus(activity).endsWith("3"));
		assertEquals(activity.getString(R.string.systemreset_screen_reset_success_need_login_again),
				confirmRow(activity, R.id.settingscreen_id_reset_lnrlyt));
		// After the reset the count shown drops from 3 to 2, matching the service's own count.
		waitFor(() -> surplus(activity).endsWith("2"));
		assertEquals(2, service.account("demo").getInt("restore"));
		service.setRestore("demo", 0);
		SettingActivity empty = settings("voi");
		waitFor(() -> surplus(empty).endsWith("0"));
		// Clears the record of earlier dialogs, so the null below proves no confirmation opened.
		// With 0 restores left, the screen refuses with a toast before asking.
		ShadowDialog.reset();
		click(empty, R.id.settingscreen_id_reset_lnrlyt);
		assertEquals(empty.getString(R.string.setting_screen_has_no_time), toast());
		assertNull(dialogText());
	}

	@Test
	public void repairAndResetNeedAnActivatedPc() throws Exception {
		login("demo", "demo1234");
		SettingActivity inactive = settings("voi");
		waitFor(() -> surplus(inactive).endsWith("3"));
		// The account starts in state 0, so both rows refuse at once with the inactive toast.
		click(inactive, R.id.settingscreen_id_optimization_lnrlyt);
		assertEquals(inactive.getString(R.string.systemreset_screen_inactive), toast());
		click(inactive, R.id.settingscreen_id_reset_lnrlyt);
		assertEquals(inactive.getString(R.string.systemreset_screen_inactive), toast());
		service.activate("demo", "2");
		// The new state reaches the app through a fresh login, whose reply is stored as LoginTest
		// shows. State 2 gives the overdue toast, and state 1 lets repair succeed.
		login("demo", "demo1234");
		SettingActivity overdue = settings("voi");
		click(overdue, R.id.settingscreen_id_optimization_lnrlyt);
		assertEquals(overdue.getString(R.string.systemreset_screen_overdue), toast());
		service.activate("demo", "1");
		login("demo", "demo1234");
		SettingActivity active = settings("voi");
		assertEquals(active.getString(R.string.systemreset_screen_optimization_success_need_login_again),
				confirmRow(active, R.id.settingscreen_id_optimization_lnrlyt));
	}

	@Test
	public void vdiRestartsWhenRunningAndBootsWhenOff() throws Exception {
		login("demo", "demo1234");
		SettingActivity activity = settings("vdi");
		// The seeded desktop is running, so restart succeeds and boot reports that it is already
		// on.
		assertEquals(activity.getString(R.string.setting_screen_restart_OK), confirmRow(activity, R.id.settingscreen_id_restart_lnrlyt));
		assertEquals(activity.getString(R.string.setting_screen_boot_already), confirmRow(activity, R.id.settingscreen_id_boot_lnrlyt));
		// With state 4 restart is refused with the power-off message and boot succeeds, leaving
		// the service's state at 2.
		service.setVdiState("demo", "1001", "4");
		assertEquals(activity.getString(R.string.setting_screen_vdi_state_power_off),
				confirmRow(activity, R.id.settingscreen_id_restart_lnrlyt));
		assertEquals(activity.getString(R.string.setting_screen_boot_ok), confirmRow(activity, R.id.settingscreen_id_boot_lnrlyt));
		assertEquals("2", service.account("demo").getJSONArray("vdi").getJSONObject(0).getString("state"));
	}

	@Test
	public void otherVdiStatesShowTheirMessage() throws Exception {
		login("demo", "demo1234");
		SettingActivity activity = settings("vdi");
		// Each state code maps to its own message, and 5 and 6 share the overdue message. The boot
		// row is used for every code because none of them is 2 or 4.
		Map<String, Integer> states = Map.of("1", R.string.yunpc_screen_vdi_state_fault, "5", R.string.yunpc_screen_vdi_state_overdue,
				"6", R.string.yunpc_screen_vdi_state_overdue, "7", R.string.yunpc_screen_vdi_state_restarting,
				"8", R.string.yunpc_screen_vdi_state_booting, "9", R.string.yunpc_screen_vdi_state_shutdowning,
				"10", R.string.yunpc_screen_vdi_state_reseting_pwd, "19", R.string.yunpc_screen_vdi_state_updating,
				"21", R.string.yunpc_screen_vdi_state_transfering, "33", R.string.yunpc_screen_vdi_state_maintaining);
		for (Map.Entry<String, Integer> state : states.entrySet()) {
			service.setVdiState("demo", "1001", state.getKey());
			// The state code is the assertion message, so a failure names it. Map.of gives no
			// fixed order, but each round sets its state before tapping.
			assertEquals(state.getKey(), activity.getString(state.getValue()), confirmRow(activity, R.id.settingscreen_id_boot_lnrlyt));
		}
	}

	@Test
	public void emptyRepliesSayTheServerIsBusy() throws Exception {
		service.activate("demo", "1");
		login("demo", "demo1234");
		SettingActivity vdi = settings("vdi");
		SettingActivity voi = settings("voi");
		// Both screens are opened and the count is loaded before the address changes, so only the
		// confirmed requests go to the new address.
		waitFor(() -> surplus(voi).endsWith("3"));
		// Nothing listens on port 1 of the loopback address, so each request fails and the screen
		// gets no reply. vdi then shows its own busy message and voi the general one.
		AppConfig.serverUrl = "http://127.0.0.1:1";
		assertEquals(vdi.getString(R.string.dlg_error_vdi_server_busy), confirmRow(vdi, R.id.settingscreen_id_restart_lnrlyt));
		assertEquals(voi.getString(R.string.dlg_error_server_busy), confirmRow(voi, R.id.settingscreen_id_reset_lnrlyt));
		assertEquals(voi.getString(R.string.dlg_error_server_busy), confirmRow(voi, R.id.settingscreen_id_optimization_lnrlyt));
	}

	@Test
	public void renewalOpensTheShopPageAlsoWhenNoStyleIsGiven() {
		SettingActivity vdi = settings("vdi");
		click(vdi, R.id.settingscreen_id_renewal_lnrlyt);
		// For vdi the buy page carries the serverid 1001 as indiesid. voi and a missing style both
		// open the shop page.
		assertEquals("http://www.cloudshop.example/alipay.php?mod=buy&pid=4&mobile=2&indiesid=1001",
				nextStarted(vdi).getStringExtra("url"));
		SettingActivity voi = settings("voi");
		click(voi, R.id.settingscreen_id_renewal_lnrlyt);
		assertEquals("http://www.cloudshop.example/alipay.php?mod=shop", nextStarted(voi).getStringExtra("url"));
		SettingActivity noStyle = settings(null);
		click(noStyle, R.id.settingscreen_id_renewal_lnrlyt);
		assertEquals("http://www.cloudshop.example/alipay.php?mod=shop", nextStarted(noStyle).getStringExtra("url"));
	}

	@Test
	public void changePasswordBindsAPhoneFirstThenGoesToRecovery() throws Exception {
		login("demo", "demo1234");
		SettingActivity activity = settings("voi");
		// With no phone bound yet, the tap first asks to bind one. Confirming opens the bind
		// screen with from set to settingActivity.
		click(activity, R.id.settingscreen_id_resetpwd_lnrlyt);
		clickDialog(R.id.dlg_btn_update);
		Intent bindIntent = nextStarted(activity);
		assertEquals("settingActivity", bindIntent.getStringExtra("from"));
		BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, bindIntent).setup().get();
		// Clears earlier toasts so the wait below ends on the answer to the send request.
		ShadowToast.reset();
		type(bind, R.id.bindphonescreen_id_input_phonenum, "13700000007");
		click(bind, R.id.bindphonescreen_id_send_verify);
		waitFor(() -> toast() != null);
		// The code is read from the service under the bind purpose for this number.
		type(bind, R.id.bindphonescreen_input_verify_code, service.smsCode("bind", "13700000007"));
		click(bind, R.id.bindphonescreen_id_bind);
		waitFor(bind::isFinishing);
		// Binding stores the phone in reg_phone, so the next tap skips the question and opens the
		// recovery screen with the same from value.
		assertEquals("13700000007", PreferenceUtils.getString("reg_phone", bind));
		click(activity, R.id.settingscreen_id_resetpwd_lnrlyt);
		Intent recovery = nextStarted(activity);
		assertEquals(ForgetPasswordMobActivity.class.getName(), recovery.getComponent().getClassName());
		assertEquals("settingActivity", recovery.getStringExtra("from"));
	}
}
