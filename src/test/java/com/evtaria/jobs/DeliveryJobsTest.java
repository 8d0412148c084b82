/*
 * Drives the address book, prize delivery and buy-back screens end to end in Robolectric against
 * the stub server's shared Store, reached from the tab host's personal-center tab. Each test seeds
 * server state directly: a logged-in user from login(), addresses from address(), and a won period
 * from win(). It then taps through the real activities with press(), next() and fromRecords(), and
 * asserts on both the views and the Store objects the app changed. Later states of a prize are
 * reached without the UI through applied() and shipped(), which send the app's own requests.
 * Back-office delays are made long for the whole run and are only moved by shifting record times.
 */
package com.evtaria.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtaria.AppLauncher;
import com.evtaria.TestServer;
import com.evtaria.activity.Add_AddressActivity;
import com.evtaria.activity.Area_selection1Activity;
import com.evtaria.activity.DiscountingActivity;
import com.evtaria.activity.Discounting_Goods_StatesActivity;
import com.evtaria.activity.Goods_State_Activity;
import com.evtaria.activity.Goods_State_ChangeAddressActivity;
import com.evtaria.activity.Manage_AddressActivity;
import com.evtaria.activity.Modify_the_shipping_addressActivity;
import com.evtaria.activity.Personal_CenterActivity;
import com.evtaria.activity.Personal_News_UserActivity;
import com.evtaria.activity.Shipping_Requistion2Activity;
import com.evtaria.activity.Shipping_RequistionActivity;
import com.evtaria.activity.Virtual_Goods_State_Activity;
import com.evtaria.activity.Winning_RecordActivity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.mywidget.Winning_Record_Pop;
import com.evtaria.pop.Discount_Pop;
import com.evtaria.tabhost.MyTabHostActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.MySharePreferences;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Data2;
import stubserver.Model;
import stubserver.Part2;
import stubserver.Store;

/** Addresses, delivery of won prizes and buy-back, from MyTabHostActivity's tab 5. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeliveryJobsTest {

	/**
	 * Store shared with TestServer; every read or write of its lists is done inside synchronized
	 * (store), so the server threads never see a half-built record.
	 */
	private Store store;

	/**
	 * Static Part2 delays as they were before the test, so tearDown can put them back for later
	 * tests in the same JVM.
	 */
	private long shipDelay, buybackDelay;

	@Before
	public void setUp() {
		// Objects put into this store are the ones the stub server answers from, so the tests can
		// later assert on fields the app's requests changed.
		store = TestServer.get().store();
		// the back office ships / pays out only when a test moves a prize's clock on (see shipped())
		shipDelay = Part2.shipDelay;
		buybackDelay = Part2.buybackDelay;
		// 3600 * 1000 ms is one hour, far longer than any test runs, so nothing ships or pays out
		// until shipped() or buyBackState moves a record's time back by exactly this amount.
		Part2.shipDelay = 3600 * 1000L;
		Part2.buybackDelay = 3600 * 1000L;
	}

	@After
	public void tearDown() {
		// Part2's fields are static, so without this restore the one-hour delays would carry into
		// other test classes run in the same JVM.
		Part2.shipDelay = shipDelay;
		Part2.buybackDelay = buybackDelay;
	}

	// ------------------------------------------------------------------ helpers

	/** a fresh phone user, logged in the way LoginActivity stores it */
	private Model.User login() {
		Model.User u = new Model.User();
		synchronized (store) {
			u.id = store.nextId("user");
			// Phone is the id zero-padded to four digits after a fixed prefix, e.g. id 42 gives
			// "13700000042", so each user gets a distinct number.
			u.phone = "1370000" + String.format("%04d", u.id);
			u.password = "123456";
			u.user_name = "收货" + u.id;
			u.balance = 0;
			store.users.add(u);
		}
		// The user id is stored under the "1" value in shared preferences; the app reads this as
		// the logged-in user.
		MySharePreferences.Put(String.valueOf(u.id), "1", RuntimeEnvironment.getApplication());
		return u;
	}

	/** an address in the user's book on the server */
	private Data2.Address address(Model.User u, String name, String state) {
		// The address is written straight into the server's list, so the app finds it on its next
		// request without any UI step.
		Data2.Address a = new Data2.Address();
		synchronized (store) {
			a.id = store.nextId("address");
			a.user_id = u.id;
			a.person_name = name;
			a.person_phone = "13912345678";
			a.address = "北京市 北京市 海淀区";
			a.detail_address = name + "的家";
			// a_state "0" is the default address: listAndDeleteAddresses asserts the default
			// marker is visible only on the "0" row.
			a.a_state = state;
			store.addresses.add(a);
		}
		return a;
	}

	/**
	 * Snapshot of the user's addresses on the server, used to check what a save or delete really
	 * sent.
	 */
	private List<Data2.Address> book(Model.User u) {
		List<Data2.Address> l = new ArrayList<>();
		synchronized (store) {
			for (Data2.Address a : store.addresses) {
				if (a.user_id == u.id) {
					l.add(a);
				}
			}
		}
		return l;
	}

	/** the user buys out the open period of a goods; the draw makes them its winner */
	private Model.Win win(Model.User u, int goodsId) {
		synchronized (store) {
			Model.Period p = store.currentPeriod(goodsId);
			// Buys every remaining slot (p.surplus()) with no draw delay, so the period is drawn
			// at once; the assertion checks the draw picked this user.
			store.buySlots(u, p, p.surplus(), store.now(), 0);
			assertEquals(u.id, p.winner);
			Model.Win w = store.win(p.stages_id);
			// the "you won" pop-up has been seen
			w.notified = true;
			return w;
		}
	}

	private MyTabHostActivity start() throws InterruptedException {
		// setup() runs create, start and resume; the settle afterwards gives the host's first
		// server calls time to come back.
		MyTabHostActivity host = Robolectric.buildActivity(MyTabHostActivity.class).setup().get();
		TestServer.settle(1500);
		return host;
	}

	/** tab 5 (personal center) of a freshly started app */
	private Activity personalCenter() throws InterruptedException {
		MyTabHostActivity host = start();
		// Tab 5's radio button switches the host to the personal center, which is then read back
		// from the host's LocalActivityManager.
		press(host.findViewById(R.id.tabhost_rb5));
		TestServer.settle(1500);
		Activity pc = host.getLocalActivityManager().getCurrentActivity();
		assertTrue(pc instanceof Personal_CenterActivity);
		return pc;
	}

	/** a user's tap: the (fake) clock moves on first, so the app's double-click guards let it through */
	private void press(View v) {
		// The main looper's fake clock moves 600 ms before the click, so a guard that ignores taps
		// coming too soon after the previous one lets this tap through.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		v.performClick();
	}

	/** personal center → 中奖记录 */
	private Winning_RecordActivity winningRecords() throws InterruptedException {
		Activity pc = personalCenter();
		press(pc.findViewById(R.id.personal_center_zhongjiangjiluRelative));
		return next(pc, Winning_RecordActivity.class);
	}

	/** the row of a won period in the winning records ("第[期数]期商品名…") */
	private View winRow(Winning_RecordActivity rec, Model.Win w) {
		// The winning list is inside a pull-to-refresh wrapper; the inner ListView holds the
		// adapter.
		ListView lv = ((PullToRefreshListView) rec.findViewById(R.id.winning_record_listview)).getRefreshableView();
		ListAdapter a = lv.getAdapter();
		Model.Period p = store.period(w.stages_id);
		// For period 3 of a goods named "X" the prefix is "第[3]期X"; rows are matched by startsWith
		// because the text goes on after the name.
		String title = "第[" + p.periods + "]期" + store.goods(p.goods_id).goods_name;
		for (int i = 0; i < a.getCount(); i++) {
			// Each row is built fresh with getView(i, null, lv), so rows not laid out on screen
			// can still be found.
			View r = a.getView(i, null, lv);
			TextView name = (TextView) r.findViewById(R.id.winning_record_item_name);
			if (name != null && name.getText().toString().startsWith(title)) {
				return r;
			}
		}
		// No matching row fails the test here rather than returning null to the caller.
		throw new AssertionError("no row for stage " + w.stages_id);
	}

	/** personal center → 中奖记录 → the prize's first (or second) button → the screen it opens */
	private <T extends Activity> T fromRecords(Model.Win w, int buttonId, String label, Class<T> cls) throws Exception {
		Winning_RecordActivity rec = winningRecords();
		// The label assertion makes sure the button found is the one the prize's state should
		// offer (for example 申请发货 or 查看状态) before it is pressed.
		Button b = (Button) winRow(rec, w).findViewById(buttonId);
		assertEquals(label, b.getText().toString());
		press(b);
		return next(rec, cls);
	}

	/** a request the app itself sends (HttpPostUnit), to bring a prize to a state the jobs before this one make */
	private String post(String path, String... kv) {
		String url = TestServer.url() + path;
		// kv holds key/value pairs: a length of exactly 4 uses the two-pair form, and any other
		// length is read as three pairs from kv[0] to kv[5].
		return kv.length == 4 ? HttpPostUnit.otherHttpPostString2(url, kv[0], kv[1], kv[2], kv[3])
				: HttpPostUnit.otherHttpPostString3(url, kv[0], kv[1], kv[2], kv[3], kv[4], kv[5]);
	}

	/** 申请发货 as the shipping request screen sends it: condition "1", then (when an address is given) the address attached */
	private void applied(Model.User u, Model.Win w, Data2.Address a) {
		// condition "1" marks the prize as applied for delivery; applyForDelivery asserts the same
		// value after the UI path.
		assertTrue(post("goods_updateStages", "user_id", String.valueOf(u.id), "condition", "1", "stages_id",
				String.valueOf(w.stages_id)).contains("修改成功"));
		// With null the prize stays applied but has no address, which is the state attachAddress
		// starts from.
		if (a != null) {
			assertTrue(post("address_updatestagesaddressid", "address_id", String.valueOf(a.id), "stages_id",
					String.valueOf(w.stages_id)).contains("设置成功"));
		}
	}

	/** the back office ships: the address was attached Part2.shipDelay ago */
	private void shipped(Model.Win w) {
		synchronized (store) {
			// The attached address copy (NewAddress) is found through the win's newaddress_id; its
			// time is moved one shipDelay into the past, so the server treats the shipping delay
			// as already passed.
			for (Data2.NewAddress na : store.newAddresses) {
				if (na.newaddress_id == w.newaddress_id) {
					na.time -= Part2.shipDelay;
				}
			}
		}
		// Querying the express state is the request that lets the server act on the shifted time;
		// the assertion shows it leaves the win at condition "2" (shipped).
		post("express_selectexpressstate", "stages_id", String.valueOf(w.stages_id), "user_id", String.valueOf(w.user_id));
		assertEquals("2", w.condition);
	}

	/**
	 * The shipment's own copy of the address, linked by newaddress_id; null when none is attached,
	 * so callers that read its fields fail with a NullPointerException.
	 */
	private Data2.NewAddress deliveryAddress(Model.Win w) {
		synchronized (store) {
			for (Data2.NewAddress na : store.newAddresses) {
				if (na.newaddress_id == w.newaddress_id) {
					return na;
				}
			}
		}
		return null;
	}

	private String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
		// the started screen; what the tab host starts by itself at launch (update prompt, win pop-up) is passed over
		Intent i = null;
		// Walks up from the given screen through its parents, because an activity shown inside the
		// tab host may record its starts on the host rather than on itself.
		for (Activity in = from; in != null && i == null; in = in.getParent()) {
			// Started intents are drained in order; ones for other classes, such as the launch's
			// update prompt or win pop-up, are consumed and dropped.
			for (Intent n = shadowOf(in).getNextStartedActivity(); n != null; n = shadowOf(in).getNextStartedActivity()) {
				if (cls.getName().equals(n.getComponent().getClassName())) {
					i = n;
					break;
				}
			}
		}
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), i);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		// The matched intent builds the real activity, so extras the app put in the intent reach
		// the next screen as they would on a device.
		T a = Robolectric.buildActivity(cls, i).setup().get();
		TestServer.settle(1500);
		return a;
	}

	/** a tap (down + up) as a finger gives it */
	private void tap(View v) throws InterruptedException {
		tap(v, 5, 5);
	}

	/** a finger's tap at (x, y) in the view */
	private void tap(View v, float x, float y) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		// DOWN and UP are sent at the same point 50 ms apart through dispatchTouchEvent, so the
		// view's own touch handling runs, unlike performClick.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		TestServer.settle(300);
	}

	private void click(AdapterView<?> list, int position) {
		// Builds the row view and passes it with its position as both position and id, as a
		// finger's tap on the row would.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private void shot(Activity a, String name) throws Exception {
		// Writes a PNG of the screen under target/screenshots, named by the caller.
		AppLauncher.screenshot(a, new File("target/screenshots/" + name + ".png"));
	}

	/** A user without an address: 个人资料 → 收货地址 → add form; the area picker fills the region; save */
	@Test
	public void addAddress() throws Exception {
		Model.User u = login();
		Activity pc = personalCenter();
		press(pc.findViewById(R.id.personal_center_touxiang));
		Personal_News_UserActivity news = next(pc, Personal_News_UserActivity.class);
		press(news.findViewById(R.id.personal_news_user_shouhuodizhirelative));
		Add_AddressActivity add = next(news, Add_AddressActivity.class);

		press(add.findViewById(R.id.add_address_tianjiashouhuodizhi));
		// The area picker is started for a result; its intent is taken from the shadow so the
		// picker can be built by hand.
		ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		Area_selection1Activity area = Robolectric.buildActivity(Area_selection1Activity.class, pick.intent).setup().get();
		TestServer.settle(1000);
		shot(area, "area_selection");
		ListView lv = (ListView) area.findViewById(R.id.area_selection_listview);
		// The picker goes through three levels (province, city, district); choosing row 0 on each
		// level gives the region asserted below.
		for (int level = 0; level < 3; level++) {
			click(lv, 0);
			TestServer.settle(800);
		}
		assertTrue(area.isFinishing());
		// Robolectric does not hand a finished activity's result to its caller, so the picker's
		// result code and intent are passed to the form here.
		shadowOf(add).receiveResult(pick.intent, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
		assertEquals("广东省 深圳市 南山区", text(add, R.id.add_address_diqu));

		type(add, R.id.add_address_shouhuorenEd, "张三");
		type(add, R.id.add_address_dianhuaEd, "13912345678");
		type(add, R.id.add_address_dizhiEd, "科技园路8号");
		shot(add, "add_address");
		press(add.findViewById(R.id.add_address_baocuntext));
		TestServer.settle(500);
		assertTrue(add.isFinishing());
		List<Data2.Address> l = book(u);
		assertEquals(1, l.size());
		assertEquals("张三", l.get(0).person_name);
		assertEquals("广东省 深圳市 南山区", l.get(0).address);
		assertEquals("科技园路8号", l.get(0).detail_address);
		// The first address a user saves comes back with a_state "0", the default.
		assertEquals("0", l.get(0).a_state);
	}

	/** The form's own answers to an empty receiver and a bad phone number; nothing is sent */
	@Test
	public void addAddressFormMistakes() throws Exception {
		Model.User u = login();
		// The form is started directly with the extras it expects (user_id and state), skipping
		// the navigation.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Add_AddressActivity.class);
		i.putExtra("user_id", String.valueOf(u.id));
		i.putExtra("state", "0");
		Add_AddressActivity add = Robolectric.buildActivity(Add_AddressActivity.class, i).setup().get();
		type(add, R.id.add_address_dianhuaEd, "13912345678");
		type(add, R.id.add_address_dizhiEd, "科技园路8号");
		press(add.findViewById(R.id.add_address_baocuntext));
		// Checked before the phone is made bad: an empty receiver is reported first.
		assertEquals("请填写收货人", ShadowToast.getTextOfLatestToast());
		type(add, R.id.add_address_shouhuorenEd, "张三");
		type(add, R.id.add_address_dianhuaEd, "12345");
		press(add.findViewById(R.id.add_address_baocuntext));
		assertEquals("请填写正确的联系电话", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		// The book stays empty, so neither mistake reached the server.
		assertTrue(book(u).isEmpty());
	}

	/** 个人资料 → 收货地址 lists my addresses (default marked); 删除 in the action sheet deletes one */
	@Test
	public void listAndDeleteAddresses() throws Exception {
		Model.User u = login();
		address(u, "甲", "0");
		Data2.Address b = address(u, "乙", "1");
		Activity pc = personalCenter();
		press(pc.findViewById(R.id.personal_center_touxiang));
		Personal_News_UserActivity news = next(pc, Personal_News_UserActivity.class);
		press(news.findViewById(R.id.personal_news_user_shouhuodizhirelative));
		Manage_AddressActivity m = next(news, Manage_AddressActivity.class);
		shot(m, "manage_address");
		ListView lv = (ListView) m.findViewById(R.id.manage_address_listview);
		assertEquals(2, lv.getAdapter().getCount());
		View r0 = lv.getAdapter().getView(0, null, lv);
		View r1 = lv.getAdapter().getView(1, null, lv);
		assertEquals("甲", ((TextView) r0.findViewById(R.id.manage_address_name)).getText().toString());
		// Only the default ("0") row shows the default marker; the "1" row's marker is GONE.
		assertEquals(View.VISIBLE, r0.findViewById(R.id.manage_address_moren).getVisibility());
		// The address text is region and detail joined by one space.
		assertEquals("北京市 北京市 海淀区 乙的家", ((TextView) r1.findViewById(R.id.manage_address_adress)).getText().toString());
		assertEquals(View.GONE, r1.findViewById(R.id.manage_address_moren).getVisibility());

		press(r1.findViewById(R.id.delete_action));
		// The delete action opens a dialog sheet; its R.id.content view is the 删除 entry.
		Dialog sheet = ShadowDialog.getLatestDialog();
		press(sheet.findViewById(R.id.content));
		TestServer.settle(1500);
		assertFalse(sheet.isShowing());
		assertEquals(1, book(u).size());
		assertFalse(book(u).contains(b));
		// The list on screen shrinks to one too, so the screen reloads after the delete.
		assertEquals(1, lv.getAdapter().getCount());
	}

	/** A row opens 修改收货地址 with its values; the switch makes it the default at once; save keeps the edits */
	@Test
	public void editAddressAndMakeDefault() throws Exception {
		Model.User u = login();
		Data2.Address a = address(u, "甲", "0");
		Data2.Address b = address(u, "乙", "1");
		// Bank fields are set only on the server copy, to check the edit screen shows them and the
		// save keeps them.
		b.bankname = "工商银行";
		b.bankid = "6222 0000 1111 2222";
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Manage_AddressActivity.class);
		i.putExtra("user_id", String.valueOf(u.id));
		Manage_AddressActivity m = Robolectric.buildActivity(Manage_AddressActivity.class, i).setup().get();
		TestServer.settle(1500);
		ListView lv = (ListView) m.findViewById(R.id.manage_address_listview);
		click(lv, 1);
		Modify_the_shipping_addressActivity mod = next(m, Modify_the_shipping_addressActivity.class);
		shot(mod, "modify_address");
		assertEquals("乙", text(mod, R.id.add_address_shouhuorenEd));
		assertEquals("北京市 北京市 海淀区", text(mod, R.id.add_address_diqu));
		assertEquals("工商银行", text(mod, R.id.add_address_yinlianEd));

		// The switch needs a real touch rather than performClick; the assertions below show it
		// sends the default change at once, before any save.
		tap(mod.findViewById(R.id.mCheckSwithcButton));
		assertEquals("0", b.a_state);
		// Making b the default moves a off it: at most one default is kept.
		assertEquals("1", a.a_state);

		type(mod, R.id.add_address_dianhuaEd, "13700001111");
		type(mod, R.id.add_address_dizhiEd, "新家");
		press(mod.findViewById(R.id.add_address_baocuntext));
		TestServer.settle(500);
		assertTrue(mod.isFinishing());
		assertEquals("13700001111", b.person_phone);
		assertEquals("新家", b.detail_address);
		// Saving keeps the default chosen by the switch and leaves the bank fields untouched.
		assertEquals("0", b.a_state);
		assertEquals("工商银行", b.bankname);
		assertEquals("6222 0000 1111 2222", b.bankid);
	}

	/** 中奖记录 → 申请发货: the prize and its buy-back value; no address chosen is refused; pick one, confirm */
	@Test
	public void applyForDelivery() throws Exception {
		Model.User u = login();
		Data2.Address a = address(u, "甲", "0");
		Model.Win w = win(u, 7);
		Shipping_RequistionActivity ship = fromRecords(w, R.id.winning_record_item_btn1, "申请发货",
				Shipping_RequistionActivity.class);
		shot(ship, "shipping_requistion");
		// 599 and 531 are the prize value and buy-back value the screen shows for goods 7.
		assertEquals("599", text(ship, R.id.shipping_requistion_goodsyuanjiaText));
		assertEquals("531", text(ship, R.id.shipping_requistion_goodshuigoujineText));
		// Confirming with no address picked is refused with a toast and starts nothing.
		press(ship.findViewById(R.id.shipping_requistion_querenText));
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

		ListView lv = (ListView) ship.findViewById(R.id.shipping_requistion_listview);
		assertEquals(1, lv.getAdapter().getCount());
		// a tap on the row's box reaches the row, which records the choice
		View box = lv.getChildAt(0).findViewById(R.id.shipping_requistion_Box);
		// Box centre in list coordinates: its window position minus the list's, plus half its
		// size; the tap goes to the list so the row handles it.
		int[] at = new int[2];
		int[] lvAt = new int[2];
		box.getLocationInWindow(at);
		lv.getLocationInWindow(lvAt);
		tap(lv, at[0] - lvAt[0] + box.getWidth() / 2f, at[1] - lvAt[1] + box.getHeight() / 2f);
		press(ship.findViewById(R.id.shipping_requistion_querenText));
		Winning_Record_Pop pop = next(ship, Winning_Record_Pop.class);
		shot(pop, "winning_record_pop");
		// The confirm pop-up warns that after shipping the prize can no longer be cashed out.
		assertEquals("确认申请发货吗？发货后不可折现哦~", text(pop, R.id.winning_record_pop_text));
		press(pop.findViewById(R.id.winning_record_pop_quedingbtn));
		TestServer.settle(1500);
		assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
		assertTrue(pop.isFinishing());
		assertTrue(ship.isFinishing());
		// Condition "1" is applied; the address chosen on screen is the one attached to the
		// shipment.
		assertEquals("1", w.condition);
		assertEquals("甲", deliveryAddress(w).person_name);
	}

	/** 查看状态 of an applied prize: 发货处理中 with the receiver; once shipped: 商品已发货, courier and order no. */
	@Test
	public void followDelivery() throws Exception {
		Model.User u = login();
		Data2.Address a = address(u, "甲", "0");
		Model.Win w = win(u, 7);
		// The prize is applied with address a through the app's own requests, so only the state
		// screen is driven here.
		applied(u, w, a);
		Goods_State_Activity st = fromRecords(w, R.id.winning_record_item_btn1, "查看状态", Goods_State_Activity.class);
		shot(st, "goods_state_shipped");
		assertEquals("发货处理中", text(st, R.id.goods_state_state));
		assertEquals("甲", text(st, R.id.goods_state_name));
		// Region and detail are joined with no space on this screen.
		assertEquals("北京市 北京市 海淀区甲的家", text(st, R.id.goods_state_address));
		// While not yet shipped the button offers to change the address.
		assertEquals("修改收货地址", text(st, R.id.goods_state_querenBtn));

		// After shipping the records screen is opened again, so the state screen reloads from the
		// server.
		shipped(w);
		st = fromRecords(w, R.id.winning_record_item_btn1, "查看状态", Goods_State_Activity.class);
		assertEquals("商品已发货", text(st, R.id.goods_state_state));
		// Courier and order number come from the win record the server filled when shipping.
		assertEquals("物流公司：" + w.express, text(st, R.id.goods_state_companyname));
		assertEquals("订单号：" + w.order, text(st, R.id.goods_state_ordernumber));
		assertEquals("确认收货", text(st, R.id.goods_state_querenBtn));
	}

	/** A virtual prize: 查看状态 opens the virtual state screen with the accounts the prize goes to */
	@Test
	public void followVirtualDelivery() throws Exception {
		Model.User u = login();
		Data2.Address a = address(u, "甲", "0");
		// Goods 10 gives a virtual prize, whose screen shows the Alipay name and account taken
		// from the attached address.
		a.user_name = "张三";
		a.alipayname = "zhang@example.com";
		Model.Win w = win(u, 10);
		applied(u, w, a);
		Virtual_Goods_State_Activity st = fromRecords(w, R.id.winning_record_item_btn1, "查看状态",
				Virtual_Goods_State_Activity.class);
		shot(st, "virtual_goods_state");
		assertEquals("发货处理中", text(st, R.id.goods_state_state));
		assertEquals("支付宝真实姓名:张三", text(st, R.id.goods_state_companyname));
		assertEquals("支付宝账号:zhang@example.com", text(st, R.id.goods_state_ordernumber));
		// closed, the screen no longer listens for "申请成功"
		int listening = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("申请成功")).size();
		// A second instance runs its whole lifecycle; the receiver count must be back to the
		// earlier value after destroy.
		ActivityController<Virtual_Goods_State_Activity> again = Robolectric
				.buildActivity(Virtual_Goods_State_Activity.class, st.getIntent()).setup();
		TestServer.settle(500);
		again.pause().stop().destroy();
		assertEquals(listening, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("申请成功")).size());
	}

	/** An applied prize without an address: 添加收货地址 → pick one of my addresses → attached */
	@Test
	public void attachAddress() throws Exception {
		Model.User u = login();
		address(u, "甲", "0");
		Data2.Address b = address(u, "乙", "1");
		Model.Win w = win(u, 7);
		// Applied with no address, so the state screen offers 添加收货地址 instead of changing one.
		applied(u, w, null);
		Goods_State_Activity st = fromRecords(w, R.id.winning_record_item_btn1, "查看状态", Goods_State_Activity.class);
		assertEquals("添加收货地址", text(st, R.id.goods_state_querenBtn));
		press(st.findViewById(R.id.goods_state_querenBtn));
		Shipping_Requistion2Activity ship = next(st, Shipping_Requistion2Activity.class);
		shot(ship, "shipping_requistion2");
		ListView lv = (ListView) ship.findViewById(R.id.shipping_requistion_listview);
		assertEquals(2, lv.getAdapter().getCount());
		// Picking row 1 (乙, not the default) checks that the choice, not the default, is attached.
		click(lv, 1);
		press(ship.findViewById(R.id.shipping_requistion_querenText));
		TestServer.settle(500);
		assertTrue(ship.isFinishing());
		assertEquals("乙", deliveryAddress(w).person_name);
		// The attached copy takes its fields from the chosen book address.
		assertEquals(b.detail_address, deliveryAddress(w).detail_address);
	}

	/** 修改收货地址 of a pending shipment edits the shipment's copy; my address book stays */
	@Test
	public void changeShipmentAddress() throws Exception {
		Model.User u = login();
		Data2.Address a = address(u, "甲", "0");
		Model.Win w = win(u, 7);
		applied(u, w, a);
		Goods_State_Activity st = fromRecords(w, R.id.winning_record_item_btn1, "查看状态", Goods_State_Activity.class);
		press(st.findViewById(R.id.goods_state_querenBtn));
		Goods_State_ChangeAddressActivity ch = next(st, Goods_State_ChangeAddressActivity.class);
		shot(ch, "change_address");
		assertEquals("甲", text(ch, R.id.add_address_shouhuorenEd));
		type(ch, R.id.add_address_shouhuorenEd, "丙");
		type(ch, R.id.add_address_dizhiEd, "公司前台");
		press(ch.findViewById(R.id.add_address_baocuntext));
		TestServer.settle(500);
		assertTrue(ch.isFinishing());
		// The edit changes the shipment's copy only; a, the book address, keeps its name.
		assertEquals("丙", deliveryAddress(w).person_name);
		assertEquals("公司前台", deliveryAddress(w).detail_address);
		assertEquals("甲", a.person_name);
	}

	/** A shipped prize: 确认收货 → "亲~是否确认商品到手了呢？" → 确定: received */
	@Test
	public void confirmReceipt() throws Exception {
		Model.User u = login();
		Data2.Address a = address(u, "甲", "0");
		Model.Win w = win(u, 7);
		applied(u, w, a);
		// Shipped, so the state screen's button is 确认收货.
		shipped(w);
		Goods_State_Activity st = fromRecords(w, R.id.winning_record_item_btn1, "查看状态", Goods_State_Activity.class);
		press(st.findViewById(R.id.goods_state_querenBtn));
		Winning_Record_Pop pop = next(st, Winning_Record_Pop.class);
		assertEquals("亲~是否确认商品到手了呢？", text(pop, R.id.winning_record_pop_text));
		press(pop.findViewById(R.id.winning_record_pop_quedingbtn));
		TestServer.settle(1000);
		assertTrue(pop.isFinishing());
		// Condition "3" is received.
		assertEquals("3", w.condition);
	}

	/** 申请回购: 90 % cash value; Alipay with an empty account is refused; filled, confirmed in the pop-up */
	@Test
	public void buyBackToAlipay() throws Exception {
		Model.User u = login();
		Model.Win w = win(u, 7);
		DiscountingActivity d = fromRecords(w, R.id.winning_record_item_btn2, "申请回购", DiscountingActivity.class);
		shot(d, "discounting");
		// 90 % of the prize value 599 is 539.1, shown as 539.
		assertEquals("539", text(d, R.id.discounting_zhexianjine));
		// Choosing Alipay and confirming with both fields empty is refused with a toast.
		press(d.findViewById(R.id.discounting_zhifubaoLinear));
		press(d.findViewById(R.id.discounting_quedingBtn));
		assertEquals("请完善相关信息！", ShadowToast.getTextOfLatestToast());
		type(d, R.id.discounting_zhifubaozhanghaoEd, "zhang@example.com");
		type(d, R.id.discounting_zhifubaoxingmingEd, "张三");
		press(d.findViewById(R.id.discounting_quedingBtn));
		Discount_Pop pop = next(d, Discount_Pop.class);
		shot(pop, "discount_pop");
		// The pop-up repeats the chosen channel and account for a last check.
		assertEquals("支付宝:", text(pop, R.id.discount_popnum1));
		assertEquals("zhang@example.com", text(pop, R.id.discount_popnum));
		press(pop.findViewById(R.id.discount_popquedingbtn));
		TestServer.settle(1500);
		assertEquals("我们会尽快将现金汇入你卡内，请耐心等待！", ShadowToast.getTextOfLatestToast());
		assertTrue(pop.isFinishing());
		assertTrue(d.isFinishing());
		// Condition "4" is a buy-back; the pop-up and the form both close.
		assertEquals("4", w.condition);
	}

	/** A buy-back in progress: 查看状态 shows 回购处理中 with the account; once paid out: 已回购 */
	@Test
	public void buyBackState() throws Exception {
		Model.User u = login();
		Model.Win w = win(u, 7);
		// before any buy-back request the server has no record: the screen stays, its state empty
		Intent none = new Intent(RuntimeEnvironment.getApplication(), Discounting_Goods_StatesActivity.class);
		none.putExtra("stages_id", String.valueOf(w.stages_id));
		// Built straight from an intent carrying only stages_id, as the records screen would send
		// it.
		Discounting_Goods_StatesActivity empty = Robolectric.buildActivity(Discounting_Goods_StatesActivity.class, none)
				.setup().get();
		TestServer.settle(1500);
		assertEquals("", text(empty, R.id.discounting_goods_state_state));
		// Buy-back request as the app sends it, five key/value pairs, with state "2"; the answer
		// must contain the success text.
		assertTrue(HttpPostUnit.otherHttpPostString5(TestServer.url() + "money_insertMoney", "state", "2", "stages_id",
				String.valueOf(w.stages_id), "user_id", String.valueOf(u.id), "banknum", "6222 0000 1111", "bankname",
				"张三").contains("折现申请成功"));
		Discounting_Goods_StatesActivity st = fromRecords(w, R.id.winning_record_item_btn1, "查看状态",
				Discounting_Goods_StatesActivity.class);
		shot(st, "discounting_goods_state");
		assertEquals("回购处理中", text(st, R.id.discounting_goods_state_state));
		assertEquals("6222 0000 1111", text(st, R.id.discounting_goods_state_ordernumber));
		assertEquals("张三", text(st, R.id.discounting_goods_state_companyname));

		// Moving the money record one buybackDelay back makes the payout look due, the same trick
		// shipped() uses for shipping.
		synchronized (store) {
			for (Data2.Money m : store.moneys) {
				if (m.stages_id == w.stages_id) {
					m.time -= Part2.buybackDelay;
				}
			}
		}
		Intent again = new Intent(RuntimeEnvironment.getApplication(), Discounting_Goods_StatesActivity.class);
		again.putExtra("stages_id", String.valueOf(w.stages_id));
		// A fresh screen is built, so it loads the paid-out state from the server.
		st = Robolectric.buildActivity(Discounting_Goods_StatesActivity.class, again).setup().get();
		TestServer.settle(1500);
		assertEquals("已回购", text(st, R.id.discounting_goods_state_state));
	}
}
