/*
 * Shows the About screen: it displays the installed version name, checks the server for the latest
 * version, and opens the agreement, feedback and update screens from their buttons. In onCreate,
 * VTask runs on a cached thread pool. Its doInBackground fetches the latest edition number and
 * deletes any leftover mrdb.apk. Its onPostExecute then compares that number with the installed
 * versionName. The result is written into about_us_updateText, and the update button reads that
 * same label text to decide whether to open UpdateActivity.
 */
package com.evtaria.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.evtaria.meiriyiyuan.R;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.FileUtils;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;

import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class About_Us_Activity extends SwipeBackActivity {

	private TextView about_us_updateText;
	private TextView about_up_Mtext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		// The task starts before the TextViews are looked up. This still works because
		// onPostExecute runs on the UI thread, which cannot happen until onCreate has returned and
		// both fields are assigned.
		new VTask().executeOnExecutor(Executors.newCachedThreadPool());
		about_us_updateText=(TextView)findViewById(R.id.about_us_updateText);
		about_up_Mtext=(TextView)findViewById(R.id.about_up_Mtext);
		findViewById(R.id.about_us_xieyi).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!Tool.isFastDoubleClick()){
				Intent intent=new Intent(About_Us_Activity.this,User_AgreementActivity.class);
				startActivity(intent);
				}
			}
		});
		findViewById(R.id.about_us_returnbtn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.about_us_fankui).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!Tool.isFastDoubleClick()){
					// When the current base URL equals URLUtils.url2, a maintenance toast is shown
					// instead of opening the feedback screen.
					if(URLUtils.getUrl().equals(URLUtils.url2)){
						Toast.makeText(getApplicationContext(), "服务器维护中，还不能反馈哦~", 10).show();
					}else {
						Intent intent=new Intent(About_Us_Activity.this,FeedBackActivity.class);
						startActivity(intent);						
					}

				}
			}
		});
			
		findViewById(R.id.about_us_update).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label text is the only signal of an available update. Before VTask finishes,
				// or when the versions match, a click does nothing.
				if(about_us_updateText.getText().toString().equals("检测到新版本")){
					Intent intent=new Intent(About_Us_Activity.this,UpdateActivity.class);
					startActivity(intent);
				}
			}
		});
		
	}	
	/**
	 * This reads versionName from the package manager for this app's own package. A lookup failure
	 * is thrown to the caller, which catches it.
	 */
	private String getVersionName() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(
                getPackageName(), 0);
        return packInfo.versionName;
    }
	private class VTask extends AsyncTask<Void, Void, Void>{
		String latestVersion;

		
		@Override
		protected Void doInBackground(Void... params) {
			String getEditon=URLUtils.url+"edition_selectEndition";
			String realTime=HttpPostUnit.otherHttpPostString(getEditon, "", "");
			if (realTime != null) {
				try {
					JSONObject jsonObject = new JSONObject(realTime);
					// The value under key "1" is itself a JSON array in string form, so it is
					// parsed a second time. The loop overwrites latestVersion on each pass, so the
					// last element's edition_num wins.
					String jsonArray=(String) jsonObject.getString("1");
					JSONArray array=new JSONArray(jsonArray);
					for (int j = 0; j < array.length(); j++) {
						JSONObject object=array.getJSONObject(j);
						latestVersion=object.getString("edition_num");						
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Any earlier downloaded mrdb.apk in the app's external files folder is deleted on
			// every visit, whether or not the version request succeeded.
			if (FileUtils.contains(Environment.getExternalStorageDirectory()+
                    "/Android/data/com.evtaria.meiriyiyuan/files/mrdb.apk")) {
				FileUtils.remove(Environment.getExternalStorageDirectory()+
                        "/Android/data/com.evtaria.meiriyiyuan/files/mrdb.apk");
			}

			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				about_up_Mtext.setText("M"+getVersionName());
				// If the request or parsing failed, latestVersion stays null. A null never equals
				// the version name, so the new-version label is shown.
				if(!getVersionName().equals(latestVersion)){
					about_us_updateText.setText("检测到新版本");
				}else{
					about_us_updateText.setText("已经是最新版本");
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
				
		}
	}
	
}
