/*
 * Binds the message-centre list, where each row shows a date, a time and a message from an
 * Information_Bean. The date is replaced by a today label when it equals the current month-day
 * string built here. The message is then split around its first '[...]' part and a later '(...)'
 * part and re-rendered as HTML, so those two parts get their own colours.
 */
package com.evtaria.adapter;

import android.content.Context;
import android.text.Html;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtaria.data.Information_Bean;
import com.evtaria.meiriyiyuan.R;

import java.util.List;

/**
 * 发现 消息中心  ListVeiw的适配器
 * 
 * 
 */
public class Information_Adapter extends BaseAdapter {
	// 声明变量
	private List<Information_Bean> list;
	private Context context;
	private LayoutInflater inflater;

	public Information_Adapter(List<Information_Bean> list, Context context) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView  = inflater.inflate(R.layout.information_item, null);
			// 消息
			holder.message = (TextView)convertView.findViewById(R.id.information_message);
			// 时间 ：日期
			holder.tiem1 = (TextView)convertView.findViewById(R.id.information_time1);
			// 时间 ：时分
			holder.time2 = (TextView)convertView.findViewById(R.id.information_time2);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// 当前时间
		Time t = new Time();
		// Reads the device's current local time once per bind.
		t.setToNow();
		// now月
		int month = t.month +1;
		// now日
		int date = t.monthDay;	
		// 日期 月 日
		String time;
		// Only the month is zero-padded: month 3 and day 5 give "03-5", and month 11 and day 12
		// give "11-12". getTime1 must use the same form to match.
		if (month < 10) {
			time = "0" + String.valueOf(month) + "-" + String.valueOf(date);
		}else{
			time = String.valueOf(month) + "-" + String.valueOf(date);
		}
		// When the strings match, the fixed today label replaces the stored date; otherwise the
		// stored date is shown unchanged.
		if (time.equals(list.get(position).getTime1())) {
			holder.tiem1.setText("今天");
		}else{
			holder.tiem1.setText(list.get(position).getTime1());
		}
		holder.message.setText(list.get(position).getMessage());
		// The split below expects '[' and ']' followed by '(' and ')'; if one is missing, indexOf
		// returns -1 and substring throws. For "Win [Phone] now(3)" the pieces are "Win ",
		// "[Phone]" in #0091ff, "now" (the text after ']' is trimmed), "(3)" in #ec2365, and "".
		holder.time2.setText(list.get(position).getTime2());
		
		
		
		// 修改 集合中 获取到的  字符串数据的 部分颜色
		String message = holder.message.getText().toString().trim();
		// 括号 [
		int tb = message.indexOf("[");
		// 括号 ]
		int te = message.indexOf("]")+1;
		// [ 前的字符串
		String text_b = message.substring(0, tb);
		// [ 后 ] 前  中间的字符串
		String text_m = message.substring(tb, te);
		// ] 后 面的字符串
		String text_e =message.substring(te, message.length());
		// 去除空格
		text_e = text_e.trim();
		// 括号 （
		int tb1 = text_e.indexOf("(");
		// 括号 )
		int te1 = text_e.indexOf(")")+1;
		// （ 前的字符串
		String text_b1 = text_e.substring(0, tb1);
		// （ 后 ） 前  中间的字符串
		String text_m1 = text_e.substring(tb1, te1);
		// ) 后 面的字符串
		String text_e1 =text_e.substring(te1, text_e.length());
		// 重新设值
		holder.message.setText(Html.fromHtml(text_b + "<font color=#0091ff>" + text_m +"</font>" + text_b1 + "<font color=#ec2365>" + text_m1 +"</font>" + text_e1));
		
		return convertView;
	}
	
	/**
	 * Row views cached in the tag: message, date and time.
	 */
	private class ViewHolder{
		// 消息
		private TextView message;
		// 时间 ：日期
		private TextView tiem1;
		// 时间 ：时分
		private TextView time2;
	}

}
