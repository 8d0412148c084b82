/*
 * List adapter showing one image per row for a shared post. Each bean's getImage value goes to
 * ImageloaderUtils.MyImageLoader2 together with the row's ImageView. Views are recycled through a
 * holder kept in the tag, so only the image is set on each bind.
 */
package com.evtaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evtaria.data.Bask_in_a_single_share2__listview_Bean;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.utils.ImageloaderUtils;

import java.util.List;

/**
 * 晒单详情里的图片列表
 */
public class Bask_in_a_single_share2_listview_Adapter extends BaseAdapter {
	private List<Bask_in_a_single_share2__listview_Bean> list;
	private Context context;
	private LayoutInflater inflater;

	public Bask_in_a_single_share2_listview_Adapter(List<Bask_in_a_single_share2__listview_Bean> list, Context context) {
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
		// New row views are inflated only when no recycled one is passed in.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.bask_in_a_single_share2_item_listview_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.bask_in_a_single_share2_item_listview_item_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Bask_in_a_single_share2__listview_Bean b = list.get(position);
		// Called on every bind, so a recycled row gets this position's image rather than the
		// previous one.
		ImageloaderUtils.MyImageLoader2(b.getImage(), holder.imageView, context);
		return convertView;
	}

	private class ViewHolder {
		// 晒单图片
		private ImageView imageView;
	}
}
