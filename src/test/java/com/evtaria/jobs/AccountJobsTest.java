/*
 * Robolectric tests that drive the app's account screens against the in-JVM stub server, mostly
 * starting from the tab host's fifth tab. setUp calls TestServer.get first, which starts the
 * server and resets the frame pacing and click guards. A test then taps through screens with
 * click. next() builds each activity the app asked to start from the application's
 * started-activity queue. TestServer.settle waits until the server's answers have reached the main
 * looper. Results are checked both on screen and in the server's Store. The Store is the same
 * object in the same JVM, so a Model.User the server changes is visible directly in the test's
 * variable.
 */
package com.evtaria.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtaria.AppLauncher;
import com.evtaria.TestServer;
import com.evtaria.activity.Binding_Phone_NumberActivity;
import com.evtaria.activity.Change_NicknameActivity;
import com.evtaria.activity.Change_PasswordActivity;
import com.evtaria.activity.Change_Phone_NumberActivity;
import com.evtaria.activity.Forget_The_PasswordActivity;
import com.evtaria.activity.LoginActivity;
import com.evtaria.activity.Login_PhoneActivity;
import com.evtaria.activity.Personal_CenterActivity;
import com.evtaria.activity.Personal_News_UserActivity;
import com.evtaria.activity.Reset_PasswordActivtiy;
import com.evtaria.activity.Set_a_passwordActivity;
import com.evtaria.activity.SettingsActivity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.meiriyiyuan.wxapi.WXEntryActivity;
import com.evtaria.tabhost.MyTabHostActivity;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.URLUtils;

import java.io.File;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Model;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Login, registration, passwords, phone, profile and logout, from the app's start against stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

	/**
	 * Shared source for freshPhone. It is seeded from the current second modulo 1,000,000, so
	 * numbers differ between runs against a store that lives as long as the JVM. Because the
	 * counter is atomic and static, each call in the JVM gets a distinct value. The seed stays
	 * below 1,000,000, so the eight-digit field in freshPhone has room for many increments.
	 */
	private static final AtomicInteger PHONES = new AtomicInteger((int) (System.currentTimeMillis() / 1000 % 1000000));

	/**
	 * Set by tab5 and reused by backToTab5, so a test must call tab5 (directly or via
	 * openLogin/openProfile) before backToTab5, or host is still null.
	 */
	private ActivityController<MyTabHostActivity> host;
	/** the controller of the screen next() built last */
	private ActivityController<? extends Activity> last;
	private Application app;

	@Before
	public void setUp() {
		// Called before anything touches the app. It starts the server once per JVM and points the
		// app's URL properties at it before the first request. On every call it also pauses the
		// choreographer, turns on the manifest check and zeroes the click guards' times.
		TestServer.get();
		// Robolectric gives each test a fresh application, so its preferences start empty. This
		// app's shadow holds the started-activity and broadcast queues that next() and
		// broadcastSent read.
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void phoneLogin_fromPersonalCenter() throws Exception {
		// openLogin requires the logged-out personal center. It taps its login button and builds
		// the LoginActivity the app started.
		LoginActivity login = openLogin();
		shot(login, "Login");
		type(login, R.id.login_phoneEd, "13800000002");
		type(login, R.id.login_passwordEd, "654321");
		click(login, R.id.login_dengluBtn);
		// The login needs a server round trip, so the stored user id and state are only set after
		// settle has let the answer through.
		TestServer.settle(500);
		assertEquals("2", MySharePreferences.GetUser_ID(app));
		// The state values these tests assert are 1 after phone login, 2 after WeChat, 3 after QQ
		// and 4 after Weibo.
		assertEquals("1", MySharePreferences.GetState(app));
		assertTrue(login.isFinishing());
		// 回到个人中心：显示用户信息
		Personal_CenterActivity pc = backToTab5();
		// The expected name is read from the server's own record for user 2, not from a literal,
		// so it follows whatever the seeded store holds.
		assertEquals(store().user(2).user_name, text(pc, R.id.personal_center_name));
		assertEquals(View.GONE, pc.findViewById(R.id.personal_center_dengluBtn).getVisibility());
		shot(pc, "Personal_Center_loggedin");
	}

	@Test
	public void phoneLogin_answers() throws Exception {
		LoginActivity login = openLogin();
		// The first two attempts are refused by the screen's own checks before any request, so the
		// toast is there right after the click with no settle. Only the wrong-password attempt
		// reaches the server.
		type(login, R.id.login_phoneEd, "12345");
		type(login, R.id.login_passwordEd, "123456");
		click(login, R.id.login_dengluBtn);
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_phoneEd, "13800000001");
		type(login, R.id.login_passwordEd, "123");
		click(login, R.id.login_dengluBtn);
		assertEquals("请输入6~15位密码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_passwordEd, "wrong99");
		click(login, R.id.login_dengluBtn);
		TestServer.settle(500);
		assertEquals("密码不正确", ShadowToast.getTextOfLatestToast());
		// An empty id shows the refused login stored nothing in the fresh application's
		// preferences.
		assertEquals("", MySharePreferences.GetUser_ID(app));
	}

	@Test
	public void qqLogin_createsAccount() throws Exception {
		LoginActivity login = openLogin();
		click(login, R.id.log_in_qq);
		// The third-party logins get a longer settle than the phone login before their results are
		// read.
		TestServer.settle(1500);
		// The account is looked up by the id the stub server answers this login with. A picture
		// path under uploads/ shows the server stored an avatar for the new account.
		Model.User u = userWhere(x -> "qq-test-openid".equals(x.qq_id));
		assertNotNull(u);
		assertEquals("QQ测试用户", u.user_name);
		assertTrue(u.pictrue.startsWith("uploads/"));
		assertEquals(String.valueOf(u.id), MySharePreferences.GetUser_ID(app));
		assertEquals("3", MySharePreferences.GetState(app));
		assertEquals("登录成功,欢迎QQ测试用户", ShadowToast.getTextOfLatestToast());
		assertTrue(broadcastSent("qq登录成功"));
		assertTrue(login.isFinishing());
	}

	@Test
	public void weiboLogin_createsAccount() throws Exception {
		LoginActivity login = openLogin();
		click(login, R.id.log_in_weibo);
		TestServer.settle(1500);
		Model.User u = userWhere(x -> "1000001".equals(x.micro_id));
		assertNotNull(u);
		assertEquals("微博用户1000001", u.user_name);
		assertTrue(u.pictrue.startsWith("uploads/"));
		assertEquals(String.valueOf(u.id), MySharePreferences.GetUser_ID(app));
		assertEquals("4", MySharePreferences.GetState(app));
		assertEquals("登录成功,欢迎微博用户1000001", ShadowToast.getTextOfLatestToast());
		assertTrue(broadcastSent("微博登录成功"));
		assertTrue(login.isFinishing());
	}

	@Test
	public void weChatLogin_throughCallbackScreen() throws Exception {
		LoginActivity login = openLogin();
		click(login, R.id.log_in_weixin);
		// The login screen finishes right after the tap, before the callback screen exists. The
		// login itself completes in WXEntryActivity, which next builds from the intent the app
		// started.
		assertTrue(login.isFinishing());
		WXEntryActivity wx = next(WXEntryActivity.class);
		TestServer.settle(1500);
		Model.User u = userWhere(x -> "wx-test-code".equals(x.wechat_id));
		assertNotNull(u);
		assertEquals(String.valueOf(u.id), MySharePreferences.GetUser_ID(app));
		assertEquals("2", MySharePreferences.GetState(app));
		assertTrue(broadcastSent("微信登录成功"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录成功,欢迎"));
		assertTrue(wx.isFinishing());
		Personal_CenterActivity pc = backToTab5();
		assertEquals(u.user_name, text(pc, R.id.personal_center_name));
	}

	@Test
	public void registerWithPhone() throws Exception {
		LoginActivity login = openLogin();
		click(login, R.id.login_kauishuzhuceText);
		Login_PhoneActivity reg = next(Login_PhoneActivity.class);
		// A number no earlier test or seed has registered, so the server accepts it for a new
		// account.
		String phone = freshPhone();
		type(reg, R.id.login_phone_phoneEd, phone);
		click(reg, R.id.login_phone_timebtn);
		TestServer.settle(300);
		// The code is taken from what the stub server recorded for this phone, so the test follows
		// whatever code the server generated.
		String code = StubServer.lastSmsCode(phone);
		assertNotNull(code);
		type(reg, R.id.login_phone_yanzhengmaEd, code);
		((CheckBox) reg.findViewById(R.id.login_phone_CheckBox)).setChecked(true);
		shot(reg, "Login_Phone");
		click(reg, R.id.login_phone_tijiaoBtn);
		// After the code is accepted the app starts the set-password screen, which next builds
		// from the queue.
		TestServer.settle(500);
		Set_a_passwordActivity set = next(Set_a_passwordActivity.class);
		type(set, R.id.set_a_password_firstEd, "pass1234");
		type(set, R.id.set_a_password_secondEd, "pass1234");
		shot(set, "Set_a_password");
		click(set, R.id.set_a_password_tijiaoBtn);
		TestServer.settle(1000);
		Model.User u = store().userByPhone(phone);
		assertNotNull(u);
		// The password is read straight from the stored user, which the server created from the
		// set-password request.
		assertEquals("pass1234", u.password);
		assertEquals(String.valueOf(u.id), MySharePreferences.GetUser_ID(app));
		assertEquals("1", MySharePreferences.GetState(app));
		assertTrue(broadcastSent("手机登录成功"));
		assertTrue(set.isFinishing());
	}

	@Test
	public void registerForm_answers() throws Exception {
		// Built directly, not through the login screen, because only the form's answers are
		// checked here.
		Login_PhoneActivity reg = Robolectric.buildActivity(Login_PhoneActivity.class).setup().get();
		type(reg, R.id.login_phone_phoneEd, "1380000");
		click(reg, R.id.login_phone_timebtn);
		assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
		// 13800000001 is also the number phoneLogin_answers logs in with, so the server reports it
		// as already registered.
		type(reg, R.id.login_phone_phoneEd, "13800000001");
		click(reg, R.id.login_phone_timebtn);
		TestServer.settle(500);
		assertEquals("你输入的手机号码已经被注册", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.login_phone_phoneEd, freshPhone());
		type(reg, R.id.login_phone_yanzhengmaEd, "123456");
		((CheckBox) reg.findViewById(R.id.login_phone_CheckBox)).setChecked(false);
		click(reg, R.id.login_phone_tijiaoBtn);
		assertEquals("请阅读《用户协议》", ShadowToast.getTextOfLatestToast());

		// The phone arrives in the "phone" extra, the way the registration screen hands it on.
		Set_a_passwordActivity set = Robolectric.buildActivity(Set_a_passwordActivity.class,
				new Intent(app, Set_a_passwordActivity.class).putExtra("phone", freshPhone())).setup().get();
		type(set, R.id.set_a_password_firstEd, "pass1234");
		type(set, R.id.set_a_password_secondEd, "pass9999");
		click(set, R.id.set_a_password_tijiaoBtn);
		assertEquals("两次密码不相同，请确认", ShadowToast.getTextOfLatestToast());
		// After a mismatch the screen clears the second field.
		assertEquals("", text(set, R.id.set_a_password_secondEd));
	}

	@Test
	public void resetForgottenPassword() throws Exception {
		// A fresh account written straight into the store with the password secret12, so the reset
		// does not depend on earlier tests.
		Model.User u = newPhoneUser();
		LoginActivity login = openLogin();
		click(login, R.id.login_wangjimimaText);
		Forget_The_PasswordActivity forget = next(Forget_The_PasswordActivity.class);
		type(forget, R.id.forget_the_password_phoneEd, u.phone);
		click(forget, R.id.forget_the_password_timebtn);
		TestServer.settle(300);
		assertEquals("验证码已发送，请稍后", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.forget_the_password_yanzhengmaEd, StubServer.lastSmsCode(u.phone));
		shot(forget, "Forget_The_Password");
		click(forget, R.id.forget_the_password_tijiaoBtn);
		TestServer.settle(300);
		Reset_PasswordActivtiy reset = next(Reset_PasswordActivtiy.class);
		type(reset, R.id.rest_password_firstEd, "newpass88");
		type(reset, R.id.rest_password_secondEd, "newpass88");
		shot(reset, "Reset_Password");
		click(reset, R.id.rest_password_tijiaoBtn);
		TestServer.settle(300);
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
		// The same Model.User object the server changed, so the new password shows without looking
		// the user up again.
		assertEquals("newpass88", u.password);
		assertTrue(reset.isFinishing());
	}

	@Test
	public void forgetForm_answers() throws Exception {
		Forget_The_PasswordActivity forget = Robolectric.buildActivity(Forget_The_PasswordActivity.class).setup().get();
		type(forget, R.id.forget_the_password_phoneEd, "13912");
		// The short number is refused on the screen before any request is made.
		click(forget, R.id.forget_the_password_tijiaoBtn);
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		// A fresh number exists in no account, so the code request is answered with the not-found
		// toast after settle.
		type(forget, R.id.forget_the_password_phoneEd, freshPhone());
		click(forget, R.id.forget_the_password_timebtn);
		TestServer.settle(300);
		assertEquals("你输入的手机号不存在或者有误，请重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void profileAndAvatar() throws Exception {
		Model.User u = newPhoneUser();
		// Logs in by writing the preferences directly, skipping the login screens.
		logIn(u, "1");
		Personal_News_UserActivity profile = openProfile();
		// Kept right after openProfile, because last always holds the screen that next built most
		// recently.
		ActivityController<? extends Activity> profileCtl = last;
		assertEquals(u.user_name, text(profile, R.id.personal_news_user_nametext));
		assertEquals(String.valueOf(u.id), text(profile, R.id.personal_news_user_idtext));
		assertEquals(u.phone, text(profile, R.id.personal_news_user_shoujihaomaText));
		shot(profile, "Personal_News_User");
		// 头像：相册选图 → 裁剪 → 上传, through the device's gallery app, which picks and crops
		ComponentName gallery = new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Gallery");
		IntentFilter pickAndCrop = new IntentFilter(Intent.ACTION_PICK);
		pickAndCrop.addAction("com.android.camera.action.CROP");
		pickAndCrop.addCategory(Intent.CATEGORY_DEFAULT);
		pickAndCrop.addDataType("image/*");
		shadowOf(profile.getPackageManager()).addActivityIfNotPresent(gallery);
		shadowOf(profile.getPackageManager()).addIntentFilterForActivity(gallery, pickAndCrop);
		click(profile, R.id.personal_news_user_touxiangrelative);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.item_popupwindows_Photo).performClick();
		// The app starts the pick for a result. The test answers it with a media content URI, and
		// in reply the app starts the crop, which is answered with a 60 by 60 bitmap in the "data"
		// extra.
		Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap cropped = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.rgb(30, 140, 200));
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		TestServer.settle(500);
		assertTrue(u.pictrue.startsWith("uploads/head"));
		// The file lies in the store's upload folder under the picture path with its "uploads/"
		// prefix removed. A non-empty length shows the bitmap's bytes arrived.
		File uploaded = new File(store().uploadsDir, u.pictrue.substring("uploads/".length()));
		assertTrue(uploaded.length() > 0);
		// 回到资料页：重新读取并显示新头像
		profileCtl.pause().resume();
		TestServer.settle(1500);
		assertNotNull(((ImageView) profile.findViewById(R.id.personal_news_user_touxiangimage)).getDrawable());
	}

	@Test
	public void changeNickname() throws Exception {
		Model.User u = newPhoneUser();
		logIn(u, "1");
		Personal_News_UserActivity profile = openProfile();
		click(profile, R.id.personal_news_user_nichengrelative);
		// The profile starts the nickname screen for a result. Because the screens are built
		// separately, the result is handed back by hand with receiveResult once the nickname
		// screen finishes.
		Intent i = shadowOf(profile).getNextStartedActivityForResult().intent;
		ActivityController<Change_NicknameActivity> c = Robolectric.buildActivity(Change_NicknameActivity.class, i).setup();
		Change_NicknameActivity nick = c.get();
		assertEquals(u.user_name, text(nick, R.id.change_nickname_ed));
		// Two characters are below the allowed length, so the screen refuses locally and nothing
		// is sent.
		type(nick, R.id.change_nickname_ed, "ab");
		click(nick, R.id.change_nickname_baocuntext);
		assertEquals("输入长度为4-20位", ShadowToast.getTextOfLatestToast());
		type(nick, R.id.change_nickname_ed, "夺宝达人_01");
		shot(nick, "Change_Nickname");
		click(nick, R.id.change_nickname_baocuntext);
		TestServer.settle(500);
		assertTrue(nick.isFinishing());
		assertEquals("夺宝达人_01", u.user_name);
		shadowOf(profile).receiveResult(i, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
		assertEquals("夺宝达人_01", text(profile, R.id.personal_news_user_nametext));

		// with the network down nothing is saved, and the profile keeps the saved name
		click(profile, R.id.personal_news_user_nichengrelative);
		i = shadowOf(profile).getNextStartedActivityForResult().intent;
		nick = Robolectric.buildActivity(Change_NicknameActivity.class, i).setup().get();
		type(nick, R.id.change_nickname_ed, "没有网络的名字");
		// Port 0 makes the OS pick a free port, and closing the socket leaves nothing listening
		// there, so the app's request fails to connect. The finally block puts the server URL back
		// even if the click or settle throws.
		String server = URLUtils.url;
		ServerSocket closed = new ServerSocket(0);
		URLUtils.url = "http://localhost:" + closed.getLocalPort() + "/";
		closed.close();
		try {
			click(nick, R.id.change_nickname_baocuntext);
			// The stub server gets no request here, so settle waits only the given time.
			TestServer.settle(500);
		} finally {
			URLUtils.url = server;
		}
		// The screen still finishes after the failed save. The result it returns leaves the
		// profile's shown name at the last saved one.
		assertTrue(nick.isFinishing());
		shadowOf(profile).receiveResult(i, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
		assertEquals("夺宝达人_01", text(profile, R.id.personal_news_user_nametext));
	}

	@Test
	public void changePassword() throws Exception {
		Model.User u = newPhoneUser();
		logIn(u, "1");
		Personal_News_UserActivity profile = openProfile();
		// Shown for a phone account logged in with state 1. bindPhoneToQqAccount checks that a
		// state 3 account has this row hidden.
		assertEquals(View.VISIBLE, profile.findViewById(R.id.personal_news_user_mimarelative).getVisibility());
		click(profile, R.id.personal_news_user_mimarelative);
		Change_PasswordActivity cp = next(Change_PasswordActivity.class);
		type(cp, R.id.change_password_oldEd, "notmine1");
		type(cp, R.id.change_password_newEd, "fresh777");
		type(cp, R.id.change_password_querennewEd, "fresh777");
		click(cp, R.id.change_password_baocuntext);
		TestServer.settle(500);
		assertEquals("你输入的原始密码有误", ShadowToast.getTextOfLatestToast());
		// Only the confirmation now differs from the new password, so the mismatch toast comes
		// from the screen without a request.
		type(cp, R.id.change_password_oldEd, u.password);
		type(cp, R.id.change_password_querennewEd, "fresh778");
		click(cp, R.id.change_password_baocuntext);
		assertEquals("请确保两次输入密码一致", ShadowToast.getTextOfLatestToast());
		type(cp, R.id.change_password_querennewEd, "fresh777");
		shot(cp, "Change_Password");
		click(cp, R.id.change_password_baocuntext);
		TestServer.settle(500);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("fresh777", u.password);
		assertTrue(cp.isFinishing());
	}

	@Test
	public void bindPhoneToQqAccount() throws Exception {
		// No phone and no password, so newUser names the account after its id. The QQ id and state
		// are set on the store's record so the server sees a QQ account.
		Model.User u = newUser("", "");
		u.qq_id = "QQ-bind-" + u.id;
		u.state = "3";
		logIn(u, "3");
		Personal_News_UserActivity profile = openProfile();
		assertEquals(View.GONE, profile.findViewById(R.id.personal_news_user_mimarelative).getVisibility());
		click(profile, R.id.personal_news_user_shoujihaomarelative);
		Binding_Phone_NumberActivity bind = next(Binding_Phone_NumberActivity.class);
		// Three digits are refused on the screen before any code is requested.
		type(bind, R.id.binding_phone_number_shoujihaoEd, "139");
		click(bind, R.id.binding_phone_number_timebtn);
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		String phone = freshPhone();
		type(bind, R.id.binding_phone_number_shoujihaoEd, phone);
		click(bind, R.id.binding_phone_number_timebtn);
		TestServer.settle(500);
		assertEquals("验证码已发送，请稍后", ShadowToast.getTextOfLatestToast());
		type(bind, R.id.binding_phone_number_yanzhengmaEd, StubServer.lastSmsCode(phone));
		shot(bind, "Binding_Phone_Number");
		click(bind, R.id.binding_phone_number_xiayibuBtn);
		TestServer.settle(500);
		// The stored user now carries the bound phone, which the server wrote on the same object.
		assertEquals(phone, u.phone);
		assertTrue(bind.isFinishing());
	}

	@Test
	public void changeBoundPhone() throws Exception {
		Model.User u = newPhoneUser();
		String old = u.phone;
		logIn(u, "1");
		Personal_News_UserActivity profile = openProfile();
		click(profile, R.id.personal_news_user_shoujihaomarelative);
		Change_Phone_NumberActivity change = next(Change_Phone_NumberActivity.class);
		// The change screen is prefilled with the account's current phone, so the code request
		// goes to the old number.
		assertEquals(old, text(change, R.id.change_phone_number_shoujihaoEd));
		click(change, R.id.change_phone_number_timebtn);
		TestServer.settle(300);
		String code = StubServer.lastSmsCode(old);
		// Builds a wrong code by swapping only the first digit: a code starting with 9 gets 0, any
		// other gets 9. For example 482913 becomes 982913 and 912345 becomes 012345, so the code
		// always differs from the real one.
		type(change, R.id.change_phone_number_yanzhengmaEd, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
		click(change, R.id.change_phone_number_xiayibuBtn);
		TestServer.settle(500);
		assertEquals("验证码有误，请重新获取输入！", ShadowToast.getTextOfLatestToast());
		type(change, R.id.change_phone_number_yanzhengmaEd, code);
		shot(change, "Change_Phone_Number");
		click(change, R.id.change_phone_number_xiayibuBtn);
		TestServer.settle(500);
		// Once the old number's code is accepted, the app moves on to the binding screen for the
		// new number.
		Binding_Phone_NumberActivity bind = next(Binding_Phone_NumberActivity.class);
		type(bind, R.id.binding_phone_number_shoujihaoEd, old);
		click(bind, R.id.binding_phone_number_timebtn);
		// Checked among all toasts shown, not only the latest.
		assertTrue(ShadowToast.showedToast("不能绑定原手机号码"));
		String phone = freshPhone();
		type(bind, R.id.binding_phone_number_shoujihaoEd, phone);
		click(bind, R.id.binding_phone_number_timebtn);
		TestServer.settle(500);
		type(bind, R.id.binding_phone_number_yanzhengmaEd, StubServer.lastSmsCode(phone));
		click(bind, R.id.binding_phone_number_xiayibuBtn);
		TestServer.settle(500);
		assertEquals(phone, u.phone);
		// After rebinding, no account in the store is found by the old phone.
		assertNull(store().userByPhone(old));
	}

	@Test
	public void logout() throws Exception {
		Model.User u = newPhoneUser();
		logIn(u, "1");
		Personal_CenterActivity pc = tab5();
		click(pc, R.id.personal_center_shezhibtn);
		SettingsActivity settings = next(SettingsActivity.class);
		shot(settings, "Settings");
		// Marked online before the tap, so the later check shows that the logout request cleared
		// the flag on the server's record.
		u.online = true;
		click(settings, R.id.settings_tuichudenglu);
		TestServer.settle(500);
		assertEquals("", MySharePreferences.GetUser_ID(app));
		assertTrue(broadcastSent("退出登录"));
		assertTrue(settings.isFinishing());
		assertTrue(!u.online);
		pc = backToTab5();
		// Back on tab 5 after logout, the login button is shown again.
		assertEquals(View.VISIBLE, pc.findViewById(R.id.personal_center_dengluBtn).getVisibility());
	}

	// ------------------------------------------------------------------ helpers

	/** the app's start, then tab 5 (personal center) */
	private Personal_CenterActivity tab5() throws Exception {
		// Builds a fresh tab host on each call and keeps it in host. The settle lets the home
		// tab's first loads finish before the switch.
		host = Robolectric.buildActivity(MyTabHostActivity.class).setup();
		TestServer.settle(500);
		host.get().findViewById(R.id.tabhost_rb5).performClick();
		// After the tab button's click, the local activity manager's current activity is the
		// personal center. The cast relies on that.
		Personal_CenterActivity pc = (Personal_CenterActivity) host.get().getLocalActivityManager().getCurrentActivity();
		TestServer.settle(800);
		// the home tab may have opened the update screen meanwhile (its version check): not part of these jobs
		shadowOf(app).clearNextStartedActivities();
		return pc;
	}

	/** back in the tab host after a screen finished: it resumes and tab 5 reloads */
	private Personal_CenterActivity backToTab5() throws Exception {
		// Pause then resume stands in for returning to the host after the started screen finished.
		// The assertion checks that tab 5 is still the shown tab.
		host.pause().resume();
		assertEquals(MyTabHostActivity.TAG_5, host.get().getTabHost().getCurrentTabTag());
		Personal_CenterActivity pc = (Personal_CenterActivity) host.get().getLocalActivityManager().getCurrentActivity();
		// the test host's LocalActivityManager doesn't pass the host's pause/resume on to its tab: do it here
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(pc);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(pc);
		// Gives tab 5's reload requests time to be answered.
		TestServer.settle(800);
		return pc;
	}

	private LoginActivity openLogin() throws Exception {
		Personal_CenterActivity pc = tab5();
		// openLogin only works logged out, when the personal center shows its login button.
		assertEquals(View.VISIBLE, pc.findViewById(R.id.personal_center_dengluBtn).getVisibility());
		shot(pc, "Personal_Center");
		click(pc, R.id.personal_center_dengluBtn);
		return next(LoginActivity.class);
	}

	private Personal_News_UserActivity openProfile() throws Exception {
		Personal_CenterActivity pc = tab5();
		click(pc, R.id.personal_center_touxiang);
		Personal_News_UserActivity p = next(Personal_News_UserActivity.class);
		// Extra time for the profile's own request for the user's data.
		TestServer.settle(800);
		return p;
	}

	/** builds the activity the app just started (checked to be of the given class) */
	private <T extends Activity> T next(Class<T> cls) {
		// getNextStartedActivity takes the oldest intent still in the application's queue.
		// Checking the class catches a different screen started first. setup runs the activity
		// through create, start and resume.
		Intent i = shadowOf(app).getNextStartedActivity();
		assertNotNull("no activity started", i);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
		last = c;
		return c.get();
	}

	/**
	 * Replaces the field's whole text. The view must be an EditText.
	 */
	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull(v);
		// a user's taps are more than 500 ms apart (Tool.isFastDoubleClick drops quicker ones)
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
		// performClick returns false when the view has no click listener, so the assert catches a
		// view that cannot be tapped.
		assertTrue(v.performClick());
		// Runs what the click posted to the main looper, such as toasts and started activities,
		// before the test checks them.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private boolean broadcastSent(String action) {
		// Searches every broadcast the app sent during this test for the given action.
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(i.getAction())) {
				return true;
			}
		}
		return false;
	}

	private static Store store() {
		// Goes through TestServer.get, so each call also resets the click guards' last-click
		// times.
		return TestServer.get().store();
	}

	private static String freshPhone() {
		// 137 followed by the counter padded to eight digits. For example, counter 42 gives
		// 13700000042, eleven digits in all.
		return String.format("137%08d", PHONES.incrementAndGet());
	}

	private Model.User newPhoneUser() {
		String phone = freshPhone();
		return newUser(phone, "secret12");
	}

	/** a new account in the server's state (a fresh phone user, or no phone for a third-party one) */
	private static Model.User newUser(String phone, String password) {
		// Holds the store's lock while taking the next id and adding the user, the same lock
		// userWhere takes.
		Store s = store();
		synchronized (s) {
			Model.User u = new Model.User();
			u.id = s.nextId("user");
			u.phone = phone;
			u.password = password;
			// A phone user is named after the phone. One without a phone is named 用户 followed by
			// the id.
			u.user_name = phone.isEmpty() ? "用户" + u.id : phone;
			s.users.add(u);
			return u;
		}
	}

	/** logged in the way LoginActivity stores it */
	private void logIn(Model.User u, String state) {
		// Writes the id and state the same way a login stores them, so screens see a logged-in
		// user without going through LoginActivity.
		MySharePreferences.Put(String.valueOf(u.id), state, app);
	}

	private static Model.User userWhere(java.util.function.Predicate<Model.User> p) {
		// Returns the first user matching the predicate while holding the store's lock, or null
		// when none matches.
		Store s = store();
		synchronized (s) {
			List<Model.User> l = s.users;
			for (Model.User u : l) {
				if (p.test(u)) {
					return u;
				}
			}
		}
		return null;
	}

	private static void shot(Activity a, String name) {
		try {
			View decor = a.getWindow().getDecorView();
			// A width of zero means the screen has not been laid out yet. It is then measured and
			// laid out at exactly 320 by 470 so the screenshot has a size.
			if (decor.getWidth() == 0) {
				// a screen not laid out yet: lay it out at a phone's size
				decor.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
				decor.layout(0, 0, 320, 470);
			}
			AppLauncher.screenshot(a, new File("target/screenshots/A_" + name + ".png"));
		} catch (Exception e) {
			// A failed screenshot is only printed, so it never fails the test.
			System.out.println("screenshot " + name + ": " + e);
		}
	}
}
