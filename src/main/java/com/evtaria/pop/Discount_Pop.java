/*
 * Dialog-style activity that reads state, num, name, stages_id and fanshi from its launching
 * Intent, shows them, and on confirm posts them with the user id to the money_insertMoney endpoint
 * through a background AsyncTask. State 1 sends the number and name under alipay keys, state 2
 * under bank keys. The task takes the server reply from the JSON field "1". Back on the main
 * thread it shows a toast, and most known replies also broadcast the 折现成功 action and close the
 * dialog. A null HTTP reply is routed through the Handler as a network-error toast.
 */
package com.evtaria.pop;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evtaria.meiriyiyuan.R;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.URLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Discount_Pop extends Activity {
	private TextView naeText,numText,numText1;
	private String name,num,stages_id,state;
	/**
	 * Created with the activity on the main thread, so messages sent from doInBackground are
	 * handled where a Toast may be shown.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discounting_pop);
		setFinishOnTouchOutside(true);
		// The launching Intent must carry extras; a null state makes the confirm click throw when
		// state.equals runs.
		state=getIntent().getExtras().getString("state");
		num = getIntent().getExtras().getString("num");//账户
		name = getIntent().getExtras().getString("name");
		stages_id = getIntent().getExtras().getString("stages_id");
		naeText = (TextView) findViewById(R.id.discount_popname);
		numText = (TextView) findViewById(R.id.discount_popnum);
		numText1= (TextView) findViewById(R.id.discount_popnum1);
		numText1.setText(getIntent().getExtras().getString("fanshi")+":");
		naeText.setText(name);
		numText.setText(num);
		findViewById(R.id.discount_popquedingbtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// States other than "1" and "2" do nothing. Arguments map to params[0..4] in Task:
				// state, number key, number, name key, name.
				if(state.equals("1")){
					new Task().execute("1","alipaynum",num,"alipayname",name);
				}else if(state.equals("2")){
					new Task().execute("2","banknum",num,"bankname",name);
				}
			}
		});

		findViewById(R.id.discount_popquxiaobtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private class Task extends AsyncTask<String, Void, Void>{
		String string2;
		@Override
		protected Void doInBackground(String... params) {
			System.out.println(params[0]);
			System.out.println(params[1]);
			System.out.println(params[2]);
			System.out.println(params[3]);
			System.out.println(params[4]);
			try {
				// params[1..4] follow state, stages_id and user_id, so state 1 appends alipaynum,
				// num, alipayname, name in that order.
				String string = HttpPostUnit.otherHttpPostString5(URLUtils.url+"money_insertMoney", "state",params[0],"stages_id",stages_id,"user_id", MySharePreferences.GetUser_ID(Discount_Pop.this),params[1],params[2],params[3],params[4]);
				if( string!=null){
					JSONObject jsonObject = new JSONObject(string);
					// A missing "1" key throws JSONException, which is only printed, leaving
					// string2 null so onPostExecute shows nothing.
					string2 = jsonObject.getString("1");
				}else{
					Message message = new Message();
					message.what=1;
					handler.sendMessage(message);//网络异常
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			System.out.println("string2="+string2);
			// Empty or unrecognised replies show nothing and keep the dialog open; 申请折现失败 also
			// keeps it open, with a retry toast.
			if(string2 != null && !string2.equals("")){
				// The four other known outcomes differ only in toast text; each broadcasts the
				// same action and closes the dialog.
				if("已经申请了发货".equals(string2) || "已经发货".equals(string2)||"已经收货".equals(string2)){
					Toast.makeText(getApplicationContext(), "该商品已经申请了发货", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
			  		intent.setAction("折现成功");
			  		sendBroadcast(intent);//发送一个广播
					finish();
				}else if("已经申请了回购".equals(string2)||"同意回购".equals(string2)){
					Toast.makeText(getApplicationContext(), "该商品已经申请过折现了哦！", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
			  		intent.setAction("折现成功");
			  		sendBroadcast(intent);//发送一个广播
					finish();
				}else if("已过期".equals(string2)){
					Toast.makeText(getApplicationContext(), "该商品已过期", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
			  		intent.setAction("折现成功");
			  		sendBroadcast(intent);//发送一个广播
					finish();
				}else if("折现申请成功".equals(string2)){
					Toast.makeText(getApplicationContext(), "我们会尽快将现金汇入你卡内，请耐心等待！", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
			  		intent.setAction("折现成功");
			  		sendBroadcast(intent);//发送一个广播
					finish();
				}else if("申请折现失败".equals(string2)){
					Toast.makeText(getApplicationContext(), "失败了，再试一次!", Toast.LENGTH_SHORT).show();
				}
		}
		}
		
	}
	
}
