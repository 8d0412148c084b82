/*
 * Fills a grid of items for SnatchActivity, each cell showing name plus description, an image
 * loaded from URLUtils.url plus the photo path, a percentage progress bar and a badge for
 * prefecture "1". If the image load throws, the error is logged and the activity is refreshed. The
 * add button sends message 4 to the parent tab host's searchHandler and calls
 * InventoryActivity.isInsert. It then gives the image drawable and window position to the
 * registered HolderClickListener and appends an Inventory_Bean to ShoppingCanst.list. The append
 * happens only when that list already exists and holds no bean with the same stage ID.
 */
package com.evtaria.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtaria.activity.SnatchActivity;
import com.evtaria.data.Snatch_Fragment1_GridView_Bean;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.mywidget.MyProgressBar;
import com.evtaria.shopingcar.InventoryActivity;
import com.evtaria.shopingcar.Inventory_Bean;
import com.evtaria.shopingcar.ShoppingCanst;
import com.evtaria.tabhost.MyTabHostActivity;
import com.evtaria.utils.ImageloaderUtils;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.URLUtils;

import java.util.List;

public class Snatch_Fragment1_GridView_Adapter extends BaseAdapter{

	
	private LayoutInflater inflater;
	private List<Snatch_Fragment1_GridView_Bean> list;
	private Context context;
	/**
	 * Typed as SnatchActivity so the adapter can call onRefresh and reach the parent tab host.
	 */
	private SnatchActivity activity;
	/**
	 * Shared field reassigned on every getView, so it only refers to the holder of the row bound
	 * last.
	 */
	private ViewHolder holder = null;
	private HolderClickListener mHolderClickListener;

	public Snatch_Fragment1_GridView_Adapter(List<Snatch_Fragment1_GridView_Bean> list,
			Context context, SnatchActivity activity) {
		this.list = list;
		this.context = context;
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}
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
	 * Position is final so the click listener below can read it directly instead of the tag.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.snatch_fragment1_grivview_item, null);
			holder.imageView = (ImageView)convertView.findViewById(R.id.snatch_fragment1_item_image);
			holder.message = (TextView)convertView.findViewById(R.id.snatch_fragment1_item_message);
			holder.tenyuan = (ImageView)convertView.findViewById(R.id.snatch_fragment1_item_tenyuanImage);
			holder.jiaruqingdan = (Button)convertView.findViewById(R.id.snatch_fragment1_item_checkbox);
			holder.bar = (MyProgressBar)convertView.findViewById(R.id.snatch_item_progressBar);
			holder.textView = (TextView)convertView.findViewById(R.id.snatch_fragment1_item_jindu);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		holder.message.setText(list.get(position).getGoods_name() + list.get(position).getGoods_description());
		// A failed image load logs the exception and calls onRefresh; binding of the rest of the
		// cell then goes on.
		try {
			ImageloaderUtils.MyImageLoader3(URLUtils.url + list.get(position).getPhoto1(),
					holder.imageView, context);
		} catch (Exception e) {
			Log.e("", e.toString());
			activity.onRefresh();
		}
		// The bar always works in percent, whatever the item's total.
		holder.bar.setMax(100);
		double canyu = Double.valueOf(list.get(position).getParticipant_person());
		double zongxu = Double.valueOf(list.get(position).getTotal_person());
		double jindu = (canyu/zongxu);
		// For 3 of 500 participants the ratio is 0.006, which would truncate to 0, so any nonzero
		// share under 1% is shown as 1. For 37 of 200 the ratio is 0.185, and the cast truncates
		// it to 18. 0 of 0 gives NaN, which casts to 0.
		if (jindu >0.0 && jindu < 0.01) {
			holder.bar.setProgress(1);
			holder.textView.setText("1");
		}else {
			int a = (int) (jindu*100);
			holder.bar.setProgress(a);
			holder.textView.setText(String.valueOf(a));
		}
		/*发送消息给主界面，确定图片移动的X，Y坐标*/
		list.get(position).setImageView(holder.imageView);
		holder.jiaruqingdan.setTag(position);
		holder.jiaruqingdan.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				int[] start_location;
              /*发送消息，隐藏搜索框*/
    			MyTabHostActivity tabHost = (MyTabHostActivity)activity.getParent();
    			Message msg = new Message();
    			msg.what = 4;
    			tabHost.searchHandler.sendMessage(msg);
				// Called before the duplicate check, so it runs even when the stage is already in
				// the local cart list.
				InventoryActivity.isInsert(list.get(position).getStages_id(), activity, MySharePreferences.GetUser_ID(activity));
				start_location = new int[2];
				list.get(position).getImageView().getLocationInWindow(start_location);
				Drawable drawable = list.get(position).getImageView().getDrawable();
				// The listener must have been set through SetOnSetHolderClickListener, since it is
				// called without a null check.
				mHolderClickListener.onHolderClick(drawable, start_location,
						(Integer) v.getTag());
				// When the shared list has not been created yet, nothing is appended here.
				if (ShoppingCanst.list != null) {
					// As in the screen's canAddToCart, a stage already in the cart is not added again.
					for (Inventory_Bean bean : ShoppingCanst.list) {
						if (bean.getStages_id().equals(list.get(position).getStages_id())) {
							return;
						}
					}
					//根据专区决定购买数量
					int prefecture;
					// Prefecture "0" gives a quantity of 1, and every other value gives 10.
					if (list.get(position).getPrefecture().equals("0")) {
						prefecture=1;
					}else {
						prefecture=10;
					}
					// Stores the full image URL and the combined name plus description, matching
					// what the cell displays.
					ShoppingCanst.list.add(new Inventory_Bean(list.get(position).getGoods_id(), URLUtils.url+list.get(position).getPhoto1(), list.get(position).getTotal_person(), list.get(position).getSurplus_person(), list.get(position).getGoods_name()+list.get(position).getGoods_description(), false, false, prefecture, list.get(position).getPrefecture(), list.get(position).getGoods_id(), list.get(position).getVirtual_goods(), list.get(position).getPeriods(), list.get(position).getStages_id(),""));
				}
			}
		});
		// Only prefecture "1" shows the badge, and every other value hides it.
		if (list.get(position).getPrefecture().equals("1")) {
			holder.tenyuan.setVisibility(View.VISIBLE);
		}else{
			holder.tenyuan.setVisibility(View.GONE);
		}
		return convertView;
	}
	private class ViewHolder{
		private ImageView imageView;
		private TextView message;
		private ImageView tenyuan;
		private Button jiaruqingdan;
		private MyProgressBar bar;
		private TextView textView;
	}
	
	/**
	 * Receives the image drawable, its window coordinates as {x, y} and the tapped cell's position
	 * from the button tag.
	 */
	public interface HolderClickListener{
		
		void onHolderClick(Drawable drawable,int[] start_location,int tag);
	}
	
	public void SetOnSetHolderClickListener(HolderClickListener holderClickListener){
		
		mHolderClickListener = holderClickListener;
	}
	
}
