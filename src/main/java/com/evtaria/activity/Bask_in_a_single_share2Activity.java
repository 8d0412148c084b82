/*
 * Shows the detail of one share post, using the extras passed in by the list screen. onCreate
 * calls isBundle first to read every extra into fields. findID then binds the views and fills the
 * text from those fields, and isListView loads up to five share photos. The order matters, since
 * both later steps read the fields that isBundle sets. The avatar goes through the handler: a
 * short-lived thread posts message 10, and handleMessage loads photoUrl plus pictrue into
 * imageView on the thread that owns the handler. Tapping the return bar finishes the screen.
 */
package com.evtaria.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtaria.adapter.Bask_in_a_single_share2_listview_Adapter;
import com.evtaria.data.Bask_in_a_single_share2__listview_Bean;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.AdaptiveImageView;
import com.evtaria.utils.ImageloaderUtils;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品的每张晒单具体信息
 */
public class Bask_in_a_single_share2Activity extends SwipeBackActivity implements View.OnClickListener{
	private TextView nameText;//姓名
	private TextView canpingText;//参评
	private TextView zhutiText;//主题
	private TextView messageText;//晒单心得
	private TextView huojiangyearText;//获奖年份
	private TextView canyucishuText;//参与次数
	private TextView xinyunhaomaText;//幸运号码
	private TextView jiexiaoText;//揭晓时间
	private LinearLayout returnLinear;
	
	
	private AdaptiveImageView imageView2;//图片
	private AdaptiveImageView imageView3;//图片
	private AdaptiveImageView imageView4;//图片
	private AdaptiveImageView imageView5;//图片
	private AdaptiveImageView imageView6;//图片
	private ImageView imageView;//图片
	
	/**
	 * Base address put in front of the avatar path pictrue when message 10 is handled.
	 */
	private String photoUrl = URLUtils.url;
	private Bask_in_a_single_share2_listview_Adapter adapter;
	
	private List<Bask_in_a_single_share2__listview_Bean> list;
	private String user_name;
	private String periods;
	private String goods_name;
	private String goods_description;
	private String single_title;
	private String single_content;
	private String single_photo1;
	private String single_photo2;
	private String single_photo3;
	private String single_photo4;
	private String single_photo5;
	private String pictrue;
	private String number;
	private String lucky_number;
	private String single_time;
	private String lottery_time;


	//Handler异步刷新
		private Handler handler = new Handler(){
														
									// Runs on the main thread, because the handler is built while
									// the activity is constructed there. Case 10 is the only
									// message this class posts.
									public void handleMessage(android.os.Message msg) {
										
											switch (msg.what) {
											//listview适配器
											case 11:
												adapter = new Bask_in_a_single_share2_listview_Adapter(list,Bask_in_a_single_share2Activity.this
																						);
												

												break;
											case 10:
												ImageloaderUtils.MyImageLoader2(photoUrl+pictrue, imageView,getApplicationContext());
												break; 

											}
									}
							};
	
					protected void onCreate(Bundle savedInstanceState) {
							super.onCreate(savedInstanceState);
							setContentView(R.layout.bask_in_a_single_share2);
							isBundle();
							findID();
							isListView();
							
					}
						
					/**
					 *                     初始化所控件
					 */
					private void findID() {
						imageView2 = (AdaptiveImageView) findViewById(R.id.bask_in_a_single_share2_image1);
						imageView3 = (AdaptiveImageView) findViewById(R.id.bask_in_a_single_share2_image2);
						imageView4 = (AdaptiveImageView) findViewById(R.id.bask_in_a_single_share2_image3);
						imageView5 = (AdaptiveImageView) findViewById(R.id.bask_in_a_single_share2_image4);
						imageView6 = (AdaptiveImageView) findViewById(R.id.bask_in_a_single_share2_image5);
						
						
						nameText = (TextView) findViewById(R.id.bask_in_a_single_share2_name);
						huojiangyearText = (TextView) findViewById(R.id.bask_in_a_single_share2_timenow);
						
						canpingText = (TextView) findViewById(R.id.bask_in_a_single_share2_canping);
						zhutiText = (TextView) findViewById(R.id.bask_in_a_single_share2_zhuti);
						messageText = (TextView) findViewById(R.id.bask_in_a_single_share2_message);
						canyucishuText = (TextView) findViewById(R.id.bask_in_a_single_share2_canyurenci);
						xinyunhaomaText = (TextView) findViewById(R.id.bask_in_a_single_share2_xingyunhaoma);
						jiexiaoText = (TextView) findViewById(R.id.bask_in_a_single_share2_jiexiaoshijian);
						
						nameText.setOnClickListener(this);
						imageView = (ImageView) findViewById(R.id.bask_in_a_single_share2_image);
						// Builds the entry line from period, goods name and description; with
						// periods 12, goods_name A and goods_description B the text is (第12期)AB.
						canpingText.setText("(第"+periods+"期)"+goods_name+goods_description);
						nameText.setText(user_name);
						canyucishuText.setText(number);
						xinyunhaomaText.setText(lucky_number);
						zhutiText.setText(single_title);
						messageText.setText(single_content);
						huojiangyearText.setText(single_time);
						
						jiexiaoText.setText(lottery_time);
						
						
						
						// The thread only posts message 10, so the avatar load runs later in
						// handleMessage rather than inline in findID.
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								Message message = new Message();
								message.what=10;
								handler.sendMessage(message);
								
							}
						}).start();
						
						returnLinear = (LinearLayout) findViewById(R.id.bask_in_a_single_share2_returnLinear);
						returnLinear.setOnClickListener(this);
						
						
					}
					
					
					
					/**
					 *              晒单图片
					 */
					private void isListView(){
						// Each photo slot is loaded only when its URL differs from the bare base
						// URL, so a slot with no photo path is never loaded. Each single_photo
						// extra must be present, because equals is called on it.
						list = new ArrayList<Bask_in_a_single_share2__listview_Bean>();
						if(!single_photo1.equals(URLUtils.url)){
						
	
						ImageloaderUtils.MyImageLoader4(single_photo1, imageView2,getApplicationContext());
						}
						
						if(!single_photo2.equals(URLUtils.url)){
							ImageloaderUtils.MyImageLoader4(single_photo2, imageView3,getApplicationContext());
							}
						
						if(!single_photo3.equals(URLUtils.url)){
							ImageloaderUtils.MyImageLoader4(single_photo3, imageView4,getApplicationContext());
							}
						
						if(!single_photo4.equals(URLUtils.url)){
							ImageloaderUtils.MyImageLoader4(single_photo4, imageView5,getApplicationContext());
							}
						
						if(!single_photo5.equals(URLUtils.url)){
							ImageloaderUtils.MyImageLoader4(single_photo5, imageView6,getApplicationContext());
							}
						
						
						
						

					}
	
					@Override
					public void onClick(View v) {
						// Taps are ignored while Tool.isFastDoubleClick() reports true. nameText
						// is registered as well but falls to default, so only the return bar acts.
						if (!Tool.isFastDoubleClick()) {
						  switch (v.getId()) {
						case R.id.bask_in_a_single_share2_returnLinear:
							finish();
							break;

						default:
							break;
						}
					  }
					}
					/**
					 *                接收绑定
					 */
					private void isBundle() {

						// getExtras must not be null, and a key missing from the bundle leaves its
						// field null. number, lucky_number and the two time strings come in
						// already formatted by the list screen.
						Bundle bundle = getIntent().getExtras();
						user_name = bundle.getString("user_name");
						periods = bundle.getString("periods");
						goods_name = bundle.getString("goods_name");
						goods_description = bundle.getString("goods_description");
						single_title = bundle.getString("single_title");
						single_content = bundle.getString("single_content");
						single_photo1 = bundle.getString("single_photo1");
						single_photo2= bundle.getString("single_photo2");
						single_photo3=bundle.getString("single_photo3");
						single_photo4=bundle.getString("single_photo4");
						single_photo5=bundle.getString("single_photo5");
						pictrue = bundle.getString("pictrue");
						number = bundle.getString("number");
						lucky_number = bundle.getString("lucky_number");
						single_time = bundle.getString("single_time");
						System.out.println("single_time++++++++++++="+single_time);
						lottery_time = bundle.getString("lottery_time");
						System.out.println("single_time++++++++++++="+single_time);

					}
}
