/*
 * Drives the wallet and settings screens end to end under Robolectric against a shared store. Each
 * test seeds users, recharges or red packets into the store under its lock, starts the tab host,
 * taps through to a screen, and checks toasts, view text and store rows. Navigation chains login,
 * start, tab or tab5, and click: click taps a view, calls TestServer.settle, finds the started
 * intent, and builds that activity from it. Assertions on balances and points read the same User
 * objects the tests added, so changes the app makes through the server show up in fields such as
 * u.balance.
 */
package com.evtaria.jobs;

import static com.evtaria.PullLists.dragPastTheEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtaria.AppLauncher;
import com.evtaria.TestServer;
import com.evtaria.activity.About_Us_Activity;
import com.evtaria.activity.Every_Day_WelfareActivity;
import com.evtaria.activity.FQAActivity;
import com.evtaria.activity.FeedBackActivity;
import com.evtaria.activity.My_Red_PacketActivity;
import com.evtaria.activity.Personal_CenterActivity;
import com.evtaria.activity.Prepaid_phone_records_Activity;
import com.evtaria.activity.RechargeActivity;
import com.evtaria.activity.SettingsActivity;
import com.evtaria.activity.SnatchActivity;
import com.evtaria.activity.Settings_qingchuhuancunActivity;
import com.evtaria.activity.Snatch_HongBaoActivity;
import com.evtaria.activity.Trouble_ShootingActivity;
import com.evtaria.activity.Two_Dimension_Code;
import com.evtaria.activity.UpdateActivity;
import com.evtaria.activity.User_AgreementActivity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.meiriyiyuan.wxapi.WXEntryActivity;
import com.evtaria.tabhost.MyTabHostActivity;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.TimeUtils;
import com.evtaria.utils.URLUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iapppay.sdk.main.IAppPay;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import stubserver.Data2;
import stubserver.Model;
import stubserver.Store;

/** Recharge, records, red packets, sign-in; settings, FAQ, about, feedback, update; invite. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletSettingsJobsTest {

	/**
	 * Seeding and scanning helpers lock this object while they touch its lists; the feedback
	 * checks near the end read its list without the lock.
	 */
	private Store store;

	@Before
	public void setUp() {
		// Fetched again before every test. Helpers filter rows by the fresh user's id, so rows of
		// other users never change their counts.
		store = TestServer.get().store();
	}

	@After
	public void tearDown() {
		// Clears the paid flag that recharge and redPacketPopUp set, so the next test starts from
		// the unpaid default.
		IAppPay.setPaidForTest(false);
	}

	// ------------------------------------------------------------------ helpers

	/** a fresh phone user, logged in the way LoginActivity stores it */
	private Model.User login(int balance, long points) {
		Model.User u = new Model.User();
		synchronized (store) {
			// The id comes from the store's counter under its lock, so phone number and name are
			// distinct per user; for example, id 42 pads to 0042 and gives the phone 13915000042.
			u.id = store.nextId("user");
			u.phone = "1391500" + String.format("%04d", u.id);
			u.password = "123456";
			u.user_name = "钱包" + u.id;
			u.balance = balance;
			// Points go into both the current and total fields, so a screen reading either one
			// starts at the given value.
			u.current_envelope = points;
			u.total_envelope = points;
			store.users.add(u);
		}
		// Runs after the row is in the store; every test calls login before start, so screens
		// built later see this preference.
		MySharePreferences.Put(String.valueOf(u.id), "1", RuntimeEnvironment.getApplication());
		return u;
	}

	private MyTabHostActivity start() throws InterruptedException {
		// setup() runs create, start and resume; the settle call follows before any tab is tapped.
		MyTabHostActivity host = Robolectric.buildActivity(MyTabHostActivity.class).setup().get();
		TestServer.settle(1500);
		return host;
	}

	/** taps a bottom tab and returns the screen the tab host shows in it */
	private <T extends Activity> T tab(MyTabHostActivity host, int rbId, Class<T> cls) throws InterruptedException {
		((RadioButton) host.findViewById(rbId)).performClick();
		TestServer.settle(1500);
		// Tab contents are activities held by the LocalActivityManager, so the shown screen is its
		// current activity. The class check fails at once if the tap landed on another tab.
		Activity a = host.getLocalActivityManager().getCurrentActivity();
		assertEquals(cls, a.getClass());
		return cls.cast(a);
	}

	/** the personal center (tab 5) */
	private Activity tab5(MyTabHostActivity host) throws InterruptedException {
		return tab(host, R.id.tabhost_rb5, Personal_CenterActivity.class);
	}

	/** the next started activity of the given class (others started meanwhile, e.g. the update prompt, are passed over) */
	private Intent started(Activity from, Class<?> cls) {
		Intent i;
		// Drains the shadow's started-intent queue in order, skipping intents with no component or
		// another class. Skipped intents are consumed, so a later call for the same class only
		// finds starts made after this one.
		while ((i = shadowOf(from).getNextStartedActivity()) != null) {
			if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
				return i;
			}
		}
		// Reached only when the queue runs dry without a match.
		throw new AssertionError(cls.getSimpleName() + " not started from " + from.getClass().getSimpleName());
	}

	/** a user's tap: half a second after the last one, so Tool.isFastDoubleClick lets it through */
	private void tap(View v) {
		// The shadow clock moves 600 ms before every click, so two taps in a row are always at
		// least that far apart in app time.
		ShadowSystemClock.advanceBy(Duration.ofMillis(600));
		v.performClick();
	}

	/** clicks a view and builds the activity it starts */
	private <T extends Activity> T click(Activity from, int id, Class<T> cls) throws InterruptedException {
		tap(from.findViewById(id));
		// The short settle comes before the queue is read, giving the click handler time to post
		// its startActivity.
		TestServer.settle(300);
		// The intent found is passed to buildActivity, so the new screen gets the extras the app
		// put on it.
		T a = Robolectric.buildActivity(cls, started(from, cls)).setup().get();
		TestServer.settle(1500);
		return a;
	}

	private String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private void shot(Activity a, String name) throws Exception {
		AppLauncher.screenshot(a, new File("target/screenshots/" + name + ".png"));
	}

	private int rows(ListView lv) {
		// When header or footer views are present the adapter count includes them, so they are
		// subtracted to leave data rows only. A list with no adapter yet counts 0.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private Data2.Recharge lastRecharge(Model.User u) {
		// Scans every recharge and keeps overwriting the match, so the result is the last row
		// added for this user, or null if there is none.
		Data2.Recharge last = null;
		synchronized (store) {
			for (Data2.Recharge c : store.recharges) {
				if (c.user_id == u.id) {
					last = c;
				}
			}
		}
		return last;
	}

	private int packets(Model.User u, int state) {
		// Counts this user's packets in one state; the tests use state 0 for unopened ones.
		int n = 0;
		synchronized (store) {
			for (Data2.RedPacket p : store.redPackets) {
				if (p.user_id == u.id && p.state == state) {
					n++;
				}
			}
		}
		return n;
	}

	private Data2.RedPacket packet(Model.User u, int coins, int state) {
		Data2.RedPacket p = new Data2.RedPacket();
		synchronized (store) {
			p.id = store.nextId("redpacket");
			p.user_id = u.id;
			p.redpacket_num = coins;
			// Dated one minute before the store's now. charge_time is set only for state 1 and
			// stays 0 otherwise.
			p.redpacket_time = store.now() - 60000;
			p.charge_time = state == 1 ? store.now() : 0;
			p.state = state;
			store.redPackets.add(p);
		}
		return p;
	}

	/** the personal center's settings screen */
	private SettingsActivity settings() throws Exception {
		// Zero balance and zero points, because the settings tests only need a logged-in personal
		// center.
		login(0, 0);
		Activity pc = tab5(start());
		return click(pc, R.id.personal_center_shezhibtn, SettingsActivity.class);
	}

	/** No amount is refused; unpaid (the billing default) credits nothing; paid credits the coins */
	@Test
	public void recharge() throws Exception {
		Model.User u = login(10, 0);
		Activity pc = tab5(start());
		RechargeActivity r = click(pc, R.id.personal_center_chongzhiBtn, RechargeActivity.class);
		shot(r, "recharge");
		// Submitting before any amount is chosen only shows the prompt toast.
		tap(r.findViewById(R.id.recharge_tijiaoBtn));
		assertEquals("请输入或选取充值金额", ShadowToast.getTextOfLatestToast());

		// recharge_rb2 is the preset that the row below records as 50.
		tap(r.findViewById(R.id.recharge_rb2));
		tap(r.findViewById(R.id.recharge_tijiaoBtn));
		TestServer.settle(1000);
		assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
		// A row is written even though the payment is cancelled. It keeps shifoufukuang "1" and
		// the balance stays at 10.
		assertEquals(50, lastRecharge(u).alipayprice);
		assertEquals("1", lastRecharge(u).shifoufukuang);
		assertEquals(10, u.balance);

		// The same amount is resubmitted with the paid flag set. The user's latest row reads "0",
		// and the balance is 10 + 50 = 60.
		IAppPay.setPaidForTest(true);
		tap(r.findViewById(R.id.recharge_tijiaoBtn));
		TestServer.settle(1500);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals("0", lastRecharge(u).shifoufukuang);
		assertEquals(60, u.balance);
		// A 50 recharge leaves the red-packet preference at "no"; redPacketPopUp shows the 200
		// case.
		assertEquals("no", MySharePreferences.GetHongBao(r));
	}

	/** 充值记录 lists my paid recharges, twenty a page: dragging past the last row loads the next page once */
	@Test
	public void rechargeRecords() throws Exception {
		Model.User u = login(0, 0);
		synchronized (store) {
			for (int n = 0; n < 45; n++) {
				// Prices are 20, then 200, then 300 + n (302 to 344). Row n is n seconds older, so
				// newest first gives 20, 200, 302, and so on, and index 39 is n = 39, that is 339.
				int price = n == 0 ? 20 : n == 1 ? 200 : 300 + n;
				Data2.Recharge c = new Data2.Recharge();
				c.transid = "T9" + store.nextId("recharge");
				c.user_id = u.id;
				c.alipayprice = price;
				c.getindiana = price;
				c.channel = "爱贝支付";
				c.timebug = store.now() - 1000 * n;
				c.shifoufukuang = "0";
				store.recharges.add(c);
			}
		}
		Activity pc = tab5(start());
		Prepaid_phone_records_Activity rec = click(pc, R.id.personal_center_chongzhijiluRelative, Prepaid_phone_records_Activity.class);
		shot(rec, "recharge_records");
		PullToRefreshListView pull = rec.findViewById(R.id.prepaid_phone_records_listview);
		ListView lv = pull.getRefreshableView();
		// The first page holds 20 of the 45 rows, and the empty-list hint stays hidden.
		assertEquals(20, rows(lv));
		assertEquals(View.GONE, rec.findViewById(R.id.recharge_record_tishiLinear).getVisibility());
		View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
		assertEquals("20", ((TextView) row.findViewById(R.id.prepaid_phone_records_item_jine)).getText().toString());
		// One drag loads a single further page, giving 40 rows and leaving 5 unloaded.
		dragPastTheEnd(pull);
		TestServer.settle(1500);
		assertEquals(40, rows(lv));
		row = lv.getAdapter().getView(lv.getHeaderViewsCount() + 39, null, lv);
		assertEquals("339", ((TextView) row.findViewById(R.id.prepaid_phone_records_item_jine)).getText().toString());
	}

	/** 红包: tap an unopened packet, its coins are credited; the row that moves up opens its own; the opened tab lists both */
	@Test
	public void openRedPacket() throws Exception {
		Model.User u = login(5, 0);
		Data2.RedPacket first = packet(u, 7, 0);
		packet(u, 9, 0).redpacket_time -= 60000; // older: listed second
		Activity pc = tab5(start());
		My_Red_PacketActivity rp = click(pc, R.id.personal_center_hongbaoRelative, My_Red_PacketActivity.class);
		shot(rp, "red_packets");
		ListView lv = (ListView) rp.findViewById(R.id.my_red_packet_fragment1_listview);
		assertEquals(2, rows(lv));
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals(TimeUtils.Time(first.redpacket_time),
				((TextView) row.findViewById(R.id.my_red_packet_fragment1_item_time)).getText().toString());
		// Opening credits 7 coins, so the balance is 5 + 7 = 12, and the opened row leaves the
		// unopened list.
		lv.performItemClick(row, 0, 0);
		TestServer.settle(500);
		assertEquals("恭喜你获得了7个夺宝币", ShadowToast.getTextOfLatestToast());
		assertEquals(12, u.balance);
		assertEquals(1, rows(lv));
		// The remaining packet is now at position 0. Opening it gives 12 + 9 = 21, and no packet
		// in state 0 remains in the store.
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		TestServer.settle(500);
		assertEquals("恭喜你获得了9个夺宝币", ShadowToast.getTextOfLatestToast());
		assertEquals(21, u.balance);
		assertEquals(0, packets(u, 0));
		// rb2 switches to the opened list, which then shows both packets.
		tap(rp.findViewById(R.id.my_red_packet_rb2));
		TestServer.settle(1500);
		ListView opened = (ListView) rp.findViewById(R.id.my_red_packet_fragment2_listview);
		assertEquals(2, rows(opened));
		// the screen rebuilt by the system (e.g. turned) brings its list back
		ActivityController<My_Red_PacketActivity> before = Robolectric.buildActivity(My_Red_PacketActivity.class).setup();
		// A separate controller saves its state into the bundle, then runs pause, stop and
		// destroy. A new instance is then built from that bundle, and only the list view's
		// presence is checked.
		Bundle saved = new Bundle();
		before.saveInstanceState(saved).pause().stop().destroy();
		My_Red_PacketActivity again = Robolectric.buildActivity(My_Red_PacketActivity.class).setup(saved).get();
		TestServer.settle(1500);
		assertNotNull(again.findViewById(R.id.my_red_packet_fragment1_listview));
	}

	/** A paid recharge of 200 from the home page arms the pop-up; the next start shows it; 拆开 opens my packets */
	@Test
	public void redPacketPopUp() throws Exception {
		Model.User u = login(0, 0);
		MyTabHostActivity host = start();
		Activity home = tab(host, R.id.tabhost_rb1, SnatchActivity.class);
		RechargeActivity r = click(home, R.id.snatch_chognzhiLinear, RechargeActivity.class);
		// The paid flag is set before the preset is chosen; rb4 yields 0 + 200 = 200.
		IAppPay.setPaidForTest(true);
		tap(r.findViewById(R.id.recharge_rb4));
		tap(r.findViewById(R.id.recharge_tijiaoBtn));
		TestServer.settle(1500);
		assertEquals(200, u.balance);
		// That recharge leaves exactly one unopened packet for this user.
		assertEquals(1, packets(u, 0));

		// A new tab host stands for the next app start. Its home tab starts the pop-up, and
		// started() skips any other intent queued ahead of it.
		Activity again = tab(start(), R.id.tabhost_rb1, SnatchActivity.class);
		Snatch_HongBaoActivity pop = Robolectric.buildActivity(Snatch_HongBaoActivity.class,
				started(again, Snatch_HongBaoActivity.class)).setup().get();
		shot(pop, "hongbao_pop");
		// The count matches the single unopened packet.
		assertEquals("1", text(pop, R.id.snatch_hongbao_pop_hongbaoNum));
		My_Red_PacketActivity rp = click(pop, R.id.snatch_hongbao_pop_chaikaiBtn, My_Red_PacketActivity.class);
		// The open button both starts the packet list and finishes the pop-up.
		assertTrue(pop.isFinishing());
		assertEquals(1, rows((ListView) rp.findViewById(R.id.my_red_packet_fragment1_listview)));
	}

	/** 每日福利 shows my points; 签到 adds today's points once */
	@Test
	public void dailySignIn() throws Exception {
		Model.User u = login(0, 30);
		Activity pc = tab5(start());
		Every_Day_WelfareActivity w = click(pc, R.id.personal_center_meirifuliRelative, Every_Day_WelfareActivity.class);
		shot(w, "welfare");
		assertEquals("30", text(w, R.id.every_day_welfare_dangqianjifen));
		assertEquals("0", text(w, R.id.every_day_welfare_jinrishouhuo));
		assertEquals("签到", text(w, R.id.every_day_welfare_qiandaoBtn));
		tap(w.findViewById(R.id.every_day_welfare_qiandaoBtn));
		TestServer.settle(1500);
		// The gain is read back from the store. For example, 30 before and 40 after gives 10,
		// which must appear in the toast and in today's field, while the button label changes.
		long gained = u.current_envelope - 30;
		assertTrue(gained > 0);
		assertEquals("签到成功，获得" + gained + "积分", ShadowToast.getTextOfLatestToast());
		assertEquals(String.valueOf(u.current_envelope), text(w, R.id.every_day_welfare_dangqianjifen));
		assertEquals(String.valueOf(gained), text(w, R.id.every_day_welfare_jinrishouhuo));
		assertEquals("已签到", text(w, R.id.every_day_welfare_qiandaoBtn));
	}

	/** Settings show the image cache's size; 清除缓存 empties it */
	@Test
	public void clearCache() throws Exception {
		// A 3 KB file is written into this folder before settings() builds the screen, so the size
		// line there and on the clear screen reads 3KB.
		File dir = new File(Environment.getExternalStorageDirectory() + "/Photo_LJ/");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, "a.PNG"))) {
			out.write(new byte[3 * 1024]);
		}
		SettingsActivity s = settings();
		shot(s, "settings");
		assertEquals("3KB", text(s, R.id.settings_qingchuhuancun_text));
		Settings_qingchuhuancunActivity c = click(s, R.id.settings_qingchuhuancun, Settings_qingchuhuancunActivity.class);
		shot(c, "clear_cache");
		assertEquals("3KB", text(c, R.id.settings_qingchuhuancun_size));
		tap(c.findViewById(R.id.settings_qingchuhuancun_qingchuBtn));
		assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
		assertEquals("0KB", text(c, R.id.settings_qingchuhuancun_size));
		// The file itself is deleted, not just the shown figure. The folder remains, so listFiles
		// returns an empty array rather than null.
		assertEquals(0, dir.listFiles().length);
	}

	/** 常见问题 loads the server's FAQ page; a question row opens its answer */
	@Test
	public void faq() throws Exception {
		FQAActivity f = click(settings(), R.id.settings_question, FQAActivity.class);
		shot(f, "faq");
		// The web view's last loaded URL must be the app's base URL followed by the FAQ page.
		assertEquals(URLUtils.url + "usersquestion.jsp", shadowOf((WebView) f.findViewById(R.id.faq_web)).getLastLoadedUrl());
		Trouble_ShootingActivity t = click(f, R.id.faq_q1, Trouble_ShootingActivity.class);
		shot(t, "answer");
		assertFalse(text(t, R.id.trouble_shooting_name).isEmpty());
		assertFalse(text(t, R.id.trouble_shooting_message).isEmpty());
	}

	/** 关于我们 shows the version and that a newer one exists; 用户协议 loads the server's page */
	@Test
	public void aboutUs() throws Exception {
		About_Us_Activity a = click(settings(), R.id.settings_question_about_us, About_Us_Activity.class);
		shot(a, "about_us");
		// Version label and new-version hint are checked as plain text.
		assertEquals("M1.0", text(a, R.id.about_up_Mtext));
		assertEquals("检测到新版本", text(a, R.id.about_us_updateText));
		User_AgreementActivity ag = click(a, R.id.about_us_xieyi, User_AgreementActivity.class);
		shot(ag, "agreement");
		// Only the page suffix is checked here, not the base URL.
		assertTrue(shadowOf((WebView) ag.findViewById(R.id.user_agreement_web)).getLastLoadedUrl().endsWith("usersdeal.jsp"));
	}

	/** 意见反馈 with text and e-mail reaches the server */
	@Test
	public void feedback() throws Exception {
		About_Us_Activity a = click(settings(), R.id.settings_question_about_us, About_Us_Activity.class);
		FeedBackActivity f = click(a, R.id.about_us_fankui, FeedBackActivity.class);
		((TextView) f.findViewById(R.id.feedback_tuwenEd)).setText("希望多上一些数码类的商品");
		((TextView) f.findViewById(R.id.feedback_email)).setText("tester@example.com");
		shot(f, "feedback");
		tap(f.findViewById(R.id.feedback_tuichudenglu));
		TestServer.settle(1000);
		assertEquals("谢谢您的宝贵意见", ShadowToast.getTextOfLatestToast());
		// Sending also finishes the screen.
		assertTrue(f.isFinishing());
		// The newest feedback is the last element of the store's list, read after the settle has
		// let the send complete.
		Data2.Feedback last = store.feedbacks.get(store.feedbacks.size() - 1);
		assertEquals("希望多上一些数码类的商品", last.feedback);
		assertEquals("tester@example.com", last.email);
	}

	/** An empty text gets the app's message and sends nothing */
	@Test
	public void emptyFeedback() throws Exception {
		About_Us_Activity a = click(settings(), R.id.settings_question_about_us, About_Us_Activity.class);
		FeedBackActivity f = click(a, R.id.about_us_fankui, FeedBackActivity.class);
		// Taken before the tap, so an unchanged size shows nothing was sent. Only the e-mail field
		// is filled, and the text stays empty.
		int before = store.feedbacks.size();
		((TextView) f.findViewById(R.id.feedback_email)).setText("tester@example.com");
		tap(f.findViewById(R.id.feedback_tuichudenglu));
		TestServer.settle(500);
		assertEquals("请填写相关信息", ShadowToast.getTextOfLatestToast());
		assertEquals(before, store.feedbacks.size());
	}

	/** 关于我们 → 检测到新版本 → UpdateActivity → 更新: the tab host enqueues the download from the update address */
	@Test
	public void update() throws Exception {
		login(0, 0);
		MyTabHostActivity host = start();
		Activity pc = tab5(host);
		// Walks the user's path while keeping host, whose context supplies the download service
		// below.
		SettingsActivity s = click(pc, R.id.personal_center_shezhibtn, SettingsActivity.class);
		About_Us_Activity a = click(s, R.id.settings_question_about_us, About_Us_Activity.class);
		UpdateActivity up = click(a, R.id.about_us_update, UpdateActivity.class);
		shot(up, "update");
		assertEquals("发现新版本 1.1，是否立即更新？", text(up, R.id.update_message));
		DownloadManager dm = (DownloadManager) host.getSystemService(Context.DOWNLOAD_SERVICE);
		// The count before the tap makes the check relative, so requests from earlier steps do not
		// matter.
		int before = shadowOf(dm).getRequestCount();
		tap(up.findViewById(R.id.update_updateBtn));
		TestServer.settle(500);
		assertTrue(up.isFinishing());
		assertEquals(before + 1, shadowOf(dm).getRequestCount());
		// the shadow numbers requests from 0 on: the newest has the highest id
		DownloadManager.Request req = null;
		// Probes ids 0 to 999 and keeps the last non-null request, which is the newest one as long
		// as fewer than 1000 exist.
		for (long id = 0; id < 1000; id++) {
			req = shadowOf(dm).getRequest(id) != null ? shadowOf(dm).getRequest(id) : req;
		}
		assertNotNull(req);
		assertEquals(TestServer.url() + "apk/mrdb.apk", shadowOf(req).getUri().toString());
		assertTrue(shadowOf(req).getDestination().getPath().endsWith("mrdb.apk"));
		// the address answers with the package
		HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(req).getUri().toString()).openConnection();
		assertEquals(200, c.getResponseCode());
		assertEquals("application/vnd.android.package-archive", c.getContentType());
	}

	/** opens the share sheet on the personal center */
	private PopupWindow sheet(Activity pc) {
		// Every call taps the invite row again and returns the newest popup window. The sheet
		// closes after a share, so each share below reopens it.
		tap(pc.findViewById(R.id.personal_center_yaoqingRelative));
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(p.isShowing());
		return p;
	}

	/** Each share goes through its stand-in and reports back; copy link; the QR screen */
	@Test
	public void invite() throws Exception {
		login(0, 0);
		MyTabHostActivity host = start();
		Activity pc = tab5(host);
		// the sheet is a window of its own: draw its content at the screen's width
		View sheet = sheet(pc).getContentView();
		// The sheet is measured at exactly the decor view's width with unbounded height. It is
		// then laid out at its measured height and drawn into an ARGB bitmap of that size for the
		// PNG.
		int w = pc.getWindow().getDecorView().getWidth();
		sheet.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		sheet.layout(0, 0, w, sheet.getMeasuredHeight());
		Bitmap b = Bitmap.createBitmap(w, sheet.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		sheet.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream(new File("target/screenshots/I1_share_sheet.png"))) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		// Counts the requests already sent, so the chat share must add exactly one, with scene 0;
		// the next share's newest request has scene 1.
		int sent = WXAPIFactory.getSentReqsForTest().size();
		tap(sheet(pc).getContentView().findViewById(R.id.weixinfenxiang));
		TestServer.settle(300);
		List<BaseReq> reqs = WXAPIFactory.getSentReqsForTest();
		assertEquals(sent + 1, reqs.size());
		SendMessageToWX.Req wx = (SendMessageToWX.Req) reqs.get(reqs.size() - 1);
		assertEquals(0, wx.scene);
		// The entry activity started in reply finishes itself during setup.
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, started(pc, WXEntryActivity.class)).setup().get();
		assertTrue(entry.isFinishing());
		tap(sheet(pc).getContentView().findViewById(R.id.pengyouquanfenxiang));
		TestServer.settle(300);
		reqs = WXAPIFactory.getSentReqsForTest();
		assertEquals(1, ((SendMessageToWX.Req) reqs.get(reqs.size() - 1)).scene);

		// The toast is reset before each share so the success toast seen belongs to that tap, and
		// every tap must close the sheet.
		for (int id : new int[] { R.id.qqfenxiang, R.id.kongjianfenxiang, R.id.xinlangweibofenxiang }) {
			ShadowToast.reset();
			PopupWindow p = sheet(pc);
			tap(p.getContentView().findViewById(id));
			TestServer.settle(300);
			assertFalse(p.isShowing());
			assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		}
		// the Weibo text links to the share page
		SendMultiMessageToWeiboRequest weibo = (SendMultiMessageToWeiboRequest) WeiboShareSDK.getSentRequestForTest();
		assertTrue(weibo.multiMessage.textObject.text.endsWith(" http://share.example/share.html"));

		// Copying the link shows its toast and puts exactly the share URL on the clipboard, the
		// same address the Weibo text ends with.
		tap(sheet(pc).getContentView().findViewById(R.id.lianjiefenxiang));
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
		ClipboardManager clip = (ClipboardManager) pc.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://share.example/share.html", clip.getPrimaryClip().getItemAt(0).getText().toString());

		tap(sheet(pc).getContentView().findViewById(R.id.erweimafenxiang));
		// The code screen is built from the intent the share sheet started, and its image must be
		// visible.
		Two_Dimension_Code qr = Robolectric.buildActivity(Two_Dimension_Code.class, started(pc, Two_Dimension_Code.class)).setup().get();
		shot(qr, "qr");
		assertEquals(View.VISIBLE, qr.findViewById(R.id.two_dimension_code_image).getVisibility());
	}
}
