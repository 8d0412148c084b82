/*
 * Builds the rows of the home-page winner broadcast. Each row is an HTML string that names the
 * winner, the period and the goods, with the winner's name coloured. Rows are recycled through a
 * ViewHolder in the tag. The class also offers a static dp-to-pixel helper.
 */
package com.evtaria.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtaria.meiriyiyuan.R;

import java.util.List;

/**
 * 首页获奖播报（每 5 秒向上滚动一行，一行高 20dp）
 */
public class Snatch_Listview_Adapter extends BaseAdapter {
	private List<Snatch_Listview_Bean> list;
	private Context context;
	private LayoutInflater inflater;

	public Snatch_Listview_Adapter(List<Snatch_Listview_Bean> list, Context context) {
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
			convertView = inflater.inflate(R.layout.snatch_include_listview_item, null);
			holder.text = (TextView) convertView.findViewById(R.id.snatch_include_listview_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Snatch_Listview_Bean b = list.get(position);
		// Html.fromHtml turns the font tag into a coloured span, so only the user name appears in
		// #1e88e5. For example, user A, period 8 and goods B read as 恭喜 A 获得 第8期 B.
		holder.text.setText(Html.fromHtml("恭喜 <font color=#1e88e5>" + b.getUser_name() + "</font> 获得 第" + b.getPeriods() + "期 " + b.getGoods_name()));
		return convertView;
	}

	// dp 转 px
	public static int dip2px(Context context, float dpValue) {
		// The value is scaled by the screen density, and 0.5 is added before the int cast
		// truncates, which rounds to the nearest pixel: 20 at density 1.33 gives 26.6, then 27.1,
		// then 27.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	private class ViewHolder {
		// 播报内容
		private TextView text;
	}
}
