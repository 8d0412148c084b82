/*
 * Adapter that shows one area name per row from a list of Area_selection_Bean. Rows are reused
 * through a holder kept in the view tag. The list is held by reference, so changes to it appear
 * after notifyDataSetChanged.
 */
package com.evtaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtaria.data.Area_selection_Bean;
import com.evtaria.meiriyiyuan.R;

import java.util.List;

/**
 * 地区选择（省/市/区）列表的适配器
 */
public class Area_selection_Adapter extends BaseAdapter {
	private List<Area_selection_Bean> list;
	private Context context;
	private LayoutInflater inflater;

	public Area_selection_Adapter(List<Area_selection_Bean> list, Context context) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list must be non-null; its size is the row count.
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
		// A row is inflated only when no recycled view is passed in. Otherwise the holder from the
		// tag is reused, so findViewById runs once per row view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.area_selection_item, null);
			holder.text = (TextView) convertView.findViewById(R.id.area_selection_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Area_selection_Bean b = list.get(position);
		// Set on every bind, because recycled rows still show the old name.
		holder.text.setText(b.getText());
		return convertView;
	}

	private class ViewHolder {
		// 地区名称
		private TextView text;
	}
}
