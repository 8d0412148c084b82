/*
 * Shows an edit form for one saved shipping address, fills it from the server and posts the edited
 * values back. onCreate binds the views through findID and starts Task, which fetches the record
 * named by the "id" extra on a background thread, stores its values in the activity's fields and
 * sends message 2 to handler, which copies them into the form on the main thread. Saving validates
 * the required fields, then calls HttpClientPost on a new thread and finishes the activity when
 * the JSON reply reports success. The default switch posts its new state separately through
 * address_updateState as soon as it changes.
 */
package com.evtaria.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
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
import com.evtaria.utils.URLUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Modify_the_shipping_addressActivity extends SwipeBackActivity implements View.OnClickListener{

	private TextView title;
	/**
	 * Holds the last raw reply from either the switch-state request or the save request; both
	 * threads write it.
	 */
	private String string;
	
	private Button add_address_shouqibtn;
	private Button add_address_genduobtn;
	private LinearLayout genduoLinear;
	
	private EditText shouhuorenEd;
	private EditText dianhuaEd;
	private EditText dizhiEd;
	private EditText shuomingEd;
	private EditText cfed;
	private EditText alipayed;
	private EditText alipay2ed;
	private EditText iqiyied;
	private EditText yinlianed;
	private EditText yinliankahaoed;
	private LinearLayout shouhuorenBtn;
	private LinearLayout dinahuaBtn;
	private LinearLayout dizhiBtn;
	private LinearLayout shuomingBtn;
	private LinearLayout yinlianbtn;
	private LinearLayout yinliankahaobtn;
	private LinearLayout iqiyibtn;
	private LinearLayout cfbtn;
	private LinearLayout alipaybtn;
	private LinearLayout alipay2btn;
	private LinearLayout returnbtn;
	private LinearLayout baocunTextView;
	private CheckSwitchButton checkbox;
	private RelativeLayout tianjiashouhuodizhi;
	private TextView diqu;
	
	/**
	 * Fields from here down are filled by Task from the fetched record and read by handler when it
	 * fills the form.
	 */
	private String bankid;
	private String bankname;
	private String qqid;
	
	private String user_name;
	private String iqiyiname;
	private String alipayname;
	private String freestyle;
	
	private String note;
	private String a_state;
	private String user_id;
	private String id;
	private String person_phone;
	private String address;
	private String person_name;
	private String detail_address;
	private String CFQQ;
	private String CFregion;
	private String LOLQQ;
	private String LOLregion;
	private String id1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_address);
		findID();
		// findID must run first because handler writes into the views it binds; Task runs on a new
		// cached thread pool instead of AsyncTask's default serial executor.
		new Task().executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
		
	}
	private void findID() {
		title = (TextView)findViewById(R.id.add_address_title);
		title.setText("修改收货地址");
		add_address_shouqibtn = (Button)findViewById(R.id.add_address_shouqibtn);
		add_address_genduobtn = (Button)findViewById(R.id.add_address_genduobtn);
		add_address_genduobtn.setOnClickListener(this);
		add_address_shouqibtn.setOnClickListener(this);
		genduoLinear = (LinearLayout)findViewById(R.id.add_address_genduo);
		cfed = (EditText)findViewById(R.id.add_address_cfEd);
		alipayed = (EditText)findViewById(R.id.add_address_alipayEd);
		alipay2ed = (EditText)findViewById(R.id.add_address_alipay2Ed);
		iqiyied = (EditText)findViewById(R.id.add_address_aiqiyiEd);
		yinlianed = (EditText)findViewById(R.id.add_address_yinlianEd);
		yinliankahaoed = (EditText)findViewById(R.id.add_address_yinliankahaoEd);
		// Group the card number in blocks of four digits
		yinliankahaoed.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// count == 1 means a single character was just typed, so pasting or deleting never
				// inserts a space. Typing the fourth digit gives "1234" (length 4), so "1234 " is
				// set and the cursor moved to the end; the next trigger is length 9, four digits
				// plus a space plus four digits. The setText call re-enters this method with count
				// 5 (the whole text replaced), so it does not recurse.
				if(count == 1){
					int length = s.toString().length();
					if(length==4||length==9||length==14||length==19||length==24){
						yinliankahaoed.setText(s + " ");
						yinliankahaoed.setSelection(yinliankahaoed.getText().toString().length());
					}
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		yinlianbtn = (LinearLayout)findViewById(R.id.add_address_yinlianBtn);
		yinliankahaobtn = (LinearLayout)findViewById(R.id.add_address_yinliankahaoBtn);
		cfbtn = (LinearLayout)findViewById(R.id.add_address_cfBtn);
		alipaybtn = (LinearLayout)findViewById(R.id.add_address_alipayBtn);
		alipay2btn = (LinearLayout)findViewById(R.id.add_address_alipay2Btn);
		iqiyibtn = (LinearLayout)findViewById(R.id.add_address_aiqiyiBtn);
		yinlianbtn.setOnClickListener(this);
		yinliankahaobtn.setOnClickListener(this);
		cfbtn.setOnClickListener(this);
		alipaybtn.setOnClickListener(this);
		alipay2btn.setOnClickListener(this);
		iqiyibtn.setOnClickListener(this);
		yinlianbtn.setOnClickListener(this);
		yinliankahaobtn.setOnClickListener(this);
		
		shouhuorenEd = (EditText)findViewById(R.id.add_address_shouhuorenEd);
		dianhuaEd = (EditText)findViewById(R.id.add_address_dianhuaEd);
		dizhiEd = (EditText)findViewById(R.id.add_address_dizhiEd);
		shuomingEd = (EditText)findViewById(R.id.add_address_shuomingEd);
		
		add_address_genduobtn = (Button)findViewById(R.id.add_address_genduobtn);
		add_address_genduobtn.setOnClickListener(this);
		
		
		shouhuorenEd.addTextChangedListener(new MyTextWahch());
		dianhuaEd.addTextChangedListener(new MyTextWahch());
		dizhiEd.addTextChangedListener(new MyTextWahch());
		shuomingEd.addTextChangedListener(new MyTextWahch());
		
		shouhuorenBtn = (LinearLayout)findViewById(R.id.add_address_shouhuorenBtn);
		dinahuaBtn = (LinearLayout)findViewById(R.id.add_address_dianhuaBtn);
		dizhiBtn = (LinearLayout)findViewById(R.id.add_address_dizhiBtn);
		shuomingBtn = (LinearLayout)findViewById(R.id.add_address_shuomingBtn);
		returnbtn = (LinearLayout)findViewById(R.id.add_address_returnbtn);
		baocunTextView = (LinearLayout)findViewById(R.id.add_address_baocuntext);
		checkbox = (CheckSwitchButton)findViewById(R.id.mCheckSwithcButton);
		// The activity needs extras holding "a_state"; when it is "0" the switch is fully disabled
		// and no change listener is registered.
		String tag=getIntent().getExtras().getString("a_state");
		if(tag.equals("0")){
			checkbox.setClickable(false);
			checkbox.setFocusable(false);
			checkbox.setEnabled(false);
		}else{
			checkbox.setEnabled(true);
			checkbox.setClickable(true);
			checkbox.setFocusable(true);
			checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Checked maps to "0" and unchecked to "1", the same mapping used on save and
					// by handler. The request uses the user_id field set by Task, which stays null
					// until the fetch has finished.
					if(checkbox.isChecked()){
						a_state = "0";
					}else{
						a_state = "1";
					}
					final String id = getIntent().getExtras().getString("id");
					new Thread(new Runnable() {
						@Override
						public void run() {
					string = HttpPostUnit.otherHttpPostString3(URLUtils.url+"address_updateState", "a_state", a_state, "user_id", user_id, "id", id);
						}
					}).start();
				}
			});
		}
		shouhuorenBtn.setOnClickListener(this);
		dinahuaBtn.setOnClickListener(this);
		dizhiBtn.setOnClickListener(this);
		shuomingBtn.setOnClickListener(this);
		returnbtn.setOnClickListener(this);
		baocunTextView.setOnClickListener(this);
		tianjiashouhuodizhi = (RelativeLayout)findViewById(R.id.add_address_tianjiashouhuodizhi);
		tianjiashouhuodizhi.setOnClickListener(this);
		diqu = (TextView)findViewById(R.id.add_address_diqu);
	}
	@Override
	public void onClick(View v) {
		
		String user_id = getIntent().getExtras().getString("user_id");
		String id = getIntent().getExtras().getString("id");
		
		
		switch (v.getId()) {
		case R.id.add_address_returnbtn:
			finish();
			break;
		case R.id.add_address_baocuntext:
			
			final String shouhuoreStr = shouhuorenEd.getText().toString().trim();
			final String dianhuaStr = dianhuaEd.getText().toString().trim();
			final String diquStr = diqu.getText().toString().trim();
			final String detail_addressStr = dizhiEd.getText().toString().trim();
			final String shuomingStr = shuomingEd.getText().toString().trim();
			final String a_state;
			final String cfStr = cfed.getText().toString().trim();
			final String alipay1Str = alipayed.getText().toString().trim();
			final String alipay2Str = alipay2ed.getText().toString().trim();
			final String iqiyiStr = iqiyied.getText().toString().trim();
			IsCheckPhoneNum isCheckPhoneNum = new IsCheckPhoneNum();
			
			// Checks run in order and only the first failing one shows a toast; the phone must
			// also pass judgePhoneNums. The area line and the optional fields are not checked.
			if(shouhuoreStr.equals("")){
				Toast.makeText(this, "请填写收货人", Toast.LENGTH_SHORT).show();
			}else if(dianhuaStr.equals("")){
				Toast.makeText(this, "请填写联系电话", Toast.LENGTH_SHORT).show();
			}else if(!isCheckPhoneNum.judgePhoneNums(dianhuaStr)){
				Toast.makeText(this, "请填写正确的联系电话", Toast.LENGTH_SHORT).show();
			}else if(detail_addressStr.equals("")){
				Toast.makeText(this, "请填写详细地址", Toast.LENGTH_SHORT).show();
			}else {
				if(checkbox.isChecked()){
					a_state = "0";
				}else{
					a_state = "1";
				}
			// trim only strips the ends, so the card number is sent with the spaces inserted by
			// the grouping watcher.
			final String bankid = yinliankahaoed.getText().toString().trim();
			final String yinlian = yinlianed.getText().toString().trim();
			new Thread(new Runnable() {
				@Override
				public void run() {
			// The user id comes from MySharePreferences, not the intent. By HttpClientPost's
			// parameter order, alipay1Str goes out as user_name, alipay2Str as alipayname,
			// iqiyiStr as freestyle and cfStr as qqid, matching how handler fills those fields.
			final String result =HttpClientPost(URLUtils.url+"address_updatenewAddress",MySharePreferences.GetUser_ID(Modify_the_shipping_addressActivity.this),shouhuoreStr,diquStr,dianhuaStr,shuomingStr,a_state,bankid,yinlian,alipay1Str,alipay2Str,iqiyiStr,detail_addressStr,cfStr,getIntent().getExtras().getString("id"));
			// The reply is handled on the main thread so the Toast and finish run there.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
			string = result;
			if(string  != null){
				try {
					// Success needs the reply's key "1" to equal the success text. A null result
					// (non-200 status or a request error) does nothing, and a missing key throws
					// JSONException, which is only printed, so the screen stays open without a
					// toast.
					JSONObject jsonObject = new JSONObject(string);
					String string2 = jsonObject.getString("1");
					if(string2.equals("修改信息成功")){
						finish();
					}else{
						Toast.makeText(Modify_the_shipping_addressActivity.this, "修改地址失败", Toast.LENGTH_SHORT).show();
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
		case R.id.add_address_shouhuorenBtn:
			shouhuorenEd.setText("");
			break;
		case R.id.add_address_dianhuaBtn:
			dianhuaEd.setText("");
			break;
		case R.id.add_address_tianjiashouhuodizhi:
			// Request code 20 is the one onActivityResult checks before reading the area extras.
			Intent intent = new Intent(this,Area_selection1Activity.class);
			startActivityForResult(intent, 20);
			break;
		case R.id.add_address_dizhiBtn:
			dizhiEd.setText("");
			break;
		case R.id.add_address_shuomingBtn:
			shuomingEd.setText("");
			break;
		case R.id.add_address_genduobtn:
			// Opens Add_Address_Pop and swaps the "more" button for the extra field group; the
			// shouqi button reverses this.
			Intent intent3 = new Intent(this,Add_Address_Pop.class);
			startActivity(intent3);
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
		case R.id.add_address_shouqibtn:
			add_address_genduobtn.setVisibility(View.VISIBLE);
			genduoLinear.setVisibility(View.GONE);
		// The shouqi case has no break and falls through here, which only breaks.
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result code is accepted as long as data is non-null. The extras sheng, shi and qu
		// are joined with single spaces, so "A", "B", "C" become "A B C".
		if(data != null){
			if(requestCode == 20){
				
				String sheng = data.getExtras().getString("sheng");//得到返回的参数
				String shi = data.getExtras().getString("shi");
				String qu = data.getExtras().getString("qu");
				diqu.setText(sheng+" "+shi+" "+qu);
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	/**
	 * One instance is attached to each of the four main fields, and any text change in any of them
	 * reapplies the filters to all four.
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
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Each field gets its own value: 10, 11, 30 and 50.
			InputFilterSpace filterSpace = new InputFilterSpace();
			filterSpace.inputFilterSpace(shouhuorenEd,10);
			filterSpace.inputFilterSpace(dianhuaEd,11);
			filterSpace.inputFilterSpace(dizhiEd,30);
			filterSpace.inputFilterSpace(shuomingEd,50);
			
			
		}
		
	}
	/**
	 * 异步请求
	 */
	private class Task extends AsyncTask<Void, Void, Void>{
		
		@Override
		protected Void doInBackground(Void... params) {
			// what stays 0 when the list is empty or JSON parsing fails; handler ignores both 0
			// and 1, so the form stays blank in those cases.
			final Message message = new Message();
			String id = getIntent().getExtras().getString("id");
			
			String result = HttpPostUnit.otherHttpPostString(URLUtils.url+"address_selectAddress", "id", id);
			if(result!= null){
				try {
					JSONObject object = new JSONObject(result);
					// The record list is a JSON array string stored under a fixed key of the reply
					// object and decoded by Gson into entity objects.
					String string = object.getString("用户信息");
					Gson gson = new Gson();
					List<Modify_the_shipping_address_Entity> data = gson.fromJson(string, new TypeToken<List<Modify_the_shipping_address_Entity>>(){}.getType());
					// Each pass overwrites the same fields, so if several records come back the
					// last one is shown.
					for(int i = 0; i < data.size();i++){
						// Qualified because the local id declared above shadows the field.
						Modify_the_shipping_addressActivity.this.id = data.get(i).getId();
						note = data.get(i).getNote();
						address = data.get(i).getAddress();
						a_state = data.get(i).getA_state();
						person_name = data.get(i).getPerson_name();
						person_phone = data.get(i).getPerson_phone();
						user_id = data.get(i).getUser_id();
						CFQQ = data.get(i).getCFQQ();
						detail_address = data.get(i).getDetail_address();
						CFregion = data.get(i).getCFregion();
						LOLQQ = data.get(i).getLOLQQ();
						LOLregion = data.get(i).getLOLregion();
						user_name = data.get(i).getUser_name();
						alipayname = data.get(i).getAlipayname();
						iqiyiname = data.get(i).getIqiyiname();
						freestyle = data.get(i).getFreestyle();
						qqid = data.get(i).getQqid();
						bankid = data.get(i).getBankid();
						bankname = data.get(i).getBankname();
						message.what = 2;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}else{
				message.what = 1;
			}
				// handler was created on the main thread when the activity was constructed, so
				// handleMessage runs there and may touch views.
				handler.sendMessage(message);
			return null;
		}
	}
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				shouhuorenEd.setText(person_name);
				dianhuaEd.setText(person_phone);
				diqu.setText(address );
				dizhiEd.setText(detail_address);
				shuomingEd.setText(note);
				// setChecked(true) also fires the change listener from findID when it was
				// registered, which posts an address_updateState request with "0".
				if(a_state.equals("0")){
					checkbox.setChecked(true);
				}else{
					checkbox.setClickable(false);
				}
				// cfed shows qqid, alipayed shows user_name, alipay2ed shows alipayname and
				// iqiyied shows freestyle; the save path sends them back under those same keys.
				cfed.setText(qqid);
				alipayed.setText(user_name);
				alipay2ed.setText(alipayname);
				iqiyied.setText(freestyle);
				yinlianed.setText(bankname);
				yinliankahaoed.setText(bankid);
				id1 = id;
				break;

			default:
				break;
			}
		};
	};
	/**
	 * Sends a blocking form POST with 14 UTF-8 encoded fields, so it must run off the main thread.
	 * It returns the body only for status 200 and returns null for any other status or any
	 * exception. iqiyiname goes out under "freestyle" and qq under "qqid". The finally block shuts
	 * down this call's own client, so every call opens fresh connections.
	 */
	private String HttpClientPost(String url,String user_id,String person_name,String address,String person_phone,String note,String a_state,String bankid,String bankname, String user_name,String alipayname,String iqiyiname,String detail_address,String qq,String address_id){
		 HttpClient client = new DefaultHttpClient();//创建一个客户端
		 HttpPost post = new HttpPost(url);//创建请求方式的对象post请求
		 String result = null;
		 try {
			 
			 	List<NameValuePair> lists = new ArrayList<>();
			 	lists.add(new BasicNameValuePair("user_id", user_id));
			 	lists.add(new BasicNameValuePair("person_name", person_name));
			 	lists.add(new BasicNameValuePair("person_phone", person_phone));
			 	lists.add(new BasicNameValuePair("address",address));
			 	lists.add(new BasicNameValuePair("note", note));
			 	lists.add(new BasicNameValuePair("a_state",a_state));
			 	lists.add(new BasicNameValuePair("freestyle",iqiyiname));
			 	lists.add(new BasicNameValuePair("alipayname",alipayname));
			 	lists.add(new BasicNameValuePair("user_name",user_name));
			 	lists.add(new BasicNameValuePair("bankid",bankid));
			 	lists.add(new BasicNameValuePair("bankname",bankname));
			 	lists.add(new BasicNameValuePair("qqid",qq));
			 	lists.add(new BasicNameValuePair("address_id",address_id));
			 	lists.add(new BasicNameValuePair("detail_address",detail_address));
				 
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(lists,"UTF-8");
				post.setEntity(entity);//给请求实体设置请求数据
				
				HttpResponse response = client.execute(post);//执行请求返回response
				
				int statusCode = response.getStatusLine().getStatusCode();//得到返回码
				if(statusCode == 200){
					HttpEntity entity2 = response.getEntity();//得到返回的请求实体
					InputStream inputStream = entity2.getContent();//获取服务器给的流
					result = StreamTools.streamToStr(inputStream);//解析流为字符串
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							
						}
					});
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				client.getConnectionManager().shutdown();
			}
		 return result;
		
	}
}
