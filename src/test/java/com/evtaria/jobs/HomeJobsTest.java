/*
 * Exercises the tab host, home page, ten-yuan zone, newest announced and search screens in
 * Robolectric against the stub server's Store. setUp resets the static cart list, first-visit
 * flags, the host's ps field and the started-intent queue, because these outlive a single test.
 * Tests seed users, cart rows and sold-out periods in the Store, launch MyTabHostActivity, reach
 * screens through the host's LocalActivityManager or through started intents, and compare views
 * with values worked out from the Store. Clicks after the first are preceded by pause() so the
 * app's double-click guards let them through, and timed screens are driven with the main looper's
 * fake clock. Tests that add goods or waiting periods put the Store back in finally blocks.
 */
package com.evtaria.jobs;

import static com.evtaria.PullLists.dragPastTheEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtaria.AppLauncher;
import com.evtaria.TestServer;
import com.evtaria.activity.LoginActivity;
import com.evtaria.activity.Newst_AnnounceActivity;
import com.evtaria.activity.Product_Details_PublishedActivity;
import com.evtaria.activity.Product_Details_To_Be_Unveiled2Activity;
import com.evtaria.activity.SearchActivity;
import com.evtaria.activity.Search_ResultActivity;
import com.evtaria.activity.SnatchActivity;
import com.evtaria.activity.Tenyuan_PerfectureActivity;
import com.evtaria.activity.WinningActivity;
import com.evtaria.activity.Winning_RecordActivity;
import com.evtaria.activity.All_ProductsActivity;
import com.evtaria.activity.Personal_CenterActivity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.pop.Snatch_Pop2;
import com.evtaria.shopingcar.InventoryActivity;
import com.evtaria.shopingcar.Inventory_Bean;
import com.evtaria.shopingcar.ShoppingCanst;
import com.evtaria.tabhost.MyTabHostActivity;
import com.evtaria.utils.MySharePreferences;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.Model;
import stubserver.Store;

/** Tab host, home page, newest announced, search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobsTest {

	/**
	 * Shared stub-server data, locked with synchronized (store) on every access, as the server
	 * threads use it too.
	 */
	private Store store;
	private Application app;

	@Before
	public void setUp() {
		store = TestServer.get().store();
		app = RuntimeEnvironment.getApplication();
		MySharePreferences.Put("", "", app);
		// ShoppingCanst.list is static, so the cart contents of one test would otherwise be seen
		// by the next.
		ShoppingCanst.first.put(2, 2); // the first-visit prompt only where its test asks for it
		ShoppingCanst.list = new ArrayList<>();
		MyTabHostActivity.ps = null;
		// Clears intents started by earlier tests, so started() and find() only see this test's.
		shadowOf(app).clearNextStartedActivities();
	}

	@Test
	public void tabsSwitchAndBadgeCountsTheUsersList() throws Exception {
		Model.User u = newUser(0);
		synchronized (store) {
			// Two open periods go into the user's server cart, so the badge must read "2" after
			// launch.
			for (Model.Period p : openPeriods("0").subList(0, 2)) {
				Model.CartItem c = new Model.CartItem();
				c.order_id = store.nextId("order");
				c.user_id = u.id;
				c.stages_id = p.stages_id;
				store.cart.add(c);
			}
		}
		logIn(u);
		MyTabHostActivity host = Robolectric.buildActivity(MyTabHostActivity.class).setup().get();
		TestServer.settle(2500);
		assertEquals(5, host.getTabWidget().getTabCount());
		TextView badge = host.findViewById(R.id.tabhost_text);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("2", badge.getText().toString());

		// Each row holds a radio button id, the tab tag it must select and the activity class that
		// tab shows; rb1 comes last so home is current afterwards.
		Object[][] tabs = { { R.id.tabhost_rb2, "2", Newst_AnnounceActivity.class },
				{ R.id.tabhost_rb3, "3", All_ProductsActivity.class }, { R.id.tabhost_rb4, "4", InventoryActivity.class },
				{ R.id.tabhost_rb5, "5", Personal_CenterActivity.class }, { R.id.tabhost_rb1, "1", SnatchActivity.class } };
		for (Object[] t : tabs) {
			host.findViewById((Integer) t[0]).performClick();
			TestServer.settle(300);
			assertEquals(t[1], MyTabHostActivity.tabHost.getCurrentTabTag());
			assertEquals(t[2], host.getLocalActivityManager().getCurrentActivity().getClass());
		}
		// home's 分类 shortcut asks the tab host for tab 3
		SnatchActivity home = home(host);
		// The shortcut sits on the home screen but changes the host's static tabHost, and the
		// assertions check that the radio button follows.
		home.findViewById(R.id.snatch_fenleiLinear).performClick();
		TestServer.settle(300);
		assertEquals("3", MyTabHostActivity.tabHost.getCurrentTabTag());
		assertTrue(((RadioButton) host.findViewById(R.id.tabhost_rb3)).isChecked());
		shot(host, "MyTabHostActivity");
	}

	@Test
	public void homeListsSortAndOpenAPeriod() throws Exception {
		SnatchActivity home = home(launch());
		GridView grid = home.findViewById(R.id.snatch_grivview);
		List<Model.Period> open = openPeriods("0");
		// The home grid shows one page of at most 20 periods.
		assertEquals(Math.min(20, open.size()), grid.getAdapter().getCount());
		shot(home, "SnatchActivity");

		// 进度: the fullest period first
		home.findViewById(R.id.snatch_rb3).performClick();
		TestServer.settle(1500);
		// Fullest first means sold/total_person descending, ties by goods_id: a period 30/100
		// (0.3) comes before 10/50 (0.2).
		open.sort(Comparator.comparingDouble((Model.Period p) -> -(double) p.sold / p.total_person)
				.thenComparingInt(p -> p.goods_id));
		assertTrue(rowText(grid, 0, R.id.snatch_fragment1_item_message).startsWith(name(open.get(0))));

		// 总需: first click the largest total, the second the smallest
		home.findViewById(R.id.snatch_rb4).performClick();
		TestServer.settle(1500);
		open.sort(Comparator.comparingInt((Model.Period p) -> -p.total_person).thenComparingInt(p -> p.goods_id));
		assertTrue(rowText(grid, 0, R.id.snatch_fragment1_item_message).startsWith(name(open.get(0))));
		// The second click on the same tab must pass the double-click guard, so the fake clock
		// moves 1.1 s first.
		pause();
		home.findViewById(R.id.snatch_rb4).performClick();
		TestServer.settle(1500);
		// The second 总需 click reverses the order to smallest total first.
		open.sort(Comparator.comparingInt((Model.Period p) -> p.total_person).thenComparingInt(p -> p.goods_id));
		assertTrue(rowText(grid, 0, R.id.snatch_fragment1_item_message).startsWith(name(open.get(0))));

		// a cell opens its running period
		pause();
		// Clicking the first cell opens the details of the period now ranked first, with its
		// stages_id and goods_id as extras.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent i = started(Product_Details_To_Be_Unveiled2Activity.class);
		assertEquals(String.valueOf(open.get(0).stages_id), i.getStringExtra("stages_id"));
		assertEquals(String.valueOf(open.get(0).goods_id), i.getStringExtra("goods_id"));
	}

	@Test
	public void homeListPullUpLoadsTheNextPage() throws Exception {
		// more open periods than one page (20): extra goods, each with its first period open
		List<Model.Goods> extra = new ArrayList<>();
		synchronized (store) {
			// Fifteen extra goods, each with an open period, push the open count past the 20 shown
			// on page one.
			for (int k = 1; k <= 15; k++) {
				Model.Goods g = new Model.Goods();
				g.goods_id = store.nextId("goods");
				g.cat_id = 9;
				g.goods_name = "分页商品" + k;
				g.price = 500;
				g.total_person = 500;
				g.photos.add("images/g13.png");
				store.goods.add(g);
				store.openPeriod(g, store.now());
				extra.add(g);
			}
		}
		try {
			SnatchActivity home = home(launch());
			GridView grid = home.findViewById(R.id.snatch_grivview);
			int open = openPeriods("0").size();
			assertTrue(open > 20);
			assertEquals(20, grid.getAdapter().getCount());

			// the user scrolls to the end and pulls up: page 2 is added below
			PullToRefreshScrollView pull = home.findViewById(R.id.snatch_ScrollView);
			ScrollView sv = pull.getRefreshableView();
			// Scrolled to the bottom so the pull-to-refresh view is at its end, where a pull up
			// loads more.
			sv.scrollTo(0, sv.getChildAt(0).getHeight() - sv.getHeight());
			TestServer.settle(200);
			long t = SystemClock.uptimeMillis();
			// DOWN at y 300, then 12 MOVE events from 250 to -300 in 50 px steps 16 ms apart, then
			// UP: a 600 px drag upwards.
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
			for (int y = 250; y >= -300; y -= 50) {
				pull.dispatchTouchEvent(MotionEvent.obtain(t, t += 16, MotionEvent.ACTION_MOVE, 100, y, 0));
			}
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_UP, 100, -300, 0));
			TestServer.settle(2500);
			// Page two is added below page one, so every open period is now in the adapter, and
			// each one is laid out.
			assertEquals(open, grid.getAdapter().getCount());
			assertEquals(open, grid.getChildCount());
			assertTrue(rowText(grid, open - 1, R.id.snatch_fragment1_item_message).startsWith("分页商品"));

			// 总需 then starts its own order from the first page
			pause();
			home.findViewById(R.id.snatch_rb4).performClick();
			TestServer.settle(1500);
			// Changing the sort starts again from page one, so only 20 rows remain.
			assertEquals(20, grid.getAdapter().getCount());
			List<Model.Period> byTotal = openPeriods("0");
			byTotal.sort(Comparator.comparingInt((Model.Period p) -> -p.total_person).thenComparingInt(p -> p.goods_id));
			assertTrue(rowText(grid, 0, R.id.snatch_fragment1_item_message).startsWith(name(byTotal.get(0))));
		} finally {
			// the other jobs count all open periods: the extra goods go again
			synchronized (store) {
				// Removing the extra goods and their periods keeps the open-period counts of later
				// tests right.
				for (Model.Goods g : extra) {
					store.periods.remove(store.currentPeriod(g.goods_id));
					store.goods.remove(g);
				}
			}
		}
	}

	@Test
	public void bannersOpenAGoodsAndASearch() throws Exception {
		SnatchActivity home = home(launch());
		ViewPager pager = home.findViewById(R.id.snatch_viewpager);
		// At most three banners are shown.
		assertEquals(Math.min(3, store.banners.size()), pager.getAdapter().getCount());
		List<Intent> opened = new ArrayList<>();
		for (int page = 0; page < pager.getAdapter().getCount(); page++) {
			pager.setCurrentItem(page, false);
			TestServer.settle(200);
			// Every banner image in the pager's views is clicked; the pager may hold neighbouring
			// pages too, so all intents are collected and sorted out afterwards.
			for (View image : find(pager, R.id.snatch_viewpager1_image)) {
				pause();
				image.performClick();
				Intent i;
				while ((i = shadowOf(app).getNextStartedActivity()) != null) {
					opened.add(i);
				}
			}
		}
		Intent goods = null;
		Intent search = null;
		for (Intent i : opened) {
			String cls = i.getComponent().getClassName();
			// The goods banner is found by goods_id "1"; the search banner by its target class.
			if (cls.equals(Product_Details_To_Be_Unveiled2Activity.class.getName()) && "1".equals(i.getStringExtra("goods_id"))) {
				goods = i;
			} else if (cls.equals(Search_ResultActivity.class.getName())) {
				search = i;
			}
		}
		assertNotNull("banner of goods 1 opens its period", goods);
		assertEquals(String.valueOf(store.currentPeriod(1).stages_id), goods.getStringExtra("stages_id"));
		assertNotNull("search banner opens the results", search);
		assertEquals("英雄联盟", search.getStringExtra("parameter"));

		Search_ResultActivity results = Robolectric.buildActivity(Search_ResultActivity.class, search).setup().get();
		TestServer.settle(1500);
		ListView list = ((PullToRefreshListView) results.findViewById(R.id.search_result_listview)).getRefreshableView();
		// Rows are counted without header and footer views; the banner's word matches one goods.
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertTrue(rowText(list, list.getHeaderViewsCount(), R.id.search_result_item_name).contains("英雄联盟"));
	}

	@Test
	public void winnersTickerShowsLatestWinnersAndOpensOne() throws Exception {
		SnatchActivity home = home(launch());
		ListView ticker = home.findViewById(R.id.snatch_include_listview);
		List<Model.Period> announced = new ArrayList<>();
		synchronized (store) {
			for (Model.Period p : store.periods) {
				if ("3".equals(p.state)) {
					announced.add(p);
				}
			}
		}
		// Announced periods (state "3"), newest draw first, as the ticker should show them.
		announced.sort(Comparator.comparingLong((Model.Period p) -> -p.lottery_time));
		// The ticker shows at most the ten newest.
		assertEquals(Math.min(10, announced.size()), ticker.getAdapter().getCount());
		Model.Period newest = announced.get(0);
		String text = rowText(ticker, 0, R.id.snatch_include_listview_item_text);
		// The row text must name both the winner and the goods.
		assertTrue(text, text.contains(store.user(newest.winner).user_name) && text.contains(name(newest)));

		pause();
		ticker.performItemClick(ticker.getChildAt(0), 0, 0);
		Intent i = started(Product_Details_PublishedActivity.class);
		assertEquals(String.valueOf(newest.stages_id), i.getStringExtra("stages_id"));
		assertEquals(String.valueOf(newest.winner), i.getStringExtra("user_id"));
	}

	@Test
	public void tenYuanZoneListsAndAddsToTheList() throws Exception {
		Model.User u = newUser(0);
		logIn(u);
		MyTabHostActivity host = launch();
		SnatchActivity home = home(host);
		home.findViewById(R.id.snatch_shiyuanzhuanquLinear).performClick();
		Intent intent = started(Tenyuan_PerfectureActivity.class);
		Tenyuan_PerfectureActivity zone = Robolectric.buildActivity(Tenyuan_PerfectureActivity.class, intent).setup().get();
		TestServer.settle(1500);
		GridView grid = ((PullToRefreshGridView) zone.findViewById(R.id.tenyuan_prefecture_gridview)).getRefreshableView();
		List<Model.Period> open = openPeriods("1");
		// The zone shows all open periods of prefecture "1" in one load.
		assertEquals(open.size(), grid.getAdapter().getCount());
		shot(zone, "Tenyuan_PerfectureActivity");
		// a pull-down before any sort tab reloads the list and closes its spinner
		PullToRefreshGridView pull = (PullToRefreshGridView) zone.findViewById(R.id.tenyuan_prefecture_gridview);
		// setRefreshing runs the pull-down; the spinner closing and the same count show the reload
		// came back.
		pull.setRefreshing();
		TestServer.settle(1500);
		assertFalse(pull.isRefreshing());
		assertEquals(open.size(), grid.getAdapter().getCount());

		// 加入清单 on the first cell: the server's list holds it and the badges count it
		View cell = grid.getAdapter().getView(0, null, grid);
		String cellName = ((TextView) cell.findViewById(R.id.tenyuan_perfecture_grivview_item_message)).getText().toString();
		cell.findViewById(R.id.tenyuan_perfecture_grivview_item_jiaruqingdanBox).performClick();
		TestServer.settle(1000);
		List<Model.CartItem> cart = cartOf(u);
		assertEquals(1, cart.size());
		assertTrue(cellName.startsWith(name(store.period(cart.get(0).stages_id))));
		// Both the zone's cart badge and the tab host's badge show the one item.
		assertEquals("1", ((TextView) zone.findViewById(R.id.tenyuan_prefecture_gouwucheText)).getText().toString());
		assertEquals("1", ((TextView) host.findViewById(R.id.tabhost_text)).getText().toString());
		// the same cell again: the list holds it already, so nothing more is added
		String stage = String.valueOf(cart.get(0).stages_id);
		// held counts copies of the stage in the app's static cart list before the second add.
		int held = held(stage);
		cell.findViewById(R.id.tenyuan_perfecture_grivview_item_jiaruqingdanBox).performClick();
		TestServer.settle(500);
		assertEquals("您的购物车已有此件商品", ShadowToast.getTextOfLatestToast());
		// The toast and the unchanged count show a duplicate is refused both in the list and on
		// the server.
		assertEquals(held, held(stage));

		// the cart badge jumps to the list tab
		zone.findViewById(R.id.tenyuan_prefecture_gouwucheText).performClick();
		TestServer.settle(500);
		// The zone closes itself and the host moves to the list tab "4".
		assertTrue(zone.isFinishing());
		assertEquals("4", MyTabHostActivity.tabHost.getCurrentTabTag());
	}

	@Test
	public void winPopupAfterTheDrawLeadsToTheRecords() throws Exception {
		// A rich user buys out goods 13's period with no draw delay, so the draw is made at once
		// and the user wins.
		Model.User u = newUser(100000);
		Model.Period p;
		synchronized (store) {
			p = store.currentPeriod(13);
			store.buySlots(u, p, p.surplus(), store.now(), 0);
		}
		assertEquals("3", p.state);
		assertEquals(u.id, p.winner);
		logIn(u);
		home(launch());
		// After launch the host starts the win pop-up for the unseen win, with its stages_id.
		Intent i = started(WinningActivity.class);
		assertEquals(String.valueOf(p.stages_id), i.getStringExtra("stages_id"));
		WinningActivity pop = Robolectric.buildActivity(WinningActivity.class, i).setup().get();
		assertEquals(store.goods(13).goods_name, ((TextView) pop.findViewById(R.id.winning_message1)).getText().toString());
		assertEquals("(" + p.periods + ")期", ((TextView) pop.findViewById(R.id.winning_qishu)).getText().toString());
		// Showing the pop-up marks the win as seen on the server, so it is not shown again.
		assertTrue(store.win(p.stages_id).notified);
		shot(pop, "WinningActivity");

		pause();
		pop.findViewById(R.id.winning_lijilingjiang).performClick();
		assertNotNull(started(Winning_RecordActivity.class));
		assertTrue(pop.isFinishing());
	}

	@Test
	public void firstVisitPromptLeadsLoggedOutUserToLogin() throws Exception {
		// Removing key 2 is what lets this test see the first-visit prompt that setUp otherwise
		// turns off.
		ShoppingCanst.first.remove(2);
		home(launch());
		Intent i = started(Snatch_Pop2.class);
		Snatch_Pop2 pop = Robolectric.buildActivity(Snatch_Pop2.class, i).setup().get();
		shot(pop, "Snatch_Pop2");
		pop.findViewById(R.id.snatch_pop2_linquBtn).performClick();
		assertNotNull(started(LoginActivity.class));
		assertTrue(pop.isFinishing());

		// shown once per run: the next visit has no prompt; 取消 closes it
		shadowOf(app).clearNextStartedActivities();
		home(launch());
		// No prompt on the second launch; the first pop-up's intent is then reused to test 取消.
		assertEquals(null, find(Snatch_Pop2.class));
		Snatch_Pop2 again = Robolectric.buildActivity(Snatch_Pop2.class, i).setup().get();
		again.findViewById(R.id.snatch_pop2_quxiaoBtn).performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void newestAnnouncedCountsDownThenShowsTheWinner() throws Exception {
		MyTabHostActivity host = launch();
		// a period sells out now and is drawn 2 minutes later
		Model.User u = newUser(100000);
		Model.Period p;
		synchronized (store) {
			p = store.currentPeriod(13);
			// 120000 ms is the draw delay: the period sells out now but stays at state "1" until
			// it is drawn two minutes later.
			store.buySlots(u, p, p.surplus(), store.now(), 120000);
		}
		assertEquals("1", p.state);
		host.findViewById(R.id.tabhost_rb2).performClick();
		Newst_AnnounceActivity news = tab(host, "2", Newst_AnnounceActivity.class);
		PullToRefreshGridView pull = news.findViewById(R.id.newst_announce_listview);
		GridView grid = pull.getRefreshableView();
		// Waits at most 50 × 20 ms = 1 s of fake time for the grid to lay out rows.
		for (int k = 0; k < 50 && grid.getChildCount() == 0; k++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		// One page of the newest announced grid holds 6 rows.
		assertEquals(6, grid.getAdapter().getCount());
		shot(news, "Newst_AnnounceActivity");
		// the waiting period is listed with its count-down running (minutes:seconds:hundredths)
		View waiting = shownRow(grid, R.id.newst_announce_listview1_time_linear1, R.id.newst_announce_listview1_time_message, name(p));
		assertNotNull("the waiting period is listed", waiting);
		TextView timer = waiting.findViewById(R.id.newst_announce_listview1_timeTextView);
		String before = timer.getText().toString();
		// The count-down starts near two minutes, so the leading field reads 01 or 02.
		assertTrue(before, before.matches("0[12]:\\d\\d:\\d\\d"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		// The text is zero-padded at a fixed width, so a string comparison orders it like the time
		// it shows.
		assertTrue("counting down", timer.getText().toString().compareTo(before) < 0);

		// the draw time passes on the server and the count-down ends: the screen reloads and shows the winner
		synchronized (store) {
			// 121000 ms moves the server's clock past the 120 s draw; settle then draws the
			// period.
			store.timeShift += 121000;
			store.settle();
		}
		assertEquals("3", p.state);
		// 120 s of fake time lets the app's count-down reach zero.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
		// 5 s later the screen reloads from the server
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		// Real time must pass too, as the pull-to-refresh scroll runs on the real clock.
		frames(2500);
		View drawn = shownRow(grid, R.id.newst_announce_listview1_linear2, R.id.newst_announce_listview1_message1, name(p));
		assertNotNull("the drawn period now shows its result", drawn);
		assertEquals(p.lucky_number, text(drawn, R.id.newst_announce_listview1_xinyunma));
		assertEquals(store.user(p.winner).user_name, text(drawn, R.id.newst_announce_listview1_huojiangzhe));

		// it opens the announced period's details
		int row = grid.getPositionForView(drawn);
		pause();
		grid.performItemClick(grid.getChildAt(row), row, 0);
		Intent i = started(Product_Details_PublishedActivity.class);
		assertEquals(String.valueOf(p.stages_id), i.getStringExtra("stages_id"));
	}

	@Test
	public void newestAnnouncedPagesOnceAndStopsItsCountDownsWhenTheAppCloses() throws Exception {
		ActivityController<MyTabHostActivity> running = Robolectric.buildActivity(MyTabHostActivity.class).setup();
		TestServer.settle(3000);
		Model.User u = newUser(100000);
		Model.Period p;
		synchronized (store) {
			// more announced periods than two pages (6 a page), then one waiting for its draw
			for (int k = 0; k < 13; k++) {
				Model.Period q = store.currentPeriod(11);
				store.buySlots(u, q, q.surplus(), store.now(), 0);
			}
			p = store.currentPeriod(13);
			store.buySlots(u, p, p.surplus(), store.now(), 120000);
		}
		try {
			MyTabHostActivity host = running.get();
			host.findViewById(R.id.tabhost_rb2).performClick();
			Newst_AnnounceActivity news = tab(host, "2", Newst_AnnounceActivity.class);
			PullToRefreshGridView pull = news.findViewById(R.id.newst_announce_listview);
			GridView grid = pull.getRefreshableView();
			// Only the first page of 6 comes on opening.
			assertEquals(6, grid.getAdapter().getCount());
			// dragging past the last cell loads the next page once
			dragPastTheEnd(pull);
			TestServer.settle(1500);
			// One drag adds one page, 6 + 6 = 12, although more remain.
			assertEquals(12, grid.getAdapter().getCount());
			for (int k = 0; k < 50 && grid.getChildCount() == 0; k++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			}
			View waiting = shownRow(grid, R.id.newst_announce_listview1_time_linear1, R.id.newst_announce_listview1_time_message, name(p));
			TextView timer = waiting.findViewById(R.id.newst_announce_listview1_timeTextView);
			// The whole host is destroyed; the timer text must then stay as it was while 2 s of
			// fake time pass.
			running.pause().stop().destroy();
			String left = timer.getText().toString();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
			assertEquals(left, timer.getText().toString());
		} finally {
			// the waiting period is drawn now, so no later screen counts down to it
			synchronized (store) {
				// Setting the sell-out time to now and settling draws the waiting period, so later
				// tests find no running count-down.
				p.sellfinshed = store.now();
				store.settle();
			}
		}
	}

	@Test
	public void searchByTypedWordAndByHotSearch() throws Exception {
		SnatchActivity home = home(launch());
		home.findViewById(R.id.snatch_searchBtn).performClick();
		Intent intent = started(SearchActivity.class);
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		TestServer.settle(1000);
		ListView hot = search.findViewById(R.id.search_hot_listview);
		// The hot list shows every hot search in the Store.
		assertEquals(store.hotSearches.size(), hot.getAdapter().getCount());
		shot(search, "SearchActivity");

		// typed word
		((EditText) search.findViewById(R.id.search_Ed)).setText("耳机");
		pause();
		search.findViewById(R.id.search_sousuo).performClick();
		TestServer.settle(500);
		Intent r = started(Search_ResultActivity.class);
		assertEquals("耳机", r.getStringExtra("parameter"));
		Search_ResultActivity results = Robolectric.buildActivity(Search_ResultActivity.class, r).setup().get();
		TestServer.settle(1500);
		ListView list = ((PullToRefreshListView) results.findViewById(R.id.search_result_listview)).getRefreshableView();
		int first = list.getHeaderViewsCount();
		// One result, excluding header and footer rows: goods 5 is the only match for the word.
		assertEquals(1, list.getAdapter().getCount() - first - list.getFooterViewsCount());
		assertTrue(rowText(list, first, R.id.search_result_item_name).contains(store.goods(5).goods_name));
		shot(results, "Search_ResultActivity");
		pause();
		list.performItemClick(list.getChildAt(first), first, 0);
		Intent d = started(Product_Details_To_Be_Unveiled2Activity.class);
		assertEquals(String.valueOf(store.currentPeriod(5).stages_id), d.getStringExtra("stages_id"));

		// hot search row: searches its second text
		pause();
		hot.performItemClick(hot.getChildAt(0), 0, 0);
		Intent h = started(Search_ResultActivity.class);
		// A hot row searches with its rotsearch_context2 text.
		assertEquals(store.hotSearches.get(0).get("rotsearch_context2"), h.getStringExtra("parameter"));
	}

	@Test
	public void searchAnswersEmptyWordAndNoMatch() throws Exception {
		Intent intent = new Intent(app, SearchActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		pause();
		search.findViewById(R.id.search_sousuo).performClick();
		// An empty search gets a toast and starts nothing.
		assertEquals("请输入点什么吧", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.search_Ed)).setText("没有这种东西");
		pause();
		search.findViewById(R.id.search_sousuo).performClick();
		TestServer.settle(500);
		assertEquals("没有该商品哦~", ShadowToast.getTextOfLatestToast());
		// No match gives a toast and starts no result screen.
		assertEquals(null, find(Search_ResultActivity.class));
	}

	// ---------------------------------------------------------------- helpers

	private MyTabHostActivity launch() throws InterruptedException {
		// Creates, starts and resumes the host, then gives its first server loads 3000 ms.
		MyTabHostActivity host = Robolectric.buildActivity(MyTabHostActivity.class).setup().get();
		TestServer.settle(3000);
		return host;
	}

	private static SnatchActivity home(MyTabHostActivity host) {
		// Home is the tab host's activity with tag "1".
		return (SnatchActivity) host.getLocalActivityManager().getActivity("1");
	}

	/** the tab's activity, started by the tab host when its radio button was clicked */
	private static <T extends Activity> T tab(MyTabHostActivity host, String tag, Class<T> cls) throws InterruptedException {
		// Waits 2500 ms for the tab's activity to load before checking its class.
		TestServer.settle(2500);
		Activity a = host.getLocalActivityManager().getActivity(tag);
		assertEquals(cls, a.getClass());
		return cls.cast(a);
	}

	private Model.User newUser(int balance) {
		synchronized (store) {
			Model.User u = new Model.User();
			u.id = store.nextId("user");
			// Phone numbers are 13900000000 plus the id, e.g. id 42 gives 13900000042, so each
			// user gets a distinct number.
			u.phone = String.valueOf(13900000000L + u.id);
			u.password = "123456";
			u.user_name = "测试" + u.id;
			u.balance = balance;
			store.users.add(u);
			return u;
		}
	}

	private void logIn(Model.User u) {
		MySharePreferences.Put(String.valueOf(u.id), "1", app);
	}

	/** open periods of the goods of one zone, as the home lists show them */
	private List<Model.Period> openPeriods(String prefecture) {
		List<Model.Period> l = new ArrayList<>();
		synchronized (store) {
			for (Model.Goods g : store.goods) {
				Model.Period p = store.currentPeriod(g.goods_id);
				if (prefecture.equals(g.prefecture) && p != null && "0".equals(p.state)) {
					l.add(p);
				}
			}
		}
		return l;
	}

	private List<Model.CartItem> cartOf(Model.User u) {
		List<Model.CartItem> l = new ArrayList<>();
		synchronized (store) {
			for (Model.CartItem c : store.cart) {
				if (c.user_id == u.id) {
					l.add(c);
				}
			}
		}
		return l;
	}

	/**
	 * Counts the entries of the app's static cart list for one stage id.
	 */
	private static int held(String stagesId) {
		int n = 0;
		for (Inventory_Bean b : ShoppingCanst.list) {
			n += stagesId.equals(b.getStages_id()) ? 1 : 0;
		}
		return n;
	}

	private String name(Model.Period p) {
		return store.goods(p.goods_id).goods_name;
	}

	/** runs animation frames while real time passes (the pull-to-refresh scroll is timed by the real clock) */
	private static void frames(long millis) throws InterruptedException {
		// Each step moves the fake clock 16 ms and sleeps 16 ms, so both clocks move at about the
		// same rate.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			Thread.sleep(16);
		}
	}

	/** lets the app's double-click guards (0.5 s / 1 s) pass */
	private static void pause() {
		// 1100 ms is past the longer 1 s guard.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
	}

	/** the next started activity of that class (others started before it are skipped) */
	private Intent started(Class<? extends Activity> cls) {
		Intent i = find(cls);
		assertNotNull(cls.getSimpleName() + " started", i);
		return i;
	}

	/**
	 * Drains the started-intent queue until one matches the class; earlier intents of other
	 * classes are consumed and lost, and null comes back when none matches.
	 */
	private Intent find(Class<? extends Activity> cls) {
		Intent i;
		while ((i = shadowOf(app).getNextStartedActivity()) != null) {
			if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
				return i;
			}
		}
		return null;
	}

	private static String rowText(AdapterView<? extends ListAdapter> list, int position, int id) {
		// Builds the row fresh from the adapter, so rows not laid out on screen can be read too.
		View row = list.getAdapter().getView(position, null, list);
		return text(row, id);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** the row whose container (shown) holds a text with that part */
	/** the grid row on screen whose container is shown and whose text has that part */
	private static View shownRow(GridView grid, int container, int id, String part) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			View v = grid.getChildAt(i);
			if (v.findViewById(container).getVisibility() == View.VISIBLE && text(v, id).contains(part)) {
				return v;
			}
		}
		return null;
	}

	private static int rowOf(AdapterView<? extends ListAdapter> list, int container, int id, String part) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			if (v.findViewById(container).getVisibility() == View.VISIBLE && text(v, id).contains(part)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Depth-first collection of every view with the id, the root included.
	 */
	private static List<View> find(View root, int id) {
		List<View> l = new ArrayList<>();
		if (root.getId() == id) {
			l.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				l.addAll(find(((ViewGroup) root).getChildAt(i), id));
			}
		}
		return l;
	}

	private static void shot(Activity a, String name) throws Exception {
		AppLauncher.screenshot(a, new File("target/screenshots/" + name + ".png"));
	}

}
