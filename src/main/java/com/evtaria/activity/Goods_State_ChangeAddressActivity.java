/*
 * Edits an existing shipping address: when the activity starts, a background task fetches the
 * record named by the "newaddress_id" intent extra and fills the form. Saving validates the
 * inputs, posts the whole form on a worker thread through HttpClientPost, and finishes the
 * activity when the server confirms. The area text comes back from a separate selection screen
 * through onActivityResult. Every view click goes through the single onClick switch, and the
 * loaded values are held in fields shared between the task's background and UI halves.
 */
package com.evtaria.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.evtaria.entity.Modify_the_shipping_address_Entity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.mywidget.CheckSwitchButton;
import com.evtaria.pop.Add_Address_Pop;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.InputFilterSpace;
import com.evtaria.utils.IsCheckPhoneNum;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.StreamTools;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for every button and row, so onClick dispatches purely on
 * the view id.
 */
public class Goods_State_ChangeAddressActivity extends SwipeBackActivity implements View.OnClickListener{

	private LinearLayout shouhuorenBtn;
	private LinearLayout dinahuaBtn;
	private LinearLayout dizhiBtn;
	private LinearLayout shuomingBtn;
	private TextView title;//标题
	private RelativeLayout stateRelativeLayout;
	
	private RelativeLayout tianjiashouhuodizhi;
	
	private EditText shouhuorenEd;
	private EditText dianhuaEd;
	private EditText dizhiEd;
	private EditText shuomingEd;
	
	private LinearLayout returnbtn;
	private LinearLayout baocunTextView;
	/**
	 * Filled by Task from the loaded record, but the save request takes the user id from
	 * MySharePreferences.GetUser_ID instead.
	 */
	private String user_id;
	
	private CheckSwitchButton checkbox;
	
	private TextView diqu;//地区
	/**
	 * findID must run before the task starts, because onPostExecute writes into the EditText and
	 * TextView fields that findID assigns.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_address);
		findID();
		
		// Runs the load on a newly created cached thread pool rather than AsyncTask's default
		// executor.
		new Task().executeOnExecutor(Executors.newCachedThreadPool());

	}

	/**
	 * Binds every view and attaches listeners; the activity itself handles all clicks, and each of
	 * the four main text fields gets its own MyTextWahch instance.
	 */
	private void findID() {
		
		title = (TextView) findViewById(R.id.add_address_title);
		title.setText("修改地址");

		stateRelativeLayout = (RelativeLayout) findViewById(R.id.add_address_stateRelat);
		// The state row of the shared add_address layout is hidden on this screen.
		stateRelativeLayout.setVisibility(View.GONE);
		
		add_address_shouqibtn = (Button) findViewById(R.id.add_address_shouqibtn);
		add_address_genduobtn = (Button) findViewById(R.id.add_address_genduobtn);
		add_address_genduobtn.setOnClickListener(this);
		
		genduoLinear = (LinearLayout) findViewById(R.id.add_address_genduo);
		
		yinlianed = (EditText) findViewById(R.id.add_address_yinlianEd);
		yinliankahaoed = (EditText) findViewById(R.id.add_address_yinliankahaoEd);
		cfed = (EditText) findViewById(R.id.add_address_cfEd);
		alipayed = (EditText) findViewById(R.id.add_address_alipayEd);
		alipay2ed = (EditText) findViewById(R.id.add_address_alipay2Ed);
		iqiyied = (EditText) findViewById(R.id.add_address_aiqiyiEd);
		
		yinlianbtn = (LinearLayout) findViewById(R.id.add_address_yinlianBtn);
		yinliankahaobtn = (LinearLayout) findViewById(R.id.add_address_yinliankahaoBtn);
		cfbtn = (LinearLayout) findViewById(R.id.add_address_cfBtn);
		alipaybtn = (LinearLayout) findViewById(R.id.add_address_alipayBtn);
		alipay2btn = (LinearLayout) findViewById(R.id.add_address_alipay2Btn);
		iqiyibtn = (LinearLayout) findViewById(R.id.add_address_aiqiyiBtn);
		
		add_address_shouqibtn.setOnClickListener(this);
		
		cfbtn.setOnClickListener(this);
		alipaybtn.setOnClickListener(this);
		alipay2btn.setOnClickListener(this);
		iqiyibtn.setOnClickListener(this);
		yinlianbtn.setOnClickListener(this);
		yinliankahaobtn.setOnClickListener(this);
		
		
		shouhuorenEd = (EditText) findViewById(R.id.add_address_shouhuorenEd);
		dianhuaEd = (EditText) findViewById(R.id.add_address_dianhuaEd);
		dizhiEd = (EditText) findViewById(R.id.add_address_dizhiEd);
		shuomingEd = (EditText) findViewById(R.id.add_address_shuomingEd);
		add_address_genduobtn = (Button) findViewById(R.id.add_address_genduobtn);
		add_address_genduobtn.setOnClickListener(this);
		 
		shouhuorenEd.addTextChangedListener(new MyTextWahch());
		dianhuaEd.addTextChangedListener(new MyTextWahch());
		dizhiEd.addTextChangedListener(new MyTextWahch());
		shuomingEd.addTextChangedListener(new MyTextWahch());
		 
		shouhuorenBtn = (LinearLayout) findViewById(R.id.add_address_shouhuorenBtn);
		dinahuaBtn = (LinearLayout) findViewById(R.id.add_address_dianhuaBtn);
		dizhiBtn = (LinearLayout) findViewById(R.id.add_address_dizhiBtn);
		shuomingBtn = (LinearLayout) findViewById(R.id.add_address_shuomingBtn);
		
		returnbtn = (LinearLayout) findViewById(R.id.add_address_returnbtn);
		
		baocunTextView = (LinearLayout) findViewById(R.id.add_address_baocuntext);
		checkbox = (CheckSwitchButton) findViewById(R.id.mCheckSwithcButton);
		checkbox.setChecked(false);
		
		shouhuorenBtn.setOnClickListener(this);
		dinahuaBtn.setOnClickListener(this);
		dizhiBtn.setOnClickListener(this);
		shuomingBtn.setOnClickListener(this);
		
		returnbtn.setOnClickListener(this);
		baocunTextView.setOnClickListener(this);
		

		tianjiashouhuodizhi = (RelativeLayout) findViewById(R.id.add_address_tianjiashouhuodizhi);
		
		tianjiashouhuodizhi.setOnClickListener(this);
		
		diqu = (TextView) findViewById(R.id.add_address_diqu);
		
	}
	//点击
	@Override
	public void onClick(View v) {
		// When Tool.isFastDoubleClick() reports true, the click is dropped and only a log line is
		// printed.
		if(Tool.isFastDoubleClick()){
			System.out.println("过快点击++++++++++++===");
		}else{
			switch (v.getId()) {
			case R.id.add_address_returnbtn://返回
				Goods_State_ChangeAddressActivity.this.finish();
				break;
			case R.id.add_address_baocuntext://保存
				
				// All values are trimmed, so input made only of spaces counts as empty in the
				// checks below.
				final String shouhuoreStr = shouhuorenEd.getText().toString().trim();
				final String dianhuaStr = dianhuaEd.getText().toString().trim();
				final String diquStr = diqu.getText().toString().trim();
				final String detail_addressStr  = dizhiEd.getText().toString().trim();//详细地址
				final String shuomingStr = shuomingEd.getText().toString().trim();
				
				
				
				final String cfStr = cfed.getText().toString().trim();
				final String alipayStr = alipayed.getText().toString().trim();
				final String alipay2Str = alipay2ed.getText().toString().trim();
				final String iqiyiStr = iqiyied.getText().toString().trim();
				
				
				
				
				// The checks run in order, and only the first failure shows a toast. For example,
				// with both the receiver and the phone empty, only the receiver message appears
				// and no request is sent.
				System.out.println("shouhuoreStr="+shouhuoreStr);
				//判断电话格式
				IsCheckPhoneNum checkPhoneNum = new IsCheckPhoneNum();
				//判断收货人
				if(shouhuoreStr.equals("")){
					Toast.makeText(this, "请填写收货人", Toast.LENGTH_SHORT).show();
				}else if(dianhuaStr.equals("")){
					Toast.makeText(this, "请填写正确联系电话", Toast.LENGTH_SHORT).show();
				}else if(!checkPhoneNum.judgePhoneNums(dianhuaStr)){
					Toast.makeText(this, "请填写正确的联系电话", Toast.LENGTH_SHORT).show();
				}
				
				//判断详细地址
				else if(detail_addressStr.equals("")){
					Toast.makeText(this, "请填写详细地址", Toast.LENGTH_SHORT).show();
				}else{
					// These two values are read only after validation passes, just before the
					// request thread starts.
					final String yinliankahaoStr = yinliankahaoed.getText().toString().trim();
					final String yinlianStr = yinlianed.getText().toString().trim();
					// The request blocks, so it runs on a worker thread and the reply is handled on the UI thread.
					new Thread(new Runnable() {
						@Override
						public void run() {
					// Runs on the worker thread. Arguments bind by position, so alipayed goes out
					// as user_name, alipay2ed as alipayname, yinlianed as bankname and
					// yinliankahaoed as bankid. This matches how onPostExecute filled those
					// fields, so a loaded record round-trips unchanged. a_state is always sent as
					// "0".
					final String string = HttpClientPost(URLUtils.url+"address_updatenewaddress",
							MySharePreferences.GetUser_ID(Goods_State_ChangeAddressActivity.this),shouhuoreStr,diquStr,dianhuaStr,
							shuomingStr,"0",yinliankahaoStr,yinlianStr,alipayStr,alipay2Str,iqiyiStr,
							detail_addressStr,cfStr,Goods_State_ChangeAddressActivity.this.getIntent().getExtras().getString("newaddress_id"));
					// UI work such as finish() and Toast has to happen on the main thread, so the
					// reply is handed back here.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
					System.out.println("string="+string);
					// A null reply, meaning a non-200 status or a network exception, ends the save
					// silently with no toast.
					if(string!=null){
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(string);
							// The reply's "1" key carries a status message. Only an exact match of
							// the success text closes the screen; a reply without that key throws
							// JSONException and is only logged.
							String str = jsonObject.getString("1");
							if(str.equals("设置收货地址成功")){
								Goods_State_ChangeAddressActivity.this.finish();
							}else{
								Toast.makeText(Goods_State_ChangeAddressActivity.this, "设置收货地址失败", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					
					}
						}
					});
						}
					}).start();
				}
				break;	
			case R.id.add_address_shouhuorenBtn://清除收货人
				shouhuorenEd.setText("");
				break;
			case R.id.add_address_dianhuaBtn://电话
				dianhuaEd.setText("");
				break;
			case R.id.add_address_tianjiashouhuodizhi://地区
				Intent intent = new Intent(Goods_State_ChangeAddressActivity.this,Area_selection1Activity.class);
				// Request code 20 is the value onActivityResult checks to recognise the area
				// selection result.
				startActivityForResult(intent, 20);
				
				break;
			case R.id.add_address_dizhiBtn://地址
				dizhiEd.setText("");
				
				break;
			case R.id.add_address_shuomingBtn://地址说明
				shuomingEd.setText("");
				break;
			case R.id.add_address_genduobtn:
				
				// Opens Add_Address_Pop and, at the same time, swaps the more button for the
				// extra-fields panel; the shouqi case reverses the swap.
				Intent intent2 = new Intent(Goods_State_ChangeAddressActivity.this,Add_Address_Pop.class);
				startActivity(intent2);
				
				add_address_genduobtn.setVisibility(View.GONE);
				genduoLinear.setVisibility(View.VISIBLE);
				break;
			case R.id.add_address_cfBtn:
				cfed.setText("");
				break;
			case R.id.add_address_alipayBtn:
				alipayed.setText("");	
				break;
			case R.id.add_address_alipay2Btn:
				alipay2ed.setText("");
				break;
			case R.id.add_address_yinlianBtn:
				yinlianed.setText("");
				break;
			case R.id.add_address_yinliankahaoBtn:
				yinliankahaoed.setText("");
				break;
			case R.id.add_address_aiqiyiBtn:
				iqiyied.setText("");
				break;
			//收起
			case R.id.add_address_shouqibtn:
				add_address_genduobtn.setVisibility(View.VISIBLE);
				genduoLinear.setVisibility(View.GONE);
				break;
			}
		}
	
	}
	
	//接收回传
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// A null data intent, for example when the picker is left without a result, leaves the
			// area text unchanged.
			if(data!=null){
				if (requestCode == 20) {
					String sheng = data.getExtras().getString("sheng");
					String shi = data.getExtras().getString("shi");
					String qu = data.getExtras().getString("qu");
					// Joins the three extras with single spaces; "sheng"="A", "shi"="B", "qu"="C"
					// gives "A B C". A missing extra appears as the text "null" because of string
					// concatenation.
					diqu.setText(sheng+" "+shi+" "+qu);

				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
		
		/**
		 * Only onTextChanged does anything; the before and after callbacks are empty.
		 */
		private class MyTextWahch implements TextWatcher{

			@Override
			public void afterTextChanged(Editable s) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Any edit in any of the four fields reapplies InputFilterSpace to all four, each
				// with its own number (10, 11, 30, 50).
				new InputFilterSpace();
				InputFilterSpace.inputFilterSpace(shouhuorenEd, 10);//收货人
				InputFilterSpace.inputFilterSpace(dianhuaEd, 11);//电话
				InputFilterSpace.inputFilterSpace(dizhiEd, 30);//地址
				InputFilterSpace.inputFilterSpace(shuomingEd, 50);//地址说明

			}
			
		}
		
		
		/**
		 * Written by Task.doInBackground and read by onPostExecute, which AsyncTask runs after the
		 * background step finishes.
		 */
		private String address;
		private String note;
		private String person_name;
		private String person_phone;
		private String detail_address;
		private String newaddress_id;
		
		
		private String user_name;
		private String bankid;//银联卡号
		private String qqid;//CF
		private String bankname;//银联卡
		private String alipayname;//支付宝账号
		private String freestyle;//爱奇艺
		
		private Button add_address_shouqibtn;//收起
		private Button add_address_genduobtn;//更多
		private LinearLayout genduoLinear;
		
		
		private LinearLayout iqiyibtn;
		private LinearLayout alipaybtn;
		private LinearLayout alipay2btn;
		private LinearLayout yinlianbtn;
		private LinearLayout yinliankahaobtn;
		private LinearLayout cfbtn;
		
		private EditText iqiyied;
		private EditText alipayed;
		private EditText alipay2ed;
		private EditText yinlianed;
		private EditText yinliankahaoed;
		private EditText cfed;
		
		private String stages_id;
		
		
		/**
		 * Loads the address to edit: it posts newaddress_id, parses the reply, and stores its
		 * values in the fields above for onPostExecute to display.
		 */
		private class Task extends AsyncTask<Void, Void, Void>{

			@Override
			protected Void doInBackground(Void... params) {
				try {
					String string = HttpPostUnit.otherHttpPostString(URLUtils.url+"address_selectupdatenewaddress",
							"newaddress_id",Goods_State_ChangeAddressActivity.this.getIntent().getExtras().getString("newaddress_id"));
					if(string!=null){
						JSONObject jsonObject = new JSONObject(string);
						String str = jsonObject.getString("1");
						Gson gson = new Gson();
						// The reply's "1" value is itself a JSON array string, which Gson turns
						// into a list of records. Malformed data raises JsonSyntaxException, which
						// is only logged.
						List<Modify_the_shipping_address_Entity> modify_the_shipping_address_Entities = gson.fromJson(str, new TypeToken<List<Modify_the_shipping_address_Entity>>(){}.getType());
						// Each pass overwrites the same fields, so with several records the last
						// one wins. With an empty list, or a null reply, the fields keep their
						// previous values.
						for (int i = 0; i < modify_the_shipping_address_Entities.size(); i++) {
							note = modify_the_shipping_address_Entities.get(i).getNote();
							address = modify_the_shipping_address_Entities.get(i).getAddress();
							person_name = modify_the_shipping_address_Entities.get(i).getPerson_name();
							person_phone = modify_the_shipping_address_Entities.get(i).getPerson_phone();
							user_id = modify_the_shipping_address_Entities.get(i).getUser_id();
							detail_address = modify_the_shipping_address_Entities.get(i).getDetail_address();
							
							user_name = modify_the_shipping_address_Entities.get(i).getUser_name();//支付宝昵称
							alipayname = modify_the_shipping_address_Entities.get(i).getAlipayname();//支付宝账号
							freestyle = modify_the_shipping_address_Entities.get(i).getFreestyle();//爱奇艺
							qqid = modify_the_shipping_address_Entities.get(i).getQqid();//cf
							bankid = modify_the_shipping_address_Entities.get(i).getBankid();//银联
							bankname= modify_the_shipping_address_Entities.get(i).getBankname();//银联
					
							stages_id = modify_the_shipping_address_Entities.get(i).getStages_id();
			       		    newaddress_id = modify_the_shipping_address_Entities.get(i).getNewaddress_id();
				
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// Runs on the UI thread whether or not the load succeeded, so after a failure the
				// form shows whatever the fields held before.
				shouhuorenEd.setText(person_name);
				dianhuaEd.setText(person_phone);
				dizhiEd.setText(detail_address);
				diqu.setText(address);
				
				alipayed.setText(user_name);//支付宝昵称
				alipay2ed.setText(alipayname);//支付宝账号
				cfed.setText(qqid);//CFID
				iqiyied.setText(freestyle);//爱奇艺
				yinlianed.setText(bankname);//银联卡
				yinliankahaoed.setText(bankid);//银联卡号
				shuomingEd.setText(note);
				
			}
			

		}
		
		

		/**
		 * Posts the form as URL-encoded name/value pairs and returns the response body. It blocks,
		 * so it must be called off the main thread, as onClick does.
		 */
		private String HttpClientPost(String urlString,String user_id,String person_name,String address,String person_phone,
				String note,String a_state,String bankid,String bankname,String user_name,String alipayname,String iqiyiname,String detail_address,String qq,String newaddress_id) {
			String httpResult = null;
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(urlString);

			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("user_id", user_id));
				nameValuePairs.add(new BasicNameValuePair("person_name", person_name));
				nameValuePairs.add(new BasicNameValuePair("person_phone", person_phone));
				nameValuePairs.add(new BasicNameValuePair("address", address));
				nameValuePairs.add(new BasicNameValuePair("note", note));
				nameValuePairs.add(new BasicNameValuePair("a_state", a_state));
				// The iqiyiname parameter is sent under the key "freestyle", and qq goes out below
				// as "qqid", matching the names Task reads back.
				nameValuePairs.add(new BasicNameValuePair("freestyle", iqiyiname));
				nameValuePairs.add(new BasicNameValuePair("alipayname", alipayname));
				nameValuePairs.add(new BasicNameValuePair("user_name", user_name));
				nameValuePairs.add(new BasicNameValuePair("bankid", bankid));
				nameValuePairs.add(new BasicNameValuePair("bankname", bankname));
				nameValuePairs.add(new BasicNameValuePair("qqid", qq));
				nameValuePairs.add(new BasicNameValuePair("detail_address", detail_address));
				nameValuePairs.add(new BasicNameValuePair("newaddress_id", newaddress_id));
				
				
				// Encodes the form as UTF-8 so non-ASCII input reaches the server intact.
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
						nameValuePairs, HTTP.UTF_8);
				httpPost.setEntity(entity);
				HttpResponse httpResponse = httpClient.execute(httpPost);
				int responseCode = httpResponse.getStatusLine().getStatusCode();
				// The body is read only for HTTP 200; any other status leaves httpResult null.
				if (responseCode == HttpStatus.SC_OK) {
					InputStream inputstream = httpResponse.getEntity()
							.getContent();
					String str = StreamTools.streamToStr(inputstream);
					httpResult = str;
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							
						}
					});
				}
			} catch (Exception e) {
				// Any failure, including network errors, is only logged, and null is returned.
				e.printStackTrace();
			} finally {
				// Shuts the client's connection manager down on every path, so each call uses a
				// fresh DefaultHttpClient.
				httpClient.getConnectionManager().shutdown();
			}
			// Returns null unless the status was 200 and the stream was read without an exception.
			return httpResult;
		}

}
