/*
 * Shows a user's saved shipping addresses in a swipe-to-delete list and reloads them from the
 * server each time the screen resumes. A background Task posts the address_selectAddress1 request
 * and parses the array under key "1" with Gson into addressEntities. It builds the matching
 * display list of beans and messages the handler, which installs a fresh adapter on the UI thread
 * and sends row taps to the edit screen. Deleting takes two steps: onDelete records the row index,
 * then the action sheet's first button removes that index from both lists.
 */
package com.evtaria.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtaria.adapter.Manage_Address_Adapter;
import com.evtaria.data.Manage_Address_Bean;
import com.evtaria.delslidelistview.ActionSheet;
import com.evtaria.delslidelistview.DelSlideListView;
import com.evtaria.delslidelistview.ListViewonSingleTapUpListenner;
import com.evtaria.delslidelistview.OnDeleteListioner;
import com.evtaria.entity.Manage_Address_Entity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.URLUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class Manage_AddressActivity extends SwipeBackActivity implements
		View.OnClickListener, OnDeleteListioner, ListViewonSingleTapUpListenner,
		ActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener {
	private LinearLayout returnbtn, tianjiaText;
	DelSlideListView mDelSlideListView;
	/**
	 * Row index recorded by onDelete and read by the action sheet's button handler; it stays 0
	 * until a delete is requested.
	 */
	int delID = 0;

	// =====================================适配器=========================================================

	private Manage_Address_Adapter adapter;
	/**
	 * Display beans built from addressEntities in the same order, so one row position indexes both
	 * lists.
	 */
	private List<Manage_Address_Bean> list;
	private List<Manage_Address_Entity> addressEntities;
	// ====================================参数的声明===========================================================
	private String id, person_name, person_phone, detail_address, address,
			a_state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_address);
		findID();

	}

	private void findID() {
		returnbtn = (LinearLayout) findViewById(R.id.manage_address_returnbtn);
		tianjiaText = (LinearLayout) findViewById(R.id.manage_address_tianjiatext);
		mDelSlideListView = (DelSlideListView) findViewById(R.id.manage_address_listview);
		// list is still null at this point; the handler and onActivityResult later replace this
		// adapter with one built on a filled list.
		adapter = new Manage_Address_Adapter(list, this, this, this, this);
		mDelSlideListView.setDeleteListioner(this);
		mDelSlideListView.setSingleTapUpListenner(this);
		adapter.setOnDeleteListioner(this);
		returnbtn.setOnClickListener(this);
		tianjiaText.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume starts a new fetch on a newly created cached pool, while
		// notifyDataSetChanged runs at once against the current adapter, before that fetch
		// finishes.
		new Task().executeOnExecutor(Executors.newCachedThreadPool());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.manage_address_returnbtn:
			finish();
			break;
		case R.id.manage_address_tianjiatext:
			Intent intent = new Intent(Manage_AddressActivity.this,
					Add_AddressActivity.class);
			// The launching intent's user_id extra is passed on with state "1", and request code 1
			// routes the reply back to onActivityResult.
			String user_id = getIntent().getExtras().getString("user_id");
			intent.putExtra("user_id", user_id);
			intent.putExtra("state", "1");
			startActivityForResult(intent, 1);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 10 with data is handled: the list becomes a single row built from the
		// returned extras, with empty state and id, until the next fetch on resume.
		if (data != null && resultCode == 10) {
			list = new ArrayList<Manage_Address_Bean>();
			list.add(new Manage_Address_Bean(data.getExtras().getString(
					"shouhuoren"), data.getExtras().getString("dianhua"), data
					.getExtras().getString("dizhi"), "", ""));
			adapter = new Manage_Address_Adapter(list, this, this, this, this);
			mDelSlideListView.setAdapter(adapter);
		}
	}

	@Override
	public void onSingleTapUp() {
	}

	@Override
	public boolean isCandelete(int position) {
		return true;
	}

	@Override
	public void onDelete(int ID) {
		System.out.println("显示提示框");
		delID = ID;
	}

	@Override
	public void onBack() {
	}

	/*
	 * 弹出对话窗口中按钮的点击事件
	 */
	@Override
	public void onClick(int whichButton) {
		switch (whichButton) {
		case 0:
			// Removing the same index from both lists keeps them aligned, so the item-click
			// handler's addressEntities.get(position) still matches the visible row; the size
			// check skips addressEntities when it is unset or too short.
			list.remove(delID);
			if (addressEntities != null && delID < addressEntities.size()) {
				addressEntities.remove(delID);
			}
			mDelSlideListView.deleteItem();
			adapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	private class Task extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			list = new ArrayList<Manage_Address_Bean>();
			Message message = new Message();
			String user_id = getIntent().getExtras().getString("user_id");
			System.out.println("user_id=" + user_id);
			// The request sends the user id stored in preferences, not the intent extra printed
			// above.
			String string = HttpPostUnit.otherHttpPostString(URLUtils.url
					+ "address_selectAddress1", "user_id",
					MySharePreferences.GetUser_ID(Manage_AddressActivity.this));
			System.out.println("string" + string);
			if (string != null) {
				try {
					JSONObject object = new JSONObject(string.toString());
					// The addresses arrive as a JSON array string stored under key "1" of the
					// response object.
					String json = object.getString("1");
					Gson gson = new Gson();
					addressEntities = gson.fromJson(json,
							new TypeToken<List<Manage_Address_Entity>>() {
							}.getType());
					for (int i = 0; i < addressEntities.size(); i++) {
						id = addressEntities.get(i).getId();
						address = addressEntities.get(i).getAddress();
						person_phone = addressEntities.get(i).getPerson_phone();
						person_name = addressEntities.get(i).getperson_name();
						a_state = addressEntities.get(i).getA_state();
						detail_address = addressEntities.get(i)
								.getDetail_address();
						// Each row shows address and detail joined by one space, so "A" and "B"
						// display as "A B"; state and id ride along for later use.
						list.add(new Manage_Address_Bean(person_name,
								person_phone, address + " " + detail_address,
								a_state, id));
						// what becomes 2 only when at least one record was parsed; an empty array
						// or a JSONException leaves it 0, which the handler ignores, as it does
						// code 1 for a null response.
						message.what = 2;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				message.what = 1;
			}
			handler.sendMessage(message);
			return null;
		}
	}

	/**
	 * Handles messages on the thread that created the activity, so the adapter swap and listener
	 * setup happen on the UI thread after the background fetch.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 2:
				adapter = new Manage_Address_Adapter(list,
						Manage_AddressActivity.this,
						Manage_AddressActivity.this,
						Manage_AddressActivity.this,
						Manage_AddressActivity.this);
				mDelSlideListView.setAdapter(adapter);
				mDelSlideListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long rowId) {
								Intent intent = new Intent(
										Manage_AddressActivity.this,
										Modify_the_shipping_addressActivity.class);
								String user_id = getIntent().getExtras()
										.getString("user_id");

								// Every pass reads the same entry at the tapped position, so id
								// and a_state come from the record behind that row.
								for (int i = 0; i < list.size(); i++) {
									id = addressEntities.get(position).getId();
									intent.putExtra("a_state",
											addressEntities.get(position)
													.getA_state());
								}
								intent.putExtra("id", id);

								intent.putExtra("user_id", user_id);
								startActivity(intent);
							}
						});
				break;
			}
		}
	};

	/**
	 * Public way to trigger the same reload that onResume performs.
	 */
	public void notif() {
		new Task().executeOnExecutor(Executors.newCachedThreadPool());
		adapter.notifyDataSetChanged();
	}
}
