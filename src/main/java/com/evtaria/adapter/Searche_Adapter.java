/*
 * Lists hot search terms, one row per Searche_Bean, showing its rotsearch_context1 text. Count and
 * items come from the supplied list, with positions as ids. Rows are recycled through a ViewHolder
 * in the tag.
 */
package com.evtaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtaria.data.Searche_Bean;
import com.evtaria.meiriyiyuan.R;

import java.util.List;

/**
 * 热门搜索列表（点一行按 rotsearch_context2 搜索）
 */
public class Searche_Adapter extends BaseAdapter {
	private List<Searche_Bean> list;
	private Context context;
	private LayoutInflater inflater;

	/**
	 * The argument order is context then list, the reverse of the sibling adapters.
	 */
	public Searche_Adapter(Context context, List<Searche_Bean> list) {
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.search_item, null);
			holder.text = (TextView) convertView.findViewById(R.id.search_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Searche_Bean b = list.get(position);
		// Only rotsearch_context1 is displayed; the bean's other fields are not used here.
		holder.text.setText(b.getRotsearch_context1());
		return convertView;
	}

	private class ViewHolder {
		// 热门搜索内容
		private TextView text;
	}
}
