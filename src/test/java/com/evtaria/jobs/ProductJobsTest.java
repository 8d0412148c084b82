/*
 * Drives the app's product screens under Robolectric against a shared stub store, so the
 * assertions compare what the screens show with the data in that store. The tests add users and
 * purchases to the store directly, set the logged-in user through MySharePreferences, and then
 * start activities. They start them either through the tab host or with intents carrying the same
 * extras the helpers build. After each click or load they let pending work settle, then read
 * adapters, text views and the next started intent. Purchases and login must come before an
 * activity is built, because each screen reads its data when it first loads. Screenshots are
 * written under target/screenshots.
 */
package com.evtaria.jobs;

import static com.evtaria.PullLists.dragPastTheEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtaria.AppLauncher;
import com.evtaria.PullLists;
import com.evtaria.TestServer;
import com.evtaria.activity.All_ProductsActivity;
import com.evtaria.activity.Calculation_SetailsActivity;
import com.evtaria.activity.Computation_RuleActivity;
import com.evtaria.activity.Graphic_DetailsActivity;
import com.evtaria.activity.JisuanguizeActivity;
import com.evtaria.activity.Personal_newsActivity;
import com.evtaria.activity.Product_Details_PublishedActivity;
import com.evtaria.activity.Product_Details_To_Be_Unveiled2Activity;
import com.evtaria.activity.To_Phase_OutActivity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.mywidget.Personal_news_Pop;
import com.evtaria.shopingcar.ShoppingCanst;
import com.evtaria.tabhost.MyTabHostActivity;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.TimeUtils;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import stubserver.Model;
import stubserver.Store;

/** All products, a period's details and the screens hanging off them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductJobsTest {
	/**
	 * The same store is used by every test. Tests add users and purchases to it and take their
	 * expected values from it, so every change made here is done under synchronized(store).
	 */
	private Store store;

	@Before
	public void setUp() {
		// Fetched afresh before each test from the TestServer singleton.
		store = TestServer.get().store();
		// Writes the same preference pair that login writes, but with empty values, so each test
		// begins from that state unless it calls login itself.
		MySharePreferences.Put("", "", RuntimeEnvironment.getApplication());
	}

	// Tab 3 lists all goods 10 a page, a category row narrows them, 总需 toggles the order, 虚拟 searches
	@Test
	public void allProductsByCategoryAndSort() throws Exception {
		// The helper returns with the tab's start-up dropdown still showing, so the dropdown is
		// fetched and closed before the grid is read.
		All_ProductsActivity all = startAtAllProducts();
		// the dropdown shown at start: closed, all goods stay
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.dismiss();
		PullToRefreshGridView pull = (PullToRefreshGridView) all.findViewById(R.id.all_products_frame);
		GridView grid = pull.getRefreshableView();
		// Counts open periods (state "0"), which is the total the grid must reach after paging.
		// For example, with 14 open periods the first page shows 10 and one pull-up brings the
		// count to 14.
		int open = 0;
		for (Model.Period p : store.periods) {
			if ("0".equals(p.state)) {
				open++;
			}
		}
		// Only a lower bound is checked for the first page; the exact total is checked after
		// paging.
		assertTrue(grid.getAdapter().getCount() >= 10);
		shot(all, "All_Products");
		// reaching the last cell and pulling up loads the next page once (10 a page)
		dragPastTheEnd(pull);
		TestServer.settle(1500);
		// One extra page must bring the count to exactly the open total, so no period is repeated
		// or left out.
		assertEquals(open, grid.getAdapter().getCount());
		// category 手机平板 (cat 6): goods 1 and 2
		click(all.findViewById(R.id.all_products_shoujipingban));
		TestServer.settle(1000);
		// The category row reloads the grid, and the assertion needs that reply, hence the settle
		// after each click.
		assertEquals(2, grid.getAdapter().getCount());
		// The first click on this tab puts the iPhone goods first. The second click reverses the
		// order, so the tablet goods comes first.
		click(all.findViewById(R.id.all_products_zongxu));
		TestServer.settle(1000);
		assertTrue(itemText(grid, 0, R.id.all_products_fragment_grivview_item_message).contains("iPhone"));
		click(all.findViewById(R.id.all_products_zongxu));
		TestServer.settle(1000);
		assertTrue(itemText(grid, 0, R.id.all_products_fragment_grivview_item_message).contains("小米平板"));
		// 虚拟: the sort tabs become keywords; 英雄联盟 first
		click(all.findViewById(R.id.all_products_xuni));
		TestServer.settle(1000);
		// After this click, the renqi tab carries a keyword label instead of its sort name.
		assertEquals("英雄联盟", ((TextView) all.findViewById(R.id.all_products_renqi)).getText().toString());
		click(all.findViewById(R.id.all_products_renqi));
		TestServer.settle(1000);
		// Clicking the relabelled tab filters the grid down to the one goods matching that
		// keyword.
		assertEquals(1, grid.getAdapter().getCount());
		assertTrue(itemText(grid, 0, R.id.all_products_fragment_grivview_item_message).contains("英雄联盟"));
		// a cell opens its running period
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent next = nextStarted();
		assertEquals(Product_Details_To_Be_Unveiled2Activity.class.getName(), next.getComponent().getClassName());
		assertEquals(String.valueOf(store.currentPeriod(9).stages_id), next.getStringExtra("stages_id"));
		// back to 所有商品 (总需 again), then 虚拟 in the reopened dropdown labels the tabs the same way
		click(all.findViewById(R.id.all_products_suoyoushangping));
		click(all.findViewById(R.id.all_products_xiajiantoulinear));
		menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		click(menu.getContentView().findViewById(R.id.all_products_pop_xuni));
		assertEquals("其他", text(all, R.id.all_products_zongxu));

		// a new start: 医疗美容 in the dropdown shown at start marks its own tab
		all = startAtAllProducts();
		menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		click(menu.getContentView().findViewById(R.id.all_products_pop_yiliaomeirong));
		assertEquals(View.VISIBLE, all.findViewById(R.id.all_products_yiliaomeirong_sanjiao).getVisibility());
		assertNotEquals(View.VISIBLE, all.findViewById(R.id.all_products_qita_sanjiao).getVisibility());

		// a new start: 总需 twice, then 所有商品; the next page goes on in the order of the first
		all = startAtAllProducts();
		// Closes the start-up dropdown before working with the grid.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		pull = (PullToRefreshGridView) all.findViewById(R.id.all_products_frame);
		grid = pull.getRefreshableView();
		click(all.findViewById(R.id.all_products_zongxu));
		TestServer.settle(1000);
		click(all.findViewById(R.id.all_products_zongxu));
		TestServer.settle(1000);
		click(all.findViewById(R.id.all_products_suoyoushangping));
		TestServer.settle(1000);
		// n is the count after the three reloads, which is the first page in the order left by the
		// last reload.
		int n = grid.getAdapter().getCount();
		// Reports the last four cells as visible and then the idle state, which signals that the
		// end of the grid was reached. For example, with n = 10 the cells from 6 to 9 are visible.
		pull.onScroll(grid, n - 4, 4, n);
		pull.onScrollStateChanged(grid, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestServer.settle(1500);
		// Names go into a set, so a period shown twice counts once. A size equal to the open total
		// means the second page added no repeats and skipped none, assuming each open period's
		// cell text differs.
		Set<String> names = new HashSet<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(itemText(grid, i, R.id.all_products_fragment_grivview_item_message));
		}
		assertEquals(open, names.size());
	}

	/** starts the app and opens tab 3 (all products, which shows its dropdown at start) */
	private static All_ProductsActivity startAtAllProducts() throws Exception {
		// setup() takes the host through create, start and resume before the tab is clicked.
		MyTabHostActivity host = Robolectric.buildActivity(MyTabHostActivity.class).setup().get();
		TestServer.settle(1000);
		click(host.findViewById(R.id.tabhost_rb3));
		assertEquals("3", host.getTabHost().getCurrentTabTag());
		// The tab's activity is looked up by the same tag "3" that was just asserted as current.
		All_ProductsActivity all = (All_ProductsActivity) host.getLocalActivityManager().getActivity("3");
		TestServer.settle(2000);
		return all;
	}

	// A running period shows its name, progress, my count and numbers, and the participation records
	@Test
	public void runningPeriodDetails() throws Exception {
		// The purchase is made before login and before the screen opens, so the first load already
		// includes these 3 slots.
		Model.User u = freshUser();
		Model.Period p = store.currentPeriod(2);
		buy(u, p, 3);
		login(u);
		Product_Details_To_Be_Unveiled2Activity a = openRunning(p);
		// The title is "[第<periods>期]" followed by the goods name, built from the period number in
		// the store.
		assertEquals("[第" + p.periods + "期]小米平板2 16G", text(a, R.id.product_details_to_be_unveiled2_name));
		assertEquals("999", text(a, R.id.product_details_to_be_unveiled2_zongxu));
		// The slots left are taken from the store after the 3 bought here, so this stays correct
		// whatever other tests bought before.
		assertEquals(String.valueOf(p.surplus()), text(a, R.id.product_details_to_be_unveiled2_shengyu));
		assertEquals("3", text(a, R.id.product_details_to_be_unveiled2_canyucishu));
		assertEquals(View.VISIBLE, a.findViewById(R.id.product_details_to_be_unveiled2_canyu).getVisibility());
		// The grid of my numbers has one cell per slot bought, here 3.
		assertEquals(3, ((GridView) a.findViewById(R.id.product_details_to_be_unveiled2_gridview)).getAdapter().getCount());
		ListView records = (ListView) a.findViewById(R.id.product_details_to_be_unveiled2_listview);
		// Only a lower bound is checked, since other users may also have records in this period.
		assertTrue(records.getAdapter().getCount() >= 1);
		assertTrue(((android.widget.ProgressBar) a.findViewById(R.id.product_details_to_be_unveiled2_progress)).getProgress() > 0);
		shot(a, "Product_Details_To_Be_Unveiled2");
	}

	// 立即参与 opens the count pop-up; the count is capped at the slots left; 夺宝 puts it in the list and opens tab 4
	@Test
	public void joinNowWithCount() throws Exception {
		Model.User u = freshUser();
		login(u);
		// The host is built first so that the later switch to tab "4" can be read from it.
		MyTabHostActivity host = Robolectric.buildActivity(MyTabHostActivity.class).setup().get();
		TestServer.settle(1000);
		Model.Period p = store.currentPeriod(14);
		Product_Details_To_Be_Unveiled2Activity a = openRunning(p);
		click(a.findViewById(R.id.product_details_to_be_unveiled2_lijicanyu));
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// When no pop-up appears, the failure message includes the saved user id and the next
		// started activity, to show where the click went instead.
		assertNotNull("uid=" + MySharePreferences.GetUser_ID(a) + " next=" + shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity(), pop);
		View v = pop.getContentView();
		EditText ed = (EditText) v.findViewById(R.id.immediately_participation_ed);
		// A typed count larger than the slots left is reset to p.surplus().
		ed.setText("99999");
		assertEquals(String.valueOf(p.surplus()), ed.getText().toString());
		// a ten-yuan zone goods: +/- step by 10 from the count shown, a typed one too
		ed.setText("30");
		click(v.findViewById(R.id.immediately_participation_addbtn));
		assertEquals("40", ed.getText().toString());
		click(v.findViewById(R.id.immediately_participation_jianbtn));
		click(v.findViewById(R.id.immediately_participation_jianbtn));
		assertEquals("20", ed.getText().toString());
		// a cleared field: +, - and Done leave it empty
		ed.setText("");
		click(v.findViewById(R.id.immediately_participation_addbtn));
		click(v.findViewById(R.id.immediately_participation_jianbtn));
		ed.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("", ed.getText().toString());
		// The count is set to a valid 20 before the screenshot and the purchase.
		ed.setText("20");
		shotView(v.getRootView(), "Immediately_Participation");
		click(v.findViewById(R.id.immediately_participation_duobaobtn));
		TestServer.settle(500);
		// ShoppingCanst.isConut is a static map keyed by the stage id as a string. It must hold
		// the chosen count, 20.
		assertEquals(Integer.valueOf(20), ShoppingCanst.isConut.get(String.valueOf(p.stages_id)));
		boolean inCart = false;
		// Any cart row matching both this user and this stage counts, so rows from other tests do
		// not matter.
		for (Model.CartItem c : store.cart) {
			inCart |= c.user_id == u.id && c.stages_id == p.stages_id;
		}
		assertTrue(inCart);
		// After adding to the list, the details screen must be finishing and the host must be on
		// tab "4".
		assertTrue(a.isFinishing());
		assertEquals("4", host.getTabHost().getCurrentTabTag());
	}

	// An announced period shows winner, lucky number and time; one being drawn shows its count-down
	@Test
	public void announcedAndDrawingPeriod() throws Exception {
		// Stage 4 is an announced period with a winner in the store; the winner's name, id and
		// lucky number are checked against the screen.
		Model.Period p = store.period(4);
		Model.User w = store.user(p.winner);
		Product_Details_PublishedActivity a = openPublished(p);
		assertEquals(w.user_name, text(a, R.id.product_details_published_huojiangzhe));
		assertEquals(String.valueOf(w.id), text(a, R.id.product_details_published_yonghuid));
		assertEquals(p.lucky_number, text(a, R.id.product_details_published_xingyunhao));
		// The draw time is expected in the TimeUtils.Time format of the store's lottery_time.
		assertEquals(TimeUtils.Time(p.lottery_time), text(a, R.id.product_details_published_shijian));
		assertEquals(View.VISIBLE, a.findViewById(R.id.product_details_published_huojiangzheRelative).getVisibility());
		shot(a, "Product_Details_Published");

		// Stage 12 must be in state "1", the case in which the count-down is shown in place of the
		// winner.
		Model.Period drawing = store.period(12);
		assertEquals("1", drawing.state);
		Product_Details_PublishedActivity b = openPublished(drawing);
		assertEquals(View.VISIBLE, b.findViewById(R.id.product_details_published_daojishiRelative).getVisibility());
		assertEquals(View.GONE, b.findViewById(R.id.product_details_published_huojiangzheRelative).getVisibility());
		// The count-down text is read twice, 300 ms of main-looper time apart. It must change,
		// must not be empty, and must not fall back to the 正在计算 text.
		String t1 = text(b, R.id.product_details_published_daojishiText);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		String t2 = text(b, R.id.product_details_published_daojishiText);
		// Prints both readings and the time left before sellfinshed, to help diagnose a failing
		// assertion.
		System.out.println("count-down " + t1 + " / " + t2 + " sellfinshed in " + (drawing.sellfinshed - store.now()));
		assertTrue(t1 + " / " + t2, !t2.isEmpty() && !t1.equals(t2) && !t2.startsWith("正在计算"));
		shot(b, "Product_Details_Published_Drawing");
	}

	// 计算详情 shows the time sum and the rows around the 50 records summed; 详情纪录 expands them; the rule screens open
	@Test
	public void luckyNumberComputation() throws Exception {
		// a period drawn from 55 purchases site-wide and the sell-out, with only 2 more since: 57 rows
		Model.User u = freshUser();
		// The balance is raised so that the 57 extra purchases and the sell-out are affordable.
		u.balance = 100000;
		Model.Period p = store.currentPeriod(13);
		for (int k = 0; k < 55; k++) {
			buy(u, store.currentPeriod(3), 1);
		}
		// Buying every slot left sells the period out, which the next assertion shows by state
		// "3".
		buy(u, p, p.surplus());
		// The two purchases made after the sell-out list first, in rows 0 and 1, which is why the
		// sell-out lands in row 2.
		for (int k = 0; k < 2; k++) {
			buy(u, store.currentPeriod(3), 1);
		}
		assertEquals("3", p.state);
		login(u);
		Product_Details_PublishedActivity a = openPublished(p);
		// my numbers stay on their first page when the records below load their next page
		GridView mine = a.findViewById(R.id.product_details_published_gridview);
		// The count and first number of my grid are recorded before the records below are paged.
		// Paging them must leave this grid unchanged.
		int shown = mine.getAdapter().getCount();
		String first = itemText(mine, 0, R.id.haoma);
		PullToRefreshScrollView scroll = a.findViewById(R.id.product_details_published_ScrollView);
		PullLists.pullUp(scroll);
		TestServer.settle(1500);
		assertEquals(shown, mine.getAdapter().getCount());
		assertEquals(first, itemText(mine, 0, R.id.haoma));
		click(a.findViewById(R.id.product_details_published_jisuanxiangqing));
		Intent i = nextStarted();
		assertEquals(Calculation_SetailsActivity.class.getName(), i.getComponent().getClassName());
		// The details screen is built from the very intent the click started, so it gets the
		// extras the app itself passes.
		Calculation_SetailsActivity c = Robolectric.buildActivity(Calculation_SetailsActivity.class, i).setup().get();
		TestServer.settle(1500);
		assertEquals(p.lucky_number, text(c, R.id.calculation_details_xingyunhao));
		assertEquals(String.valueOf(p.counttime), text(c, R.id.calculation_details_counttime));
		click(c.findViewById(R.id.calculation_details_xingqingjilu));
		assertEquals("收起", text(c, R.id.calculation_details_xingqingjilu));
		assertEquals(View.VISIBLE, c.findViewById(R.id.calculation_details_duobaoxiangqinglinear).getVisibility());
		ListView l = (ListView) c.findViewById(R.id.calculation_details_listview);
		// row 2 is the newest of the 50 summed: the sell-out purchase; the last row opens its buyer's page
		Model.Purchase sell = store.drawRecords(p).get(0);
		assertEquals(57, l.getAdapter().getCount());
		assertEquals(String.valueOf(sell.timevalue), itemText(l, 2, R.id.calculation_details_item_duihuanma));
		// Row 56, the last of the 57, opens a page whose user_id extra must be this test's user.
		l.performItemClick(l.getAdapter().getView(56, null, l), 56, 0);
		assertEquals(String.valueOf(u.id), nextStarted().getStringExtra("user_id"));
		shot(c, "Calculation_Details");
		click(c.findViewById(R.id.calculation_details_guizeshuoming));
		Intent r = nextStarted();
		assertEquals(Computation_RuleActivity.class.getName(), r.getComponent().getClassName());
		shot(Robolectric.buildActivity(Computation_RuleActivity.class, r).setup().get(), "Computation_Rule");
		// The rule link on the published screen opens a different activity from the rule link on
		// the computation screen.
		click(a.findViewById(R.id.product_details_published_jisuanguize));
		Intent j = nextStarted();
		assertEquals(JisuanguizeActivity.class.getName(), j.getComponent().getClassName());
		shot(Robolectric.buildActivity(JisuanguizeActivity.class, j).setup().get(), "Jisuanguize");
	}

	// 图文详情 shows the goods' detail pictures; a virtual goods has none
	@Test
	public void pictureAndTextDetails() throws Exception {
		// Goods 1 has exactly two detail pictures, so the first two image views get drawables and
		// the third stays empty.
		Product_Details_To_Be_Unveiled2Activity a = openRunning(store.currentPeriod(1));
		click(a.findViewById(R.id.product_details_to_be_unveiled2_tuwenxiangqing));
		Intent i = nextStarted();
		assertEquals(Graphic_DetailsActivity.class.getName(), i.getComponent().getClassName());
		Graphic_DetailsActivity g = Robolectric.buildActivity(Graphic_DetailsActivity.class, i).setup().get();
		TestServer.settle(1500);
		assertNotNull(((ImageView) g.findViewById(R.id.graphic_details_item_image1)).getDrawable());
		assertNotNull(((ImageView) g.findViewById(R.id.graphic_details_item_image2)).getDrawable());
		assertEquals(null, ((ImageView) g.findViewById(R.id.graphic_details_item_image3)).getDrawable());
		shot(g, "Graphic_Details");
		// Goods 9 is virtual, so the same click shows a toast and no screen is opened.
		Product_Details_To_Be_Unveiled2Activity v = openRunning(store.currentPeriod(9));
		click(v.findViewById(R.id.product_details_to_be_unveiled2_tuwenxiangqing));
		assertEquals("虚拟商品没有图片哦~", ShadowToast.getTextOfLatestToast());
	}

	// 往期揭晓 lists the goods' announced periods; a row opens that period
	@Test
	public void pastPeriods() throws Exception {
		Product_Details_To_Be_Unveiled2Activity a = openRunning(store.currentPeriod(8));
		click(a.findViewById(R.id.product_details_to_be_unveiled2_wangqijiexiao));
		Intent i = nextStarted();
		assertEquals(To_Phase_OutActivity.class.getName(), i.getComponent().getClassName());
		To_Phase_OutActivity t = Robolectric.buildActivity(To_Phase_OutActivity.class, i).setup().get();
		TestServer.settle(1500);
		ListView l = ((PullToRefreshListView) t.findViewById(R.id.to_phase_out_listview)).getRefreshableView();
		// Counts goods 8 periods that are no longer open, which is what the list must show. At
		// least one is required, so there is a row to click.
		int past = 0;
		for (Model.Period p : store.periods) {
			if (p.goods_id == 8 && !"0".equals(p.state)) {
				past++;
			}
		}
		assertTrue(past >= 1);
		// rows() leaves out the list's header and footer views, so only data rows are compared.
		assertEquals(past, rows(l));
		shot(t, "To_Phase_Out");
		// The first data row comes after any headers, so its position equals the header count.
		int pos = l.getHeaderViewsCount();
		l.performItemClick(l.getAdapter().getView(pos, null, l), pos, 0);
		Intent d = nextStarted();
		assertEquals(Product_Details_PublishedActivity.class.getName(), d.getComponent().getClassName());
		assertEquals("8", d.getStringExtra("goods_id"));
	}

	// 显示更多 shows the numbers I hold in this period
	@Test
	public void myNumbersInPeriod() throws Exception {
		Model.User u = freshUser();
		Model.Period p = store.currentPeriod(5);
		buy(u, p, 4);
		login(u);
		Product_Details_To_Be_Unveiled2Activity a = openRunning(p);
		click(a.findViewById(R.id.product_details_to_be_unveiled2_xianshigenduo));
		Intent i = nextStarted();
		assertEquals(Personal_news_Pop.class.getName(), i.getComponent().getClassName());
		Personal_news_Pop n = Robolectric.buildActivity(Personal_news_Pop.class, i).setup().get();
		TestServer.settle(1500);
		// "我" is shown because the logged-in user is viewing their own numbers.
		assertEquals("我", text(n, R.id.personal_news_popName));
		assertEquals("4", text(n, R.id.personal_news_popCanyucishu));
		GridView g = ((PullToRefreshGridView) n.findViewById(R.id.personal_news_popGridview)).getRefreshableView();
		assertEquals(4, g.getAdapter().getCount());
		shot(n, "Personal_news_Pop");
		// 46 more: forty a page, and dragging past the last loads the next page once
		buy(u, p, 46);
		// The activity is rebuilt from the same intent so that it loads afresh after the extra
		// purchase.
		n = Robolectric.buildActivity(Personal_news_Pop.class, i).setup().get();
		TestServer.settle(1500);
		PullToRefreshGridView pull = n.findViewById(R.id.personal_news_popGridview);
		assertEquals(40, pull.getRefreshableView().getAdapter().getCount());
		dragPastTheEnd(pull);
		TestServer.settle(1500);
		assertEquals(50, pull.getRefreshableView().getAdapter().getCount());
	}

	// A participant's row opens their public page: name, id, their records, wins and posts
	@Test
	public void participantPublicPage() throws Exception {
		Model.User u = freshUser();
		Model.Period p = store.currentPeriod(6);
		// This user is not logged in; the row opens their public page all the same.
		buy(u, p, 2);
		Product_Details_To_Be_Unveiled2Activity a = openRunning(p);
		ListView records = (ListView) a.findViewById(R.id.product_details_to_be_unveiled2_listview);
		// Row 0 is taken as this user's purchase, the latest one in the period.
		records.performItemClick(records.getAdapter().getView(0, null, records), 0, 0);
		Intent i = nextStarted();
		assertEquals(Personal_newsActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(String.valueOf(u.id), i.getStringExtra("user_id"));
		Personal_newsActivity n = Robolectric.buildActivity(Personal_newsActivity.class, i).setup().get();
		TestServer.settle(1500);
		assertEquals(u.user_name, text(n, R.id.personal_new_name));
		assertTrue(text(n, R.id.personal_news_id).contains(String.valueOf(u.id)));
		ListView l1 = listIn(n, R.id.personal_news_fragment1_listview);
		// One row, for the one period this user has joined so far.
		assertEquals(1, rows(l1));
		shot(n, "Personal_news");
		// the winner of stage 4 (user 1): 中奖记录
		Intent w = new Intent(RuntimeEnvironment.getApplication(), Personal_newsActivity.class);
		w.putExtra("user_id", String.valueOf(store.period(4).winner));
		Personal_newsActivity m = Robolectric.buildActivity(Personal_newsActivity.class, w).setup().get();
		TestServer.settle(1000);
		// rb2 switches the page to its second list, which holds the wins.
		click(m.findViewById(R.id.personal_news_rb2));
		TestServer.settle(1500);
		ListView l2 = listIn(m, R.id.personal_news_fragment2_listview);
		assertTrue(rows(l2) >= 1);
		shot(m, "Personal_news_wins");

		// nine prizes more for the participant: eight rows a page, and dragging past the last loads the next page once
		int won = 0;
		int bought = 0;
		// Locking the store for the whole loop keeps other store access out until all nine wins
		// exist.
		synchronized (store) {
			for (; won < 9; bought++) {
				Model.Period q = store.currentPeriod(new int[] { 9, 10, 11, 15 }[bought % 4]);
				store.buySlots(u, q, q.surplus(), store.now(), 0);
				won += q.winner == u.id ? 1 : 0;
			}
		}
		// Rebuilt from the first intent so the joined list reloads with every new period.
		n = Robolectric.buildActivity(Personal_newsActivity.class, i).setup().get();
		TestServer.settle(1500);
		PullToRefreshListView joined = n.findViewById(R.id.personal_news_fragment1_listview);
		assertEquals(8, rows(joined.getRefreshableView()));
		dragPastTheEnd(joined);
		TestServer.settle(1500);
		// The joined records are 1 (stage 6) plus bought, capped at two pages of 8. For example,
		// bought = 9 gives 10 rows.
		assertEquals(Math.min(16, 1 + bought), rows(joined.getRefreshableView()));
		click(n.findViewById(R.id.personal_news_rb2));
		TestServer.settle(1500);
		PullToRefreshListView wins = n.findViewById(R.id.personal_news_fragment2_listview);
		assertEquals(8, rows(wins.getRefreshableView()));
		dragPastTheEnd(wins);
		TestServer.settle(1500);
		// The user had no wins before this loop, so the second page holds just the ninth win.
		assertEquals(9, rows(wins.getRefreshableView()));
	}

	// ---- helpers

	private Product_Details_To_Be_Unveiled2Activity openRunning(Model.Period p) throws Exception {
		Model.Goods g = store.goods(p.goods_id);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Product_Details_To_Be_Unveiled2Activity.class);
		i.putExtra("goods_id", String.valueOf(g.goods_id));
		i.putExtra("stages_id", String.valueOf(p.stages_id));
		// The virtual flag and the zone are passed from the goods record; the screen's behaviour,
		// such as the step of 10 or the picture toast, follows them.
		i.putExtra("virtual_goods", g.virtual_goods);
		i.putExtra("prefecture", g.prefecture);
		Product_Details_To_Be_Unveiled2Activity a = Robolectric.buildActivity(Product_Details_To_Be_Unveiled2Activity.class, i)
				.setup().get();
		// Waits for the details, records and my numbers to load before the caller reads them.
		TestServer.settle(2000);
		return a;
	}

	/** as the newest-announced grid opens it */
	private Product_Details_PublishedActivity openPublished(Model.Period p) throws Exception {
		Model.Goods g = store.goods(p.goods_id);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Product_Details_PublishedActivity.class);
		i.putExtra("goods_id", String.valueOf(g.goods_id));
		i.putExtra("stages_id", String.valueOf(p.stages_id));
		// user_id carries the period's winner, as the announced grid passes it.
		i.putExtra("user_id", String.valueOf(p.winner));
		i.putExtra("virtual_goods", g.virtual_goods);
		i.putExtra("prefecture", g.prefecture);
		i.putExtra("lucky_number", p.lucky_number);
		// total_person is passed as a string, like the other numeric extras.
		i.putExtra("total_person", String.valueOf(p.total_person));
		Product_Details_PublishedActivity a = Robolectric.buildActivity(Product_Details_PublishedActivity.class, i).setup().get();
		TestServer.settle(2500);
		return a;
	}

	private Model.User freshUser() {
		// Creating the user and adding it happen under the store lock, so the new id and the list
		// stay consistent.
		synchronized (store) {
			Model.User u = new Model.User();
			u.id = store.nextId("user");
			// The phone number is made unique from the id: for id 7 it is "13910000007".
			u.phone = "139" + (10000000 + u.id);
			u.password = "111111";
			u.user_name = "用户" + u.id;
			// A balance of 1000 covers the purchases in most tests; luckyNumberComputation raises
			// it.
			u.balance = 1000;
			store.users.add(u);
			return u;
		}
	}

	private void buy(Model.User u, Model.Period p, int n) {
		synchronized (store) {
			// The purchase is dated at the store's own clock, store.now().
			store.buySlots(u, p, n, store.now(), 0);
		}
	}

	private void login(Model.User u) {
		MySharePreferences.Put(String.valueOf(u.id), "1", RuntimeEnvironment.getApplication());
	}

	private static void click(View v) {
		// Moves the shadow clock forward one second before each click, so successive clicks are at
		// least a second apart.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		v.performClick();
		// Runs the work the click posted, so views and popups are updated before the caller reads
		// them.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static Intent nextStarted() {
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// taken only once.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no activity started", i);
		return i;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String itemText(AdapterView<ListAdapter> grid, int pos, int id) {
		// A fresh view is built from the adapter for the position, so items that are off screen or
		// not yet laid out can be read.
		View v = grid.getAdapter().getView(pos, null, (ViewGroup) grid);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static int rows(ListView l) {
		// Subtracts headers and footers so only data rows count.
		return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	private static ListView listIn(Activity a, int id) {
		View v = a.findViewById(id);
		// Some screens use a pull-to-refresh wrapper and others a plain list under the same id, so
		// both are handled.
		if (v instanceof PullToRefreshListView) {
			return ((PullToRefreshListView) v).getRefreshableView();
		}
		return (ListView) v;
	}

	private static void shotView(View v, String name) throws Exception {
		// Width and height are at least 1, because a bitmap cannot be created with a zero size
		// before layout.
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()),
				android.graphics.Bitmap.Config.ARGB_8888);
		v.draw(new android.graphics.Canvas(b));
		File out = new File("target/screenshots/" + name + ".png");
		// Creates target/screenshots if it does not exist yet.
		out.getParentFile().mkdirs();
		try (java.io.OutputStream os = new java.io.FileOutputStream(out)) {
			b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, os);
		}
	}

	private static void shot(Activity a, String name) throws Exception {
		// Idles the main looper first, so pending updates are drawn into the screenshot.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		AppLauncher.screenshot(a, new File("target/screenshots/" + name + ".png"));
	}
}
