/*
 * Feeds a grid with one cell per Inventory_Gridview_Bean, each showing the goods name and an
 * image. Count, items and ids come straight from the list passed to the constructor, so the caller
 * owns that list and must call notifyDataSetChanged after changing it. getView reuses recycled
 * cells through a ViewHolder kept in each cell's tag.
 */
package com.evtaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtaria.data.Inventory_Gridview_Bean;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.utils.ImageloaderUtils;
import com.evtaria.utils.URLUtils;

import java.util.List;

/**
 * 清单页 “猜你喜欢” 横向网格
 */
public class Inventory_Gridview_Adapter extends BaseAdapter {
	private List<Inventory_Gridview_Bean> list;
	private Context context;
	private LayoutInflater inflater;

	public Inventory_Gridview_Adapter(List<Inventory_Gridview_Bean> list, Context context) {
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
		// The id is just the position, so an id does not follow its item when the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh cell is inflated and has its child views looked up; a recycled cell gets
		// the same holder back from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.inventory_gridview_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.inventory_gridview_item_image);
			holder.textView = (TextView) convertView.findViewById(R.id.inventory_gridview_item_textview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Inventory_Gridview_Bean b = list.get(position);
		// The bean holds a path that is prefixed with URLUtils.url before ImageloaderUtils loads
		// it into the holder's image view.
		ImageloaderUtils.MyImageLoader2(URLUtils.url + b.getPhoto1(), holder.imageView, context);
		holder.textView.setText(b.getGoods_name());
		return convertView;
	}

	private class ViewHolder {
		// 商品图片
		private ImageView imageView;
		// 商品名称
		private TextView textView;
	}
}
