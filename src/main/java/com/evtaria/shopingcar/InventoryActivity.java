/*
 * Shows the user's shopping cart inside a tab host parent, with select-all, delete, checkout and a
 * horizontally scrolling recommendation grid. Each onResume rebuilds the layout, shows a blocking
 * progress dialog and starts two background loads: Guess_You_Like fills the grid, and Task fills
 * the cart from the server when a user id is stored. With no user id, init shows the locally held
 * ShoppingCanst.list instead. Background work reports to the UI through the handler using numeric
 * message codes. The cart rows live in the static list, which is shared with ShoppingCanst.list
 * and indexed by row position in Inventory_Adapter's selection map.
 */
package com.evtaria.shopingcar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtaria.activity.LoginActivity;
import com.evtaria.activity.Payment_OrderActivtiy;
import com.evtaria.activity.Product_Details_To_Be_Unveiled2Activity;
import com.evtaria.adapter.Inventory_Gridview_Adapter;
import com.evtaria.data.Inventory_Gridview_Bean;
import com.evtaria.entity.Snatch_Entity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.mywidget.CustomProgressDialog3;
import com.evtaria.tabhost.MyTabHostActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.MyInputMethodManager;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.URLUtils;
import com.evtaria.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class InventoryActivity extends Activity {
	/**
	 * Set only by post; read nowhere in this class.
	 */
	public static int lastPostedValue;
	public static int lastPostedId;
	public static int spareCounter;
	/**
	 * Incremented once per post1 call; never reset here.
	 */
	public static int postCount;
	/**
	 * Filled by post1, which stores each id as both key and value, so a repeated id leaves the map
	 * unchanged.
	 */
	public static HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
	private XListView listView;
	/**
	 * Raw JSON text of field "1" of the cart response; Task writes it on a worker thread and
	 * message 16 reads it on the UI thread.
	 */
	private String result;
	/**
	 * Current cart rows, replaced by message 17 or Task.onPostExecute and mirrored into
	 * ShoppingCanst.list, so row indices here match the adapter's selection map.
	 */
	public static List<Inventory_Bean> list;
	private String goods_id;
	private String user_id;
	private Inventory_Adapter adapter;
	private String virtual_goods;
	private String stages_id;
	private String order_id;
	private String periods;
	private String cat_id;
	private String cat_name;
	private LinearLayout incentory_linear;
	private Button lijicanyuBtn;
	private Button jiesuan;
	private ScrollView lijicanyuLinear;
	private LinearLayout jiesuanLinear;
	private TextView shangchu;
	private LinearLayout checkBox_linear;
	private CheckBox checkBox;
	private TextView shangpinNum;
	private String prefecture1="0";
	private TextView popTotalPrice;
	private CustomProgressDialog3 pd;
	private int i=0;
	private String participant_person;
	private String user_name;
	private String surplus_person;
	private String photo1;
	private String total_person;
	private String goods_name;
	private GridView gridView;
	private Inventory_Gridview_Adapter gridview_Adapter;
	private List<Inventory_Gridview_Bean> gridview_list;
	private String goods_description;
	private String prefecture;
	private String responseText;
	/**
	 * Value written into every selection entry by selectedAll; the select-all checkbox and message
	 * 11 keep it in step.
	 */
	private boolean flag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The layout and every view are rebuilt on each resume, so listeners and adapters set in
		// earlier resumes are discarded.
		setContentView(R.layout.inventory);
		pd = new CustomProgressDialog3(this, R.style.dialog);
		pd.setCancelable(false);
		// Kept up until Guess_You_Like or Task dismisses it in onPostExecute; the dialog is not
		// cancelable, so the screen stays blocked until then.
		pd.show();
		initViews();
		init();
		new Guess_You_Like().executeOnExecutor(Executors.newCachedThreadPool());
		// Without a stored user id the server cart is skipped and init has already shown the local
		// list.
		if(!MySharePreferences.GetUser_ID(InventoryActivity.this).equals("")){
		new Task().execute("");
		}
		MyTabHostActivity tabHost = (MyTabHostActivity) this.getParent();
		Message msg = new Message();
		msg.what = 4;
		// Code 4 goes to the parent tab host on each resume, after each pull-to-refresh and after
		// each delete.
		tabHost.searchHandler.sendMessage(msg);
		
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			//更新总价值
			if (msg.what == 10) {
				// Code 10 carries an Integer total; zero or negative totals show as "0".
				int totalPrice = (Integer) msg.obj;
				if (totalPrice > 0) {
					popTotalPrice.setText(totalPrice + "");
				} else {
					popTotalPrice.setText("0");
				}
			}else if (msg.what == 11) {
				// Code 11 syncs the select-all box with the rows: flag is stored as the opposite
				// of the checked state.
				flag = !(Boolean) msg.obj;
				checkBox.setChecked((Boolean) msg.obj);
				}else if(msg.what==12){
				}else if(msg.what==13){
					// Code 13 carries the number of selected items; values of zero or below show
					// as "0".
					int totalNum = (Integer)msg.obj;
					if (totalNum > 0) {
						shangpinNum.setText(totalNum + "");
					} else {
						shangpinNum.setText("0");
					}
				}else if(msg.what==15){
			// Code 15 is sent by Task and DeleteTask when the server returns no response.
			Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
				}else if(msg.what==16){

						Gson gson = new Gson();
						List<Snatch_Entity> ps = gson.fromJson(result,
								new TypeToken<List<Snatch_Entity>>() {}.getType());
				
						// Code 16 picks the layout: the exact text "[]" switches to the empty-cart
						// panel, any other text shows the list and the checkout bar.
						if(result.equals("[]")){
							
							
							jiesuanLinear.clearAnimation();
							jiesuanLinear.setVisibility(View.GONE);
							listView.setVisibility(View.GONE);
							lijicanyuLinear.setVisibility(View.VISIBLE);
							lijicanyuBtn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									MyTabHostActivity tabHost = (MyTabHostActivity) getParent();
									Message msg = new Message();
									msg.what = 1;
									tabHost.searchHandler.sendMessage(msg);
								}
							});
							
						}else{
							jiesuanLinear.setVisibility(View.VISIBLE);
							listView.setVisibility(View.VISIBLE);
							lijicanyuLinear.setVisibility(View.GONE);
						}
				}else if(msg.what==17){
							// Code 17 carries a fresh copy of the rows parsed so far, so the
							// adapter is rebuilt once per parsed item and the last message holds
							// the full cart.
							list = (List<Inventory_Bean>) msg.obj;
							ShoppingCanst.list = list;
						adapter = new Inventory_Adapter(getApplicationContext(),
								list, handler, R.layout.inventory_item,
								InventoryActivity.this);
						listView.setAdapter(adapter);

					}
						}
					};
		
	/**
	 * Adds stage sid to user uid's server cart on a background thread and shows a failure toast on
	 * the UI thread if the post returns null; an empty uid opens the login screen instead.
	 */
	public static void isInsert(final String sid,final Activity con,final String uid){
		
		if(!uid.equals("")){
		// The serial executor runs the insert before the cart loads that callers start next.
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			public void run() {
				final String isInsert= HttpPostUnit.otherHttpPostString2(URLUtils.url+"order_insertSelect","stages_id", sid,"user_id",uid);
				con.runOnUiThread(new Runnable() {
					public void run() {
						if(isInsert==null){
							Toast.makeText(con, "添加失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
		}else{
			Intent intent = new Intent(con, LoginActivity.class);
			con.startActivity(intent);
		}
	}
	private void initViews() {
		gridView = (GridView)findViewById(R.id.inventy_grid);
		// A fully transparent selector hides the grid's press highlight.
		gridView.setSelector(new ColorDrawable(0)); 
		incentory_linear = (LinearLayout) findViewById(R.id.incentory_linear);
		incentory_linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				MyInputMethodManager
						.MyInputMethodManager1(incentory_linear,getApplicationContext());
			}

		});
		jiesuanLinear = (LinearLayout)findViewById(R.id.inventory_jiesuangLinear);
		lijicanyuLinear = (ScrollView)findViewById(R.id.inventory_lijicanyuLinear);
		lijicanyuBtn = (Button)findViewById(R.id.inventory_lijicanyuBtn);
		lijicanyuBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyTabHostActivity tabHost = (MyTabHostActivity) getParent();
				Message msg = new Message();
				msg.what = 1;
				tabHost.searchHandler.sendMessage(msg);
			}
		});
		shangchu = (TextView)findViewById(R.id.incentory_shangchu);
		jiesuan = (Button)findViewById(R.id.inventory_jiesuanbtn);
		checkBox = (CheckBox) findViewById(R.id.inventory_checkbox);
		checkBox_linear = (LinearLayout)findViewById(R.id.inventory_checkbox_linear);
		shangpinNum = (TextView) findViewById(R.id.inventory_shangpingNum);
		listView = (XListView) findViewById(R.id.inventory_listview);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// The zero delay still runs the reload later on the UI thread rather than inside
				// the refresh callback; the checkbox, total and count are reset because the reload
				// rebuilds every row.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						MyInputMethodManager
						.MyInputMethodManager1(listView,getApplicationContext());
						new Task().execute("");
					    checkBox.setChecked(false);
				        popTotalPrice.setText("0");
				        shangpinNum.setText("0");
				        MyTabHostActivity tabHost = (MyTabHostActivity) getParent();
				        Message msg = new Message();
				        msg.what = 4;
				        tabHost.searchHandler.sendMessage(msg);
					}
				}, 0);
			}
			@Override
			public void onLoadMore() {
			}
		});

		 popTotalPrice = (TextView) findViewById(R.id.inventory_zhonggongText);
		 
		 jiesuan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The count text doubles as the "anything selected" check: "0" blocks
					// checkout.
					if(shangpinNum.getText().toString().equals("0")){
						Toast.makeText(InventoryActivity.this, "请选择一样商品", Toast.LENGTH_SHORT).show();
						return;
					}else{
						// Utils.isFastClick filters rapid repeat taps so only one payment screen
						// opens.
						if(!Utils.isFastClick()){
							Intent intent = new Intent(InventoryActivity.this, Payment_OrderActivtiy.class);
							// The payment screen receives the text of the total view, not a
							// computed value.
							intent.putExtra("参与次数", popTotalPrice.getText().toString().trim());
							startActivity(intent);
						}
					}
				}
			});
		  	ClickListener cl = new ClickListener();
			checkBox.setOnClickListener(cl);
			shangchu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				    // An empty index string means no row is selected.
				    String str=deleteOrCheckOutShop();
				    if(str.equals("")){
				    	Toast.makeText(InventoryActivity.this, "请选择一个",Toast.LENGTH_SHORT).show();
				    }else{
					showDialogDelete(str);
				    }
				}
			});
			

	}

	/**
	 * Handles the select-all checkbox: checking it selects every row and sets the count to the row
	 * total, unchecking clears both.
	 */
	private final class ClickListener implements View.OnClickListener {
		@SuppressLint("HandlerLeak")
		private Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 10) {
					float totalPrice = (Float) msg.obj;
					if (totalPrice > 0) {
						for (int i = 0; i < list.size(); i++) {
							if (list.get(i).isChoosed()) {
								popTotalPrice.setText(list.get(i).getCount()
										+ "");
							}
						}
					}
				}else if (msg.what == 11) {
							flag = !(Boolean) msg.obj;
							checkBox.setChecked((Boolean) msg.obj);
						}else if(msg.what==13){
							adapter.notifyDataSetChanged();
						}
			}
		};

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.inventory_checkbox:
				if (checkBox.isChecked()) {
					shangpinNum.setText(String.valueOf(list.size()));
				} else {
					shangpinNum.setText("0");
				}
				flag = checkBox.isChecked();
				selectedAll();

				break;
			default:
				break;

			}
		}

		/**
		 * Unlike the outer selectedAll, this also sets the choosed state on ShoppingCanst.list, so
		 * it expects that list to hold at least as many rows as list.
		 */
		private void selectedAll() {
			for (int i = 0; i < list.size(); i++) {
				System.out.println("执行全选");
				
				System.out.println("flag="+flag);
				Inventory_Adapter.getIsSelected().put(i, flag);
				ShoppingCanst.list.get(i).setChoosed(flag);
				System.out.println("Inventory_Adapter.getIsSelected()="+String.valueOf(Inventory_Adapter.getIsSelected().get(i)));
		
			}
			if(adapter!=null){
			adapter.notifyDataSetChanged();
			}
	
		}


		public boolean onCreateOptionsMenu(Menu menu) {
			getMenuInflater().inflate(R.menu.main, menu);

			return true;
		}

	}
	/**
	 * Posts a comma-separated list of order ids to the delete endpoint and shows the server's
	 * field "1" as a toast.
	 */
	private class DeleteTask extends AsyncTask<String, Void, Void> {

		private String resultText;

		@Override
		protected Void doInBackground(String... params) {
			try {
				
				String string1 = HttpPostUnit.otherHttpPostString
						(URLUtils.url + "order_deleteorder",
						"order_id", params[0]);
				
				
				if (string1 != null) {
					JSONObject jsonObject = new JSONObject(string1);
					// resultText stays null when the response is missing or not valid JSON, and
					// the toast then shows that null text.
					resultText = jsonObject.getString("1");
				}else {
					Message message = new Message();
					message.what = 15;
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
			// The rows were already removed locally before this task ran, so an empty list here
			// means the whole cart was deleted; the empty panel is shown and saved quantities are
			// cleared.
			if(list.size()==0){
				jiesuanLinear.clearAnimation();
				jiesuanLinear.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				lijicanyuLinear.setVisibility(View.VISIBLE);
				lijicanyuBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MyTabHostActivity tabHost = (MyTabHostActivity) getParent();
						Message msg = new Message();
						msg.what = 1;
						tabHost.searchHandler.sendMessage(msg);
					}
				});
				ShoppingCanst.isConut = new HashMap<String, Integer>(); 
			}
			MyTabHostActivity tabHost = (MyTabHostActivity) getParent();
	        Message msg = new Message();
	        msg.what = 4;
	        tabHost.searchHandler.sendMessage(msg);
			Toast.makeText(getApplicationContext(), resultText,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Loads recommended goods into a single-row grid and dismisses the progress dialog when done.
	 */
	private class Guess_You_Like extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			gridview_list = new ArrayList<Inventory_Gridview_Bean>();
			try {
				// This endpoint is called with an empty parameter name and value.
				String str = HttpPostUnit.otherHttpPostString(URLUtils.url
						+ "bestlove_selectbestlove", "", "");
				System.out.println("string+++++++++"+str);
				if (str != null) {
				String youlike=new JSONObject(str).getString("1");
					if(youlike!=null){
					Gson gson = new Gson();
					List<Snatch_Entity> ps = gson.fromJson(youlike,
							new TypeToken<List<Snatch_Entity>>() {
							}.getType());
					for(int i = 0;i<ps.size();i++){
						// These activity fields serve only as scratch space for building each
						// bean; Task writes the same fields.
						goods_id = ps.get(i).getGoods_id();
						goods_name = ps.get(i).getGoods_name();
						goods_description = ps.get(i).getGoods_description();
						photo1 = ps.get(i).getPhoto1();
						virtual_goods = ps.get(i).getVirtual_goods();
						stages_id = ps.get(i).getStages_id();
						prefecture = ps.get(i).getPrefecture();
						gridview_list.add(new Inventory_Gridview_Bean(goods_id, goods_name, goods_description, photo1, virtual_goods, stages_id, prefecture));
					}
					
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
			
			int size = gridview_list.size();
			int length = 100;

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			float density = dm.density;
			// Widths are in dp scaled to pixels: with 6 items and density 2.0 the grid is 6 × (100
			// + 4) × 2 = 1248 px wide and each column 200 px, which keeps all items on one
			// scrolling row.
			int gridviewWidth = (int) (size * (length + 4) * density);
			int itemWidth = (int) (length * density);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
			gridView.setLayoutParams(params);
			gridView.setColumnWidth(itemWidth);
			gridView.setHorizontalSpacing(5);
			gridView.setStretchMode(GridView.NO_STRETCH);
			// One column per item keeps the grid to a single row.
			gridView.setNumColumns(size);
			
			gridview_Adapter = new Inventory_Gridview_Adapter(gridview_list, getApplicationContext());
			gridView.setAdapter(gridview_Adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					Intent intent = new Intent(InventoryActivity.this,Product_Details_To_Be_Unveiled2Activity.class);
					intent.putExtra("goods_id", gridview_list.get(arg2).getGoods_id());
					intent.putExtra("stages_id", gridview_list.get(arg2).getStages_id());
					intent.putExtra("virtual_goods", gridview_list.get(arg2).getVirtual_goods());
					intent.putExtra("prefecture", gridview_list.get(arg2).getPrefecture());
					startActivity(intent);
				}
			});
			// An empty response still reaches here with an empty grid, so the dialog is dismissed
			// either way.
			pd.dismiss();
		}

	}
	
	/**
	 * Fetches the cart for the stored user id, passing its first argument as stages_id; the
	 * callers here pass "".
	 */
	public class Task extends AsyncTask<String, Void, Void> {
		private List<Inventory_Bean> items;
		 
		@Override
		protected Void doInBackground(String... params) {

			// The items are collected in a list owned by this task. The UI thread receives a
			// copy after each item is added.
			items = new ArrayList<Inventory_Bean>();

			try {
				
				responseText=HttpPostUnit.otherHttpPostString2(URLUtils.url
						+ "order_insertSelect","stages_id",params[0],"user_id",MySharePreferences.GetUser_ID(InventoryActivity.this));
				
				if (responseText != null) {
					
					JSONObject jsonObject = new JSONObject(
							responseText);
					// The layout message is sent before parsing, so the empty or full panel shows
					// even if parsing later fails.
					result = jsonObject.getString("1");
					
					Message message1 = new Message();
					message1.what = 16;
					handler.sendMessage(message1);
					
					if(result!=null){
						Gson gson = new Gson();

						List<Snatch_Entity> ps = gson.fromJson(result,
								new TypeToken<List<Snatch_Entity>>() {
								}.getType());
				
						
					for(int i = 0;i<ps.size();i++){
						String stages_id = ps.get(i).getStages_id();
						goods_id = ps.get(i).getGoods_id();
						cat_id = ps.get(i).getCat_id();
						cat_name = ps.get(i).getCat_name();
						goods_name = ps.get(i).getGoods_name();
						goods_description = ps.get(i).getGoods_description();
						periods = ps.get(i).getPeriods();
						participant_person = ps.get(i).getParticipant_person();
						surplus_person = ps.get(i).getSurplus_person();
						photo1 = ps.get(i).getPhoto1();
						prefecture = ps.get(i).getPrefecture();
						total_person = ps.get(i).getTotal_person();
						virtual_goods = ps.get(i).getVirtual_goods();
						order_id = ps.get(i).getOrder_id();
					
						// Quantity comes from ShoppingCanst.isConut when it has an entry for the
						// stage, otherwise from prefecture: "0" gives 1, "1" gives 10, any other
						// value or null gives 0; for example, stage "7" with no saved entry and
						// prefecture "1" starts at 10.
						int count = 0;
						if(ShoppingCanst.isConut.get(stages_id)==null){
							if(prefecture!=null){
								if(prefecture.equals("0")){
									count=1;
								}else if(prefecture.equals("1")){
									count=10;
								}
							}
						}else{
							if(prefecture!=null){
								if(prefecture.equals("0")){
									count=ShoppingCanst.isConut.get(stages_id);
								}else if(prefecture.equals("1")){
									count=ShoppingCanst.isConut.get(stages_id);
								}
							}
						}
						
						// The image URL is the server base URL plus the relative photo path, and
						// every row starts with the flags true and false.
						items.add(new Inventory_Bean(goods_id,URLUtils.url + photo1,total_person,surplus_person,
								goods_name+goods_description,true,false,count,prefecture,goods_id,virtual_goods,periods,stages_id, order_id));
						
						Message message = new Message();
						message.what = 17;
						message.obj = new ArrayList<Inventory_Bean>(items);
						handler.sendMessage(message);

					} 
				
					}else{
						Message message = new Message();
						message.what = 15;
						handler.sendMessage(message);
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
				// An empty result replaces list with the empty list; otherwise list keeps what the
				// last message 17 set.
				if (items.isEmpty()) {
					list = items;
				}
				ShoppingCanst.list = list;
				listView.stopRefresh();
				pd.dismiss();
		}
	}
	/**
	 * Builds a comma-separated string of the selected row indices in ascending order, for example
	 * rows 0 and 2 give "0,2" and no selection gives "". It reads one selection entry for each row
	 * in list.
	 */
	public String deleteOrCheckOutShop() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			if (Inventory_Adapter.getIsSelected().get(i)) {
				sb.append(i);
				sb.append(",");
			}
		}
		if (sb.length() != 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();

	}
	/**
	 * Returns the number of indices at once, before the user answers the dialog; rows are only
	 * removed if the user confirms.
	 */
	public int showDialogDelete(String str) {
		final String[] delShopIndex = str.split(",");
		new AlertDialog.Builder(this).setMessage("您确定删除这" + delShopIndex.length+ "商品吗？").setPositiveButton("确定",
		new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				StringBuffer buffer = new StringBuffer();

				for (int i = 0; i < delShopIndex.length; i++) {
					// Indices are handled from last to first so each removal leaves the lower
					// indices still valid: "0,2" removes row 2, then row 0.
					String indexText = delShopIndex[delShopIndex.length - 1 - i];
		 			int index = Integer.valueOf(indexText);
		 			String orderId = list.get(index).getOrder_id();
		 			// Each id gets a trailing comma, so rows with ids a and b at indices 0 and 2
		 			// send "b,a,".
		 			buffer.append(orderId+",");
					list.remove(index);
					if(ShoppingCanst.list==null){
						ShoppingCanst.list =new ArrayList<Inventory_Bean>();
					}
					ShoppingCanst.list = list;
				}
			String str = buffer.toString();
            new DeleteTask().execute(str);
			// flag is set to false only for this call, so every remaining row is deselected, and
			// then restored to true.
			flag=false;
			selectedAll();
			flag=true;
			checkBox.setChecked(false);
			shangpinNum.setText("0");
            popTotalPrice.setText("0");
            
			
			}
		}).setNegativeButton("取消", null).create().show();

		return delShopIndex.length;
	}
	/**
	 * Writes flag into the selection entry of each current row and redraws the list; it expects
	 * the adapter to exist.
	 */
	private void selectedAll() {
		for (int i = 0; i < list.size(); i++) {
			Inventory_Adapter.getIsSelected().put(i, flag);
			System.out.println("Inventory_Adapter.getIsSelected()"+String.valueOf(Inventory_Adapter.getIsSelected().get(i)));
	
		}
		adapter.notifyDataSetChanged();

	}
	public static void post(int value) {
		lastPostedValue = value;
	}
	public static void post1(int id) {
		lastPostedId = id;
		map.put(lastPostedId, lastPostedId);
		postCount++;
	}
	/**
	 * Used only without a user id: shows ShoppingCanst.list, and the adapter is set only when that
	 * list holds at least one row.
	 */
	private void init() {
		if (MySharePreferences.GetUser_ID(InventoryActivity.this).equals("")) {
			list = ShoppingCanst.list;
	       if(list!=null){
			for (int i = 0; i < list.size(); i++) {
				
					adapter = new Inventory_Adapter(InventoryActivity.this, list,handler, R.layout.inventory_item,
				    InventoryActivity.this);
					listView.setAdapter(adapter);
			}
	       }
		}
	}
	/**
	 * Switches to the empty-cart panel on the UI thread, so it may be called from any thread, and
	 * clears the saved quantities.
	 */
	public void Gowu(){
		
	
		InventoryActivity.this.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				jiesuanLinear.clearAnimation();
				jiesuanLinear.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				lijicanyuLinear.setVisibility(View.VISIBLE);
				lijicanyuBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MyTabHostActivity tabHost = (MyTabHostActivity) getParent();
								Message msg = new Message();
								msg.what = 1;
								tabHost.searchHandler.sendMessage(msg);
					}
				});
				
				ShoppingCanst.isConut = new HashMap<String, Integer>(); 
			}
			
		});
		}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends code 5 to the tab host instead of finishing this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MyTabHostActivity tabHost = (MyTabHostActivity) getParent();
			Message msg = new Message();
			msg.what = 5;
			tabHost.searchHandler.sendMessage(msg);
		}
		// Returning true consumes every key event, not only back.
		return true;
	}
	
	}
