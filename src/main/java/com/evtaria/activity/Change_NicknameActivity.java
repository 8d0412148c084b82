/*
 * Lets the user edit their nickname, starting from the "string" extra. An input filter rejects any
 * typed or pasted chunk that holds a disallowed character. Save checks a length of 4 to 20, then
 * posts the trimmed name with the stored user id on a worker thread. The screen closes after the
 * reply, handing the name back with result code 20 if the server answered.
 */
package com.evtaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtaria.meiriyiyuan.R;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;

/***
 * 修改昵称
 * 
 */

public class Change_NicknameActivity extends SwipeBackActivity implements View.OnClickListener {
	private LinearLayout returnbtn;
	private TextView baocun;
	private EditText editText;
	private LinearLayout shangchubtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_nickname);
		findID();
	}

	private void findID() {
		returnbtn = (LinearLayout) findViewById(R.id.change_nickname_returnbtn);
		baocun = (TextView) findViewById(R.id.change_nickname_baocuntext);
		editText = (EditText) findViewById(R.id.change_nickname_ed);
		// Returning "" drops the whole inserted chunk and returning null keeps it unchanged; for
		// example, pasting "ab c" is rejected entirely because the space is neither a letter nor a
		// digit.
		editText.setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				for (int i = start; i < end; i++) {
					System.out.println(Character.toString(source.charAt(i)));
					if (!Character.isLetterOrDigit(source.charAt(i))
							&& !Character.toString(source.charAt(i)).equals("_")
							&& !Character.toString(source.charAt(i)).equals("-")) {
						return "";
					} else if (Character.toString(source.charAt(i)).equals("日")
							|| Character.toString(source.charAt(i)).equals("妈")
							|| Character.toString(source.charAt(i)).equals("逼")
							|| Character.toString(source.charAt(i)).equals("操")) {
						System.out.println(Character.toString(source.charAt(i)));
						return "";
					}
				}
				return null;
			}
		} });
		returnbtn.setOnClickListener(this);
		baocun.setOnClickListener(this);
		shangchubtn = (LinearLayout) findViewById(R.id.change_nickname_shanchubtn);
		shangchubtn.setOnClickListener(this);
		Intent intent = getIntent();
		// The "string" extra must be present, since toString is called on it.
		editText.setText(intent.getExtras().get("string").toString().trim());
	}

	@Override
	public void onClick(View v) {
		if (Tool.isFastDoubleClick()) {
			System.out.println("过快点击++++++++++++===");
		} else {
		switch (v.getId()) {
		case R.id.change_nickname_returnbtn:
			finish();
			break;
		case R.id.change_nickname_baocuntext:
			// The checks use the untrimmed field: "" warns that nothing changed, "abc" (3) or a
			// 21-character name shows the 4-20 warning.
			if (editText.getText().toString().equals("")) {
				Toast.makeText(getApplicationContext(), "你并没有改变什么", Toast.LENGTH_SHORT).show();
			} else if (4 > editText.length()) {
				Toast.makeText(getApplicationContext(), "输入长度为4-20位", Toast.LENGTH_SHORT).show();
			} else if (editText.length() > 20) {
				Toast.makeText(getApplicationContext(), "输入长度为4-20位", Toast.LENGTH_SHORT).show();
			} else {
				// Never started; it only carries the "name" extra as the result data.
				final Intent intent1 = new Intent(this, Personal_News_UserActivity.class);
				final String name = editText.getText().toString().trim();
				intent1.putExtra("name", name);
				System.out.println("string=" + name);
				final String userId = MySharePreferences.GetUser_ID(this);
				new Thread(new Runnable() {
					public void run() {
						// Runs off the UI thread; finish is always called afterward, whatever the
						// reply.
						final String string =HttpPostUnit.otherHttpPostString2( URLUtils.url + "users_updateUserName","user_id",
								userId,"user_name",name);
						System.out.println("string2="+string);
						runOnUiThread(new Runnable() {
							public void run() {
								// Result code 20 and the "name" extra are set only when the server
								// answered. The caller must match on 20.
								if (string != null) {
									setResult(20, intent1);
								}
								finish();
							}
						});
					}
				}).start();
			}
			break;
		case R.id.change_nickname_shanchubtn:
			editText.setText("");
			break;
		default:
			break;
		}
		}
	}

}
