/*
 * Shows opened red packets as rows of name, time and the coin reward taken from
 * My_red_packet_fragment2_Bean items. The adapter reads the caller's list for count and items and
 * uses positions as ids. Rows are recycled through a ViewHolder kept in each row's tag.
 */
package com.evtaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtaria.data.My_red_packet_fragment2_Bean;
import com.evtaria.meiriyiyuan.R;

import java.util.List;

/**
 * 我的红包：已拆红包列表
 */
public class My_red_packet_fragment2_Adapter extends BaseAdapter {
	private List<My_red_packet_fragment2_Bean> list;
	private Context context;
	private LayoutInflater inflater;

	public My_red_packet_fragment2_Adapter(List<My_red_packet_fragment2_Bean> list, Context context) {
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
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row gets its three text views looked up once; recycled rows reuse them from the
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.my_red_packet_fragment2_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.my_red_packet_fragment2_item_name);
			holder.time = (TextView) convertView.findViewById(R.id.my_red_packet_fragment2_item_time);
			holder.jiangpin = (TextView) convertView.findViewById(R.id.my_red_packet_fragment2_item_jiangpin);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		My_red_packet_fragment2_Bean b = list.get(position);
		holder.name.setText(b.getName());
		holder.time.setText(b.getTime());
		// The reward is shown as its value followed by the unit text, so a value of 5 displays as
		// 5夺宝币. String concatenation turns a null value into null夺宝币.
		holder.jiangpin.setText(b.getJiangpin() + "夺宝币");
		return convertView;
	}

	private class ViewHolder {
		// 红包名称
		private TextView name;
		// 时间
		private TextView time;
		// 获得的夺宝币
		private TextView jiangpin;
	}
}
