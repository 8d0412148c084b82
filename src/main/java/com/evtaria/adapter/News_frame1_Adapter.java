/*
 * Fills the announcement list, where each row has an icon, a title, a time and a message from one
 * News_frame1_Bean. Count and items come from the given list, with positions as ids. Rows are
 * recycled through a ViewHolder kept in the view tag.
 */
package com.evtaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtaria.data.News_frame1_Bean;
import com.evtaria.meiriyiyuan.R;

import java.util.List;

/**
 * 公告列表
 */
public class News_frame1_Adapter extends BaseAdapter {
	private List<News_frame1_Bean> list;
	private Context context;
	private LayoutInflater inflater;

	public News_frame1_Adapter(List<News_frame1_Bean> list, Context context) {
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
		// A new row has its four child views located once and cached in the holder; reused rows
		// take the holder back from getTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.news_frame1_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.news_frame1_item_image);
			holder.name = (TextView) convertView.findViewById(R.id.news_frame1_item_name);
			holder.time = (TextView) convertView.findViewById(R.id.news_frame1_item_time);
			holder.message = (TextView) convertView.findViewById(R.id.news_frame1_item_message);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		News_frame1_Bean b = list.get(position);
		// setImageResource takes a drawable resource id, so the icon is set directly from the bean
		// rather than loaded from a URL like the other image adapters do.
		holder.image.setImageResource(b.getImage());
		holder.name.setText(b.getName());
		holder.time.setText(b.getTime());
		holder.message.setText(b.getMessage());
		return convertView;
	}

	private class ViewHolder {
		// 图标
		private ImageView image;
		// 标题
		private TextView name;
		// 时间
		private TextView time;
		// 内容
		private TextView message;
	}
}
