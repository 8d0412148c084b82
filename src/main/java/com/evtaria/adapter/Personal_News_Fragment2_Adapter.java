/*
 * Binds a list of beans to list rows. Each row shows a picture loaded through the universal image
 * loader, plus goods name, participant count, lucky number, lottery time and total count. getView
 * inflates the row layout only when no recycled view is passed in, and it caches the child views
 * in a ViewHolder stored as the view's tag, so later binds only reset content. getItem returns
 * null and getItemId returns 0 for every position, so callers must read row data from the list
 * they passed in.
 */
package com.evtaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtaria.data.Personal_News_Fragment2_Bean;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.utils.DisplayImageOptionsUtils;

import java.util.List;

/**
 * 个人中心,晒单分享,已揭晓(Fragment2),适配器
 */
public class Personal_News_Fragment2_Adapter extends BaseAdapter {

	/**
	 * Held by reference as passed in, and getCount reads its size on each call. Changes made to
	 * this list appear once the view is told to refresh.
	 */
	private List<Personal_News_Fragment2_Bean> list;
	private Context context;
	private LayoutInflater inflater;

	public Personal_News_Fragment2_Adapter(
			List<Personal_News_Fragment2_Bean> list, Context context) {
		super();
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
		// A null convertView means the list has no recycled row to offer, so inflate one (with no
		// parent) and look up each child once. Otherwise the holder saved in the tag skips every
		// findViewById call.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.personal_news_fragment2_item, null);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.personal_news_fragment2_item_zhanshi);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.personal_news_fragment2_item_name);
			viewHolder.renci = (TextView) convertView
					.findViewById(R.id.personal_news_fragment2_item_renci);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.personal_news_fragment2_item_time);
			viewHolder.xingyunhao = (TextView) convertView
					.findViewById(R.id.personal_news_fragment2_item_xingyunhao);
			viewHolder.year = (TextView) convertView
					.findViewById(R.id.personal_news_fragment2_item_year);
			viewHolder.zongxu = (TextView) convertView
					.findViewById(R.id.personal_news_fragment2_item_zongxu);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The image is requested on every bind, including recycled views, so a reused row is given
		// the picture for its new position rather than keeping the old one.
		ImageLoader.getInstance()
				.displayImage(list.get(position).getPhoto1(),
						viewHolder.imageView, DisplayImageOptionsUtils.ImageOptions());
		viewHolder.name.setText(list.get(position).getGoods_name());
		viewHolder.renci.setText(list.get(position).getParticipant_person());
		viewHolder.xingyunhao.setText(list.get(position).getLucky_number());
		viewHolder.year.setText(list.get(position).getLottery_time());
		viewHolder.zongxu.setText(list.get(position).getTotal_person());
		return convertView;
	}

	/**
	 * Holds one row's child views. It is created once per inflated row and found again through the
	 * view tag.
	 */
	private class ViewHolder {
		private TextView name;
		private TextView xingyunhao;
		private TextView renci;
		private TextView zongxu;
		private TextView time;
		private TextView year;
		private ImageView imageView;
	}
}
