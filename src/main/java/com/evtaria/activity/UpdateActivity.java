/*
 * Shows the latest version number from the server and asks whether to update now. VTask fetches
 * the number as the screen opens. The update button only broadcasts 更新 and closes, so the download
 * depends on a receiver of that broadcast; the other button just closes.
 */
package com.evtaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtaria.meiriyiyuan.R;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.URLUtils;

import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版本提示：显示服务器上的版本号，点“立即更新”发送“更新”广播，由 MyTabHostActivity 下载安装
 */
public class UpdateActivity extends Activity implements View.OnClickListener {
	private TextView message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update);
		message = (TextView) findViewById(R.id.update_message);
		findViewById(R.id.update_updateBtn).setOnClickListener(this);
		findViewById(R.id.update_cancleBtn).setOnClickListener(this);
		new VTask().executeOnExecutor(Executors.newCachedThreadPool());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_updateBtn:// 立即更新
			Intent intent = new Intent();
			intent.setAction("更新");
			sendBroadcast(intent);
			finish();
			break;
		case R.id.update_cancleBtn:// 以后再说
			finish();
			break;
		default:
			break;
		}
	}

	// 查询最新版本号
	private class VTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			String editionNum = null;
			try {
				// Posted with an empty parameter name and value.
				String str = HttpPostUnit.otherHttpPostString(URLUtils.url
						+ "edition_selectEndition", "", "");
				if (str != null) {
					// Reads the array under key "1". The last entry's edition_num is kept, and an
					// empty array or a parse error leaves null.
					JSONArray jsonarray = new JSONArray(new JSONObject(str).getString("1"));
					for (int i = 0; i < jsonarray.length(); i++) {
						editionNum = jsonarray.getJSONObject(i).getString("edition_num");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return editionNum;
		}

		@Override
		protected void onPostExecute(String editionNum) {
			super.onPostExecute(editionNum);
			// On null, the message from the layout stays unchanged.
			if (editionNum != null) {
				message.setText("发现新版本 " + editionNum + "，是否立即更新？");
			}
		}
	}
}
