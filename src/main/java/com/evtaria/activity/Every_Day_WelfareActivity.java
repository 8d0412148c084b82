/*
 * Shows the signed-in user's current and accumulated points and today's gained points, and lets
 * the user sign in for the day. onCreate starts Task, which fetches the point totals and sign
 * state, and TodayTask, which fetches today's amount. Each task stores its results in fields
 * during the background step and shows them in onPostExecute. The sign-in button reads signtime1,
 * which Task sets, and starts Task1 only when that value is not "0". Task1 then posts the
 * displayed totals, shows the server's reply and reruns both fetch tasks.
 */
package com.evtaria.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtaria.entity.Every_Day_Welfare_Entity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;

import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *	Class Explain :每日红包领取界面
 *
 */
public class Every_Day_WelfareActivity extends SwipeBackActivity implements
		View.OnClickListener {
	private LinearLayout returnLinear;
	private TextView dangqianjifen;
	/**
	 * current_envelope, total_envelope and signtime are written by Task's background step and only
	 * shown in its onPostExecute.
	 */
	private String current_envelope;
	private TextView leijijifen;
	private String total_envelope;
	private TextView jinrishouhuo;
	private Button qiandaoBtn;
	/**
	 * Set from signtime on the UI thread in Task.onPostExecute and read by onClick; it stays null
	 * until a Task run has delivered a sign state.
	 */
	private String signtime1;
	private String signtime;
	private RelativeLayout yaoqinghaoyou;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.every_day_welfare);
		findID();
		//显示当前积分和累积积分
		new Task().executeOnExecutor(Executors.newCachedThreadPool());
		//显示今日收获积分
		new TodayTask().executeOnExecutor(Executors.newCachedThreadPool());
	}

	private void findID() {
		returnLinear = (LinearLayout) findViewById(R.id.every_day_welfare_returnLinear);//返回键
		dangqianjifen = (TextView) findViewById(R.id.every_day_welfare_dangqianjifen);//当前积分
		leijijifen = (TextView) findViewById(R.id.every_day_welfare_leijijifen);//累积积分
		jinrishouhuo = (TextView) findViewById(R.id.every_day_welfare_jinrishouhuo);//今日收获
		qiandaoBtn = (Button) findViewById(R.id.every_day_welfare_qiandaoBtn);//签到按钮
		yaoqinghaoyou = (RelativeLayout) findViewById(R.id.every_day_welfare_yaoqinghaoyou);//邀请好友
		
		yaoqinghaoyou.setOnClickListener(this);
		qiandaoBtn.setOnClickListener(this);
		returnLinear.setOnClickListener(this);
	}

	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				
				break;

			default:
				break;
			}
		}
	} ;
	
	@Override
	public void onClick(View v) {
		// Clicks for which Tool.isFastDoubleClick returns true are ignored entirely.
		if (!Tool.isFastDoubleClick()) 
			switch (v.getId()) {
			case R.id.every_day_welfare_returnLinear://返回
				
				finish();
				
				break;
			case R.id.every_day_welfare_qiandaoBtn://签到
				
				// A null value means no sign state has arrived yet (Task is still running, the
				// request returned null, or the list was empty), so a what=1 message is sent
				// instead of a sign-in.
				if (this.signtime1 != null) 
					if (this.signtime1.equals("0")) //已经签到
						Toast.makeText(getApplicationContext(), "您今天已签到，请明天再来", Toast.LENGTH_SHORT).show();
					 else //未签到
						new Task1().execute();
				else {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
				
				break;
			default:
				break;
			}
		
	}
	
	private class Task extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... arg0) {
			
			try {
				// The user id is posted as "id", and the reply is expected to be a JSON object
				// whose "积分数据" field holds a JSON array of entries.
				String string = HttpPostUnit.otherHttpPostString(URLUtils.url + "users_selectEnvelope", "id", MySharePreferences.GetUser_ID(Every_Day_WelfareActivity.this));
				if (string != null) {
					JSONObject jsonObject = new JSONObject(string);
					String str = jsonObject.getString("积分数据");
					//json解析
					Gson gson = new Gson();
					List<Every_Day_Welfare_Entity> list = gson.fromJson(str, new TypeToken<List<Every_Day_Welfare_Entity>>() {}.getType());
					// Only the first entry is used; an empty or null list leaves the fields with
					// their earlier values, so those stay on screen.
					if (list != null && !list.isEmpty()) {
						current_envelope = list.get(0).getCurrent_envelope();
						total_envelope = list.get(0).getTotal_envelope();
						signtime = list.get(0).getSigntime();
					}
					
				}else{
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dangqianjifen.setText(current_envelope);//当前积分
			leijijifen.setText(total_envelope);//累积积分
			signtime1 = signtime;
			if (signtime != null) {
				// "0" marks the user as already signed in; any other non-null value restores the
				// active button.
				if (signtime.equals("0")) {//0代表已签到
					qiandaoBtn.setBackgroundResource(R.drawable.btn_huibg);
					qiandaoBtn.setText("已签到");
				}else {
					qiandaoBtn.setBackgroundResource(R.drawable.btn_bg);
					qiandaoBtn.setText("签到");
				}
			}//签到时间
			
			
		}
		
		
	}
	
private class Task1 extends AsyncTask<Void, Void, Void>{
		
		String resultMessage;

		 
		@Override
		protected Void doInBackground(Void... arg0) {
			
			try {
				// The request sends the current text of the two point views, so it relies on Task
				// having filled them first.
				String string = HttpPostUnit.otherHttpPostString3(URLUtils.url + "users_insertEnvelope", "id", MySharePreferences.GetUser_ID(Every_Day_WelfareActivity.this),
						"total_envelope", leijijifen.getText().toString().trim(),
						"current_envelope", dangqianjifen.getText().toString().trim());
				System.out.println("string=" + string);
				if (string != null) {
					JSONObject jsonObject = new JSONObject(string);
					// The server's reply under key "1" becomes the toast text; if the request
					// returned null, resultMessage stays null.
					resultMessage = jsonObject.getString("1");
				}else{
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Toast.makeText(getApplicationContext(), resultMessage, Toast.LENGTH_SHORT).show();
			// Both fetches are rerun so the points and sign state come from the server again,
			// while the button switches to the signed look at once.
			new Task().executeOnExecutor(Executors.newCachedThreadPool());
			new TodayTask().executeOnExecutor(Executors.newCachedThreadPool());
			//签到按钮
			qiandaoBtn.setBackgroundResource(R.drawable.btn_huibg);
			qiandaoBtn.setText("已签到");
			
		}
		
		
	}
	
private class TodayTask extends AsyncTask<Void, Void, Void>{
		
		private String todayAmount;
		@Override
		protected Void doInBackground(Void... arg0) {
			
			try {
				String string = HttpPostUnit.otherHttpPostString(URLUtils.url + "users_selectTodayEnvelope", "user_id", MySharePreferences.GetUser_ID(Every_Day_WelfareActivity.this));
				if (string != null) {
					JSONObject jsonObject = new JSONObject(string);
					//代表你今日没有收获
					String todayStr = jsonObject.getString("1");
					// This exact reply string means nothing was earned today, which is shown as
					// "0".
					if (todayStr.equals("您今日还没有收获")) {
						todayAmount = "0";
					}else //嵌套json解析
					{
						
						JSONArray jsonArray = new JSONArray(todayStr);
						// Each pass overwrites todayAmount, so the last element wins:
						// [{"envelope_num":"5"},{"envelope_num":"3"}] shows "3", and an empty
						// array leaves it null.
						for (int i = 0; i < jsonArray.length(); i++) 
							todayAmount = jsonArray.getJSONObject(i).getString("envelope_num");
						
					}
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// todayAmount is still null here if the request returned null or parsing failed.
			jinrishouhuo.setText(todayAmount);
		}
		
		
	}



}
