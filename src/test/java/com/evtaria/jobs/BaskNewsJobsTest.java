/*
 * Robolectric tests for bask posts, post lists, announcements and messages, driven from the tab
 * host against the stub server's Store. setUp logs out. A test then seeds or reads the Store under
 * its lock, logs in with login() when needed, and taps through screens. tick() moves the fake
 * clock before taps so the fast-click guard accepts them. next() builds the screen the given
 * activity started and waits for its loads. approvedPosts recomputes from the Store what a post
 * list should show, and the tests compare list rows and detail screens with it.
 */
package com.evtaria.jobs;

import static com.evtaria.PullLists.dragPastTheEnd;
import static com.evtaria.PullLists.pullDown;
import static com.evtaria.PullLists.pullUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtaria.AppLauncher;
import com.evtaria.DevicePhotos;
import com.evtaria.TestServer;
import com.evtaria.activity.Bask_in_a_single2Activity;
import com.evtaria.activity.Bask_in_a_single_RecordActivity;
import com.evtaria.activity.Bask_in_a_single_share2Activity;
import com.evtaria.activity.Bask_in_a_single_shareActivity;
import com.evtaria.activity.Goods_State_Activity;
import com.evtaria.activity.InformationActivity;
import com.evtaria.activity.NewsActivity;
import com.evtaria.activity.Personal_newsActivity;
import com.evtaria.activity.News_WeiBoActivity;
import com.evtaria.activity.Product_Details_To_Be_Unveiled2Activity;
import com.evtaria.activity.Snatch_ShareActivity;
import com.evtaria.activity.Winning_RecordActivity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.newphoto.MainActivity;
import com.evtaria.tabhost.MyTabHostActivity;
import com.evtaria.utils.MySharePreferences;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.Data2;
import stubserver.Model;
import stubserver.Store;

/** Bask posts, announcements and messages, from MyTabHostActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaskNewsJobsTest {

	/**
	 * The same Store object the stub server answers from. Reads and writes of its lists take its
	 * lock, as the server's threads use it too.
	 */
	private Store store;

	@Before
	public void setUp() {
		store = TestServer.get().store();
		// An empty id and state log the user out, so each test starts logged out unless it calls
		// login.
		MySharePreferences.Put("", "", RuntimeEnvironment.getApplication());
	}

	// ------------------------------------------------------------------ helpers

	private Model.User freshUser() {
		// The phone is 1370000 followed by the id padded to four digits, for example id 57 gives
		// 13700000057. The id is taken and the user added under the store's lock.
		Model.User u = new Model.User();
		synchronized (store) {
			u.id = store.nextId("user");
			u.phone = "1370000" + String.format("%04d", u.id);
			u.password = "123456";
			u.user_name = "晒单" + u.id;
			store.users.add(u);
		}
		return u;
	}

	private void login(int userId) {
		// State 1, as after a phone login.
		MySharePreferences.Put(String.valueOf(userId), "1", RuntimeEnvironment.getApplication());
	}

	private MyTabHostActivity start() throws InterruptedException {
		MyTabHostActivity host = Robolectric.buildActivity(MyTabHostActivity.class).setup().get();
		TestServer.settle(1500);
		return host;
	}

	private Activity tab(MyTabHostActivity host, int rbId) throws InterruptedException {
		((RadioButton) host.findViewById(rbId)).performClick();
		TestServer.settle(1500);
		return host.getLocalActivityManager().getCurrentActivity();
	}

	/** lets the fake clock move on, so Tool.isFastDoubleClick takes the next tap */
	private void tick() {
		// One second is more than the guard's window, so the tap that follows is not dropped as a
		// double click.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
		// Unlike the application-wide queue, this reads the intents started by the given activity.
		// It asserts the class, builds the screen and waits for its first loads.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), i);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		T a = Robolectric.buildActivity(cls, i).setup().get();
		TestServer.settle(1500);
		return a;
	}

	private String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private void shot(Activity a, String name) throws Exception {
		AppLauncher.screenshot(a, new File("target/screenshots/" + name + ".png"));
	}

	private ListView list(Activity a, int id) {
		// The pull-to-refresh widget wraps a ListView, and the rows and item clicks live on that
		// inner list.
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** rows of a pull-to-refresh list (without its header/footer) */
	private int rows(ListView lv) {
		// For example, an adapter count of 12 with one header and one footer gives 10 data rows.
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** taps row i (0 = first data row) of a pull-to-refresh list */
	private void tapRow(ListView lv, int i) {
		tick();
		// Data row i sits after the header views. The row view is built fresh from the adapter and
		// passed to performItemClick as the tapped view.
		int pos = i + lv.getHeaderViewsCount();
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, 0);
	}

	/** the titles shown in a list of posts */
	private List<String> titles(ListView lv) {
		List<String> l = new ArrayList<>();
		// Walks only the data positions, between the headers and the footers.
		for (int pos = lv.getHeaderViewsCount(); pos < lv.getAdapter().getCount() - lv.getFooterViewsCount(); pos++) {
			View row = lv.getAdapter().getView(pos, null, lv);
			l.add(((TextView) row.findViewById(R.id.personal_news_fragment3_item_zhuti)).getText().toString());
		}
		return l;
	}

	private static List<String> titles(List<Data2.BaskPost> posts) {
		List<String> l = new ArrayList<>();
		for (Data2.BaskPost b : posts) {
			l.add(b.single_title);
		}
		return l;
	}

	/**
	 * A null argument means no filter on goods or user. A post counts only when its period exists.
	 * Without a user filter only states 1 and 4 count, while with a user filter any state does.
	 * For example, a post in state 2 counts for its poster but not for the public lists.
	 */
	private List<Data2.BaskPost> approvedPosts(Integer goodsId, Integer userId) {
		List<Data2.BaskPost> l = new ArrayList<>();
		synchronized (store) {
			for (Data2.BaskPost b : store.baskPosts) {
				Model.Period p = store.period(b.stages_id);
				if (p != null && (goodsId == null || p.goods_id == goodsId) && (userId == null || b.user_id == userId)
						&& (userId != null || "1".equals(b.state) || "4".equals(b.state))) {
					l.add(b);
				}
			}
		}
		return l;
	}

	/** 添加图片 → 相册 → tap the first n pictures in the picker → 确定, the result going back to the form */
	private void pickPhotos(Bask_in_a_single2Activity form, int n) throws Exception {
		// The tick lets the tap on the add-picture button through the click guard. The popup's
		// album option then starts the picker for a result.
		tick();
		form.findViewById(R.id.bask_in_single2_tianjiatupainBtn).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		pop.getContentView().findViewById(R.id.bask_in_a_single_photo).performClick();
		Intent pi = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(MainActivity.class.getName(), pi.getComponent().getClassName());
		MainActivity picker = Robolectric.buildActivity(MainActivity.class, pi).setup().get();
		TestServer.settle(1000);
		GridView grid = (GridView) picker.findViewById(R.id.id_gridView);
		// Stops when n pictures are taken or the grid ends, whichever comes first. With fewer free
		// pictures than n, fewer are taken.
		for (int i = 0; i < grid.getAdapter().getCount() && n > 0; i++) {
			// a picture chosen before shows dimmed: leave it
			android.widget.ImageView img = (android.widget.ImageView) grid.getAdapter().getView(i, null, grid)
					.findViewById(R.id.id_item_image);
			if (img.getColorFilter() == null) {
				img.performClick();
				n--;
			}
		}
		shot(picker, "picker");
		picker.findViewById(R.id.ok_button).performClick();
		assertTrue(picker.isFinishing());
		// The picker was built separately, so its result is handed back to the form by hand.
		shadowOf(form).receiveResult(pi, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		TestServer.settle(300);
	}

	/**
	 * 中奖记录 → 查看状态 → 晒单赚积分; a title, a text, photos from the picker; the form's answers to an empty
	 * title and to a single photo, then with two photos the post and both pictures reach the server (in review).
	 */
	@Test
	public void postBaskWithPhotos() throws Exception {
		Model.Win win = null;
		synchronized (store) {
			for (Model.Win w : store.wins) {
				// User 1's win with condition 3 and singlestate 0. The loop does not stop at a
				// match, so the last such win in the list is used.
				if (w.user_id == 1 && "3".equals(w.condition) && "0".equals(w.singlestate)) {
					win = w;
				}
			}
		}
		assertNotNull("user 1 has a received prize to bask", win);
		// Three single-colour pictures in the camera folder, for the picker to show.
		DevicePhotos.put("DCIM/Camera", 0xffcc3333, 0xff33aa55, 0xff3366cc);
		login(1);
		MyTabHostActivity host = start();
		Activity pc = tab(host, R.id.tabhost_rb5);
		pc.findViewById(R.id.personal_center_zhongjiangjiluRelative).performClick();
		Winning_RecordActivity rec = next(pc, Winning_RecordActivity.class);
		ListView lv = list(rec, R.id.winning_record_listview);
		Intent state = null;
		// Each visible button is tapped and the intent it started is taken from the queue. Rows
		// for other wins are passed over until one opens the state screen for this win's
		// stages_id.
		for (int i = 0; i < rows(lv) && state == null; i++) {
			View r = lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
			Button b = (Button) r.findViewById(R.id.winning_record_item_btn1);
			if (b.getVisibility() == View.VISIBLE) {
				b.performClick();
				Intent it = shadowOf(rec).getNextStartedActivity();
				if (it != null && String.valueOf(win.stages_id).equals(it.getStringExtra("stages_id"))) {
					state = it;
				}
			}
		}
		assertNotNull("a row opens the prize's state", state);
		Goods_State_Activity gs = Robolectric.buildActivity(Goods_State_Activity.class, state).setup().get();
		TestServer.settle(1500);
		shot(gs, "goods_state_received");
		Button go = (Button) gs.findViewById(R.id.goods_state_querenBtn);
		assertEquals("晒单赚积分", go.getText().toString());
		tick();
		go.performClick();
		Bask_in_a_single2Activity form = next(gs, Bask_in_a_single2Activity.class);
		// the form's own answers
		tick();
		form.findViewById(R.id.bask_in_a_single_fabiao).performClick();
		assertEquals("请填写晒单主题", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.bask_in_a_single_zhutiEd)).setText("电子卡到手啦");
		((EditText) form.findViewById(R.id.bask_in_a_single_tuwenEd)).setText("第二次参与就中了，卡密当天就收到，很开心！");
		// Equals the number of characters in the content text just set, 21.
		assertEquals("21", text(form, R.id.bask_in_a_single_zhishuText));
		// With one photo the form refuses to post and asks for two.
		pickPhotos(form, 1);
		tick();
		form.findViewById(R.id.bask_in_a_single_fabiao).performClick();
		assertEquals("请选择两张晒单图片", ShadowToast.getTextOfLatestToast());
		// a second photo, then post
		pickPhotos(form, 1);
		AdapterView<?> grid = (AdapterView<?>) form.findViewById(R.id.noScrollgridview);
		assertEquals(2, grid.getAdapter().getCount());
		shot(form, "form");
		tick();
		form.findViewById(R.id.bask_in_a_single_fabiao).performClick();
		// A long settle, as posting sends the text and both pictures to the server.
		TestServer.settle(4000);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
		Data2.BaskPost post = null;
		synchronized (store) {
			for (Data2.BaskPost b : store.baskPosts) {
				if (b.stages_id == win.stages_id) {
					post = b;
				}
			}
		}
		assertNotNull(post);
		assertEquals("电子卡到手啦", post.single_title);
		assertEquals("第二次参与就中了，卡密当天就收到，很开心！", post.single_content);
		assertEquals(2, post.totalnum);
		assertTrue(post.single_photo1.startsWith("uploads/") && post.single_photo2.startsWith("uploads/"));
		// Only two pictures were sent, so the third slot stays empty.
		assertEquals("", post.single_photo3);
		// the server serves the uploaded (shrunk) picture
		try (java.io.InputStream in = new java.net.URL(TestServer.url() + post.single_photo2).openStream()) {
			assertTrue(in.readAllBytes().length > 0);
		}
		// The post is in review with state 2, and the win's singlestate also becomes 2.
		// approvedPosts leaves state 2 posts out of the public lists.
		assertEquals("2", post.state);
		assertEquals("2", win.singlestate);

		// a second post while that one is in review: the server refuses it, and the form is usable again
		Bask_in_a_single2Activity again = Robolectric.buildActivity(Bask_in_a_single2Activity.class, form.getIntent())
				.setup().get();
		TestServer.settle(1500);
		((EditText) again.findViewById(R.id.bask_in_a_single_zhutiEd)).setText("同一奖品再晒一次");
		((EditText) again.findViewById(R.id.bask_in_a_single_tuwenEd)).setText("同一个奖品的第二次晒单");
		pickPhotos(again, 2);
		tick();
		again.findViewById(R.id.bask_in_a_single_fabiao).performClick();
		TestServer.settle(3000);
		assertEquals("网络异常，上传失败", ShadowToast.getTextOfLatestToast());
		// The form's panel is back at full opacity and the screen stays open, so the user can try
		// again.
		assertEquals(1f, again.findViewById(R.id.bask_in_a_single_linear).getAlpha(), 0f);
		assertFalse(again.isFinishing());
	}

	/** Home 晒单 lists everyone's approved posts; a row opens the post in full */
	@Test
	public void allPosts_readOne() throws Exception {
		MyTabHostActivity host = start();
		Activity home = host.getLocalActivityManager().getCurrentActivity();
		home.findViewById(R.id.snatch_shaidanLinear).performClick();
		Snatch_ShareActivity share = next(home, Snatch_ShareActivity.class);
		shot(share, "all_posts");
		ListView lv = list(share, R.id.bask_in_a_single_share_listview);
		List<Data2.BaskPost> all = approvedPosts(null, null);
		// The first page shows at most 10 posts.
		assertEquals(Math.min(10, all.size()), rows(lv));
		View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
		assertEquals(View.VISIBLE, lv.getVisibility());
		tapRow(lv, 0);
		Bask_in_a_single_share2Activity one = next(share, Bask_in_a_single_share2Activity.class);
		TestServer.settle(2000);
		shot(one, "one_post");
		// The newest approved post by single_time. Tapping the first row is expected to open it,
		// which means the list shows the newest first.
		Data2.BaskPost newest = all.get(0);
		for (Data2.BaskPost b : all) {
			if (b.single_time > newest.single_time) {
				newest = b;
			}
		}
		assertEquals(newest.single_title, text(one, R.id.bask_in_a_single_share2_zhuti));
		assertEquals(newest.single_content, text(one, R.id.bask_in_a_single_share2_message));
		assertEquals(store.user(newest.user_id).user_name, text(one, R.id.bask_in_a_single_share2_name));
		assertNotNull(row);
	}

	/** A goods' running period → 晒单分享 lists the approved posts about that goods */
	@Test
	public void postsOfOneGoods() throws Exception {
		MyTabHostActivity host = start();
		Activity home = host.getLocalActivityManager().getCurrentActivity();
		AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.snatch_grivview);
		Intent details = null;
		// Taps home grid cells one after another, with a tick before each, until a cell opens the
		// details of a goods that has approved posts.
		for (int i = 0; i < grid.getAdapter().getCount() && details == null; i++) {
			tick();
			grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, 0);
			Intent it = shadowOf(home).getNextStartedActivity();
			if (it != null && !approvedPosts(Integer.valueOf(it.getStringExtra("goods_id")), null).isEmpty()) {
				details = it;
			}
		}
		assertNotNull("a home cell of a goods with posts", details);
		Product_Details_To_Be_Unveiled2Activity p3 = Robolectric
				.buildActivity(Product_Details_To_Be_Unveiled2Activity.class, details).setup().get();
		TestServer.settle(2000);
		tick();
		p3.findViewById(R.id.product_details_to_be_unveiled2_shaidanfenxiang).performClick();
		Bask_in_a_single_shareActivity share = next(p3, Bask_in_a_single_shareActivity.class);
		shot(share, "goods_posts");
		ListView lv = list(share, R.id.bask_in_a_single_share_listview);
		int goodsId = Integer.parseInt(details.getStringExtra("goods_id"));
		// Every approved post of that goods is expected on the list.
		assertEquals(approvedPosts(goodsId, null).size(), rows(lv));
		tapRow(lv, 0);
		Bask_in_a_single_share2Activity one = next(share, Bask_in_a_single_share2Activity.class);
		assertTrue(text(one, R.id.bask_in_a_single_share2_canping).contains(store.goods(goodsId).goods_name));
	}

	/**
	 * A user's public page, 晒单 tab, and the home 晒单 list: dragging past the last row loads the next page once, in
	 * order; a row of the public page opens its own post
	 */
	@Test
	public void postListsPageOnceAndOpenTheTappedPost() throws Exception {
		Model.User u = freshUser();
		List<Data2.BaskPost> mine = new ArrayList<>();
		synchronized (store) {
			// Reuses the period of an existing approved post, so approvedPosts finds a period for
			// the new posts.
			int stage = approvedPosts(null, null).get(0).stages_id;
			for (int k = 0; k < 20; k++) {
				Data2.BaskPost b = new Data2.BaskPost();
				b.id = store.nextId("bask");
				b.user_id = u.id;
				b.stages_id = stage;
				b.single_title = "第" + k + "篇";
				b.single_content = "内容" + k;
				// Each post is one second later than the last and all are later than now. Adding
				// each at the front keeps mine newest first, so mine.get(0) is 第19篇.
				b.single_time = store.now() + 1000 * (k + 1);
				// State 4 counts as approved for the public lists.
				b.state = "4";
				store.baskPosts.add(b);
				mine.add(0, b);
			}
		}
		// The finally block removes the 20 posts, so later tests in the same JVM see the store
		// without them.
		try {
			Intent i = new Intent(RuntimeEnvironment.getApplication(), Personal_newsActivity.class);
			i.putExtra("user_id", String.valueOf(u.id));
			Personal_newsActivity page = Robolectric.buildActivity(Personal_newsActivity.class, i).setup().get();
			TestServer.settle(1500);
			// a pull-up while the first page is still loading, then a pull-down, shows the posts
			page.findViewById(R.id.personal_news_rb3).performClick();
			// Only 100 ms of the clock run, so the first page is still loading when the pull-up
			// comes.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			PullToRefreshListView pull = page.findViewById(R.id.personal_news_fragment3_listview);
			pullUp(pull);
			TestServer.settle(1500);
			pullDown(pull);
			TestServer.settle(1500);
			ListView lv = pull.getRefreshableView();
			// This page loads 8 posts at a time: 8 after the pull-down and 16 after one drag past
			// the end.
			assertEquals(titles(mine.subList(0, 8)), titles(lv));
			dragPastTheEnd(pull);
			TestServer.settle(1500);
			assertEquals(titles(mine.subList(0, 16)), titles(lv));
			tapRow(lv, 1);
			Bask_in_a_single_share2Activity one = next(page, Bask_in_a_single_share2Activity.class);
			assertEquals(mine.get(1).single_title, text(one, R.id.bask_in_a_single_share2_zhuti));
			assertEquals(mine.get(1).single_content, text(one, R.id.bask_in_a_single_share2_message));

			// the home 晒单 list, as its entry on the home tab opens it
			Snatch_ShareActivity share = Robolectric.buildActivity(Snatch_ShareActivity.class).setup().get();
			TestServer.settle(1500);
			pull = share.findViewById(R.id.bask_in_a_single_share_listview);
			assertEquals(10, rows(pull.getRefreshableView()));
			dragPastTheEnd(pull);
			TestServer.settle(1500);
			assertEquals(titles(mine), titles(pull.getRefreshableView()));
			// a row tapped while a pull-down reloads the list opens its post
			pullDown(pull);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(300);
			while (!TestServer.get().quietFor(300)) {
				Thread.sleep(20);
			}
			lv = pull.getRefreshableView();
			// Position 2, counted with the list's header, is the second post, mine.get(1).
			lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 0);
			assertEquals(mine.get(1).single_title, text(next(share, Bask_in_a_single_share2Activity.class), R.id.bask_in_a_single_share2_zhuti));
		} finally {
			synchronized (store) {
				store.baskPosts.removeAll(mine);
			}
		}
	}

	/** 晒单记录 lists my own posts (the poster of a seeded post); a user with none sees the empty hint */
	@Test
	public void myPosts() throws Exception {
		// The poster of the first approved post in the store, so at least one post is theirs.
		int poster = approvedPosts(null, null).get(0).user_id;
		login(poster);
		MyTabHostActivity host = start();
		Activity pc = tab(host, R.id.tabhost_rb5);
		tick();
		pc.findViewById(R.id.personal_center_shaidanjiluRelative).performClick();
		Bask_in_a_single_RecordActivity rec = next(pc, Bask_in_a_single_RecordActivity.class);
		shot(rec, "my_posts");
		ListView lv = list(rec, R.id.bask_in_a_single_record_listview);
		List<Data2.BaskPost> mine = approvedPosts(null, poster);
		// The record screen lists all of the poster's posts, whatever their state.
		assertEquals(mine.size(), rows(lv));
		tapRow(lv, 0);
		next(rec, Bask_in_a_single_share2Activity.class);
		// nobody's posts yet
		login(freshUser().id);
		Bask_in_a_single_RecordActivity none = Robolectric.buildActivity(Bask_in_a_single_RecordActivity.class).setup().get();
		TestServer.settle(1500);
		assertEquals(View.VISIBLE, none.findViewById(R.id.shaidan_record_tishiLinear).getVisibility());
	}

	/** Home 公告 lists the announcements, newest first; a row opens its page */
	@Test
	public void announcements() throws Exception {
		MyTabHostActivity host = start();
		Activity home = host.getLocalActivityManager().getCurrentActivity();
		tick();
		home.findViewById(R.id.snatch_gonggaoBtn).performClick();
		NewsActivity news = next(home, NewsActivity.class);
		shot(news, "news");
		ListView lv = list(news, R.id.news_listview);
		// Every notice in the store is listed.
		assertEquals(store.notices.size(), rows(lv));
		Data2.Notice newest = store.notices.get(0);
		for (Data2.Notice n : store.notices) {
			if (n.notice_time > newest.notice_time) {
				newest = n;
			}
		}
		View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
		assertTrue(row.toString(), texts(row).contains(newest.notice_title));
		tapRow(lv, 0);
		News_WeiBoActivity page = next(news, News_WeiBoActivity.class);
		// The page's web view loads the server URL followed by the notice's urljsp.
		assertEquals(TestServer.url() + newest.urljsp, shadowOf((android.webkit.WebView) page.findViewById(R.id.news_weibo)).getLastLoadedUrl());
	}

	/** Tab 5 shows the unread count; 消息 lists my messages; back on tab 5 the count is gone */
	@Test
	public void messagesAndUnreadCount() throws Exception {
		Model.User u = freshUser();
		synchronized (store) {
			// Two messages, the second one minute newer. The first row is expected to hold the
			// newer one.
			store.addMessage(u.id, 4, "恭喜您获得奖品，请尽快申请发货", store.now() - 60000);
			store.addMessage(u.id, 15, "晒单审核通过，获得100积分", store.now());
		}
		login(u.id);
		MyTabHostActivity host = start();
		Activity pc = tab(host, R.id.tabhost_rb5);
		shot(host, "personal_center_unread");
		assertEquals(View.VISIBLE, pc.findViewById(R.id.personal_center_newsNum).getVisibility());
		assertEquals("2", text(pc, R.id.personal_center_newsNum));
		tick();
		pc.findViewById(R.id.personal_center_xiaoxibtn).performClick();
		InformationActivity info = next(pc, InformationActivity.class);
		shot(info, "messages");
		ListView lv = list(info, R.id.information_listview);
		assertEquals(2, rows(lv));
		assertTrue(texts(lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv)).contains("晒单审核通过，获得100积分"));
		// back (返回) to tab 5, which the tab host resumes: rebuilt on resume, nothing unread
		tick();
		info.findViewById(R.id.information_returnbtn).performClick();
		assertTrue(info.isFinishing());
		// The test host does not pass the resume on to its tab, so tab 5 is paused and resumed by
		// hand, which makes it rebuild its count.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(pc);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(pc);
		TestServer.settle(2000);
		// After the messages were opened, no unread count is shown.
		assertEquals(View.GONE, pc.findViewById(R.id.personal_center_newsNum).getVisibility());
	}

	/** all texts of a view tree, joined */
	private static String texts(View v) {
		// Depth-first: each TextView's text, including buttons and edit fields, followed by a bar,
		// then each child's texts in order.
		StringBuilder sb = new StringBuilder();
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('|');
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				sb.append(texts(g.getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
