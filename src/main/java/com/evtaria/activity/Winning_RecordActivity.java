/*
 * Shows the user's winning records as a paged pull-to-refresh list fetched from the server.
 * onCreate wires the views in findID, starts a Task for the first page, and registers one receiver
 * for two broadcast actions: one closes the screen and the other puts the list into its refreshing
 * state. Each Task posts the user id and page number, parses the JSON array under key "1" into
 * beans whose button labels come from virtual_goods and condition, then on the main thread starts
 * a new list for page 1 or appends to it. Pull-down resets intPageNow to 1, while pull-up and
 * reaching the last item advance it only when the loading flag shows no Task running.
 */
package com.evtaria.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evtaria.adapter.Winning_Record_Adapter;
import com.evtaria.data.Winning_Record_Bean;
import com.evtaria.entity.Winning_RecordActivity_Entity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.TimeUtils;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  中奖记录界面Activity
 */
public class Winning_RecordActivity extends SwipeBackActivity {

	
	
	// 修改跑马灯文字
	private TextView paomading;
	// 上传和删除布局
	private LinearLayout shangchuLinear;
	//删除按钮
	private Button shangchu;
	
	/**
	 * Runs in Mode.BOTH, so both pull directions reach the OnRefreshListener2 set up in findID.
	 */
	private PullToRefreshListView listView;
	//中获记录Adapter
	private Winning_Record_Adapter adapter;
	/**
	 * The page values are kept as strings because they are sent as form parameters; pageSize stays
	 * at "10" for every request.
	 */
	private String pageNow="1";
	private String pageSize="10";
	/**
	 * Starts at 1, parsed from pageNow, and is the page number actually sent; the scroll and pull
	 * callbacks change it.
	 */
	private int intPageNow=Integer.valueOf(pageNow);
	// True while a Task is running.
	private boolean loading;
	//获取的数据
	private String number,stages_id,periods,goods_name,goods_description,total_person,lucky_number;
	/**
	 * Kept as a long and turned into display text by TimeUtils.Time when the bean is built.
	 */
	private long lottery_time;
	/**
	 * Raw JSON array text of the latest page; stays null until a response with key "1" is read,
	 * and onPostExecute skips the empty-view choice while it is null.
	 */
	private String message1;
	//用户id
	private String user_id;
	/**
	 * Maps each page number to that page's raw array text; only entry 1 is read, to decide whether
	 * the whole record set is empty.
	 */
	private HashMap<Integer, String> hashMap = new HashMap<Integer, String>();//创建键值集合

	//显示的信息
	private List<Winning_Record_Bean> list;
	private String condition,photo1;
	private String price;
	//控制界面是否虚拟空一半
	private String virtual_goods;
	private String state;
	
	//线性布局来控制是否显示
	private LinearLayout tishiLinear;
	//来控制显示的文字
	private TextView tishiText;

	/**
	 * Overwritten for each parsed record in the background and read by the handler on message 2,
	 * so the banner follows whatever value is current when the message is handled.
	 */
	private int address;
	/**
	 * findID must run before the first Task, because onPostExecute uses listView, tishiLinear and
	 * tishiText.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//绑定布局文件
		setContentView(R.layout.winning_record);
		//初始化组件
		findID();
		//开始获取数据，并且进行显示
		new Task().executeOnExecutor(Executors.newCachedThreadPool());
		
		//启动接收广播
		IntentFilter filter =new IntentFilter();
		// The same receiver object is registered for each filter; onDestroy's single
		// unregisterReceiver call removes every filter registered for it.
		filter.addAction("跳转清单");
		registerReceiver(broadcastReceiver, filter);
		
		IntentFilter filter1 =new IntentFilter();
		filter1.addAction("执行刷新");
		registerReceiver(broadcastReceiver, filter1);
		
	
	}
	
	//接收广播
		private BroadcastReceiver broadcastReceiver =new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Actions are matched by exact string: one finishes the activity and the other
				// calls setRefreshing on the list.
				if(intent.getAction().equals("跳转清单")){	
				//执行关闭界面
				finish();
			}else if(intent.getAction().equals("执行刷新")){
				//执行刷新
				listView.setRefreshing();
			}
			}
		};
		
		
		
	@Override
		protected void onDestroy() {
			super.onDestroy();
			unregisterReceiver(broadcastReceiver);
		}
	
	/**
	 * 初始化组件 
	 * void
	 */
	private void findID(){
		
		//上传成功后，点击跳转到胖码地址界面
		shangchuLinear= (LinearLayout)findViewById(R.id.winning_record_paomadingLiear);
		paomading = (TextView)findViewById(R.id.snatch_record_paomading);
		paomading.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The jump happens only when Tool.isFastDoubleClick returns false; the extra state
				// "0" goes to Add_AddressActivity.
				if(!Tool.isFastDoubleClick()){
				//执行跳转
				Intent intent = new Intent(Winning_RecordActivity.this, Add_AddressActivity.class);
				intent.putExtra("state","0");
				startActivity(intent);
				}
			}
		});
		
		shangchu = (Button) findViewById(R.id.winning_record_shanchu);
		shangchu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hides the banner only until the next message 2 arrives with address 0.
				shangchuLinear.setVisibility(View.GONE);
			}
		});
		
		findViewById(R.id.winning_record_returnLinear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//执行关闭界面
				finish();
			}
		});
		
	
		//listView进行自定义下拉刷新
		listView = (PullToRefreshListView) findViewById(R.id.winning_record_listview);
		listView.setMode(PullToRefreshBase.Mode.BOTH);				
		//--------上拉刷新下一页内容---------------------------上拉刷新---------------------
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {			
			@Override
			public void onLastItemVisible() { 
				// Posting with zero delay moves the work onto the list's UI thread, so intPageNow
				// and loading are read and changed on the main thread.
				listView.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Scrolling to the last item and pulling up both advance the page.
								// Each one starts a load unless one is already running.
								if(!loading){
								// Example: after page 1 loads, reaching the last item makes
								// intPageNow 2, and the new Task requests pageNow=2.
								intPageNow++;
								//从链接中获取数据
								new Task().executeOnExecutor(Executors.newCachedThreadPool());
								}
							}
			      }, 0);
			}
		});
		//---------------------------上拉刷新和下拉刷新------------------
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						// 第一次刷新，从第一页开始
						listView.postDelayed(new Runnable() {
									@Override
									public void run() {
										// This path does not check loading; resetting to 1 makes
										// onPostExecute build a fresh list and adapter.
										intPageNow = 1;
										new Task().executeOnExecutor(Executors.newCachedThreadPool());
									}
						}, 0);
					}
					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
						listView.postDelayed(new Runnable() {
									@Override
									public void run() {
										if(!loading){
										// Same page step as the last-item listener; together with
										// the loading check, whichever of the two runs first
										// starts the load.
										intPageNow++;
										//从链接中获取数据
										new Task().executeOnExecutor(Executors.newCachedThreadPool());
										}
									}
				      }, 0);
	
					}
				});
		
		
		//控制界面是否显示
		tishiLinear=(LinearLayout)findViewById(R.id.winning_record_tishiLinear);
		tishiText=(TextView) findViewById(R.id.winning_record_tishiText);
	}
 
	 @Override
	    protected void onResume() {
	        super.onResume();
	    }
	
	
	/**
	 * Handler 接收消息
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent once for every parsed record, so the banner is shown when address is 0 and
			// hidden otherwise.
			case 2:
				System.out.println("address="+address);
				if(address==0){
					//显示
					shangchuLinear.setVisibility(View.VISIBLE);
				}else{
					//隐藏
					shangchuLinear.setVisibility(View.GONE);
				}
				
				break;

			}
		}
	};
	//开始获取数据，并且进行显示
	private class Task extends AsyncTask<Void, Void, Void> {
		// Items parsed in the background, added to list on the UI thread.
		private final List<Winning_Record_Bean> loaded = new ArrayList<Winning_Record_Bean>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Set on the main thread before doInBackground runs, so the scroll guards see it as
			// soon as execute returns.
			loading = true;
		}

		@Override
		protected Void doInBackground(final Void... params) {
			//回去user_id
			user_id=MySharePreferences.GetUser_ID(Winning_RecordActivity.this);

	
		
			JSONObject jsonObject=null;

			try {
				// 获取一页的数据
				String string = HttpPostUnit.otherHttpPostString3(URLUtils.url + "indiana_winning","user_id", user_id,"pageNow", String.valueOf(intPageNow),"pageSize", pageSize);
				
				System.out.println("string="+string);
				if (string != null) {
					jsonObject = new JSONObject(string);
					// 返回 json数组
					String string1 = jsonObject.getString("1");

					// getString throws JSONException when key "1" is missing; that is caught below
					// and this Task adds nothing.
					if (string1 != null) {
						message1=jsonObject.getString("1");
						// Stored before parsing, so page 1's text is kept for the empty check even
						// when Gson later fails.
						hashMap.put(intPageNow, message1);
						
						System.out.println("message="+message1);
						Gson gson = new Gson();
						// Gson reads the array text into entity objects whose getters fill the
						// bean fields below.
						List<Winning_RecordActivity_Entity> staff = gson.fromJson(string1,
								new TypeToken<List<Winning_RecordActivity_Entity>>() {
								}.getType());
						//解析数据
						int i=0;
						while(i<staff.size()){
						stages_id=staff.get(i).getStages_id();
						periods=staff.get(i).getPeriods();
						goods_name=staff.get(i).getGoods_name();
						goods_description=staff.get(i).getGoods_description();
						total_person=staff.get(i).getTotal_person();
						number=staff.get(i).getNumber();
						lucky_number=staff.get(i).getLucky_number();
						lottery_time=staff.get(i).getLottery_time();
						virtual_goods=staff.get(i).getVirtual_goods();
						condition=staff.get(i).getCondition();
						state=staff.get(i).getState();
						price=staff.get(i).getPrice();
						
						photo1=staff.get(i).getPhoto1();
						//是否获取了发货信息,地址或者快递单号有就提醒
						address=staff.get(i).getAddress();
						
						// Both labels stay null when condition is null, when virtual_goods is
						// neither "0" nor "1", or when no branch matches, for example condition
						// "3" with state "7", or virtual_goods "1" with condition "4".
						String condition_text=null;
						String condition_text1 =null;
					if(condition!=null){
						// For virtual_goods "0", condition "0" gets both action labels; every
						// other matched condition gets one status label and an empty second label.
						if(virtual_goods.equals("0")){
							//判断0
							if(condition.equals("0")){
								condition_text="申请发货";
								condition_text1="申请回购";
		
							}else if(condition.equals("1")){
								//判断1
								condition_text="查看状态";
								condition_text1 ="";
							}else if(condition.equals("2")){
								condition_text="查看状态";
								condition_text1 ="";
								
							}else if(condition.equals("3")){
								// 只有已知的 state 才显示按钮
								if(state.equals("0")||state.equals("1")||state.equals("2")||state.equals("3")||state.equals("4")){
									//最后一个按钮不显示
									condition_text="查看状态";
									condition_text1 ="";
								}
							}else if(condition.equals("4")){
								//最后一个按钮不显示
								condition_text="查看状态";
								condition_text1 ="";
								
							}else if(condition.equals("5")){
								//最后一个按钮不显示
								condition_text="查看状态";
								condition_text1 ="";
								
							}else if(condition.equals("6")){
								//最后一个按钮不显示
								condition_text="查看状态";
								condition_text1 ="";
								
							}
						
						}else if(virtual_goods.equals("1")){
							//判断1
							if(condition.equals("0")){
								// For virtual_goods "1", condition "0" gets only the first action
								// label; the second is empty.
								condition_text="申请发货";
								condition_text1 ="";
								
							}else if(condition.equals("1")){
								condition_text="查看状态";
								condition_text1 ="";
							
							}else if(condition.equals("2")){
		
								condition_text="查看状态";
								condition_text1="";
								
							}else if(condition.equals("3")){
								//最后一个按钮不显示
								condition_text="查看状态";
								condition_text1 ="";
								
							}else if(condition.equals("6")){
								//最后一个按钮不显示
								condition_text="查看状态";
								condition_text1 ="";
							}
						
						
						}
					}
					
						// Beans go into the task-local list, not the shared one, so the adapter's
						// list is only changed on the main thread.
						loaded.add(new Winning_Record_Bean(stages_id, periods,
								goods_name, goods_description,
								total_person,number,lucky_number, 
								TimeUtils.Time(lottery_time)
								, state,virtual_goods,
								condition,condition_text,condition_text1,
								photo1,price));
						//发送消息
							//删除按钮是否显示
							Message message=new Message();
							message.what=2;
							// The message is sent after the record's address is read, so the
							// handler reacts to that record or a later one.
							handler.sendMessage(message);
						i++;
						}
					}

			} else{
					//发送消息
					Message message = new Message();
					// Sent when the request returns no response text.
					message.what = 1;
					handler.sendMessage(message);
				}
		
			} catch (JSONException e) {
				// Records parsed before the exception stay in loaded and are still appended in
				// onPostExecute.
				e.printStackTrace();
				}
			
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);	
			// Cleared first, so the next scroll or pull can start another page.
			loading = false;
			// Page 1 starts a new list, here on the main thread, and later pages add to the same
			// one. The adapter built on page 1 keeps that list, so later pages only need a notify.
			if(intPageNow==1){
				// A new list on page 1 drops the records from earlier pages.
				list = new ArrayList<Winning_Record_Bean>();
			}
			list.addAll(loaded);
			//判断界面是否显示
			if(message1!=null){
				// Example: page 1 text "[]" hides the list and shows the tip, and a later empty
				// page still keeps the list visible, because only page 1's text is checked.
				if ("[]".equals(hashMap.get(1))) {
					// 其他界面不显示
					listView.setVisibility(View.GONE);
					// 控制显示
					tishiLinear.setVisibility(View.VISIBLE);
					// 显示文字
					tishiText.setVisibility(View.VISIBLE);
				}else{
					//显示
					listView.setVisibility(View.VISIBLE);
					//控制显示
					tishiLinear.setVisibility(View.GONE);
					//显示文字
					tishiText.setVisibility(View.GONE);
				}
			}

			

			
			//设置显示下拉和上拉的样式
			if(message1!=null&&message1.equals("[]")){					
				// When the latest page came back as "[]", all three pull-up labels switch to the
				// no-more-data text.
				ILoadingLayout startLabels = listView.getLoadingLayoutProxy(false, true);// 得到上拉加载的布局
				startLabels.setPullLabel("没有数据了哦！");// 刚上拉时，显示的提示
				startLabels.setRefreshingLabel("没有数据了哦！");// 刷新时
				startLabels.setReleaseLabel("没有数据了哦！");// 上拉达到一定距离时，显示的提示
			}else{
				ILoadingLayout startLabels = listView.getLoadingLayoutProxy(false, true);// 得到上拉加载的布局
				startLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
				startLabels.setRefreshingLabel("正在努力刷新中...");// 刷新时
				startLabels.setReleaseLabel("够了，可以放开了...");// 上拉达到一定距离时，显示的提示
			}
			
			//判断是否是第一次加载数据
			if(intPageNow==1){
				// 显示数据
				adapter = new Winning_Record_Adapter(list,getApplicationContext(),Winning_RecordActivity.this);
				// A new adapter is made only for page 1; later pages change the same list and rely
				// on the notify below.
				listView.setAdapter(adapter);
			}
			if (adapter != null) {		
				adapter.notifyDataSetChanged();
			}
					//点击事件界面跳转
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					 
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						// Positions are shifted by one: position 1 opens list item 0.
						Intent intent = new Intent(Winning_RecordActivity.this,
								Product_Details_PublishedActivity.class);
						// goods_id is always sent as "1"; the record fields passed are the
						// total_person, stages_id and virtual_goods values.
						intent.putExtra("goods_id", "1");
						intent.putExtra("total_person", list.get(position-1).getTotal_person());
						//期号
						intent.putExtra("stages_id", list.get(position-1).getStages_id());
						//控制是否是虚拟物品
						intent.putExtra("virtual_goods", list.get(position-1).getVirtual_goods());
						startActivity(intent);
	
					}
				});

				// Ends the refreshing state after each Task, including ones that parsed nothing.
				listView.onRefreshComplete();//取消刷新状态
							
		}
	}
}
