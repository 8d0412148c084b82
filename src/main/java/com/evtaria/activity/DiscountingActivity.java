/*
 * Shows a won item's details and lets the user pick Alipay or a bank card as the payout method
 * before confirming a cash-out ("折现"). onCreate builds the views from Intent extras and registers
 * a broadcast receiver. The confirm button checks that the selected method's two fields are filled
 * in, then opens Discount_Pop with those values. When a "折现成功" broadcast arrives, the activity
 * sends "执行刷新" and closes itself. The receiver stays registered from onCreate until onDestroy.
 */
package com.evtaria.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtaria.meiriyiyuan.R;
import com.evtaria.pop.Discount_Pop;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.ImageloaderUtils;
import com.evtaria.utils.InputFilterSpace;
import com.evtaria.utils.MyInputMethodManager;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;

/**
 * Also acts as the click listener for the two payment rows and the confirm button, so onClick
 * tells them apart by view id.
 */
public class DiscountingActivity extends SwipeBackActivity implements
		OnClickListener {
	private TextView discounting_querenhuigouText;// 确认回购
	private LinearLayout layout;
	
	private TextView zongxu,name,yuanjia,zhexianjine,qishu,xingyunma ;
	
	/**
	 * Copied from the launching Intent's extras in findID; only stages_id is read again later,
	 * when the confirm button passes it to Discount_Pop.
	 */
	private String goods_name,total_person,number,price,stages_id;
	
	private ImageView imageView;

	// 支付宝和银行卡的展开
	private LinearLayout zhifubaoLiear, yinghangkaLiear, zhifubaoLiear2,
			yinghangkaLiear2;
	// 是否被选中
	private CheckBox zhifubao, yinghanka;

	private EditText zhifubaozhanghao, zhifubaoxingming, yinghangkazhanghao,
			yinghangkaxingming;

	private Button queding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discounting);
		
		// Registered before any other setup, so a success broadcast is caught for as long as the
		// activity exists.
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("折现成功");
		registerReceiver(broadcastReceiver, intentFilter);
		
		findID();
		findViewById(R.id.discounting_returnbtn).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	/**
	 * Relays the cash-out result: sends a refresh broadcast for other screens, then closes this
	 * one so the user does not land back on a finished form.
	 */
	private BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("折现成功")) {
				Intent intent2=new Intent();
				intent2.setAction("执行刷新");
				sendBroadcast(intent2);
				finish();
			}
		}
	};
	
	/**
	 * Pairs with the registerReceiver call in onCreate; without it the receiver would leak after
	 * the activity is destroyed.
	 */
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
	};

	private void findID() {
		discounting_querenhuigouText = (TextView) findViewById(R.id.discounting_querenhuigouText);
		// The label must contain a full-width "（" followed by "）", otherwise the substring calls
		// throw. For "A（B）C" the pieces are "A", "（B）" and "C", and only "（B）" is rendered in
		// #ec2365.
		String discounting_querenhuigouString = discounting_querenhuigouText
				.getText().toString().trim();
		int indexb = discounting_querenhuigouString.indexOf("（");
		int indexm = discounting_querenhuigouString.indexOf("）");
		String textb = discounting_querenhuigouString.substring(0, indexb);
		String textm = discounting_querenhuigouString.substring(indexb,
				indexm + 1);
		String texte = discounting_querenhuigouString.substring(indexm + 1,
				discounting_querenhuigouString.length());
		discounting_querenhuigouText.setText(Html.fromHtml(textb
				+ "<font color=#ec2365>" + textm + "</font>" + texte));

		// 屏幕的父布局
		layout = (LinearLayout) findViewById(R.id.discounting_linear);
		// Tapping the blank background goes through MyInputMethodManager, which gets the root
		// layout and the application context.
		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MyInputMethodManager.MyInputMethodManager1(layout,
						getApplicationContext());
			}
		});
		
		zongxu=(TextView) findViewById(R.id.discounting_zongxu);
		name=(TextView) findViewById(R.id.discounting_name);
		yuanjia=(TextView) findViewById(R.id.discounting_yuanjia);
		zhexianjine=(TextView) findViewById(R.id.discounting_zhexianjine);
		imageView=(ImageView) findViewById(R.id.discounting_image);
		qishu=(TextView) findViewById(R.id.discounting_qishu);
		xingyunma=(TextView) findViewById(R.id.discounting_xinyunma);
		
		// The extra "photo1" holds a path that is joined onto the server base URL.
		ImageloaderUtils.MyImageLoader2(URLUtils.url+getIntent().getExtras().getString("photo1"),
				imageView, this);
		 
		zhifubaozhanghao=(EditText) findViewById(R.id.discounting_zhifubaozhanghaoEd) ; 
		zhifubaoxingming=(EditText) findViewById(R.id.discounting_zhifubaoxingmingEd) ; 
		yinghangkazhanghao=(EditText) findViewById(R.id.discounting_yinghangkazhanghaoEd) ; 
		yinghangkaxingming=(EditText) findViewById(R.id.discounting_yinghangkaxingmingEd) ; 
		
		zhifubaozhanghao.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				// Re-runs InputFilterSpace on every edit, with 50 as its numeric argument; the two
				// name fields use the same call.
				InputFilterSpace.inputFilterSpace(zhifubaozhanghao, 50);
			}
		});
		
		zhifubaoxingming.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				InputFilterSpace.inputFilterSpace(zhifubaoxingming, 50);
			}
		});
		
		yinghangkazhanghao.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int count) {
				// 每输入四位卡号后自动补一个空格
				if (count==1) {
					// count == 1 means a single character was just typed. Deletions and pastes are
					// left alone. The setText call below also reports the whole new text as its
					// count, so it does not trigger itself again.
					int length=arg0.toString().length();
					// Lengths 4, 9, 14, 19 and 24 mark the end of each four-digit group once the
					// earlier spaces are counted. For example, typing the 4th digit gives "1234",
					// which becomes "1234 ", and the 8th digit gives length 9, which becomes "1234
					// 5678 ".
					if (length==4||length==9||length==14||length==19||length==24) {
						yinghangkazhanghao.setText(arg0+" ");
						// setText puts the cursor back at the start, so it is moved to the end to
						// let typing carry on after the new space.
						yinghangkazhanghao.setSelection(yinghangkazhanghao.getText().toString().length());
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		
		yinghangkaxingming.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				InputFilterSpace.inputFilterSpace(yinghangkaxingming, 50);
			}
		}); 
		 
		zhifubao = (CheckBox) findViewById(R.id.discounting_zhifubaozhanghaoBox);
		yinghanka = (CheckBox) findViewById(R.id.discounting_yinhangkaBox);
		queding = (Button) findViewById(R.id.discounting_quedingBtn);

		zhifubaoLiear = (LinearLayout) findViewById(R.id.discounting_zhifubaoLinear);
		yinghangkaLiear = (LinearLayout) findViewById(R.id.discounting_yinghangkaLinear);
		zhifubaoLiear2 = (LinearLayout) findViewById(R.id.discounting_zhifubaoLinear2);
		yinghangkaLiear2 = (LinearLayout) findViewById(R.id.discounting_yinhangkaLinear2);
		
		goods_name=getIntent().getExtras().getString("goods_name");
		total_person=getIntent().getExtras().getString("total_person");
		number=getIntent().getExtras().getString("number");
		price=getIntent().getExtras().getString("price");
		stages_id=getIntent().getExtras().getString("stages_id");
		
		name.setText(goods_name);
		qishu.setText(getIntent().getExtras().getString("periods"));
		xingyunma.setText(getIntent().getExtras().getString("luckynum"));
		zongxu.setText(total_person);
		yuanjia.setText(price);
		// Integer.valueOf needs price to be a plain integer string. The cash-out amount is 90%
		// truncated toward zero: "100" gives 90 and "15" gives 13.5, shown as 13.
		int zhexianjinee=(int) (Integer.valueOf(price)*0.9);
		zhexianjine.setText(String.valueOf(zhexianjinee));
		
		zhifubaoLiear.setOnClickListener(this);
		yinghangkaLiear.setOnClickListener(this);
		zhifubaoLiear2.setOnClickListener(this);
		yinghangkaLiear2.setOnClickListener(this);
		queding.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks that Tool.isFastDoubleClick reports are dropped, so a quick double tap on confirm
		// cannot open Discount_Pop twice.
		if (!Tool.isFastDoubleClick()) {
			// The two expanded form layouts also send clicks here, but they fall to default and do
			// nothing.
			switch (v.getId()) {
			case R.id.discounting_zhifubaoLinear:
				zhifubao.setChecked(true);
				yinghanka.setChecked(false);
				yinghangkaLiear2.setVisibility(View.GONE);
				zhifubaoLiear2.setVisibility(View.VISIBLE);
				break;
			case R.id.discounting_yinghangkaLinear:
				zhifubao.setChecked(false);
				yinghanka.setChecked(true);
				yinghangkaLiear2.setVisibility(View.VISIBLE);
				zhifubaoLiear2.setVisibility(View.GONE);
				break;
			case R.id.discounting_quedingBtn:
				// Alipay is checked first, so it wins if both boxes are ever checked. If neither
				// is checked, confirm does nothing.
				if (zhifubao.isChecked()) {
					yinghanka.setChecked(false);
					// 如果支付宝相关信息没有填写完
					if (zhifubaozhanghao.getText().toString().trim().equals("")||zhifubaoxingming.getText().toString().trim().equals("")) {
						Toast.makeText(getApplicationContext(), "请完善相关信息！", Toast.LENGTH_SHORT).show();
					}else {
						// state "1" marks Alipay and state "2" marks a bank card, and fanshi
						// carries the matching label for display.
						Intent intent=new Intent(DiscountingActivity.this,Discount_Pop.class);
						intent.putExtra("state", "1");
						intent.putExtra("num", zhifubaozhanghao.getText().toString().trim());
						intent.putExtra("name", zhifubaoxingming.getText().toString().trim());
						intent.putExtra("stages_id", stages_id);
						intent.putExtra("fanshi","支付宝" );
						startActivity(intent);
					}
				} else if (yinghanka.isChecked()) {
					zhifubao.setChecked(false);
					// 如果银行卡信息没有填写
					if (yinghangkazhanghao.getText().toString().trim().equals("")||yinghangkaxingming.getText().toString().trim().equals("")) {
						Toast.makeText(getApplicationContext(), "请完善相关信息！", Toast.LENGTH_SHORT).show();
					}else {
						Intent intent=new Intent(DiscountingActivity.this,Discount_Pop.class);
						intent.putExtra("state", "2");
						// trim removes only leading and trailing spaces, so the group spaces added
						// while typing stay in the card number that is passed on.
						intent.putExtra("num", yinghangkazhanghao.getText().toString().trim());
						intent.putExtra("name", yinghangkaxingming.getText().toString().trim());
						intent.putExtra("stages_id", stages_id);
						intent.putExtra("fanshi","银行卡" );
						startActivity(intent);
					}
				}

				break;
			default:
				break;
			}
		}
	}

}
