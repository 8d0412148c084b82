/*
 * Fills the grid of the user's numbers on the product details page, one cell per bean, showing its
 * haoma text. Count and items come from the list given at construction, and positions serve as
 * ids. Cells are recycled through a ViewHolder in the tag.
 */
package com.evtaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtaria.data.Product_Details_To_Be_Unveiled2_Gridview_Bean;
import com.evtaria.meiriyiyuan.R;

import java.util.List;

/**
 * 商品详情页 我的夺宝号码网格
 */
public class Product_Details_To_Be_Unveiled2_Gridview_Adapter extends BaseAdapter {
	private List<Product_Details_To_Be_Unveiled2_Gridview_Bean> list;
	private Context context;
	private LayoutInflater inflater;

	public Product_Details_To_Be_Unveiled2_Gridview_Adapter(List<Product_Details_To_Be_Unveiled2_Gridview_Bean> list, Context context) {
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
			convertView = inflater.inflate(R.layout.product_details_to_be_unveiled2_gridview_item, null);
			// The layout id here is a bare haoma rather than a prefixed name like the other item
			// layouts use, so renaming it in the XML must be matched here.
			holder.haoma = (TextView) convertView.findViewById(R.id.haoma);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Product_Details_To_Be_Unveiled2_Gridview_Bean b = list.get(position);
		// The text is set on every bind so that a recycled cell shows this position's number.
		holder.haoma.setText(b.getHaoma());
		return convertView;
	}

	private class ViewHolder {
		// 幸运号码
		private TextView haoma;
	}
}
