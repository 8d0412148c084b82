/*
 * Lets the signed-in user change their password. Tapping save checks the trimmed fields on the
 * main thread. A worker thread then posts the old and confirmed new password, with the user id
 * from MySharePreferences, to users_updatePassword1. The reply comes back through runOnUiThread,
 * where one known error text is shown and anything else closes the screen as a success.
 */
package com.evtaria.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evtaria.meiriyiyuan.R;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.InputFilterSpace;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换账号的密码
 * 
 * */
public class Change_PasswordActivity extends SwipeBackActivity implements View.OnClickListener {

	private EditText oldEd;
	private EditText newEd;
	private EditText querenEd;

	private LinearLayout oldBtn;
	private LinearLayout newBtn;
	private LinearLayout querenBtn;
	private LinearLayout returnbtn;
	private LinearLayout baocun;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		findID();
	}
	
	private void findID() {
		oldEd = (EditText) findViewById(R.id.change_password_oldEd);
		newEd = (EditText) findViewById(R.id.change_password_newEd);
		querenEd = (EditText) findViewById(R.id.change_password_querennewEd);
		
		oldBtn = (LinearLayout) findViewById(R.id.change_password_oldBtn);
		newBtn = (LinearLayout) findViewById(R.id.change_password_newBtn);
		querenBtn = (LinearLayout) findViewById(R.id.change_password_querennewBtn);
		returnbtn = (LinearLayout) findViewById(R.id.change_password_returnbtn);
		baocun = (LinearLayout) findViewById(R.id.change_password_baocuntext);
		
		
		returnbtn.setOnClickListener(this);
		baocun.setOnClickListener(this);
		
		oldBtn.setOnClickListener(this);
		newBtn.setOnClickListener(this);
		querenBtn.setOnClickListener(this);
		oldEd.addTextChangedListener(new Mywatcher());
	}
	
	@Override
	public void onClick(View v) {
		// When Tool.isFastDoubleClick() returns true the empty branch drops the click, so taps it
		// flags start no request and clear no field.
		if (Tool.isFastDoubleClick()) {
		} else {
			switch (v.getId()) {
			case R.id.change_password_returnbtn:
				finish();
				break;
			case R.id.change_password_baocuntext:

				getIntent().getExtras()
						.getString("user_id");
				final String oldpassword = oldEd.getText().toString().trim();
				String newpassword = newEd.getText().toString().trim();
				final String querenpass = querenEd.getText().toString().trim();
				
				// The checks run in order (old length, new length, then match), so only the first
				// failing rule is reported. For example, old "12345" with mismatched new fields
				// shows only the original-password toast.
				String a = CheckPassword(newpassword, querenpass);
				if (oldpassword.length() < 6) {
					Toast.makeText(Change_PasswordActivity.this,
							"请输入6~20位原密码", Toast.LENGTH_SHORT).show();
				} else if (newpassword.length() < 6) {
					Toast.makeText(Change_PasswordActivity.this,
							"请输入6~20位新密码", Toast.LENGTH_SHORT).show();
				} else if (a == null) {
					Toast.makeText(Change_PasswordActivity.this, "请确保两次输入密码一致",
							Toast.LENGTH_SHORT).show();
					// Only the confirm field is cleared on a mismatch, so the new password stays
					// and just the confirmation has to be retyped.
					querenEd.setText("");
				} else {
					new Thread(new Runnable() {
						public void run() {
					// The confirm value is sent as newpassword; after the match check it equals
					// the new field. The fields were read into locals before the thread started,
					// so the worker never reads the views.
					final String result = HttpPostUnit
							.otherHttpPostString3(URLUtils.url
									+ "users_updatePassword1", "id",
									MySharePreferences
											.GetUser_ID(Change_PasswordActivity.this),
									"oldpassword", oldpassword,"newpassword",querenpass);
					runOnUiThread(new Runnable() {
						public void run() {
					// A null reply shows nothing, and a JSONException is only printed, so the
					// screen stays open in both cases.
					if (result != null) {
						System.out.println("result=" + result);
						try {
							JSONObject obj = new JSONObject(result);

							// Key "1" holds the status text, and only the exact
							// wrong-original-password message is treated as failure.
							String passwordking = obj.getString("1");
							if (passwordking.equals("你输入的原始密码有误")) {
								Toast.makeText(Change_PasswordActivity.this, passwordking,
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(Change_PasswordActivity.this,
										"修改成功", Toast.LENGTH_SHORT).show();
								finish();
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
			case R.id.change_password_oldBtn:
				oldEd.setText("");
				break;
			case R.id.change_password_newBtn:
				newEd.setText("");
				break;
			case R.id.change_password_querennewBtn:
				querenEd.setText("");
				break;
			default:
				break;
			}
		}
		
	}
	/**
	 * Uses the two fields rather than its parameters: it returns the trimmed confirm text when it
	 * equals the trimmed new text, otherwise null, which the caller reads as a mismatch.
	 */
	private String CheckPassword(String first, String second) {
		String newpassword = newEd.getText().toString().trim();
		String querenpass1 = querenEd.getText().toString().trim();
		if(newpassword.equals(querenpass1)){
			return querenpass1;
		}else{
			return null;
		}
		
	
	}
	
	/**
	 * Attached only to the old-password field. Each change there applies InputFilterSpace with 20
	 * to all three fields, so the new and confirm fields get it once the old field has been
	 * edited.
	 */
	private class Mywatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			InputFilterSpace inputFilterSpace = new InputFilterSpace();
			inputFilterSpace.inputFilterSpace(oldEd, 20);
			inputFilterSpace.inputFilterSpace(newEd, 20);
			inputFilterSpace.inputFilterSpace(querenEd, 20);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	}

}
