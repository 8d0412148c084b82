/*
 * Grid adapter that shows thumbnails of local image files given as path strings. getView reuses
 * row views through a holder and decodes each path with decode, which picks a power-of-two sample
 * size before loading any pixels.
 */
package com.evtaria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evtaria.meiriyiyuan.R;

import java.util.List;

/**
 * 晒单页 已选图片（本地路径）的缩略图网格
 */
public class Bask_in_a_single2_Adapter extends BaseAdapter {
	private List<String> list;
	private Context context;
	private LayoutInflater inflater;

	public Bask_in_a_single2_Adapter(List<String> list, Context context) {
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
			convertView = inflater.inflate(R.layout.bask_in_a_single2_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.bask_in_a_single2_item_imag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String b = list.get(position);
		// The file is decoded again on every bind, including when scrolling back to a cell.
		holder.imageView.setImageBitmap(decode(b));
		return convertView;
	}

	// 按缩略图大小解码本地图片，避免整张大图占内存
	private Bitmap decode(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills only the dimensions in options and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int size = 1;
		// Doubles the sample size while both halved dimensions stay at least 200. For 1600x1200,
		// size 2 gives 800x600 and 4 gives 400x300; 8 would give a height of 150, so size stays 4.
		// Images under 400 on either side keep size 1.
		while (options.outWidth / (size * 2) >= 200 && options.outHeight / (size * 2) >= 200) {
			size *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = size;
		return BitmapFactory.decodeFile(path, options);
	}

	private class ViewHolder {
		// 缩略图
		private ImageView imageView;
	}
}
