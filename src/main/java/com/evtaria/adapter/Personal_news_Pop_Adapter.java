/*
 * Fills a grid of one user's draw numbers, one cell per Personal_news_Pop_Bean. Count and items
 * are read from the caller's list, and ids are positions. Cells are recycled through a ViewHolder
 * kept in the tag.
 */
package com.evtaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtaria.data.Personal_news_Pop_Bean;
import com.evtaria.meiriyiyuan.R;

import java.util.List;

/**
 * TA的夺宝号码网格
 */
public class Personal_news_Pop_Adapter extends BaseAdapter {
	private List<Personal_news_Pop_Bean> list;
	private Context context;
	private LayoutInflater inflater;

	public Personal_news_Pop_Adapter(List<Personal_news_Pop_Bean> list, Context context) {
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
		// The layout is inflated and its text view found only for a fresh cell.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.personal_news_pop_item, null);
			holder.text = (TextView) convertView.findViewById(R.id.personal_news_pop_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Personal_news_Pop_Bean b = list.get(position);
		// Each cell shows one number, and it is rewritten on every call so recycled cells stay
		// current.
		holder.text.setText(b.getNumber());
		return convertView;
	}

	private class ViewHolder {
		// 夺宝号码
		private TextView text;
	}
}
