/*
 * Binds the calculation-details list, showing the time, code and account text from each
 * Calculation_Details_Bean. Text colours are chosen by row index through three checks applied in
 * order, so a later check overrides an earlier one.
 */
package com.evtaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtaria.data.Calculation_Details_Bean;
import com.evtaria.meiriyiyuan.R;

import java.util.List;

/**
 * 算法详情 
 * 
 * 
 */
public class Calculation_Details_Adapter extends BaseAdapter {
	// 声明变量
	private List<Calculation_Details_Bean> list;
	private LayoutInflater inflater;
	private Context context;

	public Calculation_Details_Adapter(List<Calculation_Details_Bean> list,
			Context context) {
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
		ViewHolder holder;
		// New rows inflate the layout and cache the three TextViews in the tag; reused rows read
		// them back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.calculation_details_item, null);
			holder.time = (TextView)convertView.findViewById(R.id.calculation_details_item_time);
			holder.duihuanma = (TextView)convertView.findViewById(R.id.calculation_details_item_duihuanma);
			holder.yonghuzhanghao = (TextView)convertView.findViewById(R.id.calculation_details_item_yonghuzhanghao);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		holder.time.setText(list.get(position).getTime());
		holder.duihuanma.setText(list.get(position).getDuihaunma());
		holder.yonghuzhanghao.setText(list.get(position).getYonghuzhanghao());
		//判断颜色
		if (position > 4) {
			// Rows after index 4 give each column its own colour; index 10, for example, keeps
			// these three.
			holder.time.setTextColor(context.getResources().getColor(R.color.八一字体色));
			holder.duihuanma.setTextColor(context.getResources().getColor(R.color.title));
			holder.yonghuzhanghao.setTextColor(context.getResources().getColor(R.color.lanse));
		} 
		// This check runs after the block above, so from index 55 on, the shared d9 colour
		// replaces those three; index 60 ends up all d9.
		if (position > 54) {
			holder.time.setTextColor(context.getResources().getColor(R.color.d9));
			holder.duihuanma.setTextColor(context.getResources().getColor(R.color.d9));
			holder.yonghuzhanghao.setTextColor(context.getResources().getColor(R.color.d9));
		}
		// Indexes 0 to 3 also use d9 for all three columns.
		if (position < 4) {
			holder.time.setTextColor(context.getResources().getColor(R.color.d9));
			holder.duihuanma.setTextColor(context.getResources().getColor(R.color.d9));
			holder.yonghuzhanghao.setTextColor(context.getResources().getColor(R.color.d9));
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView time; //时间
		private TextView duihuanma; //兑换码
		private TextView yonghuzhanghao; //用户账号
	}

}
