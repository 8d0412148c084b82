/*
 * Home page for a user who is not logged in: nine buttons and rows, each of which opens
 * LoginActivity when tapped. findId looks up every view and makes this activity its click
 * listener, and onClick picks the Intent by the tapped view's id before starting it.
 */
package com.evtaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtaria.meiriyiyuan.R;

public class Login_Home_PageActivity extends Activity implements View.OnClickListener{
	private Button shezhi,denglu;
	private LinearLayout zichan;
	private RelativeLayout duobao,zongjia,shaidan,chongzhi,meirifuli,hongbao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_home_page);
		findId();
	}
	/**
	 * Each of the nine views found here is given this activity as its listener, so every tap
	 * reaches onClick below.
	 */
	private void findId() {
		shezhi =(Button)findViewById(R.id.login_home_page_shezhibtn);
		denglu = (Button)findViewById(R.id.login_home_page_dengluBtn);
		zichan = (LinearLayout)findViewById(R.id.login_home_page_zichanLinear);
		duobao = (RelativeLayout)findViewById(R.id.login_home_page_duobaojiluLinear);
		zongjia = (RelativeLayout)findViewById(R.id.login_home_page_zhongjiangjiluRelative);
		shaidan = (RelativeLayout)findViewById(R.id.login_home_page_shaidanjiluRelative);
		chongzhi = (RelativeLayout)findViewById(R.id.login_home_page_chongzhijiluRelative);
		meirifuli = (RelativeLayout)findViewById(R.id.login_home_page_meirifuliRelative);
		hongbao = (RelativeLayout)findViewById(R.id.login_home_page_hongbaoRelative);
		shezhi.setOnClickListener(this);
		denglu.setOnClickListener(this);
		zichan.setOnClickListener(this);
		duobao.setOnClickListener(this);
		zongjia.setOnClickListener(this);
		shaidan.setOnClickListener(this);
		chongzhi.setOnClickListener(this);
		meirifuli.setOnClickListener(this);
		hongbao.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Stays null until a case sets it. Each of the nine ids registered in findId sets it to
		// the same LoginActivity intent.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.login_home_page_dengluBtn:
		intent=	new Intent(Login_Home_PageActivity.this, LoginActivity.class);
			break;
			
		case R.id.login_home_page_shezhibtn:
			intent=	new Intent(Login_Home_PageActivity.this, LoginActivity.class);
			break;
			
		case R.id.login_home_page_zichanLinear:
			intent=	new Intent(Login_Home_PageActivity.this, LoginActivity.class);
			break;	
			
		case R.id.login_home_page_duobaojiluLinear:
			intent=new Intent(Login_Home_PageActivity.this, LoginActivity.class);
			break;
			
		case R.id.login_home_page_zhongjiangjiluRelative:
			intent=	new Intent(Login_Home_PageActivity.this, LoginActivity.class);
			break;
			
		case R.id.login_home_page_shaidanjiluRelative:
			intent=	new Intent(Login_Home_PageActivity.this, LoginActivity.class);
			break;
			
		case R.id.login_home_page_chongzhijiluRelative:
			intent=	new Intent(Login_Home_PageActivity.this, LoginActivity.class);
			break;
			
		case R.id.login_home_page_meirifuliRelative:
			intent=	new Intent(Login_Home_PageActivity.this, LoginActivity.class);
			break;
			
		case R.id.login_home_page_hongbaoRelative:
			intent=	new Intent(Login_Home_PageActivity.this, LoginActivity.class);
			break;
			
		default:
			break;
		}
		// Since only the nine views from findId send clicks here, every click that reaches this
		// line has set the intent above.
		startActivity(intent);
	}
}
