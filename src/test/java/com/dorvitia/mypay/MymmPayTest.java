/*
 * Drives the pay flow of MainActivity and MymmPay under Robolectric and checks it through the
 * dialogs, toasts and console lines it produces. Standard output and error are redirected into a
 * buffer before each test. billed() pulls every paycode out of the "billing <code>" lines that
 * GameInterface.doBilling prints, so carrier charges are compared as an ordered list. The dialog
 * helpers assert the latest alert's message before clicking, then idle the main looper so that
 * posted callbacks run. MymmPay's static instance and payId, and the paid flags of both SDKs, are
 * reset around each test so that no state carries over between tests.
 */
package com.dorvitia.mypay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;

import cn.cmgame.billing.api.GameInterface;

import com.example.mydefine360gamepay.MainActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MymmPayTest {
	/**
	 * JUnit makes a new test object for each test method, so every test starts with an empty
	 * buffer.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * The real streams are saved when the object is built, so tearDown can put them back.
	 */
	private final PrintStream stdout = System.out;
	private final PrintStream stderr = System.err;

	@Before
	public void setUp() throws Exception {
		// Static fields outlive a single test, so they are reset here before any activity starts.
		MymmPay.instance = null;
		MymmPay.payId = 0;
		// Autoflush is on, so each println reaches the buffer before output() reads it.
		PrintStream captured = new PrintStream(out, true, "UTF-8");
		System.setOut(captured);
		System.setErr(captured);
	}

	@After
	public void tearDown() {
		System.setOut(stdout);
		System.setErr(stderr);
		// Both flags are static, so a test that sets paid would otherwise make later tests
		// succeed.
		GameInterface.paid = false;
		Matrix.paid = false;
	}

	private String output() throws Exception {
		return out.toString("UTF-8");
	}

	private List<String> billed() throws Exception {
		List<String> codes = new ArrayList<String>();
		// For example, output holding "billing 001" and then "billing 004" yields [001, 004],
		// because \S+ stops at the first whitespace.
		Matcher m = Pattern.compile("billing (\\S+)").matcher(output());
		while (m.find()) {
			codes.add(m.group(1));
		}
		return codes;
	}

	private static MainActivity start() {
		// setup() creates, starts, resumes and shows the activity, so the startup sign-in question
		// is already on screen when this returns.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static AlertDialog dialog(String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Fails the test if the latest dialog is closed or shows a different message, so a click
		// never lands on a stale dialog.
		assertTrue(dialog.isShowing());
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	private static void click(String message, int button) {
		dialog(message).getButton(button).performClick();
		// Idling runs whatever the click posted, such as the next dialog or a toast.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tap(MainActivity activity) {
		((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sets up the connectivity state the sign-in dialog reads. With wifi true there is an active,
	 * connected wifi network. With wifi false there is no active network at all, which makes
	 * Matrix answer offline. mobileRadio only registers a disconnected mobile network.
	 */
	private static void network(boolean wifi, boolean mobileRadio) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = ShadowNetworkInfo.newInstance(wifi ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, wifi);
		shadowOf(cm).setActiveNetworkInfo(wifi ? wifiInfo : null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiInfo);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobileRadio ? ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false) : null);
	}

	@Test
	public void startAsksForSignInAndNoClosesIt() {
		start();
		AlertDialog question = dialog("是否登录360账户");
		question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(question.isShowing());
	}

	@Test
	public void signInOnlineSetsUserIdFromToken() throws Exception {
		start();
		click("是否登录360账户", AlertDialog.BUTTON_POSITIVE);
		click("登录360账户", AlertDialog.BUTTON_POSITIVE);
		MymmPay pay = MymmPay.getInstance();
		assertTrue(pay.haveLogin);
		assertTrue(pay.userId.matches("[0-9a-f]{10}"));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

		// mLoginCallback is private, so reflection fetches it in order to feed crafted replies
		// without a dialog.
		Field field = MymmPay.class.getDeclaredField("mLoginCallback");
		field.setAccessible(true);
		IDispatcherCallback login = (IDispatcherCallback) field.get(pay);
		// A token shorter than ten characters is kept whole, and a reply without data leaves the
		// previous userId in place.
		login.onFinished("{\"errno\":0,\"data\":{\"access_token\":\"short\"}}");
		assertEquals("short", pay.userId);
		login.onFinished("{\"errno\":0}");
		assertEquals("short", pay.userId);
	}

	@Test
	public void cancelledSignInLeavesSignedOut() {
		start();
		click("是否登录360账户", AlertDialog.BUTTON_POSITIVE);
		click("登录360账户", AlertDialog.BUTTON_NEGATIVE);
		assertFalse(MymmPay.getInstance().haveLogin);
		// The dialog's cancel answer, errno -1, appears as raw JSON in a toast.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("\"errno\":-1"));
	}

	@Test
	public void signInWithoutNetworkIsOffline() {
		// With no active network the answer is mode offline, which MymmPay treats as signed in but
		// offline, with no user id.
		network(false, true);
		start();
		click("是否登录360账户", AlertDialog.BUTTON_POSITIVE);
		click("登录360账户", AlertDialog.BUTTON_POSITIVE);
		MymmPay pay = MymmPay.getInstance();
		assertTrue(pay.haveLogin);
		assertTrue(pay.mIsInOffline);
		assertNull(pay.userId);
	}

	@Test
	public void switchAccountGoesThroughSignIn() {
		start();
		// With argument false, switching account opens the same 360 sign-in dialog, and the new
		// token ends up in a toast.
		MymmPay.getInstance().doSdkSwitchAccount(false);
		click("登录360账户", AlertDialog.BUTTON_POSITIVE);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("access_token"));
	}

	@Test
	public void tapBuysThroughCarrierBilling() throws Exception {
		MainActivity activity = start();
		tap(activity);
		assertEquals(Arrays.asList("001"), billed());
		assertTrue(output().contains("demofalse"));
		assertTrue(ShadowToast.showedToast("支付失败"));
		assertTrue(ShadowToast.showedToast("购买失败"));

		GameInterface.paid = true;
		tap(activity);
		assertTrue(output().contains("demosuc\np0"));
		assertTrue(ShadowToast.showedToast("支付成功"));
		assertTrue(ShadowToast.showedToast("购买成功"));
	}

	@Test
	public void doPayBillsEachForm() throws Exception {
		// doPay bills each purchase form in turn, and 004 appears twice, so both order and repeats
		// are checked.
		start().doPay();
		assertEquals(Arrays.asList("001", "003", "004", "004", "005"), billed());
	}

	@Test
	public void paycodeRules() throws Exception {
		MainActivity activity = start();
		MymmPay pay = MymmPay.getInstance();
		// Traced from the expected list: the ...05 code with count 3 bills 005 once, the ...12
		// code bills 012 with count 3 and with count 1, and good id 10 bills 011 and is stored in
		// goodId.
		pay.payAll(activity, "30000828533905", 3);
		pay.payAll(activity, "30000828533912", 3);
		pay.payAll(activity, "30000828533912", 1);
		pay.payAll(activity, 10, 0);
		assertEquals(Arrays.asList("005", "012", "012", "011"), billed());
		assertEquals(10, pay.goodId);
	}

	@Test
	public void payFromNativeSideReportsToActivityThenQuits() throws Exception {
		// The native callback library is loaded from the build's target directory, so it must be
		// built before this test runs.
		System.load(new File("target/libpaycallback.so").getAbsolutePath());
		start();
		MainActivity.pay(1);
		String output = output();
		// The pay id 1 is printed before any billing line, then the native path bills 001 four
		// times before the quit dialog appears.
		assertTrue(output.indexOf("1\n") < output.indexOf("billing"));
		assertEquals(Arrays.asList("001", "001", "001", "001"), billed());
		assertTrue(output.contains("demofalse"));
		dialog("退出游戏？");
	}

	private static void back(Window.Callback screen) {
		// Activities and dialogs handle back on key up after a tracked key down, so both events
		// are sent.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backKeyQuitScreenStaysOrExits() {
		MainActivity activity = start();
		back(activity);
		click("退出游戏？", AlertDialog.BUTTON_POSITIVE);
		assertFalse(activity.isFinishing());
		back(activity);
		click("退出游戏？", AlertDialog.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void payMethodChoice() throws Exception {
		MainActivity activity = start();
		MymmPay pay = MymmPay.getInstance();
		// Setting test to false brings up the pay-method choice; while test is set, a tap goes
		// straight to carrier billing, as in tapBuysThroughCarrierBilling.
		pay.test = false;
		tap(activity);
		// The negative button chooses carrier billing, which fails while GameInterface is unpaid.
		click("请选择您的支付方式", AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("001"), billed());
		assertTrue(output().contains("demofalse"));

		tap(activity);
		// Backing out of the choice dialog is reported as a failure too, giving two demofalse
		// occurrences in all.
		back(dialog("请选择您的支付方式"));
		assertEquals(2, output().split("demofalse").length - 1);
	}

	@Test
	public void qihooPayWhenNotSignedInAsksToSignInAndFails() throws Exception {
		// Only wifi is up, so sign-in would be online, but the startup question is left unanswered
		// so the user stays signed out.
		network(true, false);
		MainActivity activity = start();
		dialog("是否登录360账户");
		MymmPay.getInstance().test = false;
		tap(activity);
		click("请选择您的支付方式", AlertDialog.BUTTON_POSITIVE);
		// This single declined sign-in prompt is expected to print demofalse twice and show a
		// failure toast.
		back(dialog("尚未登录360，是否登录"));
		assertEquals(2, output().split("demofalse").length - 1);
		assertTrue(ShadowToast.showedToast("支付失败"));

		tap(activity);
		click("请选择您的支付方式", AlertDialog.BUTTON_POSITIVE);
		// Accepting the prompt opens the 360 sign-in dialog instead of a purchase.
		click("尚未登录360，是否登录", AlertDialog.BUTTON_POSITIVE);
		dialog("登录360账户");
	}

	@Test
	public void qihooPayWhenSignedIn() throws Exception {
		MainActivity activity = start();
		click("是否登录360账户", AlertDialog.BUTTON_POSITIVE);
		click("登录360账户", AlertDialog.BUTTON_POSITIVE);
		MymmPay.getInstance().test = false;

		tap(activity);
		click("请选择您的支付方式", AlertDialog.BUTTON_POSITIVE);
		// Matrix titles the pay dialog with the product name and amount, here 新手礼包 and 100.
		click("新手礼包 100", AlertDialog.BUTTON_POSITIVE);
		assertTrue(output().contains("demofalse"));
		assertTrue(ShadowToast.showedToast("支付失败"));

		tap(activity);
		click("请选择您的支付方式", AlertDialog.BUTTON_POSITIVE);
		// Cancelling sends error_code -1, which shows a cancel toast and not a failure.
		click("新手礼包 100", AlertDialog.BUTTON_NEGATIVE);
		assertEquals("支付取消", ShadowToast.getTextOfLatestToast());

		Matrix.paid = true;
		tap(activity);
		click("请选择您的支付方式", AlertDialog.BUTTON_POSITIVE);
		click("新手礼包 100", AlertDialog.BUTTON_POSITIVE);
		assertTrue(output().contains("demosuc"));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// Paying through 360 never calls carrier billing, so no billing line is printed.
		assertTrue(billed().isEmpty());
	}

	@Test
	public void qihooPayErrorCodes() {
		start();
		MymmPay pay = MymmPay.getInstance();
		pay.onFinished("{\"error_code\":-2,\"error_msg\":\"x\"}");
		assertEquals("状态码:-2, 状态描述：x", ShadowToast.getTextOfLatestToast());
		pay.onFinished("{\"error_code\":4010201}");
		assertFalse(MymmPay.isAccessTokenValid);
		pay.onFinished("{\"error_code\":4009911}");
		assertFalse(MymmPay.isQTValid);
		pay.onFinished("not json");
		assertEquals("严重错误！！接口返回数据格式错误！！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void progressDialogShowsAndHides() {
		start();
		MymmPay.getInstance().showProgressDialog();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// ProgressDialog extends AlertDialog, so the alert shadow can read its message.
		assertEquals("请稍候.....", shadowOf((AlertDialog) progress).getMessage().toString());
		// The static dismiss must close the same dialog that the instance call opened.
		MymmPay.dismissProgressDialog();
		assertFalse(progress.isShowing());
	}
}
