/*
 * Lists the goods in a payment order, one row per Inventory_Bean, showing a period-tagged name and
 * a purchase count. It implements the same BaseAdapter methods as its siblings, without @Override
 * annotations. Rows are recycled through a ViewHolder in the tag.
 */
package com.evtaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtaria.meiriyiyuan.R;
import com.evtaria.shopingcar.Inventory_Bean;

import java.util.List;

/**
 * 支付订单里的商品列表：商品名和购买人次
 */
public class Payment_Order_Adapter extends BaseAdapter {
	private List<Inventory_Bean> list;
	private LayoutInflater inflater;

	public Payment_Order_Adapter(List<Inventory_Bean> list, Context context) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.payment_order_listview_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.payment_order_item_name);
			holder.num = (TextView) convertView.findViewById(R.id.payment_order_item_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The title is built from the period and the message; for example, period 12 and the
		// message 手机 give [第12期]手机.
		holder.name.setText("[第" + list.get(position).getPeriods() + "期]"
				+ list.get(position).getMessage());
		// Concatenation appends the unit, so a count of 3 shows as 3人次.
		holder.num.setText(list.get(position).getCount() + "人次");
		return convertView;
	}

	private class ViewHolder {
		/**
		 * Title line holding the period and the goods text.
		 */
		private TextView name;
		/**
		 * Purchase count with its unit.
		 */
		private TextView num;
	}
}
