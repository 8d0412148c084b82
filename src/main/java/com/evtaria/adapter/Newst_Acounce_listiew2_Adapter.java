/*
 * Binds a list of announcement result items to rows, each with an image, seven text fields and a
 * tenyuan badge. getView inflates a row only when no recycled view is given and otherwise reuses
 * the ViewHolder stored in the view's tag, then copies the item's fields into it.
 */
package com.evtaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtaria.data.Newst_Acounce_listiew2_Bean;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.utils.ImageloaderUtils;
import com.evtaria.utils.URLUtils;

import java.util.List;

public class Newst_Acounce_listiew2_Adapter extends BaseAdapter {
	private List<Newst_Acounce_listiew2_Bean> list;
	private Context context;

	private LayoutInflater inflater;

	public Newst_Acounce_listiew2_Adapter(
			List<Newst_Acounce_listiew2_Bean> list, Context context) {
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
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// holder is local here, so each call works only on the row it was given.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(
					R.layout.newst_announce_listview2_item, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.newst_announce_listview2_image);
			holder.tenyuan = (ImageView) convertView
					.findViewById(R.id.newst_announce_listview2_Tenyuanimage);
			holder.message = (TextView) convertView
					.findViewById(R.id.newst_announce_listview2_message);
			holder.huojiangzhe = (TextView) convertView
					.findViewById(R.id.newst_announce_listview2_huojiangzhe);
			holder.xinyunma = (TextView) convertView
					.findViewById(R.id.newst_announce_listview2_xinyunma);
			holder.jiazhi = (TextView) convertView
					.findViewById(R.id.newst_announce_listview2_jiazhi);
			holder.chishu = (TextView) convertView
					.findViewById(R.id.newst_announce_listview2_chishu);
			holder.nianfen = (TextView) convertView
					.findViewById(R.id.newst_announce_listview2_nianfen);
			holder.shijian = (TextView) convertView
					.findViewById(R.id.newst_announce_listview2_shijian);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The item's image path is appended to URLUtils.url before loading.
		ImageloaderUtils.MyImageLoader2(
				URLUtils.url + (list.get(position).getImage()),
				holder.imageView, context);
		holder.message.setText(list.get(position)
				.getMessage());
		holder.huojiangzhe.setText(list.get(position)
				.getHuojiangzhe());
		holder.xinyunma.setText(list.get(position)
				.getXinyunma());
		holder.jiazhi.setText(list.get(position)
				.getJiazhi());
		holder.chishu.setText(list.get(position)
				.getChishu());
		holder.nianfen.setText(list.get(position)
				.getNianfen());
		holder.shijian.setText(list.get(position)
				.getShijian());
        // INVISIBLE rather than GONE keeps the badge's space, so rows with and without it keep the
        // same layout. Both branches set the visibility because a recycled row may carry the other
        // state.
        if (list.get(position).getPrefecture().equals("1")) {
        holder.tenyuan.setVisibility(View.VISIBLE);
        	
        }else {
        	holder.tenyuan.setVisibility(View.INVISIBLE);
        }
		return convertView;
	}

	/**
	 * Views of one row, looked up once at inflation and kept as the row view's tag.
	 */
	private class ViewHolder {
		private ImageView imageView,tenyuan;
		private TextView message, jiazhi, xinyunma, chishu, nianfen,
				shijian;
		private TextView huojiangzhe;
	}

}
