/*
 * Confirmation screen for one stage record: condition "1" asks to request shipping, and condition
 * "3" confirms the goods arrived. The confirm button starts Task, which posts the condition and
 * stage id to goods_updateStages. On "修改成功", a shipping request then runs Task1 to attach the
 * address id to the stage. Background results reach the UI through handler messages 1 to 3, which
 * show a toast and, on 2 or 3, broadcast the "申请成功" action and close the screen.
 */
package com.evtaria.mywidget;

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

import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class Winning_Record_Pop extends Activity {
	String condition;
	String stages_id;
	String id;
	private TextView textView;
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may show
	 * toasts and call finish for messages sent from background threads.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			Intent intent=new Intent();
			intent.setAction("申请成功");
			switch (msg.what) {
			case 1:
				Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(getApplicationContext(), "申请成功", Toast.LENGTH_SHORT).show();
				sendBroadcast(intent);
				finish();
				break;
			case 3:
				Toast.makeText(getApplicationContext(), "申请失败", Toast.LENGTH_SHORT).show();
				sendBroadcast(intent);
				finish();
				break;

			default:
				break;
			}
		};
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.winning_record_pop);
		setFinishOnTouchOutside(true);
		textView = (TextView) findViewById(R.id.winning_record_pop_text);
		findViewById(R.id.winning_record_pop_quxiao).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// Requires the launching intent to carry extras with a non-null condition; any value other
		// than "1" or "3" leaves the layout's own text.
		condition = getIntent().getExtras().getString("condition");
		stages_id = getIntent().getExtras().getString("stages_id");
		id = getIntent().getExtras().getString("id");
		if (condition.equals("1")) {
			textView.setText("确认申请发货吗？发货后不可折现哦~");
		} else if (condition.equals("3")) {
			textView.setText("亲~是否确认商品到手了呢？");

		}
		findViewById(R.id.winning_record_pop_quedingbtn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						new Task().execute(condition,stages_id);
					}
				});

	}

	/**
	 * Its mesg stays null when the server gives no reply or the JSON lacks key "1", and
	 * onPostExecute then does nothing; a null reply also sends message 1 for the network toast.
	 */
	private class Task extends AsyncTask<String, Void, Void> {
        String mesg;
		@Override
		protected Void doInBackground(String... params) {
			try {
				String string = HttpPostUnit.otherHttpPostString3(
						URLUtils.url + "goods_updateStages", "user_id",
						MySharePreferences.GetUser_ID(Winning_Record_Pop.this),
						"condition", params[0], "stages_id", params[1]);
				if (string!=null) {
					JSONObject jsonObject = new JSONObject(string);
					mesg = jsonObject.getString("1");
				}else{
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (mesg!=null) {
				if (mesg.equals("修改成功")) {
					// A confirmed receipt closes the screen directly without a broadcast, while a
					// shipping request waits for Task1 to finish the screen through the handler.
					if (condition.equals("1")) {
						Task1 task1 = new Task1();
						// Runs on a new cached thread pool rather than AsyncTask's default
						// executor.
						task1.executeOnExecutor(Executors.newCachedThreadPool());
					}else if (condition.equals("3")) {
						finish();
					}
				}else if (mesg.equals("修改失败")) {
					Toast.makeText(getApplicationContext(), "申请失败，再试试~", Toast.LENGTH_SHORT).show();
				}else if (mesg.equals("已经申请折现")) {
					Toast.makeText(getApplicationContext(), "已经申请折现", Toast.LENGTH_SHORT).show();
				}else if (mesg.equals("已经弃权")) {
					Toast.makeText(getApplicationContext(), "已经弃权", Toast.LENGTH_SHORT).show();
				}
			}

		}
	}

	private class Task1 extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String string = HttpPostUnit.Login2(URLUtils.url
						+ "address_updatestagesaddressid", "address_id", id,
						"stages_id", stages_id);
				// A null reply sends no message, so the screen stays open with no toast.
				if (string!=null) {
					JSONObject jsonObject = new JSONObject(string);
					if (jsonObject.getString("1").equals("设置成功")) {
						Message msg = new Message();
						msg.what = 2;
						handler.sendMessage(msg);
					}else {
						Message msg = new Message();
						msg.what = 3;
						handler.sendMessage(msg);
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

		}
	}

}
