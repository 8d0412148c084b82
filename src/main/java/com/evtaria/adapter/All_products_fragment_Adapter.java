/*
 * Binds the all-products grid: each row shows a product image, text, total and remaining counts, a
 * participation progress bar and a marker shown or hidden by the prefecture value, and its add
 * button puts the item into the shared cart list ShoppingCanst.list. A click first sends message 4
 * to the parent tab host's searchHandler. Only when a HolderClickListener is registered does it
 * then report the image's drawable and window position, call InventoryActivity.isInsert, and
 * append an Inventory_Bean unless that stage id is already in the cart. Each bound ImageView is
 * written back into its bean so the click handler can read that view's on-screen position later.
 */
package com.evtaria.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtaria.data.All_products_fragment_Bean;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.shopingcar.InventoryActivity;
import com.evtaria.shopingcar.Inventory_Bean;
import com.evtaria.shopingcar.ShoppingCanst;
import com.evtaria.tabhost.MyTabHostActivity;
import com.evtaria.utils.ImageloaderUtils;
import com.evtaria.utils.MySharePreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有商品 列表的适配器
 */
public class All_products_fragment_Adapter extends BaseAdapter {
	/**
	 * Backing beans, read by index; getView also writes each bound ImageView into them.
	 */
	private List<All_products_fragment_Bean> list = null;

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Shared across getView calls and reassigned on each one; the click listener does not use it
	 * and reaches views through list instead.
	 */
	ViewHolder holder = null;
	private Activity activity = null;
	/**
	 * Set through SetOnSetHolderClickListener; while it is null, a click only messages the tab
	 * host and skips the callback and the cart insert.
	 */
	private HolderClickListener mHolderClickListener;
	
	public All_products_fragment_Adapter(
			List<All_products_fragment_Bean> list, Context context,
			Activity activity) {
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

		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a new row inflates the layout and caches its views in a ViewHolder
		// tag, and a reused row takes them back from the tag, so the setters below must reset
		// every field or the previous item's state would show.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.all_products_fragment_grivview_item, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.all_products_fragment_grivview_item_image);
			holder.message = (TextView) convertView
					.findViewById(R.id.all_products_fragment_grivview_item_message);

			holder.shengyu = (TextView) convertView
					.findViewById(R.id.all_products_fragment_grivview_item_shengyu);

			holder.zongxu = (TextView) convertView
					.findViewById(R.id.all_products_fragment_grivview_item_zongxu);

			holder.bar = (ProgressBar) convertView
					.findViewById(R.id.all_products_fragment_grivview_item_bar);

			holder.tenyuan = (ImageView) convertView
					.findViewById(R.id.all_products_fragment_grivview_item_tenyuan);

			holder.jiaruqingdan = (Button) convertView
					.findViewById(R.id.all_products_fragment_grivview_item_jiaruqingdanBtn);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageloaderUtils.MyImageLoader2(list.get(position).getImageurl(), holder.imageView, context);

		holder.message.setText(list.get(position).getMessage());
		holder.zongxu.setText(list.get(position).getZongxu());
		holder.shengyu.setText(list.get(position).getShengyu());
		// Must run on every bind, not only on inflate, so the click handler reads the location and
		// drawable of the view that currently shows this item.
		list.get(position).setImageview(holder.imageView);
		holder.imageView.setTag(position);
		holder.jiaruqingdan.setTag(position);

		// Total and remaining are parsed from their trimmed text; non-numeric text throws
		// NumberFormatException here.
		int zongzu = Integer.valueOf((list.get(position).getZongxu()).toString().trim());
		int shengyu = Integer.valueOf((list.get(position).getShengyu()).toString().trim());
		// 已参与次数 = 总需 - 剩余
		int canyu = zongzu - shengyu;

		// 设置进度条最大值
		holder.bar.setMax(100);

		// 计算参与百分比，不足 1% 但大于 0 时显示 1%
		double canyuValue = Double.valueOf(String.valueOf(canyu));
		double zongxuValue = Double.valueOf(String.valueOf(zongzu));
		// Example: total 200 and remaining 50 give 150/200 = 0.75, so progress is 75; total 1000
		// and remaining 995 give 0.005, which would truncate to 0, so progress is set to 1
		// instead.
		double ratio = canyuValue / zongxuValue;
		if (ratio > 0 && ratio < 0.01) {
			holder.bar.setProgress(1);
		} else {
			int progress = (int) (ratio * 100);
			holder.bar.setProgress(progress);
		}
		// 0 表示没有十元标识，其余显示

		if (list.get(position).getPrefecture().equals("0")) {
			holder.tenyuan.setVisibility(View.GONE);
		} else {
			holder.tenyuan.setVisibility(View.VISIBLE);
		}

		// Creates the shared cart list on first use so the click handler can iterate over it and
		// append to it without a null check.
		if (ShoppingCanst.list == null) {
			ShoppingCanst.list = new ArrayList<Inventory_Bean>();
		}
		// 加入清单
		holder.jiaruqingdan.setTag(position);
		holder.jiaruqingdan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// 拿到控制器类
					MyTabHostActivity tabHost = (MyTabHostActivity) activity.getParent();
					Message msg = new Message();
					// Message 4 is sent on each click, before the listener check and before the
					// duplicate check, so the tab host is notified even when nothing is added.
					msg.what = 4;
					// 修改购物车数量值
					tabHost.searchHandler.sendMessage(msg);

					if (mHolderClickListener != null) {
						int[] start_location = new int[2];
						// 开始位置（商品图片在屏幕的位置）-------获取的x、y的值都没有计算标题栏的高度
						//开始位置必需在设置适配器的时候， 用getView（）方法 获取出来
						list.get(position).getImageview().getLocationInWindow(start_location);

						// The position comes from the button's tag, which is set on each bind, so
						// it matches the item currently shown in this row.
						mHolderClickListener.onHolderClick(list.get(position)
								.getImageview().getDrawable(), start_location,
								(Integer) v.getTag());

						// Called before the duplicate scan below, so it also runs for stages that
						// are already in ShoppingCanst.list.
						InventoryActivity.isInsert(list.get(position).getStages_id(), activity, MySharePreferences.GetUser_ID(activity));
						// As in the screen's isInCart, a stage already in the cart is not added again.
						for (Inventory_Bean bean : ShoppingCanst.list) {
							if (bean.getStages_id().equals(list.get(position).getStages_id())) {
								return;
							}
						}

						// Prefecture "0" items are built with 1 and prefecture "1" items with 10
						// in the same argument slot. The goods id fills two slots and the last
						// argument is an empty string; any other prefecture adds nothing.
						if (list.get(position).getPrefecture().equals("0")) {
							ShoppingCanst.list.add(new Inventory_Bean(list
									.get(position).getGoods_id(), list
									.get(position).getImageurl(), list.get(
									position).getZongxu(), list.get(position)
									.getShengyu(), list.get(position)
									.getMessage(), false, false, 1, list.get(
									position).getPrefecture(),
									list.get(position).getGoods_id(), list
											.get(position).getVirtual_goods(),
									list.get(position).getPeriods(), list.get(
											position).getStages_id(), ""));
						} else if (list.get(position).getPrefecture()
								.equals("1")) {
							ShoppingCanst.list
									.add(new Inventory_Bean(list.get(position)
											.getGoods_id(), list.get(
											position).getImageurl(), list.get(
											position).getZongxu(), list.get(
											position).getShengyu(), list.get(
											position).getMessage(), false,
											false, 10, list.get(position)
													.getPrefecture(), list.get(
													position).getGoods_id(),
											list.get(position).getVirtual_goods(), list
													.get(position).getPeriods(),
											list.get(position).getStages_id(),
											""));
						}
					}
				}
				
		});		
		return convertView;
	}

	/**
	 * Row views cached in the row's tag and filled once when the row is inflated.
	 */
	final class ViewHolder {
		ImageView imageView;
		TextView message;
		TextView shengyu;
		TextView zongxu;
		private ProgressBar bar;
		private ImageView tenyuan;
		Button jiaruqingdan;
	}
		
	/**
	 * Receives the product image's drawable, its getLocationInWindow coordinates and the clicked
	 * row position.
	 */
	public interface HolderClickListener {
		public void onHolderClick(Drawable mDrawable, int[] start_location, int position);
	}
	
	public void SetOnSetHolderClickListener(HolderClickListener holderClickListener){
		mHolderClickListener = holderClickListener;
	}
	
}
