/*
 * Shows the goods details passed in the launching intent, collects a title, a detail text and two
 * to five images, then uploads the images one at a time as multipart POST requests. Images come
 * from a camera-and-crop popup or a picker, and both end up in the static path list that the grid
 * shows and the uploads read by index. Task1 uploads the first image, and on success each task
 * posts a handler code that starts the task for the next index. The task whose index matches the
 * list size closes the progress dialog and finishes the screen. Any failure posts code 4, which
 * ends the chain with a toast. The static list, camearlist and MyAdapter.mSelectedImage are shared
 * state and are kept in step when an image is removed.
 */
package com.evtaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evtaria.adapter.Bask_in_a_single2_Adapter;
import com.evtaria.cropimage.CropHelper;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.mywidget.CustomProgressDialog2;
import com.evtaria.mywidget.MyGridView;
import com.evtaria.newphoto.MyAdapter;
import com.evtaria.photo.util.Bimp;
import com.evtaria.pop.Bask_in_a_single2_Pop;
import com.evtaria.utils.BitmapUtils;
import com.evtaria.utils.MyInputMethodManager;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.OSUtils;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Bask_in_a_single2Activity extends Activity {
	private LinearLayout return_Linear;
	private TextView name, tp, num, ln, lt;
	private LinearLayout linearLayout;
	private TextView fabiao;

	private EditText zhutiEd, xiangqingEd;
	/**
	 * Filled from the launching intent's extras in onCreate; stages_id is also sent with every
	 * upload.
	 */
	private String goods_name, total_person, number, lucky_number, lottery_time,stages_id;
	private TextView zhishu;
	private Button btn;
	private MyGridView gridView;
	private Bask_in_a_single2_Adapter adapter;

	/**
	 * Image paths in grid and upload order, with no duplicates after each activity result. Being
	 * public static, it is shared by every instance of this screen and cleared in onDestroy.
	 */
	public static List<String> list;
	/**
	 * Camera photo paths whose files were found on disk, de-duplicated after each change.
	 */
	public static List<String> camearlist;

	private CustomProgressDialog2 pd;

	private CropHelper cropHelper;

	private String mTempPhotoPath;

	private Bask_in_a_single2_Pop pop;
	private LinearLayout layout;
	/**
	 * Timestamps used to build camera file names; each findID call adds one, and removing a grid
	 * item prunes all but the current one.
	 */
	private List<Long> times;
	/**
	 * Timestamp from the latest findID call; it names the file the next camera photo is cropped
	 * into.
	 */
	private long time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bask_in_a_single);
		list = new ArrayList<String>();
		camearlist = new ArrayList<String>();

		times = new ArrayList<Long>();
		gridView = (MyGridView) findViewById(R.id.noScrollgridview);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Keeps only entries equal to the current time. The i-- re-checks the index that
				// the next entry shifts into after a removal. Example: times [100, 200, 300] with
				// time 300 becomes [300].
				for(int i=0;i<times.size();i++){
					if (!times.get(i).equals(time)) {
						times.remove(times.get(i));
						i--;
					}
			}
				// The path is read from list before list.remove(position), because removing first
				// would make list.get(position) return a different path.
				camearlist.remove(list.get(position));
				MyAdapter.mSelectedImage.remove(list.get(position));
				list.remove(position);
				
				// For each i, scans j backward from the end and removes later copies; walking
				// backward keeps the unvisited indices valid. Example: [a, b, a, a] becomes [a,
				// b].
				for (int i = 0; i < camearlist.size() - 1; i++) {
					for (int j = camearlist.size() - 1; j > i; j--) {
						if (camearlist.get(i).equals(camearlist.get(j))) {
							camearlist.remove(j);
						}
					}
				}
				System.out.println(MyAdapter.mSelectedImage);
				System.out.println(list);
				System.out.println("camearlist=" + camearlist);
				adapter.notifyDataSetChanged();
				// Hides the add button once the picker selection holds five or more paths.
				if (MyAdapter.mSelectedImage.size() >= 5) {
					btn.setVisibility(View.GONE);
				} else {
					btn.setVisibility(View.VISIBLE);
				}
			}
		});
		pd = new CustomProgressDialog2(this, (R.style.dialog));
		pd.setCancelable(false);
		name = (TextView) findViewById(R.id.bask_in_asingle_goods_name);
		tp = (TextView) findViewById(R.id.bask_in_asingle_total_person);
		num = (TextView) findViewById(R.id.bask_in_asingle_number);
		ln = (TextView) findViewById(R.id.bask_in_asingle_lucky_number);
		lt = (TextView) findViewById(R.id.bask_in_asingle_time);
		// Assumes the intent carries extras; any missing key yields a null string that is shown
		// as-is.
		goods_name = getIntent().getExtras().getString("goods_name");
		total_person = getIntent().getExtras().getString("total_person");
		number = getIntent().getExtras().getString("number");
		lucky_number = getIntent().getExtras().getString("lucky_number");
		lottery_time = getIntent().getExtras().getString("lottery_time");
		stages_id = getIntent().getExtras().getString("stages_id");
		name.setText(goods_name);
		tp.setText(total_person);
		num.setText(number);
		ln.setText(lucky_number);
		lt.setText(lottery_time);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// findID runs on every resume, including the return from the camera or picker, so the
		// listeners, crop helper and popup are rebuilt and a new timestamp is recorded each time.
		findID();
	}

	private void findID() {
		linearLayout = (LinearLayout) findViewById(R.id.bask_in_a_single_linear);
		MyInputMethodManager.MyInputMethodManager1(linearLayout,
				getApplicationContext());

		fabiao = (TextView) findViewById(R.id.bask_in_a_single_fabiao);
		zhutiEd = (EditText) findViewById(R.id.bask_in_a_single_zhutiEd);
		xiangqingEd = (EditText) findViewById(R.id.bask_in_a_single_tuwenEd);

		return_Linear = (LinearLayout) findViewById(R.id.bask_in_a_single_returnbtn);
		return_Linear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		zhishu = (TextView) findViewById(R.id.bask_in_a_single_zhishuText);

		xiangqingEd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Shows the current character count of the detail text.
				zhishu.setText(String.valueOf(s.length()));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		fabiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When Tool.isFastDoubleClick reports a repeated tap, the tap only logs and
				// nothing is validated or sent.
				if (Tool.isFastDoubleClick()) {
					System.out.println("过快点击++++++++++++===");
				} else {
					System.out.println("Bimp.tempSelectBitmap="
							+ Bimp.tempSelectBitmap.size());
					// The checks run in order and the first failure shows its toast: empty title,
					// title under 5 characters, detail under 10, empty detail, no images, then one
					// image or fewer. Example: a 4-character title stops at the second check. Only
					// these lower bounds are tested here.
					if (zhutiEd.getText().toString().equals("")) {
						Toast.makeText(getApplicationContext(), "请填写晒单主题",
								Toast.LENGTH_SHORT).show();
					} else if (zhutiEd.length() < 5) {
						Toast.makeText(getApplicationContext(),
								"请填写5-10字的晒单主题", Toast.LENGTH_SHORT).show();
					} else if (xiangqingEd.length() < 10) {
						Toast.makeText(getApplicationContext(),
								"请填写10-100字的晒单主题", Toast.LENGTH_SHORT).show();
					} else if (xiangqingEd.getText().toString().equals("")) {
						Toast.makeText(getApplicationContext(), "请填写晒单内容",
								Toast.LENGTH_SHORT).show();
					} else if (list.size() == 0 && Bimp.tempSelectBitmap.size() == 0) {
						Toast.makeText(getApplicationContext(), "请选择两张晒单图片",
								Toast.LENGTH_SHORT).show();
					} else if(list.size()<=1&&Bimp.tempSelectBitmap.size() <= 1){
						Toast.makeText(getApplicationContext(), "请选择两张晒单图片",
								Toast.LENGTH_SHORT).show();
					}else {
						// The dialog cannot be cancelled; it and the dimmed layout stay until the
						// final task finishes or an upload fails (code 4).
						pd.show();
						layout.setAlpha((float) 0.5);
						// Starts the upload chain at index 0; the handler starts later tasks.
						new Task1().executeOnExecutor(Executors
								.newCachedThreadPool());

					
					}

				}

			}
		});
		// The timestamp makes the camera file name unique. The same path goes to cropHelper and
		// the popup, and onActivityResult rebuilds it from times to find the file.
		Date dt = new Date();
		time = dt.getTime();
		times.add(time);
		cropHelper=new CropHelper(Bask_in_a_single2Activity.this, OSUtils.getSdCardDirectory()+"/"+time+"head1.png");
		Log.e("1=", OSUtils.getSdCardDirectory()+"/"+time+"head1.png");
		mTempPhotoPath = OSUtils.getSdCardDirectory()+"/"+time+"head1.png";
		// This is the same view as linearLayout; it is dimmed while the popup shows and restored
		// when the popup is dismissed.
		layout = (LinearLayout) findViewById(R.id.bask_in_a_single_linear);
		btn = (Button) findViewById(R.id.bask_in_single2_tianjiatupainBtn);
		pop = new Bask_in_a_single2_Pop(this, cropHelper,mTempPhotoPath);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.showPopupWindow(btn);
				layout.setAlpha((float) 0.5);
			}
		});
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				layout.setAlpha(1f);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 2017 passes the camera result to cropHelper, 2108 collects the cropped files, and 10
		// reads picker results. Any other code still reaches the de-duplication and adapter
		// refresh below.
		switch (requestCode) {

		case 2017:
			Log.e("onActivityResult","接收到拍照图片");
			cropHelper.getDataFromCamera(data);
			break;

		case 2108:
			// Only when the result carries a "data" extra. Every recorded timestamp is checked for
			// an existing file, camearlist is de-duplicated, and all of it is appended to list.
			// Paths already in list are dropped by the loop after the switch.
			if (data != null && data.getParcelableExtra("data") != null) {
				for (int i = 0; i < times.size(); i++) {
					File photoFile = new File(OSUtils.getSdCardDirectory()+"/"+times.get(i)+"head1.png");
					if (photoFile.exists()) {
					camearlist.add(OSUtils.getSdCardDirectory() + "/"
							+times.get(i) + "head1.png");
					}
				}
				for (int i = 0; i < camearlist.size() - 1; i++) {
					for (int j = camearlist.size() - 1; j > i; j--) {
						if (camearlist.get(i).equals(camearlist.get(j))) {
							camearlist.remove(j);
						}
					}
				}
				for (int i = 0; i < camearlist.size(); i++) {
					list.add(camearlist.get(i));
				}
			}
			break;

		case 10:
			if (data != null) {
				// Reads one extra per selected image, keyed "0", "1" and so on, counted by
				// MyAdapter.mSelectedImage's size. The picker must therefore return that many
				// keys.
				for (int i = 0; i < MyAdapter.mSelectedImage.size(); i++) {
					list.add((String) data.getExtras().get(String.valueOf(i)));
				}
			}
			break;

		}
		// Same backward duplicate removal as for camearlist, so an image is never uploaded twice.
		for (int i = 0; i < list.size() - 1; i++) {
			for (int j = list.size() - 1; j > i; j--) {
				if (list.get(i).equals(list.get(j))) {
					list.remove(j);
				}
			}
		}
		// A new adapter is built on every result rather than notifying the old one.
		adapter = new Bask_in_a_single2_Adapter(list, this);
		gridView.setAdapter(adapter);
		// The add button hides only when the list holds exactly five paths.
		if (list.size() == 5) {
			btn.setVisibility(View.GONE);
		} else {
			btn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared static lists so the next visit to this screen starts empty.
		if (list != null || MyAdapter.mSelectedImage != null) {
			list.clear();
			MyAdapter.mSelectedImage.clear();
		}
	}

	/**
	 * Uploads list[0] as part number "1". On success with more images it posts code 0 to start
	 * Task2, and any failure posts code 4. It always returns null, so its onPostExecute never
	 * closes the screen.
	 */
	private class Task1 extends AsyncTask<String, Void, String> {
		String smallPath, response;

		@Override
		protected String doInBackground(String... params) {
			try {
				// The image is scaled by BitmapUtils.getSmallBitmap and saved again; that saved
				// path, not the original, is what gets posted. A failed save posts code 4 and
				// stops the chain.
				Bitmap smallBitmap = BitmapUtils.getSmallBitmap(list.get(0)
						.toString());
				smallPath = BitmapUtils.saveMyBitmap4("晒单图片", smallBitmap);

			} catch (IOException e1) {
				e1.printStackTrace();
				myhandler.sendEmptyMessage(4);
				return null;
			}

			try {
				System.out.println("string=" + smallPath);
				// The part number is the 1-based position and totalnum is the current list size.
				// The title and content are read from the EditTexts on the background thread when
				// the request is built.
				response = otherHttpPostString6(URLUtils.url
						+ "single_baskSingle", smallPath, "1",
						String.valueOf(list.size()),
						MySharePreferences.GetUser_ID(Bask_in_a_single2Activity.this),
						zhutiEd.getText().toString(),
						xiangqingEd.getText().toString(), stages_id);
				System.out.println("stringtask1=" + response);
				if (response != null) {
					JSONObject obj = new JSONObject(response);
					// Success is judged by the JSON value under key "1" matching the success text.
					// Any other value, a null response or an exception posts code 4.
					String message = obj.getString("1");
					if (message.equals("晒单成功")) {

						if (list.size() > 1) {
							Message message1 = new Message();
							message1.what = 0;
							myhandler.sendMessage(message1);

						}

					}else {
						Message message1 = new Message();
						message1.what = 4;
						myhandler.sendMessage(message1);
					}

				} else {
					Message message1 = new Message();
					message1.what = 4;
					myhandler.sendMessage(message1);
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				myhandler.sendEmptyMessage(4);
			} catch (IOException e) {
				e.printStackTrace();
				myhandler.sendEmptyMessage(4);
			} catch (JSONException e) {
				e.printStackTrace();
				myhandler.sendEmptyMessage(4);
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

		}
	}

	/**
	 * Uploads list[1] as part "2" and posts code 1 when more than two images remain. It returns
	 * the server message on success so onPostExecute can tell whether this was the last image.
	 */
	private class Task2 extends AsyncTask<String, Void, String> {
		String smallPath, response;

		@Override
		protected String doInBackground(String... params) {
			try {
				Bitmap smallBitmap = BitmapUtils.getSmallBitmap(list.get(1)
						.toString());
				smallPath = BitmapUtils.saveMyBitmap4("晒单图片", smallBitmap);

			} catch (IOException e1) {
				e1.printStackTrace();
				myhandler.sendEmptyMessage(4);
				return null;
			}

			try {
				System.out.println("string=" + smallPath);
				response = otherHttpPostString6(URLUtils.url
						+ "single_baskSingle", smallPath, "2",
						String.valueOf(list.size()),
						MySharePreferences.GetUser_ID(Bask_in_a_single2Activity.this),
						zhutiEd.getText().toString(),
						xiangqingEd.getText().toString(), stages_id);
				System.out.println("stringtask1=" + response);
				if (response != null) {
					JSONObject obj = new JSONObject(response);
					String message = obj.getString("1");
					if (message.equals("晒单成功")) {

						if (list.size() > 2) {
							Message message1 = new Message();
							message1.what = 1;
							myhandler.sendMessage(message1);

						}
						return message;

					}else {
						Message message1 = new Message();
						message1.what = 4;
						myhandler.sendMessage(message1);
					}

				} else {
					Message message1 = new Message();
					message1.what = 4;
					myhandler.sendMessage(message1);
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				myhandler.sendEmptyMessage(4);
			} catch (IOException e) {
				e.printStackTrace();
				myhandler.sendEmptyMessage(4);
			} catch (JSONException e) {
				e.printStackTrace();
				myhandler.sendEmptyMessage(4);
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Runs on the main thread and closes the screen only when this image was the last one.
			// Example: with three images, Task2 returns the message but the size is 3, so nothing
			// happens here and Task3 finishes instead.
			if (list.size() == 2 && result != null) {
				pd.dismiss();
				layout.setAlpha(1f);
				Toast.makeText(getApplicationContext(), "上传成功",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	/**
	 * Uploads list[2] as part "3", posts code 2 when more than three images exist, and closes the
	 * screen when the list holds exactly three.
	 */
	private class Task3 extends AsyncTask<String, Void, String> {
		String smallPath, response;

		@Override
		protected String doInBackground(String... params) {
			try {
				Bitmap smallBitmap = BitmapUtils.getSmallBitmap(list.get(2)
						.toString());
				smallPath = BitmapUtils.saveMyBitmap4("晒单图片", smallBitmap);

			} catch (IOException e1) {
				e1.printStackTrace();
				myhandler.sendEmptyMessage(4);
				return null;
			}

			try {
				System.out.println("string=" + smallPath);
				response = otherHttpPostString6(URLUtils.url
						+ "single_baskSingle", smallPath, "3",
						String.valueOf(list.size()),
						MySharePreferences.GetUser_ID(Bask_in_a_single2Activity.this),
						zhutiEd.getText().toString(),
						xiangqingEd.getText().toString(), stages_id);
				System.out.println("stringtask1=" + response);
				if (response != null) {
					JSONObject obj = new JSONObject(response);
					String message = obj.getString("1");
					if (message.equals("晒单成功")) {

						if (list.size() > 3) {
							Message message1 = new Message();
							message1.what = 2;
							myhandler.sendMessage(message1);

						}
						return message;

					}else {
						Message message1 = new Message();
						message1.what = 4;
						myhandler.sendMessage(message1);
					}

				} else {
					Message message1 = new Message();
					message1.what = 4;
					myhandler.sendMessage(message1);
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				myhandler.sendEmptyMessage(4);
			} catch (IOException e) {
				e.printStackTrace();
				myhandler.sendEmptyMessage(4);
			} catch (JSONException e) {
				e.printStackTrace();
				myhandler.sendEmptyMessage(4);
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (list.size() == 3 && result != null) {
				pd.dismiss();
				layout.setAlpha(1f);
				Toast.makeText(getApplicationContext(), "上传成功",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	/**
	 * Uploads list[3] as part "4", posts code 3 when a fifth image exists, and closes the screen
	 * when the list holds exactly four.
	 */
	private class Task4 extends AsyncTask<String, Void, String> {
		String smallPath, response;

		@Override
		protected String doInBackground(String... params) {
			try {
				Bitmap smallBitmap = BitmapUtils.getSmallBitmap(list.get(3)
						.toString());
				smallPath = BitmapUtils.saveMyBitmap4("晒单图片", smallBitmap);

			} catch (IOException e1) {
				e1.printStackTrace();
				myhandler.sendEmptyMessage(4);
				return null;
			}

			try {
				System.out.println("string=" + smallPath);
				response = otherHttpPostString6(URLUtils.url
						+ "single_baskSingle", smallPath, "4",
						String.valueOf(list.size()),
						MySharePreferences.GetUser_ID(Bask_in_a_single2Activity.this),
						zhutiEd.getText().toString(),
						xiangqingEd.getText().toString(), stages_id);
				System.out.println("stringtask1=" + response);
				if (response != null) {
					JSONObject obj = new JSONObject(response);
					String message = obj.getString("1");
					if (message.equals("晒单成功")) {

						if (list.size() > 4) {
							Message message1 = new Message();
							message1.what = 3;
							myhandler.sendMessage(message1);

						}
						return message;

					}else {
						Message message1 = new Message();
						message1.what = 4;
						myhandler.sendMessage(message1);
					}

				} else {
					Message message1 = new Message();
					message1.what = 4;
					myhandler.sendMessage(message1);
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				myhandler.sendEmptyMessage(4);
			} catch (IOException e) {
				e.printStackTrace();
				myhandler.sendEmptyMessage(4);
			} catch (JSONException e) {
				e.printStackTrace();
				myhandler.sendEmptyMessage(4);
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (list.size() == 4 && result != null) {
				pd.dismiss();
				layout.setAlpha(1f);
				Toast.makeText(getApplicationContext(), "上传成功",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	/**
	 * Uploads list[4] as part "5". It does not parse the JSON reply: any non-null response counts
	 * as success, and no next code is posted.
	 */
	private class Task5 extends AsyncTask<String, Void, String> {
		String smallPath, response;

		@Override
		protected String doInBackground(String... params) {
			try {
				Bitmap smallBitmap = BitmapUtils.getSmallBitmap(list.get(4)
						.toString());
				smallPath = BitmapUtils.saveMyBitmap4("晒单图片", smallBitmap);

			} catch (IOException e1) {
				e1.printStackTrace();
				myhandler.sendEmptyMessage(4);
				return null;
			}

			try {
				System.out.println("string=" + smallPath);
				response = otherHttpPostString6(URLUtils.url
						+ "single_baskSingle", smallPath, "5",
						String.valueOf(list.size()),
						MySharePreferences.GetUser_ID(Bask_in_a_single2Activity.this),
						zhutiEd.getText().toString(),
						xiangqingEd.getText().toString(), stages_id);
				System.out.println("stringtask1=" + response);
				if (response == null) {
					Message message1 = new Message();
					message1.what = 4;
					myhandler.sendMessage(message1);
				}
				return response;

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				myhandler.sendEmptyMessage(4);
			} catch (IOException e) {
				e.printStackTrace();
				myhandler.sendEmptyMessage(4);
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (list.size() == 5 && result != null) {
				pd.dismiss();
				layout.setAlpha(1f);
				Toast.makeText(getApplicationContext(), "上传成功",
						Toast.LENGTH_SHORT).show();
				finish();
			}

		}
	}

	/**
	 * Runs on the main thread. Codes 0 to 3 start Task2 to Task5, each uploading the next image in
	 * list. Code 4 shows the failure toast, closes the dialog and undims the screen. Each start
	 * uses its own new cached thread pool.
	 */
	private Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				new Task2().executeOnExecutor(Executors.newCachedThreadPool());
			}
				break;
			case 1: {
				new Task3().executeOnExecutor(Executors.newCachedThreadPool());
			}
				break;
			case 2: {
				new Task4().executeOnExecutor(Executors.newCachedThreadPool());
			}
				break;
			case 3: {
				new Task5().executeOnExecutor(Executors.newCachedThreadPool());
			}
				break;

			case 4: {
				Toast.makeText(getApplicationContext(), "网络异常，上传失败",
						Toast.LENGTH_SHORT).show();
				pd.dismiss();
				layout.setAlpha(1f);
			}
				break;
			}

		};
	};

	/**
	 * Builds a multipart POST with an "image" file part and six text parts. Title and content are
	 * encoded as UTF-8, and the other parts use StringBody's default charset. A new
	 * DefaultHttpClient is created per call. The body is returned only for status 200, and callers
	 * treat the null otherwise returned as failure. Network errors propagate as exceptions.
	 */
	public static String otherHttpPostString6(String uri, String path,
			String singlenum, String totalnum, String user_id,
			String single_title, String single_content, String stages_id)
			throws ClientProtocolException, IOException {
		String result = null;
		HttpPost httpPost = new HttpPost(uri);
		MultipartEntity reqEntity = new MultipartEntity();
		File imageFile = new File(path);
		if (!imageFile.getAbsoluteFile().equals("")) {
			FileBody fileBody = new FileBody(imageFile);
			reqEntity.addPart("image", fileBody);
		}
		StringBody singlenumBody = new StringBody(singlenum);
		reqEntity.addPart("singlenum", singlenumBody);
		StringBody totalnumBody = new StringBody(totalnum);
		reqEntity.addPart("totalnum", totalnumBody);
		StringBody userIdBody = new StringBody(user_id);
		reqEntity.addPart("user_id", userIdBody);
		StringBody singleTitleBody = new StringBody(single_title, java.nio.charset.Charset.forName("UTF-8"));
		reqEntity.addPart("single_title", singleTitleBody);
		StringBody singleContentBody = new StringBody(single_content, java.nio.charset.Charset.forName("UTF-8"));
		reqEntity.addPart("single_content", singleContentBody);
		StringBody stagesIdBody = new StringBody(stages_id);
		reqEntity.addPart("stages_id", stagesIdBody);
		httpPost.setEntity(reqEntity);
		HttpClient httpclient = new DefaultHttpClient();

		// Blocks until the server replies, so it must run off the main thread, as every task here
		// does.
		HttpResponse httpResponse = httpclient.execute(httpPost);
		int catchCode = httpResponse.getStatusLine().getStatusCode();
		// 若状态码为200
		if (catchCode == 200) {
			// 得到返回的字符串
			result = EntityUtils.toString(httpResponse.getEntity());
		} else {
			System.out.println("no!");
		}
		return result;
	}

}
