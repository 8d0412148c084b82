/*
 * Lists the share posts for one goods item and opens the detail screen for a tapped entry.
 * onCreate binds the views and starts the first-visit marquee task. It then starts a Task that
 * posts goods_id, page 1 and size 10 to single_getGoodsSingle. Task parses the JSON array under
 * key 1 into beans and, after each bean, sends message 2 to hashHandler, which rebuilds the
 * adapter and the item click handler on the main thread. A null reply sends message 1 for a toast
 * instead. onPostExecute then swaps the list for the hint text when page 1 came back as an empty
 * array.
 */
package com.evtaria.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evtaria.adapter.Personal_News_Fragment3_Adapter;
import com.evtaria.data.Personal_News_Fragment3_Bean;
import com.evtaria.data.Personal_News_Fragment3_item_Bean;
import com.evtaria.entity.Bask_in_a_single_share_Entity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.shopingcar.ShoppingCanst;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.TimeUtils;
import com.evtaria.utils.URLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *                                                晒单分享：查看当前商品期数的所有 晒单分享 情况(关联商品的 晒单分享 )
 */
public class Bask_in_a_single_shareActivity extends SwipeBackActivity {

	private PullToRefreshListView listView;
	private Personal_News_Fragment3_Adapter adapter;

	// 定义网络访问的数据源
	
	private List<Personal_News_Fragment3_Bean> list;
	
	/**
	 * Numeric page size and page number, parsed from pageSize and pageNow in onCreate; the request
	 * sends them back as strings.
	 */
	private int intpageSize, intpageNow;
	private String message1;

    /**
     * Raw JSON array text for each page number, keyed by intpageNow; onPostExecute reads key 1.
     */
    private HashMap<Integer,String> hashMap = new HashMap<Integer, String>();
	private String goods_id;
	private String stages_id;
	private String virtual_goods;
	private String goods_name;//抽奖名称
	private String goods_description;//抽奖描述
	private String periods;//期数
	private String participant_person;//参与人数（中奖者）
	private String lucky_number;//幸运号码
	private String user_id;
	private String user_name;
	private String state;
	private String single_title;//标题
	private String single_content;//内容
	/**
	 * Epoch values from the entity, turned into display strings with TimeUtils.Time before they go
	 * into a bean.
	 */
	private long single_time;//分享时间
	private String single_integral;//奖励的积分数
	private String single_photo1;//图片
	private String single_photo2;//图片
	private String single_photo3;//图片
	private String single_photo4;//图片
	private String single_photo5;//图片
	private String pictrue;//头像
	private long lottery_time;//揭晓时间
	private List<Personal_News_Fragment3_item_Bean> list1;
	private TextView  tishiText;
	private LinearLayout tishiLinear;
	
	/**
	 * Defaults of ten items on page one; intpageNow is set from this and not changed afterwards.
	 */
	private String pageSize= "10",pageNow ="1";
	
	private TextView bask_in_a_single_share_paomading;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bask_in_a_single_share);
		findID();
		intpageSize= Integer.valueOf(pageSize) ;
	
		intpageNow =Integer.valueOf(pageNow) ;

	    // The marquee task runs on its own cached pool, so its twenty-second loop does not hold up
	    // Task on the default executor.
	    new PaomadingTask().executeOnExecutor(Executors.newCachedThreadPool());
		
		// These extras must be read before Task starts, since doInBackground sends goods_id.
		goods_id= getIntent().getExtras().getString("goods_id");
    	stages_id= getIntent().getExtras().getString("stages_id");
    	virtual_goods = getIntent().getExtras().getString("virtual_goods");
    	

		
		 new Thread(new Runnable() {
			
			@Override
			public void run() {
				Task task = new Task();
				task.execute();
			}
		}).start();
	}
	
	
	/**
	 *                            获取控件ID
	 */
	private void findID() {
		bask_in_a_single_share_paomading = (TextView) findViewById(R.id.bask_in_a_single_share_paomading);
		listView = (PullToRefreshListView) findViewById(R.id.bask_in_a_single_share_listview);
		findViewById(R.id.bask_in_a_single_share_returnbtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			   finish();
			}
		});
		tishiLinear = (LinearLayout) findViewById(R.id.share_record_tishiLinear);
		tishiText = (TextView) findViewById(R.id.share_record_tishiText);
		
		// The hint depends on virtual_goods. A value of 1 gives the no-photos-for-virtual-goods
		// message, any other non-null value gives the no-shares-yet message, and a missing extra
		// keeps the layout's text.
		if (getIntent().getExtras().getString("virtual_goods")!=null) {
			if (getIntent().getExtras().getString("virtual_goods").equals("1")) {
				tishiText.setText("虚拟商品没有晒单图片哦~");
				
			}else {
				tishiText.setText("还没有晒单哦~");
			}
		}
		
	}
	
	private class Task extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {

				// list is replaced on each run, so hashHandler and the click handler see only this
				// run's beans.
				list =  new ArrayList<Personal_News_Fragment3_Bean>();
			    String simpleName = URLUtils.url +"single_getGoodsSingle";
				System.out.println("goods_id="+goods_id);
				String string = HttpPostUnit.otherHttpPostString3(simpleName, "goods_id",goods_id,"pageNow",String.valueOf(intpageNow),"pageSize",String.valueOf(intpageSize));
				System.out.println("string="+string);
				if (string != null) {
					try {
						
						JSONObject obj =new JSONObject(string);
						// Key 1 holds the array of shares. The same text is kept in message1 and
						// stored in hashMap under the current page.
						String message=obj.getString("1");
						message1=obj.getString("1");
						hashMap.put(intpageNow, message1);
						System.out.println("message="+message1);
						
						Gson gson = new Gson();
						List<Bask_in_a_single_share_Entity> ps = gson.fromJson(message,new TypeToken<List<Bask_in_a_single_share_Entity>>(){}.getType());
						
						// Every entity overwrites the activity fields before being copied into a
						// bean, so those fields end up holding the last entity.
						for (int i = 0; i < ps.size(); i++) {
							
							periods= ps.get(i).getPeriods();
							participant_person	= ps.get(i).getParticipant_person();
							goods_name=	ps.get(i).getGoods_name();
							goods_description=ps.get(i).getGoods_description();
							lucky_number= ps.get(i).getLucky_number();
							lottery_time=ps.get(i).getLottery_time();
							pictrue= ps.get(i).getPictrue();
							user_id= ps.get(i).getUser_id();
							user_name= ps.get(i).getUser_name();
							single_title= ps.get(i).getSingle_title();//标题
							single_content= ps.get(i).getSingle_content();//内容
							single_time= ps.get(i).getSingle_time();//分享时间
							state = ps.get(i).getState();
							single_integral = ps.get(i).getSingle_integral();
							single_photo1= ps.get(i).getSingle_photo1();//图片
							single_photo2= ps.get(i).getSingle_photo2();//图片
							single_photo3= ps.get(i).getSingle_photo3();//图片
							single_photo4= ps.get(i).getSingle_photo4();//图片
							single_photo5= ps.get(i).getSingle_photo5();//图片
							
							// Five photo beans are always built, each the base URL plus a path.
							// That is the form the detail screen compares against the bare base
							// URL.
							list1 = new ArrayList<Personal_News_Fragment3_item_Bean>();
							list1.add(new Personal_News_Fragment3_item_Bean(URLUtils.url+single_photo1));
							list1.add(new Personal_News_Fragment3_item_Bean(URLUtils.url+single_photo2));
							list1.add(new Personal_News_Fragment3_item_Bean(URLUtils.url+single_photo3));
							list1.add(new Personal_News_Fragment3_item_Bean(URLUtils.url+single_photo4));
							list1.add(new Personal_News_Fragment3_item_Bean(URLUtils.url+single_photo5));
							
							
							String year =TimeUtils.Time(lottery_time);
							String year1 =TimeUtils.Time(single_time);
							System.out.println("year1="+year1);
							
							list.add(new Personal_News_Fragment3_Bean(periods,participant_person,goods_name,goods_description,lucky_number,year,pictrue,user_id,user_name,single_title,single_content,year1,list1,single_integral,state));
							// A message carrying a copy of list is sent after every bean. Three
							// shares therefore give three adapter rebuilds, and the last one holds
							// all three.
							Message message2 = new Message();
							message2.what =2;
							message2.obj = new ArrayList<Personal_News_Fragment3_Bean>(list);
							hashHandler.sendMessage(message2);
							
							
						}	
						
					} catch (JSONException e) {

						e.printStackTrace();
					}					
					
				}else {
					// A null reply means the request failed, and message 1 shows a network-error
					// toast.
					Message message = new Message();
					message.what=1;
					hashHandler.sendMessage(message);
				}
				
				return null;
			
		}
		
		

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			// message1 stays null when the request failed or parsing threw before key 1 was read,
			// and the views are then left as they are.
			if (message1!=null) {
			
			message1 =hashMap.get(1);
			
			// An empty array [] on page 1 means there are no shares, so the list is hidden and the
			// hint is shown.
			if (message1.equals("[]")) {
				listView.setVisibility(View.GONE);
				tishiLinear.setVisibility(View.VISIBLE);
				tishiText.setVisibility(View.VISIBLE);
			}else {
				listView.setVisibility(View.VISIBLE);
				tishiLinear.setVisibility(View.GONE);
				tishiText.setVisibility(View.GONE);
			}
			
			
			}
		}
		
		
	}
	
	//Handler异步刷新
		private Handler hashHandler = new Handler(){
														
									public void handleMessage(android.os.Message msg) {
										
											switch (msg.what) {
											case 2:
												// A fresh adapter is set for each message 2, so the
												// list always shows the latest copy of the beans.
												adapter = new Personal_News_Fragment3_Adapter((List<Personal_News_Fragment3_Bean>) msg.obj,
														Bask_in_a_single_shareActivity.this
														,Bask_in_a_single_shareActivity.this);
												listView.setAdapter(adapter);
												listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
													@Override
													public void onItemClick(AdapterView<?> parent, View view,
															int position, long id) {
														// Position is shifted down by one before indexing
														// list, so position 1 opens the first share. The
														// bundle keys are the ones the detail screen reads.
														int p = position -1 ;
															
														Intent intent = new Intent(Bask_in_a_single_shareActivity.this,Bask_in_a_single_share2Activity.class);
														Bundle bundle = new Bundle();
														bundle.putString("user_name",list.get(p).getUser_name());
														bundle.putString("periods",list.get(p).getPeriods());
														bundle.putString("goods_description",list.get(p).getGoods_description());
														bundle.putString("goods_name",list.get(p).getGoods_name());
														bundle.putString("single_title",list.get(p).getSingle_title());
														bundle.putString("single_content",list.get(p).getSingle_content());
														// These photo URLs already carry the base URL, added
														// when Task built the item beans.
														bundle.putString("single_photo1",list.get(p).getList().get(0).getPhotoUrl());
														bundle.putString("single_photo2",list.get(p).getList().get(1).getPhotoUrl());
														bundle.putString("single_photo3",list.get(p).getList().get(2).getPhotoUrl());
														bundle.putString("single_photo4",list.get(p).getList().get(3).getPhotoUrl());
														bundle.putString("single_photo5",list.get(p).getList().get(4).getPhotoUrl());
														bundle.putString("pictrue",list.get(p).getPictrue());
														bundle.putString("number",list.get(p).getNumber());
														bundle.putString("lucky_number",list.get(p).getLucky_number());
														bundle.putString("single_time",list.get(p).getSingel_time());
														bundle.putString("lottery_time",list.get(p).getLottery_time());
														intent.putExtras(bundle);
														startActivity(intent);
													}
												});

												break;
												
												case 1:
													Toast.makeText(Bask_in_a_single_shareActivity.this
															, "网络异常", Toast.LENGTH_SHORT).show();
													
												break;
												
			                                    case  3:
			                                    	
			                                    	// i is the counter that PaomadingTask raises each
			                                    	// second; the marquee is hidden once a tick message
			                                    	// finds it at 19.
			                                    	if (i==19) {
			                                    		bask_in_a_single_share_paomading.setVisibility(View.GONE);
													}
			                                    	break;
											}
									}
							};
		
							
							
							
							
							/**
							 * Shared between PaomadingTask, which writes it, and hashHandler,
							 * which reads it. It is never reset, so the tick loop runs at most
							 * once per activity instance.
							 */
							private   int i = 0;								
		/**
		 *                   第一次进入跑马灯
		 *
		 */							
		private class PaomadingTask extends AsyncTask<Void, Void, Void> {

			@Override
			protected Void doInBackground(Void... params) {

				// No entry under key 1 in ShoppingCanst.first marks the first visit. The marquee
				// is shown and a tick is sent once a second until i reaches 20.
				if (ShoppingCanst.first.get(1) == null) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							bask_in_a_single_share_paomading.setVisibility(View.VISIBLE);
						}
					});
					while (i < 20) {

						try {
							Thread.sleep(1000);
							Message message = new Message();
							message.what = 3;
							hashHandler.sendMessage(message);
							i = i + 1;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}

				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							bask_in_a_single_share_paomading.setVisibility(View.GONE);
						}
					});
				}
				// Marks the marquee as shown, so later visits in the same process hide it straight
				// away.
				ShoppingCanst.first.put(1, 1);
				return null;
			}

		}

}
