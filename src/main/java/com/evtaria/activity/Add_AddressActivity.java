/*
 * Implements a form for adding a delivery address together with optional payment and account
 * fields, and saves it by posting to the server. findID binds every field and registers this
 * activity as the single click handler. Each small button clears its matching EditText, and the
 * "more" button reveals the extra section. On save, onClick validates the required fields, picks
 * the default-address state, then calls HttpClientPost on a new thread and handles its reply back
 * on the UI thread. The region text comes from Area_selection1Activity through onActivityResult
 * with request code 20.
 */
package com.evtaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtaria.meiriyiyuan.R;
import com.evtaria.mywidget.CheckSwitchButton;
import com.evtaria.pop.Add_Address_Pop;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.InputFilterSpace;
import com.evtaria.utils.IsCheckPhoneNum;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.StreamTools;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加收货地址界面
 */
public class Add_AddressActivity extends SwipeBackActivity implements
		OnClickListener {
	/**
	 * The LinearLayouts named ...Btn are clear buttons, each paired with the EditText of the same
	 * stem. returnbtn closes the screen and baocunTextView triggers the save.
	 */
	private LinearLayout returnbtn, shouhuorenBtn, dinahuaBtn, dizhiBtn,
			shuomingBtn, baocunTextView, yinlianbtn, yinliankahaobtn, cfbtn,
			alipaybtn, alipay2btn, iqiyibtn, genduoLinear;
	private Button add_address_genduobtn, add_address_shouqibtn;
	private EditText shouhuorenEd, dianhuaEd, dizhiEd, shuomingEd, cfed,
			alipayed, alipay2ed, iqiyied, yinlianed, yinliankahaoed;
	private TextView diqu;
	private RelativeLayout tianjiashouhuodizhi;
	private CheckSwitchButton checkbox;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_address);
		findID();
	}

	/**
	 * 初始化id
	 */
	private void findID() {
		add_address_shouqibtn = (Button) findViewById(R.id.add_address_shouqibtn);
		add_address_genduobtn = (Button) findViewById(R.id.add_address_genduobtn);
		add_address_genduobtn.setOnClickListener(this);
		genduoLinear = (LinearLayout) findViewById(R.id.add_address_genduo);
		// 初始化控件
		yinlianed = (EditText) findViewById(R.id.add_address_yinlianEd);
		yinliankahaoed = (EditText) findViewById(R.id.add_address_yinliankahaoEd);
		// This groups card digits in fours while the user types. A single inserted character
		// (count 1) that brings the length to 4, 9, 14, 19 or 24 gets a space appended. For
		// example, typing "1234" gives "1234 " with length 5, and four more digits reach 9 and get
		// the next space. The setText call reports count equal to the whole new length rather than
		// 1, so it does not re-trigger. setSelection moves the cursor back to the end, since
		// setText resets it. Deletions (count 0) never add spaces.
		yinliankahaoed.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (count == 1) {
					int length = s.toString().length();
					if (length == 4 || length == 9 || length == 14
							|| length == 19 || length == 24) {
						yinliankahaoed.setText(s + " ");
						yinliankahaoed.setSelection(yinliankahaoed.getText()
								.toString().length());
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
		// 初始化控件
		shouhuorenEd = (EditText) findViewById(R.id.add_address_shouhuorenEd);
		dianhuaEd = (EditText) findViewById(R.id.add_address_dianhuaEd);
		dizhiEd = (EditText) findViewById(R.id.add_address_dizhiEd);
		shuomingEd = (EditText) findViewById(R.id.add_address_shuomingEd);
		add_address_genduobtn = (Button) findViewById(R.id.add_address_genduobtn);
		add_address_genduobtn.setOnClickListener(this);
		// Each of the four watchers reapplies the length limits to all four fields, not just the
		// one being edited.
		shouhuorenEd.addTextChangedListener(new MyTextWahch());
		dianhuaEd.addTextChangedListener(new MyTextWahch());
		dizhiEd.addTextChangedListener(new MyTextWahch());
		shuomingEd.addTextChangedListener(new MyTextWahch());
		// 初始化按钮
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

	@Override
	public void onClick(View v) {
		
		// Every button, including save, is ignored when Tool.isFastDoubleClick reports a rapid
		// repeat.
		if(!Tool.isFastDoubleClick()){
			switch (v.getId()) {
			case R.id.add_address_returnbtn: {
				finish();
			}
				break;
			case R.id.add_address_baocuntext: {
				final String shouhoreStr = shouhuorenEd.getText().toString().trim();
				final String dianhuaStr = dianhuaEd.getText().toString().trim();
				final String diquStr = diqu.getText().toString().trim();
				final String detail_addressStr = dizhiEd.getText().toString().trim();
				final String shuomingStr = shuomingEd.getText().toString().trim();
				final String cfStr = cfed.getText().toString().trim();
				final String alipay1Str = alipayed.getText().toString().trim();
				final String alipay2Str = alipay2ed.getText().toString().trim();
				final String iqiyiStr = iqiyied.getText().toString().trim();

				System.out.println("shouhuoreStr=" + shouhoreStr);
				IsCheckPhoneNum isCheckNum = new IsCheckPhoneNum();
				// The checks run in this order: receiver, phone present, phone format, then detail
				// address. The first failure shows its toast and breaks out of the switch, so no
				// request is sent. The region text (diquStr) is not checked.
				if (shouhoreStr.equals("")) {
					Toast.makeText(Add_AddressActivity.this, "请填写收货人", Toast.LENGTH_SHORT).show();
					break;
				} else if (dianhuaStr.equals("")) {
					Toast.makeText(Add_AddressActivity.this, "请填写正确联系电话",
							Toast.LENGTH_SHORT).show();
					break;
				} else if (!isCheckNum.judgePhoneNums(dianhuaStr)) {
					Toast.makeText(Add_AddressActivity.this, "请填写正确的联系电话",
							Toast.LENGTH_SHORT).show();
					break;
				} else if (detail_addressStr.equals("")) {
					Toast.makeText(Add_AddressActivity.this, "请填写详细地址", Toast.LENGTH_SHORT).show();
					break;
				}

				String a_state="1";
				// 传入的state为0时直接作为默认地址，否则按开关状态决定
				if (getIntent().getExtras().getString("state").equals("0")) {
					a_state = "0";
				} else {
					if (checkbox.isChecked() == true) {
						a_state = "0";// 用户选择默认地址
					} else {
						a_state = "1";// 非默认地址
					}
				}
				System.out.println("a_state="+a_state);
				final String url = URLUtils.url + "address_newaddadress";
				final String state = a_state;
				// The user id is read from shared preferences and sent with the form.
				final String userId = MySharePreferences.GetUser_ID(Add_AddressActivity.this);
				final String bankidStr = yinliankahaoed.getText().toString().trim();
				final String banknameStr = yinlianed.getText().toString().trim();

				// The POST is blocking, so it runs on a plain thread. Its string result is handed
				// back through runOnUiThread because the toast and finish calls must run on the UI
				// thread.
				new Thread(new Runnable() {
					public void run() {
						final String string = HttpClientPost(url, userId,
								shouhoreStr, diquStr, dianhuaStr, shuomingStr, state,
								bankidStr, banknameStr, alipay1Str,
								alipay2Str, iqiyiStr, detail_addressStr, cfStr);
						runOnUiThread(new Runnable() {
							public void run() {
								// A null reply (network error or non-200 status) shows nothing.
								// Otherwise the value under key "1" must exactly match the success
								// text for the screen to close. Any other value shows a failure
								// toast, and a parse error only prints a stack trace.
								if (string != null) {
									System.out.println("string=" + string);
									try {
										JSONObject jsonObject = new JSONObject(string);
										String code = jsonObject.getString("1");
										if (code.equals("添加信息成功")) {
											finish();
										} else {
											Toast.makeText(Add_AddressActivity.this, "添加地址失败",
													Toast.LENGTH_SHORT).show();
										}

									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
						});
					}
				}).start();
				break;
			}
			case R.id.add_address_shouhuorenBtn: {
				shouhuorenEd.setText("");
				break;
			}
			case R.id.add_address_dianhuaBtn: {
				dianhuaEd.setText("");
				break;
			}
			case R.id.add_address_tianjiashouhuodizhi: {
				Intent intent = new Intent(Add_AddressActivity.this,
						Area_selection1Activity.class);
				// Request code 20 is the one onActivityResult matches to fill in the region text.
				startActivityForResult(intent, 20);
				break;
			}
			case R.id.add_address_dizhiBtn: {
				dizhiEd.setText("");
				break;
			}
			case R.id.add_address_shuomingBtn: {
				shuomingEd.setText("");
				break;
			}

			case R.id.add_address_genduobtn: {
				// Besides opening Add_Address_Pop, this swaps the "more" button for the
				// extra-fields section. The collapse button below reverses the swap.
				Intent intent = new Intent(Add_AddressActivity.this,
						Add_Address_Pop.class);
				startActivity(intent);
				add_address_genduobtn.setVisibility(View.GONE);
				genduoLinear.setVisibility(View.VISIBLE);
			}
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
			// This case has no break and falls into default, which only breaks, so the effect is
			// the same.
			case R.id.add_address_shouqibtn: {
				add_address_genduobtn.setVisibility(View.VISIBLE);
				genduoLinear.setVisibility(View.GONE);
			}

			default:
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick with no data leaves the region unchanged. Otherwise province, city and
		// district are joined with single spaces, for example "A B C".
		if (data != null) {
			switch (requestCode) {
			case 20: {
				String sheng = data.getExtras().getString("sheng");
				String shi = data.getExtras().getString("shi");
				String qu = data.getExtras().getString("qu");
				diqu.setText(sheng + " " + shi + " " + qu);
			}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Enforces maximum lengths on every text change: receiver 10, phone 11, address 30 and note 50
	 * characters.
	 */
	private class MyTextWahch implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			InputFilterSpace inputFilterSpace = new InputFilterSpace();
			inputFilterSpace.inputFilterSpace(shouhuorenEd, 10);
			inputFilterSpace.inputFilterSpace(dianhuaEd, 11);
			inputFilterSpace.inputFilterSpace(dizhiEd, 30);
			inputFilterSpace.inputFilterSpace(shuomingEd, 50);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	/**
	 * The parameter names do not match the form fields one to one. The caller passes the first
	 * alipay field as user_name, the second as alipayname, the iqiyi field as iqiyiname, and the
	 * cf field as qq. These are sent as form keys user_name, alipayname, freestyle and qqid, so
	 * the server keys follow the argument order in the call above.
	 */
	private String HttpClientPost(String url, String user_id,
			String person_name, String address, String person_phone,
			String note, String a_state, String bankid, String bankname,
			String user_name, String alipayname, String iqiyiname,
			String detail_address, String qq) {
		String string = null;
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		try {
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			parameters.add(new BasicNameValuePair("user_id", user_id));
			parameters.add(new BasicNameValuePair("person_name", person_name));
			parameters.add(new BasicNameValuePair("person_phone", person_phone));
			parameters.add(new BasicNameValuePair("address", address));
			parameters.add(new BasicNameValuePair("note", note));
			parameters.add(new BasicNameValuePair("a_state", a_state));
			parameters.add(new BasicNameValuePair("freestyle", iqiyiname));
			parameters.add(new BasicNameValuePair("alipayname", alipayname));
			parameters.add(new BasicNameValuePair("user_name", user_name));
			parameters.add(new BasicNameValuePair("bankid", bankid));
			parameters.add(new BasicNameValuePair("bankname", bankname));
			parameters.add(new BasicNameValuePair("qqid", qq));
			parameters.add(new BasicNameValuePair("detail_address",
					detail_address));
			// 发送http请求，获得返回内容
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(parameters,
					"UTF-8");
			httpPost.setEntity(entity);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// Only an HTTP 200 response body is read. Any other status, or any exception, leaves
			// the result null.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				InputStream inputStream = httpResponse.getEntity().getContent();
				string = StreamTools.streamToStr(inputStream);
				runOnUiThread(new Runnable() {
					public void run() {
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// A new client is created per call, and its connection manager is shut down here on
			// every path, including failures.
			httpClient.getConnectionManager().shutdown();
		}
		return string;
	}
}
