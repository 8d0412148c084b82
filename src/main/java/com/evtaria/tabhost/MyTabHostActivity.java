/*
 * Hosts five bottom tabs, each an embedded activity, switched by a radio group, and keeps a badge
 * on the list tab showing how many items the user's list holds. The count comes from Task, which
 * posts the stored user id to the server, parses the reply into the static ps list and then shows
 * or hides the badge on the UI thread. Task is started on create, on resume, on most tab switches,
 * on several broadcasts and on message 4 of searchHandler, nearly always only when a user id is
 * stored. Broadcasts and searchHandler messages from other screens switch tabs by tag and check
 * the matching button, so the tab and the button stay in step. An "更新" broadcast downloads the app
 * through DownloadManager, polls its progress into a bar every two seconds, and on completion
 * opens the installer only if the file's package name and signatures match the installed app.
 */
package com.evtaria.tabhost;

import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtaria.activity.All_ProductsActivity;
import com.evtaria.activity.Newst_AnnounceActivity;
import com.evtaria.activity.Personal_CenterActivity;
import com.evtaria.activity.SnatchActivity;
import com.evtaria.entity.Snatch_Entity;
import com.evtaria.loading.Window_Bar;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.shopingcar.InventoryActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.MyInputMethodManager;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.URLUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 栏的MyTabHostActivity
 * 
 */
@SuppressWarnings("deprecation")
public class MyTabHostActivity extends TabActivity {
	private RelativeLayout layout;
	private RadioGroup rg;
	private RadioButton rb1;
	private RadioButton rb2;
	private RadioButton rb3;
	private RadioButton rb4;
	private RadioButton rb5;
	private TextView gouwuche;
	/**
	 * Each tag serves as both the tab's tag and its indicator label; the order of addTab in
	 * onCreate decides which activity each tag opens.
	 */
	public final static String TAG_1 = "1";
	public final static String TAG_2 = "2";
	public final static String TAG_3 = "3";
	public final static String TAG_4 = "4";
	public final static String TAG_5 = "5";
	private MyTabHostActivity mainTabHost;
	/**
	 * Holds the tag of the tab last picked through the radio group; being static, it is shared by
	 * every instance rather than kept per activity.
	 */
	public static String TAG = TAG_1;
	/**
	 * Last list parsed by Task, and its size is the badge number; it stays null until the first
	 * good parse, and a reply that fails to parse leaves the previous list in place.
	 */
	public static List<Snatch_Entity> ps;
	/**
	 * Assigned in both onCreate and onResume from getTabHost.
	 */
	public static TabHost tabHost;
	public static TabSpec tab1;
	private String goods_id;
	private String goods_name;
	private String goods_description;
	private String stages_id;
	private String periods;
	private String total_person;
	private String surplus_person;
	private String user_id;
	private String user_name;
	private String participant_person;
	private String cate;
	private String photo1;
	private String virtual_goods;
	private String photourl;
	private String pageSize = "20";
	private String pageNow = "1";
	private String searchstr;
	private String prefecture;
	private String prefecture1 = "0";
	private String cat_id;
	private String cat_name;
	private ListView mlistView;
	private SimpleAdapter adapter;
	private List<Map<String, String>> data;
	DownloadManager downManager;
	long idPro;// 调用显示下载进度的方法里使用
	private ProgressBar progressBar;// 下载进度

	private DownLoadCompleteReceiver receiver;

	private ScheduledExecutorService ses;// 循环获取下载进度

	/**
	 * True while the loading bar opened by searchHandler message 3 is up; both the delayed thread
	 * and handler check it, so the bar is closed at most once.
	 */
	private boolean bars = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findId and getTabHost, because both look up views inside
		// it.
		setContentView(R.layout.tabhost);
		findId();

		// An empty stored user id is taken to mean no user, so no count request is made.
		if (!MySharePreferences.GetUser_ID(MyTabHostActivity.this).equals("")) {
			// Each call builds a new cached thread pool, so Tasks started from different places
			// can run at the same time.
			new Task().executeOnExecutor(Executors.newCachedThreadPool());
		}

		// The same receiver is registered once per action across ten filters; the single
		// unregisterReceiver call in onDestroy removes all of them.
		IntentFilter filter = new IntentFilter();
		filter.addAction("跳转清单");
		registerReceiver(broadcastReceiver, filter);

		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("退出登录");
		registerReceiver(broadcastReceiver, filter1);

		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("微信登录成功");
		registerReceiver(broadcastReceiver, filter2);

		IntentFilter filter3 = new IntentFilter();
		filter3.addAction("qq登录成功");
		registerReceiver(broadcastReceiver, filter3);

		IntentFilter filter4 = new IntentFilter();
		filter4.addAction("微博登录成功");
		registerReceiver(broadcastReceiver, filter4);

		IntentFilter filter5 = new IntentFilter();
		filter5.addAction("手机登录成功");
		registerReceiver(broadcastReceiver, filter5);

		IntentFilter filter6 = new IntentFilter();
		filter6.addAction("查看夺宝");
		registerReceiver(broadcastReceiver, filter6);

		IntentFilter filter7 = new IntentFilter();
		filter7.addAction("继续夺宝");
		registerReceiver(broadcastReceiver, filter7);

		IntentFilter filter9 = new IntentFilter();
		filter9.addAction("更新");
		registerReceiver(broadcastReceiver, filter9);
		
		IntentFilter filter10 = new IntentFilter();
		filter10.addAction("加入清单");
		registerReceiver(broadcastReceiver, filter10);

		IntentFilter filter8 = new IntentFilter();
		filter8.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// Download completion goes to a separate receiver instance, kept in a field so onDestroy
		// can unregister it.
		receiver = new DownLoadCompleteReceiver();
		registerReceiver(receiver, filter8);

		// This works only after setContentView, because TabActivity finds its TabHost inside the
		// content view.
		tabHost = getTabHost();// 这里继承TabActivity之后获得的，

		/** 为TabHost添加标签 */
		// 新建一个newTabSpec(newTabSpec)
		// 设置其标签和图标(setIndicator)
		// 设置内容(setContent)
		// setContent可以与前面的setIndicator设置的标签以及图表无关
		tab1 = tabHost.newTabSpec(TAG_1)
				.setIndicator(TAG_1)
				.setContent(
						new Intent(this, SnatchActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

		// Tabs are added in tag order, so tags "1" to "5" are also indices 0 to 4.
		tabHost.addTab(tab1);

		TabSpec tab2 = tabHost.newTabSpec(TAG_2)
				.setIndicator(TAG_2)
				.setContent(new Intent(this, Newst_AnnounceActivity.class));
		tabHost.addTab(tab2);

		TabSpec tab3 = tabHost.newTabSpec(TAG_3)
				.setIndicator(TAG_3)
				.setContent(new Intent(this, All_ProductsActivity.class));
		tabHost.addTab(tab3);

		TabSpec tab4 = tabHost.newTabSpec(TAG_4)
				.setIndicator(TAG_4)
				.setContent(
						new Intent(this, InventoryActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

		tabHost.addTab(tab4);

		TabSpec tab5 = tabHost.newTabSpec(TAG_5)
				.setIndicator(TAG_5)
				.setContent(
						new Intent(this, Personal_CenterActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

		tabHost.addTab(tab5);
		// 为底部的单选按钮设置监听器
		rg.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				/** 设置底部按钮监听 */
				switch (checkedId) {
				case R.id.tabhost_rb1:
					if (!MySharePreferences.GetUser_ID(MyTabHostActivity.this)
							.equals("")) {
						new Task().executeOnExecutor(Executors
								.newCachedThreadPool());
					}
					TAG = TAG_1;
					MyInputMethodManager.MyInputMethodManager1(rb1,
							getApplicationContext());
					tabHost.setCurrentTabByTag(TAG_1);
					break;

				case R.id.tabhost_rb2:
					if (!MySharePreferences.GetUser_ID(MyTabHostActivity.this)
							.equals("")) {
						new Task().executeOnExecutor(Executors
								.newCachedThreadPool());
					}
					TAG = TAG_2;
					MyInputMethodManager.MyInputMethodManager1(rb2,
							getApplicationContext());
					tabHost.setCurrentTabByTag(TAG_2);
					break;

				case R.id.tabhost_rb3:
					if (!MySharePreferences.GetUser_ID(MyTabHostActivity.this)
							.equals("")) {
						new Task().executeOnExecutor(Executors
								.newCachedThreadPool());
					}
					TAG = TAG_3;
					MyInputMethodManager.MyInputMethodManager1(rb3,
							getApplicationContext());
					tabHost.setCurrentTabByTag(TAG_3);
					break;

				// No Task is started for the list tab.
				case R.id.tabhost_rb4:
					TAG = TAG_4;
					MyInputMethodManager.MyInputMethodManager1(rb4,
							getApplicationContext());
					tabHost.setCurrentTabByTag(TAG_4);
					break;

				case R.id.tabhost_rb5:
					if (!MySharePreferences.GetUser_ID(MyTabHostActivity.this)
							.equals("")) {
						new Task().executeOnExecutor(Executors
								.newCachedThreadPool());
					}
					TAG = TAG_5;
					MyInputMethodManager.MyInputMethodManager1(rb5,
							getApplicationContext());
					tabHost.setCurrentTabByTag(TAG_5);
					break;

				default:
					break;
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reads the views again and hides the badge when no user is stored; the badge is shown
		// again only by Task.onPostExecute.
		findId();

		if (!MySharePreferences.GetUser_ID(MyTabHostActivity.this).equals("")) {
			new Task().executeOnExecutor(Executors.newCachedThreadPool());
		}

		tabHost = getTabHost();// 这里继承TabActivity之后获得的，
		// 为底部的单选按钮设置监听器
		rg.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				/** 设置底部按钮监听 */
				switch (checkedId) {
				case R.id.tabhost_rb1:
					if (!MySharePreferences.GetUser_ID(MyTabHostActivity.this)
							.equals("")) {
						new Task().executeOnExecutor(Executors
								.newCachedThreadPool());
					}
					TAG = TAG_1;
					MyInputMethodManager.MyInputMethodManager1(rb1,
							getApplicationContext());
					tabHost.setCurrentTabByTag(TAG_1);
					break;

				case R.id.tabhost_rb2:
					if (!MySharePreferences.GetUser_ID(MyTabHostActivity.this)
							.equals("")) {
						new Task().executeOnExecutor(Executors
								.newCachedThreadPool());
					}
					TAG = TAG_2;
					MyInputMethodManager.MyInputMethodManager1(rb2,
							getApplicationContext());
					tabHost.setCurrentTabByTag(TAG_2);
					break;

				case R.id.tabhost_rb3:
					if (!MySharePreferences.GetUser_ID(MyTabHostActivity.this)
							.equals("")) {
						new Task().executeOnExecutor(Executors
								.newCachedThreadPool());
					}
					TAG = TAG_3;
					MyInputMethodManager.MyInputMethodManager1(rb3,
							getApplicationContext());
					tabHost.setCurrentTabByTag(TAG_3);
					break;

				case R.id.tabhost_rb4:
					TAG = TAG_4;
					MyInputMethodManager.MyInputMethodManager1(rb4,
							getApplicationContext());
					tabHost.setCurrentTabByTag(TAG_4);
					break;

				case R.id.tabhost_rb5:
					if (!MySharePreferences.GetUser_ID(MyTabHostActivity.this)
							.equals("")) {
						new Task().executeOnExecutor(Executors
								.newCachedThreadPool());
					}
					TAG = TAG_5;
					MyInputMethodManager.MyInputMethodManager1(rb5,
							getApplicationContext());
					tabHost.setCurrentTabByTag(TAG_5);
					break;

				default:
					break;
				}
			}
		});
	}

	/**
	 * 获得控件
	 */
	private void findId() {
		layout = (RelativeLayout) findViewById(R.id.tabhost_linear);
		rg = (RadioGroup) findViewById(R.id.tabhost_rg);
		rb1 = (RadioButton) findViewById(R.id.tabhost_rb1);
		rb2 = (RadioButton) findViewById(R.id.tabhost_rb2);
		rb3 = (RadioButton) findViewById(R.id.tabhost_rb3);
		rb4 = (RadioButton) findViewById(R.id.tabhost_rb4);
		rb5 = (RadioButton) findViewById(R.id.tabhost_rb5);
		gouwuche = (TextView) findViewById(R.id.tabhost_text);
		// This only hides the badge; nothing in findId shows it again.
		if (MySharePreferences.GetUser_ID(MyTabHostActivity.this).equals("")) {
			gouwuche.setVisibility(View.GONE);
		}
	}

	/**
	 * 注销广播
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
		unregisterReceiver(receiver);
		// The executor exists only after an update has started, hence the null check.
		if (ses != null) {
			ses.shutdownNow();
		}
	}

	/**
	 * Maps each broadcast action to a tab change or a count refresh; actions not listed are
	 * ignored.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 获取Action,根据Action判断是否收到需要的广播
			String a = intent.getAction();
			System.out.println("a=" + a);
			// The tab is switched first; checking the button afterwards also fires the radio group
			// listener if that button was not already checked, which sets TAG, may start a Task
			// and switches to the same tab again.
			if (a.equals("跳转清单")) {
				tabHost.setCurrentTabByTag(TAG_4);
				rb4.setChecked(true);
			} else if (a.equals("退出登录")) {
				if (!MySharePreferences.GetUser_ID(MyTabHostActivity.this)
						.equals("")) {
					new Task().executeOnExecutor(Executors
							.newCachedThreadPool());
				}
				tabHost.setCurrentTabByTag(TAG_5);
				rb5.setChecked(true);
			} else if (a.equals("微信登录成功")) {
				if (!MySharePreferences.GetUser_ID(MyTabHostActivity.this)
						.equals("")) {
					new Task().executeOnExecutor(Executors
							.newCachedThreadPool());
				}
				tabHost.setCurrentTabByTag(TAG_5);
				rb5.setChecked(true);
			} else if (a.equals("qq登录成功")) {
				if (!MySharePreferences.GetUser_ID(MyTabHostActivity.this)
						.equals("")) {
					new Task().executeOnExecutor(Executors
							.newCachedThreadPool());
				}
				tabHost.setCurrentTabByTag(TAG_5);
				rb5.setChecked(true);
			} else if (a.equals("手机登录成功")) {
				if (!MySharePreferences.GetUser_ID(MyTabHostActivity.this)
						.equals("")) {
					new Task().executeOnExecutor(Executors
							.newCachedThreadPool());
				}
				tabHost.setCurrentTabByTag(TAG_5);
				rb5.setChecked(true);
			} else if (a.equals("微博登录成功")) {
				if (!MySharePreferences.GetUser_ID(MyTabHostActivity.this)
						.equals("")) {
					new Task().executeOnExecutor(Executors
							.newCachedThreadPool());
				}
				tabHost.setCurrentTabByTag(TAG_5);
				rb5.setChecked(true);
			} else if (a.equals("查看夺宝")) {
				tabHost.setCurrentTabByTag(TAG_5);
				rb5.setChecked(true);
			} else if (a.equals("继续夺宝")) {
				tabHost.setCurrentTabByTag(TAG_3);
				rb3.setChecked(true);
			}else if(intent.getAction().equals("更新")){
				isUpdate();
			}
			else if(intent.getAction().equals("加入清单")){
				// Unlike the other branches, this starts Task without checking for a stored user
				// id.
				new Task().executeOnExecutor(Executors.newCachedThreadPool());
			}
		}
	};

	/**
	 * Message codes: 1 opens the products tab, 2 the list tab, 3 shows a loading bar then opens
	 * the products tab, 4 refreshes the count, and 5 opens the first tab.
	 */
	public Handler searchHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 1) {

				tabHost.setCurrentTabByTag(TAG_3);
				rb3.setChecked(true);
			} else if (msg.what == 2) {
				tabHost.setCurrentTabByTag(TAG_4);
				rb4.setChecked(true);
			} else if (msg.what == 3) {
				// Trace of message 3: the bar is shown and bars is set true, a thread sleeps 2000
				// ms, then sends what 1 to handler, which closes the bar only if bars is still
				// true.
				Window_Bar
						.initWondowBar(MyTabHostActivity.this, "正在加载");
				Window_Bar.listener.onBar(true);
				bars = true;
				new Thread(new Runnable() {
					public void run() {
						try {
							Thread.sleep(2000);
							if (bars) {
								Message message = new Message();
								message.what = 1;
								handler.sendMessage(message);
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();
				// Here the tab changes without setChecked, so the checked button and TAG are left
				// as they were.
				tabHost.setCurrentTabByTag(TAG_3);
			} else if (msg.what == 4) {
				if (!MySharePreferences.GetUser_ID(MyTabHostActivity.this)
						.equals("")) {
					// On the serial executor, so the count follows an add to the list
					// (InventoryActivity.isInsert) sent just after this message.
					new Task().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
				}
			} else if (msg.what == 5) {
				tabHost.setCurrentTabByTag(TAG_1);
				rb1.setChecked(true);
			}
		}
	};

	/**
	 * 
	 * 更新app
	 */
	private void isUpdate() {
		downManager = (DownloadManager) this
				.getSystemService(Context.DOWNLOAD_SERVICE);
		// Overwrites data with an empty list every time an update starts.
		data = new ArrayList<Map<String, String>>();

		// 安装包的网址取自系统属性 "evtaria.apk.url"（默认原地址）
		Request requestPro = new Request(Uri.parse(System.getProperty("evtaria.apk.url", "http://app.example/apk/mrdb.apk")));
		// Restricted to Wi-Fi and barred from roaming, so the download waits until Wi-Fi is
		// available.
		requestPro.setAllowedNetworkTypes(Request.NETWORK_WIFI);
		requestPro
				.setNotificationVisibility(Request.VISIBILITY_VISIBLE);
		requestPro.setTitle("下载");
		requestPro.setDescription("每日夺宝正在下载");
		requestPro.setAllowedOverRoaming(false);
		// 外部存储根据版本保存至 /Android/data/<packageName>/files/任意目录名/文件名
		requestPro.setDestinationInExternalFilesDir(this, "", "/mrdb.apk");
		// The returned id is what both the progress poll and the completion receiver match
		// against.
		idPro = downManager.enqueue(requestPro);
		// Each update adds a new horizontal progress bar to the layout, and the field keeps only
		// the newest one.
		layout.addView(progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal));

		ses = Executors
				.newSingleThreadScheduledExecutor();
		// Polling starts at once and repeats every 2 seconds on the executor's own thread until
		// the completion receiver shuts it down or onDestroy stops it.
		ses.scheduleAtFixedRate(new Runnable() {// 循环获取下载进度的方法
					@Override
					public void run() {
						queryTaskByIdandUpdateView(idPro);
					}
				}, 0, 2, TimeUnit.SECONDS);
	}

	/**
	 * 获取下载进度的方法
	 * 
	 * @param id
	 *            下载的任务id
	 */
	private void queryTaskByIdandUpdateView(long id) {
		// Reads the downloaded and total byte counts for one download id and shows them on the
		// progress bar.
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(id);// 以id为条件，查找所有
		Cursor cursor = downManager.query(query);
		// If the cursor has no row, both counts stay "0", so the bar shows 0 of 0.
		String progress = "0", total = "0";
		if (cursor.moveToNext()) {
			progress = cursor.getString(cursor
					.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
			total = cursor.getString(cursor
					.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
		}
		cursor.close();

		// Worked example: 1048576 bytes done of 5242880 sets max 5242880 and progress 1048576,
		// showing the bar one fifth full.
		progressBar.setMax(Integer.valueOf(total));
		progressBar.setProgress(Integer.valueOf(progress));
	}

	/**
	 * 安装apk
	 * 
	 * @param file
	 */
	protected void installApk(File file) {
		// If the check fails, the method returns without any message and the installer never
		// opens.
		if (!hasSameSignature(file)) {
			return;
		}
		Intent intent = new Intent();
		// 执行动作
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * 校验安装包与当前应用的包名及签名是否一致
	 */
	private boolean hasSameSignature(File file) {
		// Returns true only when the archive can be read, carries signatures, has this app's
		// package name, and its signature array equals the installed app's.
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Arrays.equals compares element by element, so the two arrays must have the same
			// length and order.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Handles download completion: it stops the progress poll when the finished id matches idPro,
	 * then shows a toast and tries to install.
	 */
	private class DownLoadCompleteReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				// Polling stops only for the update's own download; the toast and install below
				// run for any completion broadcast this receiver gets.
				if (ses != null && intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, -1) == idPro) {
					// shutdown lets a poll already running finish, but no further polls start.
					ses.shutdown();
				}
				Toast.makeText(MyTabHostActivity.this, "每日夺宝下载完成",
						Toast.LENGTH_SHORT).show();
				System.out.println(Environment.getExternalStorageDirectory()
						+ "/Android/data/com.evtaria.meiriyiyuan/files/mrdb.apk");
				// The file path is built from the external storage root and the package's files
				// folder, separately from the destination set in isUpdate.
				MyTabHostActivity.this
						.installApk(new File(Environment.getExternalStorageDirectory()
								+ "/Android/data/com.evtaria.meiriyiyuan/files/mrdb.apk"));
			} else if (intent.getAction().equals(
					DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
				// 点击通知栏到这
				Toast.makeText(MyTabHostActivity.this, "别瞎点！！！",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Only what 1 is handled here: it closes the loading bar if it is still up and clears bars.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 1:
				if (bars) {
					Window_Bar.listener.onBar(false);
					bars = false;
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Fetches the user's list in the background and updates the badge from its size.
	 */
	private class Task extends AsyncTask<Void, Void, Void> {
		String string;

		@Override
		protected Void doInBackground(Void... params) {
			// Posts an empty stages_id and the stored user id to URLUtils.url plus
			// "order_insertSelect".
			string = HttpPostUnit.otherHttpPostString2(URLUtils.url
					+ "order_insertSelect", "stages_id", "", "user_id",
					MySharePreferences.GetUser_ID(MyTabHostActivity.this));
			System.out.println("string="+string);
			// A null or empty reply leaves ps unchanged.
			if (string != null) {
				if (!string.equals("")) {
					try {
						JSONObject obj = new JSONObject(string);
						// The reply must be a JSON object whose key "1" holds the list as JSON
						// text; a missing key or bad JSON throws, the error is caught and printed,
						// and ps keeps its old value.
						String sz = obj.getString("1");
						Gson gson = new Gson();
						// ps is set on the background thread and read in onPostExecute, which runs
						// on the UI thread after doInBackground returns.
						ps = gson.fromJson(sz,
								new TypeToken<List<Snatch_Entity>>() {
								}.getType());

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// When ps is still null, the badge keeps whatever state it had.
			if (ps != null) {
				// An empty list or no stored user makes the badge INVISIBLE, which keeps its
				// layout space, unlike the GONE set in findId.
				if (ps.size() != 0
						&& !MySharePreferences.GetUser_ID(
								MyTabHostActivity.this).equals("")) {
					gouwuche.setVisibility(View.VISIBLE);
					gouwuche.setText(String.valueOf(ps.size()));
					
					// The toast appears only at exactly 35 items: 34 or 36 show none.
					if (ps.size()==35) {
						Toast.makeText(getApplicationContext(), "清单最多能加入35件商品哟！", Toast.LENGTH_SHORT).show();
					}
				} else {
					gouwuche.setVisibility(View.INVISIBLE);
				}
			}

		}
	}
}
