/*
 * Lets a logged-in user choose or type a recharge amount and a payment method, creates an order on
 * the server, and hands the returned transaction id to the IAppPay SDK. findID looks up and wires
 * every view. The submit listener reads the amount from the five preset boxes or the free-text
 * field, posts it, parses the id from the reply and calls startPay. The SDK reports back through
 * iPayResultCallback, which reads the amount kept in jine. isCheckFirst strips leading zeros from
 * the typed amount and runs when the keyboard closes, when Done is pressed and on most taps.
 */
package com.evtaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.openid.channel.IpayOpenidApi;
import com.iapppay.sdk.main.IAppPay;
import com.iapppay.sdk.main.IAppPayOrderUtils;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.InputFilterSpace;
import com.evtaria.utils.MyInputMethodManager;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends SwipeBackActivity implements View.OnClickListener{
	private LinearLayout linear,returnbtn;
	private Button tishibtn,tijiaobtn;
	private CheckBox chong1,chong2,chong3,chong4,chong5,fangshi1,fangshi2,fangshi3,fangshi4;
	private EditText chong6;
	private LinearLayout weixinlinear,zhifubaolinear,wangyinglinear,caifutonglinear;
	
	 /**
	  * Amount chosen at submit time, as a decimal string. The payment callback reads it again
	  * after the SDK returns, so it must be set before startPay runs.
	  */
	 private String jine;
	 /**
	  * Filled by Task from the order reply, then copied into the fields ending in 1 on the UI
	  * thread in onPostExecute.
	  */
	 private String PID,privatekey,huidiao,dingdanhao,alipayname;
	 private String privatekey1,huidiao1,dingdanhao1,alipayname1;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge);
		findID();		
	}

	/**
	 * Must run after setContentView. chong1 to chong6 are assigned only after the submit listener
	 * is built, which works because that listener reads them only when clicked.
	 */
	private void findID() {
		linear=(LinearLayout) findViewById(R.id.recharge_linear);
		// Global layout fires as the soft keyboard opens or closes, so the typed amount is
		// normalised once the keyboard is gone.
		linear.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// 根布局与当前布局高度差不超过100，视为软键盘已收起
				if(linear.getRootView().getHeight() - linear.getHeight() <= 100){
					isCheckFirst();
				}
			}
		});
		returnbtn=(LinearLayout) findViewById(R.id.recharge_returnbtn);
		tishibtn=(Button) findViewById(R.id.recharge_tishibtn);
		tijiaobtn=(Button) findViewById(R.id.recharge_tijiaoBtn);
		tijiaobtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The preset boxes are tested in order and the first checked one wins. With none
				// checked, the trimmed free text is used, so an empty field gives an empty string.
				if (chong1.isChecked()) {
					jine="20";
				}else if (chong2.isChecked()) {
					jine="50";
				}else if (chong3.isChecked()) {
					jine="100";
				}else if (chong4.isChecked()) {
					jine="200";
				}else if (chong5.isChecked()) {
					jine="500";
				}else {
					jine=chong6.getText().toString().trim();
				}
				
				// An empty amount stops here with a prompt. Every other value goes through the
				// login check and order creation.
				if (jine.equals("")) {
					Toast.makeText(getApplicationContext(), "请输入或选取充值金额", Toast.LENGTH_SHORT).show();
				}else if(jine.equals("48")){
					try {
						// An empty stored user id means nobody is logged in, so the login screen
						// opens instead of creating an order.
						if (MySharePreferences.GetUser_ID(RechargeActivity.this).equals("")) {
							Intent intent=new Intent(RechargeActivity.this,LoginActivity.class);
							startActivity(intent);
						}else {
							// Posts price, user id, order title, platform and state as name/value
							// pairs to the order-insert endpoint. A null reply ends the click with
							// no payment and no message.
							String string4=HttpPostUnit.otherHttpPostString5(URLUtils.url+"cporder_inserCpoder2", "alipayprice","47",
									"user_id",MySharePreferences.GetUser_ID(RechargeActivity.this),"mergename","APP充值",
									"toolstate","Android","state","1");
							if (string4!=null) {
								JSONObject object2=new JSONObject(string4);
								// The reply is a JSON object whose key "1" holds the transaction
								// id. getString throws JSONException when the key is missing, and
								// the catch below only prints the stack trace.
								String string2=object2.getString("1");
								System.out.println("string2="+string2);
								if (string2!=null) {
									// The SDK takes a query-style string of transid and appid,
									// joined with an ampersand.
									String param="transid="+string2+"&appid=YOUR_APP_ID";
									System.out.println("param="+param);
									RechargeActivity.this.startPay(RechargeActivity.this, param);
								}else {
									Toast.makeText(getApplicationContext(), "订单生成失败", Toast.LENGTH_SHORT).show();
								}							
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					try {					
						if (MySharePreferences.GetUser_ID(RechargeActivity.this).equals("")) {
							Intent intent=new Intent(RechargeActivity.this,LoginActivity.class);
							startActivity(intent);
						}else {
							// Same flow as the branch above, except the order price is the chosen
							// amount itself. For example, ticking the 50 box posts alipayprice=50.
							String string4=HttpPostUnit.otherHttpPostString5(URLUtils.url+"cporder_inserCpoder2", "alipayprice",jine,
									"user_id",MySharePreferences.GetUser_ID(RechargeActivity.this),"mergename","APP充值",
									"toolstate","Android","state","1");
							if (string4!=null) {
								JSONObject object2=new JSONObject(string4);
								String string2=object2.getString("1");
								System.out.println("string2="+string2);
								if (string2!=null) {
									String param="transid="+string2+"&appid=YOUR_APP_ID";
									System.out.println("param="+param);
									RechargeActivity.this.startPay(RechargeActivity.this, param);
								}else {
									Toast.makeText(getApplicationContext(), "订单生成失败", Toast.LENGTH_SHORT).show();
								}							
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}				
			}
		});
		returnbtn.setOnClickListener(this);
		tishibtn.setOnClickListener(this);
		
		chong1=(CheckBox) findViewById(R.id.recharge_rb1);
		chong2=(CheckBox) findViewById(R.id.recharge_rb2);
		chong3=(CheckBox) findViewById(R.id.recharge_rb3);
		chong4=(CheckBox) findViewById(R.id.recharge_rb4);
		chong5=(CheckBox) findViewById(R.id.recharge_rb5);
		chong6=(EditText) findViewById(R.id.recharge_rb6);
		chong6.clearFocus();
		InputFilterSpace.inputFilterSpace(chong6, 7);
		chong6.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Moves the cursor to the end after every change, including the programmatic
				// setText calls in isCheckFirst.
				if(s.length()!=0){
					chong6.setSelection(s.length());
				}
			}			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}			
			@Override
			public void afterTextChanged(Editable s) {
				// Restores the placeholder whenever the field is emptied, for example when a
				// preset box clears it.
				if (s.toString().equals("")) {
					chong6.setHint("其他金额");
				}
			}
		});
		chong6.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Done on the keyboard normalises the amount. Returning false lets the editor's
				// default Done handling still run.
				if(actionId == EditorInfo.IME_ACTION_DONE){
					isCheckFirst();
				}
				return false;
			}
		});
		
		fangshi1=(CheckBox) findViewById(R.id.recharge_fangshi1);
		fangshi2=(CheckBox) findViewById(R.id.recharge_fangshi2);
		fangshi3=(CheckBox) findViewById(R.id.recharge_fangshi3);
		fangshi4=(CheckBox) findViewById(R.id.recharge_fangshi4);
		weixinlinear=(LinearLayout) findViewById(R.id.recharge_weixinlinear);
		zhifubaolinear=(LinearLayout) findViewById(R.id.recharge_zhifubaolinear);
		wangyinglinear=(LinearLayout) findViewById(R.id.recharge_wangyinglinear);
		caifutonglinear=(LinearLayout) findViewById(R.id.recharge_caifutonglinear);
		// Both the whole rows and the boxes route to onClick, so tapping a row selects its method
		// the same way as tapping its box.
		weixinlinear.setOnClickListener(this);
		zhifubaolinear.setOnClickListener(this);
		wangyinglinear.setOnClickListener(this);
		caifutonglinear.setOnClickListener(this);
		chong1.setOnClickListener(this);
		chong2.setOnClickListener(this);
		chong3.setOnClickListener(this);
		chong4.setOnClickListener(this);
		chong5.setOnClickListener(this);
		chong6.setOnClickListener(this);
		fangshi1.setOnClickListener(this);
		fangshi2.setOnClickListener(this);
		fangshi3.setOnClickListener(this);
		
	}
	/**
	 * Removes leading zeros one per loop pass and writes the text back on each pass. The loop
	 * bound is re-read from the shrinking string. For example, "007" becomes "07" on the first
	 * pass and "7" on the second, and the loop then ends because i reaches the length of 1.
	 */
	private void isCheckFirst(){
		String str=chong6.getText().toString();
		System.out.println("str"+str);
		for (int i = 0; i < str.length(); i++) {
			if(str.startsWith("0")){
				System.out.println("步骤1");
				str = str.substring(1,str.length());
			}else {
				str = str.substring(0,str.length());
			}
			// Each setText fires the TextWatcher above, which moves the cursor to the end of the
			// field.
			chong6.setText(str);
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent=null;
		// Shared handler for the back button, the tip button and every amount and method control.
		// Each box group behaves as a single choice by unchecking the other boxes.
		switch (v.getId()) {
		case R.id.recharge_returnbtn:
			finish();
			break;
		case R.id.recharge_tishibtn:
			// Normalises the amount and passes the tapped view to MyInputMethodManager1 before
			// opening the tip screen. Tool.isFastDoubleClick keeps a quick second tap from opening
			// it twice.
			isCheckFirst();
			MyInputMethodManager.MyInputMethodManager1(tishibtn, RechargeActivity.this);
			if (!Tool.isFastDoubleClick()) {
				intent=new Intent(RechargeActivity.this,Recharge_PopActivity.class);
				startActivity(intent);
			}
			
			break;
		case R.id.recharge_rb1:
			isCheckFirst();
			MyInputMethodManager.MyInputMethodManager1(chong1, RechargeActivity.this);
			// Selecting a preset unchecks the others and empties the free field, so the submit
			// listener's first-match test picks this box.
			chong1.setChecked(true);
			chong2.setChecked(false);
			chong3.setChecked(false);
			chong4.setChecked(false);
			chong5.setChecked(false);
			chong6.setText("");
			break;
		case R.id.recharge_rb2:
			isCheckFirst();
			MyInputMethodManager.MyInputMethodManager1(chong2, RechargeActivity.this);
			chong2.setChecked(true);
			chong1.setChecked(false);
			chong3.setChecked(false);
			chong4.setChecked(false);
			chong5.setChecked(false);
			chong6.setText("");
			break;
		case R.id.recharge_rb3:
			isCheckFirst();
			MyInputMethodManager.MyInputMethodManager1(chong3, RechargeActivity.this);
			chong3.setChecked(true);
			chong1.setChecked(false);
			chong2.setChecked(false);
			chong4.setChecked(false);
			chong5.setChecked(false);
			chong6.setText("");
			break;
			
		case R.id.recharge_rb4:
			isCheckFirst();
			MyInputMethodManager.MyInputMethodManager1(chong4, RechargeActivity.this);
			chong4.setChecked(true);
			chong1.setChecked(false);
			chong2.setChecked(false);
			chong3.setChecked(false);
			chong5.setChecked(false);
			chong6.setText("");		
			break;
			
		case R.id.recharge_rb5:
			isCheckFirst();
			MyInputMethodManager.MyInputMethodManager1(chong5, RechargeActivity.this);
			chong5.setChecked(true);
			chong1.setChecked(false);
			chong2.setChecked(false);
			chong3.setChecked(false);
			chong4.setChecked(false);
			chong6.setText("");		
			break;
			
		case R.id.recharge_rb6:
			// Tapping the free field focuses it and unchecks all presets, so submit falls through
			// to the typed text. isCheckFirst is not called here, so typing can start at once.
			chong6.requestFocus();				
			chong1.setChecked(false);
			chong2.setChecked(false);
			chong3.setChecked(false);
			chong4.setChecked(false);
			chong5.setChecked(false);
			break;
			

		// Each method row and its box do the same thing: check one method and clear the other
		// three. The submit listener does not read these boxes.
		case	R.id.recharge_weixinlinear:
			isCheckFirst();
			MyInputMethodManager.MyInputMethodManager1(weixinlinear, RechargeActivity.this);
			fangshi1.setChecked(true);
			fangshi2.setChecked(false);
			fangshi3.setChecked(false);
			fangshi4.setChecked(false);
			
			break;
		case	R.id.recharge_fangshi1:
			isCheckFirst();
			MyInputMethodManager.MyInputMethodManager1(weixinlinear, RechargeActivity.this);
			fangshi1.setChecked(true);
			fangshi2.setChecked(false);
			fangshi3.setChecked(false);
			fangshi4.setChecked(false);
			
			break;
			
		case	R.id.recharge_zhifubaolinear:
			isCheckFirst();
			MyInputMethodManager.MyInputMethodManager1(zhifubaolinear, RechargeActivity.this);
			fangshi2.setChecked(true);
			fangshi1.setChecked(false);
			fangshi3.setChecked(false);
			fangshi4.setChecked(false);
			break;
		case	R.id.recharge_fangshi2:
			isCheckFirst();
			MyInputMethodManager.MyInputMethodManager1(zhifubaolinear, RechargeActivity.this);
			fangshi2.setChecked(true);
			fangshi1.setChecked(false);
			fangshi3.setChecked(false);
			fangshi4.setChecked(false);
			break;
			
		case	R.id.recharge_wangyinglinear:
			isCheckFirst();
			MyInputMethodManager.MyInputMethodManager1(wangyinglinear, RechargeActivity.this);
			fangshi3.setChecked(true);
			fangshi2.setChecked(false);
			fangshi1.setChecked(false);
			fangshi4.setChecked(false);
			break;	
			
		case	R.id.recharge_fangshi3:
			isCheckFirst();
			MyInputMethodManager.MyInputMethodManager1(wangyinglinear, RechargeActivity.this);
			fangshi3.setChecked(true);
			fangshi2.setChecked(false);
			fangshi1.setChecked(false);
			fangshi4.setChecked(false);
			break;
		case	R.id.recharge_caifutonglinear:
			isCheckFirst();
			MyInputMethodManager.MyInputMethodManager1(wangyinglinear, RechargeActivity.this);
			fangshi4.setChecked(true);
			fangshi2.setChecked(false);
			fangshi1.setChecked(false);
			fangshi3.setChecked(false);
			break;
		case	R.id.recharge_fangshi4:
			isCheckFirst();
			MyInputMethodManager.MyInputMethodManager1(wangyinglinear, RechargeActivity.this);
			fangshi4.setChecked(true);
			fangshi2.setChecked(false);
			fangshi1.setChecked(false);
			fangshi3.setChecked(false);
			break;
		default:
				break;
		}
		
	}

	  /**
	   * If the launching intent carries isOpenidLogin=true, payment starts only when the openid
	   * API returns a voucher object, and otherwise a toast is shown. Without that extra, which
	   * defaults to false, the SDK is called directly. Either way, results come back through
	   * iPayResultCallback.
	   */
	  public void startPay(Activity activity, String param) {
          boolean isOpenidLogin = getIntent().getBooleanExtra("isOpenidLogin", false);
          if (isOpenidLogin) {
              JSONObject jo = IpayOpenidApi.getInstance().getVoucher_AppId(this);
              if (null != jo) {
                  IAppPay.startPay(activity, param, iPayResultCallback);
              } else {
                  Toast.makeText(this, "voucher is null", Toast.LENGTH_SHORT).show();
              }

          } else {
              IAppPay.startPay(activity, param, iPayResultCallback);
          } 
	  } 
	
	 /**
	  * Background fetch of order data for the current user from indiana_addorder. Key "1" of the
	  * reply holds a nested JSON string, which is parsed again for PID, alipayname, privatekey,
	  * chuidiao and dingdanhao.
	  */
	 private class Task extends AsyncTask<Void, Void, Void>{

			@Override
			protected Void doInBackground(Void... params) {
				String userid=MySharePreferences.GetUser_ID(RechargeActivity.this);
				// A null reply skips parsing, so the fields keep their previous values.
				String string=HttpPostUnit.otherHttpPostString(URLUtils.url+"indiana_addorder","user_id",userid);
				if (string!=null) {
					try {
						JSONObject object = new JSONObject(string);
						  String string2=object.getString("1");
						  JSONObject jsonObject2=new JSONObject(string2);
						  System.out.println("jsonObject2="+jsonObject2);
						  PID=jsonObject2.getString("PID");
						  alipayname=jsonObject2.getString("alipayname");
						  privatekey=jsonObject2.getString("privatekey");
						  huidiao=jsonObject2.getString("chuidiao");
						  dingdanhao=jsonObject2.getString("dingdanhao");
						  System.out.println();
					} catch (JSONException e) {
						e.printStackTrace();
					}	
				}						
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// Runs on the UI thread after doInBackground. If parsing failed, the copies take
				// whatever the fields already held, which is null before any successful fetch.
				alipayname1=alipayname;
				privatekey1=privatekey;
				huidiao1=huidiao;
				dingdanhao1=dingdanhao;
			}			
		}
	 /**
	  * Handles the SDK outcome. Code 0 is treated as a completed payment and checked against the
	  * platform key. Code 4 shows an order-placed toast. Any other code shows the SDK's own
	  * resultInfo text.
	  */
	 IPayResultCallback iPayResultCallback = new IPayResultCallback() {
		 	
	        @Override
	        public void onPayResult(int resultcode, String signvalue, String resultInfo) {
	            switch (resultcode) {
	            case 0: {
	            	// 用支付平台公钥校验返回的签名
	            	boolean payState = IAppPayOrderUtils.checkPayResult(signvalue, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCL9EkbFuNV3eAvl4fYmBy15VS/U3mm2vAGRCJ+mamuFKG7DAbj+h2CH/F/AxoytsF4gs0Wf3qoyCbya++bZCKmSryB+PqF0jLU6+z91h9M8nfyHcjT2dcy0hD4clHr0JRl93O3hzEHxuqveOWK1FAleRnx8rG/0u6o2kmYFSPfaQIDAQAB");           
	                // The success toast appears only when checkPayResult accepts the signature.
	                if (payState) {
	                    Toast.makeText(RechargeActivity.this, "支付成功", Toast.LENGTH_LONG).show();
	                }
	                // Amounts of 100 or more store a flag through PutHongBao. jine still holds the
	                // value captured at submit, so choosing the 200 box, for example, stores it.
	                if (Integer.valueOf(jine)>=100) {
	    				MySharePreferences.PutHongBao(RechargeActivity.this, "yes", "1");
					}
	                break;
	            }
	            case 4: {
	                Toast.makeText(RechargeActivity.this, "成功下单", Toast.LENGTH_LONG).show();
	                break;
	            }
	            default:
	                Toast.makeText(RechargeActivity.this, resultInfo, Toast.LENGTH_LONG).show();
	                break;
	            }
	            // Every result code, signature and message is logged under the tag "Tag".
	            Log.d("Tag", "requestCode:" + resultcode + ",signvalue:" + signvalue + ",resultInfo:"
	                    + resultInfo);

	        }

	    };

}
