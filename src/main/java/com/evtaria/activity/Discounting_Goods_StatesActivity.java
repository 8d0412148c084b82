/*
 * Shows the buyback status of one item, identified by the stages_id extra. onCreate binds the
 * views and then starts Task on a new cached thread pool. Task posts stages_id to the server,
 * parses the JSON array under key "1" into entities, and stores the fields. onPostExecute then
 * fills the views and maps the condition code to a status label.
 */
package com.evtaria.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtaria.entity.Discounting_Goods_States_Entity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.ImageloaderUtils;
import com.evtaria.utils.URLUtils;

import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class Discounting_Goods_StatesActivity extends SwipeBackActivity {
	private TextView discounting_goods_state_querenhuigouText;//确认回购文本
	private ImageView imageView;//商品图像
	private TextView goods_nameText,qishu,xingyunma,zongxu,yuanjia,huigoujine;//商品信息
	private TextView name,zhexianzhanhao,state;//商家信息
	/**
	 * Written by Task.doInBackground and read in onPostExecute; AsyncTask makes the background
	 * writes visible on the UI thread.
	 */
	private String stages_id,photo1,goods_name, periods,  lucky_number, total_person,price, uname, account,condition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discounting_goods_state);
		stages_id=getIntent().getExtras().getString("stages_id");
		findViewById(R.id.discounting_goods_state_returnbtn).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findID();
		new Task().executeOnExecutor(Executors.newCachedThreadPool());
		
	}

	private void findID() {
		discounting_goods_state_querenhuigouText=(TextView) findViewById(R.id.discounting_goods_state_querenhuigouText);
		String discounting_querenhuigouString = discounting_goods_state_querenhuigouText
				.getText().toString().trim();
		// Splits the label the same way as the cash-out screen and colours the full-width
		// parenthesised part; both brackets must be present or substring throws.
		int indexb = discounting_querenhuigouString.indexOf("（");
		int indexm = discounting_querenhuigouString.indexOf("）");
		String textb = discounting_querenhuigouString.substring(0, indexb);
		String textm = discounting_querenhuigouString.substring(indexb,
				indexm + 1);
		String texte = discounting_querenhuigouString.substring(indexm + 1,
				discounting_querenhuigouString.length());
		discounting_goods_state_querenhuigouText.setText(Html.fromHtml(textb
				+ "<font color=#ec2365>" + textm + "</font>" + texte));
		imageView=(ImageView) findViewById(R.id.discounting_goods_state_image);
		goods_nameText=(TextView) findViewById(R.id.discounting_goods_state_goodsnameText);
		qishu=(TextView) findViewById(R.id.discounting_goods_state_goodsqishuText);
		xingyunma=(TextView) findViewById(R.id.discounting_goods_state_goodsxingyunmaText);
		zongxu=(TextView) findViewById(R.id.discounting_goods_state_goodszongxuText);
		yuanjia=(TextView) findViewById(R.id.discounting_goods_state_goodsyuanjiaText);
		huigoujine=(TextView) findViewById(R.id.discounting_goods_state_goodshuigoujineText);
		name=(TextView) findViewById(R.id.discounting_goods_state_companyname);
		zhexianzhanhao=(TextView) findViewById(R.id.discounting_goods_state_ordernumber);
		state=(TextView) findViewById(R.id.discounting_goods_state_state);
	}
	
	//任务一加载商品状态信息
	private class Task extends AsyncTask<Void, Void, Void>{
		@Override 
		protected Void doInBackground(Void... params) {
			/**
			 * 商品状态显示字段
			 */
			try {
				// Sends stages_id as the only form parameter; a null result leaves every field
				// unset.
				String result=HttpPostUnit.otherHttpPostString(URLUtils.url+"express_selectHoldnowstate", "stages_id",stages_id);
				System.out.println(result);
				if (result!=null) {
					JSONObject jsonObject=new JSONObject(result);
					String discountingGoodsStatesEntity=jsonObject.getString("1");
					Gson gson=new Gson();
					List<Discounting_Goods_States_Entity> list=gson.fromJson(discountingGoodsStatesEntity, new TypeToken<List<Discounting_Goods_States_Entity>>(){}.getType());
					// Every entry overwrites the same fields, so only the last element of the
					// array is shown.
					for (int i = 0; i < list.size(); i++) {
						photo1=list.get(i).getPhoto1();
						goods_name=list.get(i).getGoods_name();
						periods=list.get(i).getPeriods();
						lucky_number=list.get(i).getLucky_number();
						total_person=list.get(i).getTotal_person();
						price=list.get(i).getPrice();
						uname=list.get(i).getUname() ;
						account=list.get(i).getAccount();
						condition=list.get(i).getCondition();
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
			ImageloaderUtils.MyImageLoader2(URLUtils.url+photo1, imageView, getApplicationContext());
			goods_nameText.setText(goods_name);
			qishu.setText(periods);
			xingyunma.setText(lucky_number);
			zongxu.setText(total_person);
			yuanjia.setText(price);
			try {
				// Math.floor returns a double, so a price of "100" shows as "90.0". A non-integer
				// price is caught and leaves the amount text unchanged.
				huigoujine.setText(String.valueOf(Math.floor(Integer.valueOf(price)*0.9)));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			zhexianzhanhao.setText(account);
			name.setText(uname);
			// Only condition codes "4" (processing) and "5" (bought back) set a label; any other
			// value keeps the layout's default text.
			if ("4".equals(condition)) {
				state.setText("回购处理中");
			}
			else if ("5".equals(condition)) {
				state.setText("已回购");
			}
		}
	}
}
