/*
 * Supplies the image grid inside one share-post row, where each cell loads the image address of
 * one Personal_News_Fragment3_item_Bean. Count and items come from the list passed in, and ids are
 * positions. Cells are recycled through a ViewHolder stored in the tag.
 */
package com.evtaria.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evtaria.data.Personal_News_Fragment3_item_Bean;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.utils.ImageloaderUtils;

import java.util.List;

/**
 * 晒单一行里的图片网格
 */
public class Personal_News_Fragment3_Item_Adapter extends BaseAdapter {
	private List<Personal_News_Fragment3_item_Bean> list;
	private Context context;
	private LayoutInflater inflater;
	private Activity activity;

	public Personal_News_Fragment3_Item_Adapter(List<Personal_News_Fragment3_item_Bean> list, Context context, Activity activity) {
		this.list = list;
		this.context = context;
		this.activity = activity;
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
		// Only a newly inflated cell has its image view found; recycled cells take it back from
		// their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.personal_news_fragment3_item_gridview_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.personal_news_fragment3_item_gridview_item_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Personal_News_Fragment3_item_Bean b = list.get(position);
		// Unlike the inventory grid, the address is passed on exactly as the bean gives it, with
		// no URLUtils.url prefix, so the bean must already hold a full address.
		ImageloaderUtils.MyImageLoader2(b.getPhotoUrl(), holder.image, context);
		return convertView;
	}

	private class ViewHolder {
		// 晒单图片
		private ImageView image;
	}
}
