/*
 * Binds search-result beans into list rows and lets a row's cart button add that item to the
 * shared cart list. Each bind reloads the row's image, name, message, participant and total
 * counts, a progress bar and a badge, and records the row's image view on its bean. A cart click
 * with no stored user ID opens the login screen. Otherwise it calls InventoryActivity.isInsert,
 * passes the image's drawable and window position to the registered HolderClickListener, then
 * appends an Inventory_Bean to the static ShoppingCanst.list.
 */
package com.evtaria.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtaria.activity.LoginActivity;
import com.evtaria.data.Search_Result_Bean;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.shopingcar.InventoryActivity;
import com.evtaria.shopingcar.Inventory_Bean;
import com.evtaria.shopingcar.ShoppingCanst;
import com.evtaria.utils.ImageloaderUtils;
import com.evtaria.utils.MySharePreferences;

import java.util.ArrayList;
import java.util.List;

public class Search_Result_Adapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Search_Result_Bean> list;
	private Context context;
	private Activity activity;
	/**
	 * Overwritten on every getView, so it only refers to the progress bar of the row bound most
	 * recently.
	 */
	private ProgressBar bar;
	/**
	 * Dereferenced on every cart click by a logged-in user, so SetOnSetHolderClickListener must be
	 * called before such a click.
	 */
	private HolderClickListener mHolderClickListener;

	public Search_Result_Adapter(List<Search_Result_Bean> list,
			Context context, Activity activity) {
		this.list = list;
		this.context = context;
		this.activity = activity;
		inflater = LayoutInflater.from(context);

	}

	/**
	 * The list is read on every call, so changes to the list passed in show up once the adapter is
	 * notified.
	 */
	public int getCount() {

		return list.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Views are looked up only when a row is first inflated and then cached in the holder tag;
	 * every field is rebound on each call because a recycled row still shows its previous item.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.search_result_item, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.search_result_item_image);
			holder.gouwuche = (ImageView) convertView
					.findViewById(R.id.search_result_item_gouwuche);
			holder.tenyuan = (ImageView) convertView
					.findViewById(R.id.search_result_item_tenyuanImage);
			holder.name = (TextView) convertView
					.findViewById(R.id.search_result_item_name);
			holder.message = (TextView) convertView
					.findViewById(R.id.search_result_item_message);
			holder.canyu = (TextView) convertView
					.findViewById(R.id.search_result_item_canyu);
			holder.zongxu = (TextView) convertView
					.findViewById(R.id.search_result_item_zongxu);
			convertView.setTag(holder);
			/* 设置加入购物车按钮的监听 点击一个按钮改变tag的监听 */
			holder.gouwuche.setTag(position);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageloaderUtils.MyImageLoader2(list.get(position).getImage(),
				holder.image, context);
		holder.gouwuche
				.setBackgroundResource(list.get(position).getGouwuche());
		holder.name.setText(list.get(position).getName());
		holder.message.setText(list.get(position).getMessage());
		holder.canyu.setText(list.get(position).getCanyu());
		holder.zongxu.setText(list.get(position).getZongxu());
		// Any prefecture other than "0" shows the badge, and a null prefecture throws here.
		if (list.get(position).getPrefecture().equals("0")) {
			holder.tenyuan.setVisibility(View.GONE);
		} else {
			holder.tenyuan.setVisibility(View.VISIBLE);
		}
		bar = (ProgressBar) convertView
				.findViewById(R.id.search_result_item_progress);
		// Both counts must be numeric text or Integer.valueOf throws; for total "50" and
		// participants "20" the bar has max 50 and progress 20, so it is 40% full.
		bar.setMax(Integer.valueOf(list.get(position).getZongxu()));
		int i = Integer.valueOf(list.get(position).getCanyu());
		bar.setProgress(i);
		/* 发送消息给主界面，确定图片移动的X，Y坐标 */
		list.get(position).setImageView(holder.image);
		/* 设置加入购物车的监听 */
		holder.gouwuche.setTag(position);
		// A new listener replaces the old one on every bind, and it reads the row index from the
		// button tag at click time.
		holder.gouwuche.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				final int i = (Integer) v.getTag();
				// 判断是否登陆
				if (MySharePreferences.GetUser_ID(activity).equals("")) {
					// When the stored user ID is empty, the login screen opens and nothing is
					// added.
					Intent intent = new Intent(context, LoginActivity.class);
					activity.startActivity(intent);
				} else {
					System.out.println("添加成功" + i);

					// Runs before the duplicate check below, so it is called even when the stage
					// is already in the local cart list.
					InventoryActivity.isInsert(list.get(i).getStages_id(),
							activity, MySharePreferences.GetUser_ID(activity));
					final int[] start_location = new int[2];
					// Reads the window position of the image view stored on the bean at
					// `position`, which is the view from that row's latest bind.
					list.get(position).getImageView()
							.getLocationInWindow(start_location);
					mHolderClickListener.onHolderClick(list.get(position)
							.getImageView().getDrawable(), start_location,
							(Integer) v.getTag());
					// The shared list is created on first use, so the first add never meets a null
					// list.
					if (ShoppingCanst.list == null) {
						ShoppingCanst.list = new ArrayList<Inventory_Bean>();
					}
					// As in the screen's isInCart, a stage already in the cart is not added again.
					for (Inventory_Bean bean : ShoppingCanst.list) {
						if (list.get(i).getStages_id().equals(bean.getStages_id())) {
							return;
						}
					}
					// Both branches append the same bean with remaining = total − participants,
					// for example 50 − 20 gives "30"; the empty-list branch reads the counts at
					// `position`, the other at the tag index `i`.
					if (ShoppingCanst.list.size() != 0) {
						int zongxu = Integer.valueOf(list.get(i).getZongxu());
						int lishi = Integer.valueOf(list.get(i).getCanyu());
						String shengyu = String.valueOf(zongxu - lishi);
						ShoppingCanst.list.add(new Inventory_Bean(list.get(i)
								.getGoods_id(), list.get(i).getImage(), list
								.get(i).getZongxu(), shengyu, list.get(i)
								.getName(), false, false, 1,  list.get(i).getPrefecture(), list.get(i).getGoods_id(), list.get(i).getVirtual_goods(),  list.get(i).getPeriods(), list.get(i).getStages_id(), ""));
					} else {
						String shengyu = String.valueOf(Integer.valueOf(list
								.get(position).getZongxu())
								- Integer.valueOf(list.get(position).getCanyu()));

						ShoppingCanst.list.add(new Inventory_Bean(list.get(i)
								.getGoods_id(), list.get(i).getImage(), list
								.get(i).getZongxu(), shengyu, list.get(i)
								.getName(), false, false, 1,  list.get(i).getPrefecture(), list.get(i).getGoods_id(), list.get(i).getVirtual_goods(),  list.get(i).getPeriods(), list.get(i).getStages_id(), ""));
					}
				}
			}
		});

		return convertView;
	}

	private class ViewHolder {
		private ImageView image;
		private ImageView gouwuche;
		private ImageView tenyuan;
		private TextView name;
		private TextView message;
		private TextView canyu;
		private TextView zongxu;
	}

	/**
	 * Gets the clicked row image's drawable, its window coordinates as {x, y} and the row position
	 * taken from the button tag.
	 */
	public interface HolderClickListener {

		void onHolderClick(Drawable drawable, int[] start_location, int tag);
	}

	public void SetOnSetHolderClickListener(
			HolderClickListener holderClickListener) {

		mHolderClickListener = holderClickListener;
	}

}
