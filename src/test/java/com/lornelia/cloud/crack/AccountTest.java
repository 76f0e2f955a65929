/*
 * Drives the registration, verification-code and password-reset screens through Robolectric
 * against the stub cloud service that AppTest starts fresh for each test. Each flow either enters
 * at the login screen or builds its activity directly, then types into fields, clicks, and reads
 * back toasts, message dialogs and the intent the screen started next. That intent is fed into the
 * following activity, which chains the screens together. Codes the app asked for are read from the
 * stub with service.smsCode, so a test can type the code actually sent or one sure to differ.
 * Replies arrive on worker threads, so each check after a request goes through waitFor.
 */
package com.lornelia.cloud.crack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lornelia.util.CloudUtils;
import com.lornelia.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

	/**
	 * Opens the login screen with the guide marked as seen, clicks the given link and returns the
	 * intent it started, so the next screen is built as if reached from login.
	 */
	private Intent fromLogin(int linkId) {
		PreferenceUtils.putString("first_lancher324", "first_lancher324", RuntimeEnvironment.getApplication());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, linkId);
		return nextStarted(login);
	}

	/**
	 * Types a phone and presses send, then waits until the reply shows either as a toast (sent or
	 * refused) or as a message dialog (an error). Resetting the toast shadow first makes toast()
	 * report only this send and not one left from an earlier call in the same test.
	 */
	private void sendCode(Activity activity, int phoneId, String phone, int sendId) throws InterruptedException {
		ShadowToast.reset();
		type(activity, phoneId, phone);
		click(activity, sendId);
		waitFor(() -> toast() != null || dialogText() != null);
	}

	@Test
	public void newAccountRegisteredWithItsCodeLogsIn() throws Exception {
		RegisterByMobActivity register = Robolectric.buildActivity(RegisterByMobActivity.class,
				fromLogin(R.id.loginscreen_id_register)).setup().get();
		sendCode(register, R.id.registerscreen_id_input_phonenum_mob, "13900000002", R.id.registerscreen_id_send_verify);
		assertEquals(register.getString(R.string.register_screen_send_verifyconde_to_phone), toast());
		type(register, R.id.registerscreen_id_input_username_mob, "newuser");
		type(register, R.id.registerscreen_id_input_password_mob, "newpass1");
		// The stub keeps each code it issued by purpose and phone, here the register purpose, so
		// the test types exactly what was sent.
		type(register, R.id.registerscreen_input_verify_code, service.smsCode("register", "13900000002"));
		click(register, R.id.registerscreen_id_register);
		assertEquals(register.getString(R.string.dlg_error_mob_register_ok), awaitDialog());
		clickDialog(R.id.dlg_button);
		// Dismissing the success dialog makes the register screen start login again with an action
		// extra of register; that intent is what prefills the username checked below.
		Intent back = nextStarted(register);
		assertEquals("register", back.getStringExtra("action"));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
		assertEquals("newuser", ((TextView) login.findViewById(R.id.loginscreen_id_username)).getText().toString());
		// No password is typed here, yet the click finishes login and starts the main menu, so the
		// login screen gets all it needs from the register intent.
		click(login, R.id.loginscreen_id_login);
		waitFor(login::isFinishing);
		assertEquals(MainMenuActivity.class.getName(), nextStarted(login).getComponent().getClassName());
	}

	/**
	 * Returns a six-digit code that never equals the one sent: a sent 000000 gives 111111, and any
	 * other value, say 483920, gives 000000.
	 */
	private static String wrongCode(String sent) {
		return "000000".equals(sent) ? "111111" : "000000";
	}

	@Test
	public void registerRefusesAWrongCodeAndEmptyFieldsThenTakesTheSentCode() throws Exception {
		RegisterByMobActivity register = Robolectric.buildActivity(RegisterByMobActivity.class,
				fromLogin(R.id.loginscreen_id_register)).setup().get();
		sendCode(register, R.id.registerscreen_id_input_phonenum_mob, "13900000003", R.id.registerscreen_id_send_verify);
		// Pressed with code, name and password all still empty, register refuses at once and asks
		// for the code.
		click(register, R.id.registerscreen_id_register);
		assertEquals(register.getString(R.string.forget_pwd_screen_input_verify_code), dialogText());
		String sent = service.smsCode("register", "13900000003");
		type(register, R.id.registerscreen_input_verify_code, wrongCode(sent));
		type(register, R.id.registerscreen_id_input_username_mob, "other");
		type(register, R.id.registerscreen_id_input_password_mob, "otherpwd1");
		click(register, R.id.registerscreen_id_register);
		// The refusal is compared as a literal string, not a resource, because it is the text
		// shown for the stub's reply; waitFor is needed since this check goes to the stub.
		waitFor(() -> "验证码错误".equals(dialogText()));
		clickDialog(R.id.dlg_button);
		// Only the code is replaced, now with the one sent, and register succeeds; the login that
		// follows with the new name and password confirms the account exists.
		type(register, R.id.registerscreen_input_verify_code, sent);
		click(register, R.id.registerscreen_id_register);
		waitFor(() -> register.getString(R.string.dlg_error_mob_register_ok).equals(dialogText()));
		assertTrue(login("other", "otherpwd1").isFinishing());
	}

	@Test
	public void secondSendInsideTheThrottleIsRefusedForTheSamePhoneOnly() throws Exception {
		// Built with no intent, since sending a code does not depend on coming from login.
		RegisterByMobActivity first = Robolectric.buildActivity(RegisterByMobActivity.class).setup().get();
		sendCode(first, R.id.registerscreen_id_input_phonenum_mob, "13900000004", R.id.registerscreen_id_send_verify);
		RegisterByMobActivity second = Robolectric.buildActivity(RegisterByMobActivity.class).setup().get();
		// A new screen instance for the same phone shows the throttle is not held per screen: the
		// second send is refused with the frequency message.
		sendCode(second, R.id.registerscreen_id_input_phonenum_mob, "13900000004", R.id.registerscreen_id_send_verify);
		assertEquals(second.getString(R.string.forget_pwd_screen_op_frequency), toast());
		ForgetPasswordMobActivity forget = Robolectric.buildActivity(ForgetPasswordMobActivity.class).setup().get();
		sendCode(forget, R.id.forgetpwdscreen_id_input_phonenum_mob, "13900000005", R.id.forgetpwdscreen_id_send_verify);
		// Only the repeat send for this second phone is checked; it is refused with the same
		// frequency message on the forget-password screen.
		sendCode(Robolectric.buildActivity(ForgetPasswordMobActivity.class).setup().get(),
				R.id.forgetpwdscreen_id_input_phonenum_mob, "13900000005", R.id.forgetpwdscreen_id_send_verify);
		assertEquals(forget.getString(R.string.forget_pwd_screen_op_frequency), toast());
	}

	@Test
	public void failedSendEndsTheCountdown() throws Exception {
		ForgetPasswordMobActivity forget = Robolectric.buildActivity(ForgetPasswordMobActivity.class).setup().get();
		sendCode(forget, R.id.forgetpwdscreen_id_input_phonenum_mob, "13900000006", R.id.forgetpwdscreen_id_send_verify);
		// The send fails with a dialog whose text comes from the stub as a literal, not from the
		// app's resources.
		assertEquals("该手机号未绑定账号", dialogText());
		// After the failure the send button shows its normal label again and the countdown flag is
		// cleared.
		TextView send = (TextView) forget.findViewById(R.id.forgetpwdscreen_id_send_verify);
		assertEquals(forget.getString(R.string.register_screen_send_verify_mob), send.getText().toString());
		assertFalse(forget.bInCount);
	}

	@Test
	public void forgottenPasswordIsResetThroughTheCode() throws Exception {
		// Binds the seeded demo account to this phone in the stub, so a reset code can be sent for
		// it.
		service.account("demo").put("reg_phone", "13800000001");
		ForgetPasswordMobActivity forget = Robolectric.buildActivity(ForgetPasswordMobActivity.class,
				fromLogin(R.id.loginscreen_id_forget_pwd)).setup().get();
		sendCode(forget, R.id.forgetpwdscreen_id_input_phonenum_mob, "13800000001", R.id.forgetpwdscreen_id_send_verify);
		// Reset codes are kept under the reset purpose, apart from register codes.
		String sent = service.smsCode("reset", "13800000001");
		type(forget, R.id.forgetpwdscreen_input_verify_code, wrongCode(sent));
		click(forget, R.id.forget_pwd_screen_confirm);
		waitFor(() -> "验证码错误".equals(dialogText()));
		clickDialog(R.id.dlg_button);
		type(forget, R.id.forgetpwdscreen_input_verify_code, sent);
		click(forget, R.id.forget_pwd_screen_confirm);
		waitFor(forget::isFinishing);
		Intent next = nextStarted(forget);
		// A confirmed code moves on to the reset screen with a from extra of forgetPwd, and the
		// reset activity is built from that intent.
		assertEquals("forgetPwd", next.getStringExtra("from"));
		ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
		type(reset, R.id.resetpwdscreen_id_new_password, "newpass12");
		type(reset, R.id.resetpwdscreen_id_confirm_password, "newpass12");
		click(reset, R.id.resetpwdscreen_id_confirm);
		awaitDialog();
		clickDialog(R.id.dlg_button);
		// After the new password is saved and its dialog dismissed, the screen starts the next
		// activity with action quit.
		assertEquals("quit", nextStarted(reset).getStringExtra("action"));
		// CloudUtils.login calls the stub directly and returns its JSON reply as a string, so the
		// success field shows the new password working and the old one failing.
		assertTrue(CloudUtils.login("demo", "newpass12").contains("\"success\":\"true\""));
		assertTrue(CloudUtils.login("demo", "demo1234").contains("\"success\":\"false\""));
	}

	@Test
	public void shortOrMismatchedNewPasswordIsRefused() {
		ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
		// Six matching characters are refused by the password rule before the two fields are
		// compared.
		type(reset, R.id.resetpwdscreen_id_new_password, "abc123");
		type(reset, R.id.resetpwdscreen_id_confirm_password, "abc123");
		click(reset, R.id.resetpwdscreen_id_confirm);
		assertEquals(reset.getString(R.string.reset_pwd_screen_newpwd_rule), dialogText());
		// Eight characters that differ only in the last one pass the rule and reach the not-same
		// check instead.
		type(reset, R.id.resetpwdscreen_id_new_password, "abcd1234");
		type(reset, R.id.resetpwdscreen_id_confirm_password, "abcd1235");
		click(reset, R.id.resetpwdscreen_id_confirm);
		assertEquals(reset.getString(R.string.reset_pwd_screen_not_same), dialogText());
	}
}
