package com.evtaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.evtaria.meiriyiyuan.R;
import com.evtaria.photo.util.ImageItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 相册图片的网格适配器；选中状态是静态的，晒单界面读取
 */
public class AlbumGridViewAdapter extends BaseAdapter {
	// 手机里的全部图片
	public static ArrayList<ImageItem> dataList;
	// 选中图片在 dataList 里的下标，按选择的先后
	private static ArrayList<Integer> position = new ArrayList<Integer>();
	// 选择顺序：position 的下标 0..n-1
	private static ArrayList<Integer> position1 = new ArrayList<Integer>();
	private Context context;
	private LayoutInflater inflater;

	public AlbumGridViewAdapter(ArrayList<ImageItem> list, Context context) {
		dataList = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public static ArrayList<Integer> position() {
		return position;
	}

	public static ArrayList<Integer> position1() {
		return position1;
	}

	@Override
	public int getCount() {
		// Returns zero rows until some adapter has set the list.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return dataList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated against the parent without attaching, so the grid's layout params apply to
			// the cell.
			convertView = inflater.inflate(R.layout.plugin_camera_select_imageview, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image_view);
			holder.toggle = (CheckBox) convertView.findViewById(R.id.toggle_button);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage("file://" + dataList.get(index).imagePath, holder.image);
		// Set on every bind, because a recycled cell would otherwise keep the previous cell's
		// check state.
		holder.toggle.setChecked(position.contains(index));
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		CheckBox toggle;
	}
}
