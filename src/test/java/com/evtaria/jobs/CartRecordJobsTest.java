package com.evtaria.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtaria.AppLauncher;
import com.evtaria.TestServer;
import com.evtaria.activity.LoginActivity;
import com.evtaria.activity.Payment_OrderActivtiy;
import com.evtaria.activity.Payment_Order_PopActivity;
import com.evtaria.activity.Personal_Center_JifenActivity;
import com.evtaria.activity.Product_Details_To_Be_Unveiled2Activity;
import com.evtaria.activity.Shipping_RequistionActivity;
import com.evtaria.activity.Snatch_RecordActivity;
import com.evtaria.activity.Winning_RecordActivity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.shopingcar.InventoryActivity;
import com.evtaria.tabhost.MyTabHostActivity;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.TimeUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Model;
import stubserver.Store;

/** Shopping list and checkout, personal center, records and points, from MyTabHostActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartRecordJobsTest {

	private Store store;

	@Before
	public void setUp() {
		store = TestServer.get().store();
	}

	// ------------------------------------------------------------------ helpers

	/** a fresh phone user with the given coins, logged in the way LoginActivity stores it */
	private Model.User login(int balance, long points) {
		Model.User u = new Model.User();
		synchronized (store) {
			u.id = store.nextId("user");
			u.phone = "1390000" + String.format("%04d", u.id);
			u.password = "123456";
			u.user_name = "测试" + u.id;
			u.balance = balance;
			u.current_envelope = points;
			store.users.add(u);
		}
		MySharePreferences.Put(String.valueOf(u.id), "1", RuntimeEnvironment.getApplication());
		return u;
	}

	/** puts open periods into the user's list on the server (what 加入清单 does) */
	private void cart(Model.User u, int... stagesIds) {
		synchronized (store) {
			for (int sid : stagesIds) {
				Model.CartItem c = new Model.CartItem();
				c.order_id = store.nextId("order");
				c.user_id = u.id;
				c.stages_id = sid;
				store.cart.add(c);
			}
		}
	}

	private List<Integer> cartOf(Model.User u) {
		List<Integer> l = new ArrayList<>();
		synchronized (store) {
			for (Model.CartItem c : store.cart) {
				if (c.user_id == u.id) {
					l.add(c.stages_id);
				}
			}
		}
		return l;
	}

	private MyTabHostActivity start() throws InterruptedException {
		MyTabHostActivity host = Robolectric.buildActivity(MyTabHostActivity.class).setup().get();
		TestServer.settle(1000);
		return host;
	}

	/** the screen the tab host shows now (its LocalActivityManager's current activity) */
	private Activity current(MyTabHostActivity host) throws InterruptedException {
		TestServer.settle(1500);
		Activity a = host.getLocalActivityManager().getCurrentActivity();
		assertNotNull(a);
		return a;
	}

	/** taps a bottom tab and returns the activity it shows */
	private Activity tab(MyTabHostActivity host, int rbId) throws InterruptedException {
		((RadioButton) host.findViewById(rbId)).performClick();
		return current(host);
	}

	/** a user's tap: the (fake) clock moves on first, so the app's double-click guards let it through */
	private void tap(View v) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertTrue(v.performClick());
		// a frame's time: what the tap changed is laid out, as on the screen
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	private String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
		Intent i = started(from, cls);
		assertNotNull(cls.getSimpleName() + " not started from " + from.getClass().getSimpleName(), i);
		T a = Robolectric.buildActivity(cls, i).setup().get();
		TestServer.settle(1500);
		return a;
	}

	/** the next started Intent for cls (Robolectric keeps one queue for the app: other screens' starts, e.g. the home tab's update prompt, are passed over) */
	private Intent started(Activity from, Class<? extends Activity> cls) {
		for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
			if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
				return i;
			}
		}
		return null;
	}

	/** the row view of data item i (after the list's header views) */
	private View row(ListView lv, int i) {
		return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
	}

	private void shot(Activity a, String name) throws Exception {
		AppLauncher.screenshot(a, new File("target/screenshots/" + name + ".png"));
	}

	private Model.Period open(int stagesId) {
		Model.Period p = store.period(stagesId);
		assertEquals("0", p.state);
		return p;
	}

	/** On the home tab, "加入清单" on a cell puts its period on my list and the tab badge counts it */
	@Test
	public void addFromHomeCell() throws Exception {
		Model.User u = login(100, 0);
		MyTabHostActivity host = start();
		Activity home = current(host);
		shot(host, "home");
		AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.snatch_grivview);
		assertTrue(grid.getAdapter().getCount() > 0);
		View cell = grid.getAdapter().getView(0, null, grid);
		tap(cell.findViewById(R.id.snatch_fragment1_item_checkbox));
		TestServer.settle(1500);
		assertEquals(1, cartOf(u).size());
		assertEquals("1", text(host, R.id.tabhost_text));
	}

	/** Tab 4 lists my periods with their counts, the selected count and the total, which follows a count change */
	@Test
	public void reviewList() throws Exception {
		Model.User u = login(100, 0);
		cart(u, 1, 2);
		MyTabHostActivity host = start();
		Activity inv = tab(host, R.id.tabhost_rb4);
		assertTrue(inv instanceof InventoryActivity);
		shot(host, "inventory");
		ListView lv = (ListView) inv.findViewById(R.id.inventory_listview);
		assertEquals(2, countRows(lv));
		assertEquals("2", text(inv, R.id.inventory_shangpingNum));
		assertEquals("2", text(inv, R.id.inventory_zhonggongText));
		// "+" on the first row: 2 slots of it, the total follows
		tap(row(lv, 0).findViewById(R.id.inventory_item_jiabtn));
		assertEquals("3", text(inv, R.id.inventory_zhonggongText));
	}

	/** Tick rows, 删除, confirm: the server's list is empty; the empty view offers 立即参与 and "猜你喜欢" */
	@Test
	public void removeItems() throws Exception {
		Model.User u = login(100, 0);
		cart(u, 1, 5);
		MyTabHostActivity host = start();
		Activity inv = tab(host, R.id.tabhost_rb4);
		tap(inv.findViewById(R.id.incentory_shangchu));
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.settle(1500);
		assertTrue(cartOf(u).isEmpty());
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// the empty list: 立即参与 and the "猜你喜欢" strip, whose cells open the period's details
		assertEquals(View.VISIBLE, inv.findViewById(R.id.inventory_lijicanyuLinear).getVisibility());
		shot(host, "empty_inventory");
		AdapterView<?> guess = (AdapterView<?>) inv.findViewById(R.id.inventy_grid);
		assertTrue(guess.getAdapter().getCount() > 0);
		guess.performItemClick(guess.getAdapter().getView(0, null, guess), 0, 0);
		next(inv, Product_Details_To_Be_Unveiled2Activity.class);
	}

	/** With no row ticked, 删除 and 结算 answer with the app's own hints and nothing changes */
	@Test
	public void nothingTicked() throws Exception {
		Model.User u = login(100, 0);
		cart(u, 1);
		MyTabHostActivity host = start();
		Activity inv = tab(host, R.id.tabhost_rb4);
		ListView lv = (ListView) inv.findViewById(R.id.inventory_listview);
		tap(row(lv, 0).findViewById(R.id.inventory_item_checkbox));
		assertEquals("0", text(inv, R.id.inventory_shangpingNum));
		tap(inv.findViewById(R.id.incentory_shangchu));
		assertEquals("请选择一个", ShadowToast.getTextOfLatestToast());
		tap(inv.findViewById(R.id.inventory_jiesuanbtn));
		assertEquals("请选择一样商品", ShadowToast.getTextOfLatestToast());
		assertNull(started(inv, Payment_OrderActivtiy.class));
		assertEquals(1, cartOf(u).size());
	}

	/** 结算 → pay from coins → the success pop-up; 查看夺宝 opens my records and tab 5, 继续夺宝 tab 3 */
	@Test
	public void checkoutFromCoins() throws Exception {
		Model.User u = login(100, 0);
		Model.Period p = open(2);
		int sold = p.sold;
		cart(u, 2);
		MyTabHostActivity host = start();
		Activity inv = tab(host, R.id.tabhost_rb4);
		tap(inv.findViewById(R.id.inventory_jiesuanbtn));
		Payment_OrderActivtiy pay = next(inv, Payment_OrderActivtiy.class);
		shot(pay, "payment");
		tap(pay.findViewById(R.id.payment_order_querenzhifu));
		TestServer.settle(2000);
		assertEquals(99, u.balance);
		assertEquals(sold + 1, p.sold);
		assertTrue(cartOf(u).isEmpty());
		Intent popIntent = started(pay, Payment_Order_PopActivity.class);
		assertNotNull(popIntent);
		Payment_Order_PopActivity pop = Robolectric.buildActivity(Payment_Order_PopActivity.class, popIntent).setup().get();
		shot(pop, "pop");
		assertTrue(text(pop, R.id.payment_order_pop_text).contains("成功参与1件商品共1人次"));
		// 查看夺宝: my records open and the tab host turns to tab 5
		tap(pop.findViewById(R.id.payment_order_popchakanbtn));
		TestServer.settle(500);
		next(pop, Snatch_RecordActivity.class);
		assertEquals("5", host.getTabHost().getCurrentTabTag());
		// 继续夺宝 (the same pop-up, other button): tab 3
		Payment_Order_PopActivity pop2 = Robolectric.buildActivity(Payment_Order_PopActivity.class, popIntent).setup().get();
		tap(pop2.findViewById(R.id.payment_order_popjixubtn));
		TestServer.settle(500);
		assertEquals("3", host.getTabHost().getCurrentTabTag());
	}

	/** Another payment way goes through the billing stand-in, which answers unpaid: the app says so, nothing is bought */
	@Test
	public void thirdPartyUnpaid() throws Exception {
		Model.User u = login(100, 0);
		cart(u, 5);
		MyTabHostActivity host = start();
		Activity inv = tab(host, R.id.tabhost_rb4);
		tap(inv.findViewById(R.id.inventory_jiesuanbtn));
		Payment_OrderActivtiy pay = next(inv, Payment_OrderActivtiy.class);
		tap(pay.findViewById(R.id.payment_order_weixinlinear));
		tap(pay.findViewById(R.id.payment_order_querenzhifu));
		TestServer.settle(2000);
		assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
		assertEquals(100, u.balance);
		assertEquals(1, cartOf(u).size());
	}

	/** A balance too small is refused with the app's message, nothing is bought */
	@Test
	public void balanceTooSmall() throws Exception {
		Model.User u = login(0, 0);
		cart(u, 5);
		MyTabHostActivity host = start();
		Activity inv = tab(host, R.id.tabhost_rb4);
		tap(inv.findViewById(R.id.inventory_jiesuanbtn));
		Payment_OrderActivtiy pay = next(inv, Payment_OrderActivtiy.class);
		tap(pay.findViewById(R.id.payment_order_querenzhifu));
		TestServer.settle(2000);
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
		assertEquals(1, cartOf(u).size());
	}

	/** Tab 5 shows nickname, points, coins and the unread-message badge; 夺宝记录 opens my records */
	@Test
	public void summary() throws Exception {
		Model.User u = login(321, 450);
		synchronized (store) {
			store.addMessage(u.id, 4, "测试消息", store.now());
		}
		MyTabHostActivity host = start();
		Activity pc = tab(host, R.id.tabhost_rb5);
		shot(host, "personal_center");
		assertEquals(u.user_name, text(pc, R.id.personal_center_name));
		assertEquals("450", text(pc, R.id.persoal_center_jifen));
		assertEquals("321", text(pc, R.id.persoal_center_duobaobi));
		assertEquals(View.VISIBLE, pc.findViewById(R.id.personal_center_newsNum).getVisibility());
		assertEquals("1", text(pc, R.id.personal_center_newsNum));
		assertEquals(View.GONE, pc.findViewById(R.id.personal_center_dengluBtn).getVisibility());
		tap(pc.findViewById(R.id.personal_center_duobaojilu));
		Intent i = started(pc, Snatch_RecordActivity.class);
		assertNotNull(i);
		assertEquals("我", i.getStringExtra("user_name"));
	}

	/** Logged out, the login button shows and the entries lead to the login screen */
	@Test
	public void loggedOutLeadsToLogin() throws Exception {
		MySharePreferences.Put("", "", RuntimeEnvironment.getApplication());
		MyTabHostActivity host = start();
		Activity pc = tab(host, R.id.tabhost_rb5);
		assertEquals(View.VISIBLE, pc.findViewById(R.id.personal_center_dengluBtn).getVisibility());
		tap(pc.findViewById(R.id.personal_center_zhongjiangjiluRelative));
		assertNotNull(started(pc, LoginActivity.class));
	}

	/** My snatch records: running tab, the announced tab empty, then with a period I bought out and its draw time */
	@Test
	public void snatchRecords() throws Exception {
		Model.User u = login(100, 0);
		synchronized (store) {
			store.buySlots(u, open(14), 3, store.now(), 0);
		}
		MyTabHostActivity host = start();
		Activity pc = tab(host, R.id.tabhost_rb5);
		tap(pc.findViewById(R.id.personal_center_duobaojilu));
		Snatch_RecordActivity rec = next(pc, Snatch_RecordActivity.class);
		shot(rec, "snatch_record");
		ListView lv = ((PullToRefreshListView) rec.findViewById(R.id.snatch_record_listview)).getRefreshableView();
		assertEquals(1, countRows(lv));
		View r = row(lv, 0);
		assertTrue(((TextView) r.findViewById(R.id.snatch_record_item_name)).getText().toString()
				.startsWith(store.goods(open(14).goods_id).goods_name));
		((RadioButton) rec.findViewById(R.id.snatch_record_rb2)).performClick();
		TestServer.settle(1500);
		assertEquals(View.VISIBLE, rec.findViewById(R.id.snatch_record_tishiLinear).getVisibility());
		assertEquals("还没有已揭晓的夺宝哦", text(rec, R.id.snatch_record_tishiText));
		Model.Period won = store.currentPeriod(13);
		synchronized (store) {
			store.buySlots(u, won, won.surplus(), store.now(), 0);
		}
		assertEquals("3", won.state);
		((RadioButton) rec.findViewById(R.id.snatch_record_rb1)).performClick();
		TestServer.settle(1500);
		((RadioButton) rec.findViewById(R.id.snatch_record_rb2)).performClick();
		TestServer.settle(1500);
		assertEquals(1, countRows(lv));
		assertEquals(TimeUtils.Time(won.lottery_time),
				((TextView) row(lv, 0).findViewById(R.id.snatch_record_item_huojiangjiexiaoshijian)).getText().toString());
	}

	/** My winning records (seed user 1): buttons per prize state; 申请发货 opens the shipping request */
	@Test
	public void winningRecords() throws Exception {
		MySharePreferences.Put("1", "1", RuntimeEnvironment.getApplication());
		MyTabHostActivity host = start();
		Activity pc = tab(host, R.id.tabhost_rb5);
		tap(pc.findViewById(R.id.personal_center_zhongjiangjiluRelative));
		Winning_RecordActivity win = next(pc, Winning_RecordActivity.class);
		shot(win, "winning_record");
		ListView lv = ((PullToRefreshListView) win.findViewById(R.id.winning_record_listview)).getRefreshableView();
		int wins = 0;
		for (Model.Win w : store.wins) {
			if (w.user_id == 1) {
				wins++;
			}
		}
		assertEquals(wins, countRows(lv));
		// the physical prize of stage 4 (condition "0"): 申请发货 + 申请回购
		for (int i = 0; i < wins; i++) {
			View r = row(lv, i);
			Button b1 = (Button) r.findViewById(R.id.winning_record_item_btn1);
			Button b2 = (Button) r.findViewById(R.id.winning_record_item_btn2);
			if (b2.getVisibility() == View.VISIBLE && "申请回购".contentEquals(b2.getText())) {
				assertEquals("申请发货", b1.getText().toString());
				b1.performClick();
				Intent it = started(win, Shipping_RequistionActivity.class);
				assertNotNull(it);
				assertEquals(store.period(Integer.parseInt(it.getStringExtra("stages_id"))).lucky_number, it.getStringExtra("luckynum"));
				return;
			}
		}
		throw new AssertionError("no row with 申请发货/申请回购");
	}

	/** 积分 opens the points pop-up: points and what they convert to in coins (100 : 1) */
	@Test
	public void points() throws Exception {
		login(0, 1234);
		MyTabHostActivity host = start();
		Activity pc = tab(host, R.id.tabhost_rb5);
		tap(pc.findViewById(R.id.personal_center_jifenLinear));
		Personal_Center_JifenActivity j = next(pc, Personal_Center_JifenActivity.class);
		shot(j, "points");
		assertEquals("1234", text(j, R.id.personal_cengter_jifenpop_dangqianjifen));
		assertEquals("12", text(j, R.id.personal_cengter_jifenpop_duobaobi));
	}

	/** rows of a list without its header/footer views */
	private int countRows(ListView lv) {
		ListAdapter a = lv.getAdapter();
		return a == null ? 0 : a.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}
}
