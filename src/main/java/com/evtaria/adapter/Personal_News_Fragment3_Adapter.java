/*
 * Binds share-order records to rows. Each row shows a picture, user name, lottery time, goods name
 * with description, title, content, period and a status banner, plus a nested grid of photos.
 * getView fills a cached ViewHolder, puts the row's grid into the shared gridView field, and then
 * calls isGridView. isGridView builds a fresh item adapter from the row's real photo URLs and
 * attaches a click listener that opens Bask_in_a_single_share2Activity with the row's fields in a
 * Bundle. currentPosition and gridView are instance fields that each getView overwrites, so
 * isGridView must run right after they are set, within the same call.
 */
package com.evtaria.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtaria.activity.Bask_in_a_single_share2Activity;
import com.evtaria.data.Personal_News_Fragment3_Bean;
import com.evtaria.data.Personal_News_Fragment3_item_Bean;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.mywidget.MyGridView;
import com.evtaria.utils.ImageloaderUtils;
import com.evtaria.utils.URLUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心,晒单分享,分享晒单(Fragment3),适配器
 */
public class Personal_News_Fragment3_Adapter extends BaseAdapter {

	/**
	 * Held by reference as passed in. Each record must carry a non-null state and a photo list,
	 * because getView and isGridView read both.
	 */
	private List<Personal_News_Fragment3_Bean> list;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * gridview_list and adapter are rebuilt on every bind, so between calls they only describe the
	 * last row that was bound.
	 */
	private List<Personal_News_Fragment3_item_Bean> gridview_list;
	private MyGridView gridView;
	private Personal_News_Fragment3_Item_Adapter adapter;
	private Activity activity;
	private int gridColumns;
	/**
	 * Set at the start of each getView. isGridView reads it to choose whose photos fill the grid.
	 */
	private int currentPosition;

	public Personal_News_Fragment3_Adapter(
			List<Personal_News_Fragment3_Bean> list, Context context,
			Activity activity) {
		super();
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
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Stored first so that isGridView, called at the end of this method, reads this row's
		// photos.
		currentPosition = position;
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.personal_news_fragment3_item, null);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.personal_news_fragment3_item_image);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.personal_news_fragment3_item_name);
			viewHolder.year = (TextView) convertView
					.findViewById(R.id.personal_news_fragment3_item_year);
			viewHolder.canping = (TextView) convertView
					.findViewById(R.id.personal_news_fragment3_item_canping);
			viewHolder.zhuti = (TextView) convertView
					.findViewById(R.id.personal_news_fragment3_item_zhuti);
			viewHolder.message = (TextView) convertView
					.findViewById(R.id.personal_news_fragment3_item_message);
			viewHolder.qishu = (TextView) convertView
					.findViewById(R.id.personal_news_fragment3_item_qishu);
			viewHolder.shaidan = (LinearLayout) convertView
					.findViewById(R.id.personal_news_fragment3_item_shaidan);
			viewHolder.shaidan1 = (TextView) convertView
					.findViewById(R.id.personal_news_fragment3_item_shaidan1);
			viewHolder.shaidan2 = (TextView) convertView
					.findViewById(R.id.personal_news_fragment3_item_shaidan2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The stored picture value is a relative path, so it is joined to the URLUtils.url base
		// before loading.
		ImageloaderUtils.MyImageLoader2(URLUtils.url
				+ list.get(position).getPictrue(), viewHolder.imageView,
				context);

		viewHolder.name.setText(list.get(position).getUser_name());
		viewHolder.year.setText(list.get(position).getLottery_time());

		// Name and description are joined with no separator. For example, "A" and "B" display as
		// "AB".
		viewHolder.canping.setText(list.get(position).getGoods_name()
				+ list.get(position).getGoods_description());
		viewHolder.zhuti.setText(list.get(position).getSingle_title());
		viewHolder.message.setText(list.get(position).getSingle_content());
		viewHolder.qishu.setText(list.get(position).getPeriods());
		// All three banner views are made visible again first, because a recycled row may have
		// hidden them. Without this, a view last bound to state "1" would keep shaidan2 hidden
		// when later bound to state "4".
		viewHolder.shaidan.setVisibility(View.VISIBLE);
		viewHolder.shaidan1.setVisibility(View.VISIBLE);
		viewHolder.shaidan2.setVisibility(View.VISIBLE);
		// States "1", "2" and "3" show one label only. State "4" also shows the points, so a
		// single_integral of "20" displays "20积分". Any other value hides the whole banner. A null
		// state would throw on equals.
		if (list.get(position).getState().equals("1")) {
			viewHolder.shaidan1.setText("晒单成功");
			viewHolder.shaidan2.setVisibility(View.GONE);
		} else if (list.get(position).getState().equals("2")) {
			viewHolder.shaidan1.setText("晒单审核中");
			viewHolder.shaidan2.setVisibility(View.GONE);
		} else if (list.get(position).getState().equals("3")) {
			viewHolder.shaidan1.setText("晒单失败");
			viewHolder.shaidan2.setVisibility(View.GONE);
		} else if (list.get(position).getState().equals("4")) {
			viewHolder.shaidan1.setText("晒单获得");
			viewHolder.shaidan2.setText(list.get(position)
					.getSingle_integral() + "积分");
		} else {
			viewHolder.shaidan.setVisibility(View.GONE);
		}
		// The grid is looked up on every bind, not cached in the holder, and kept in a field for
		// isGridView to use.
		gridView = (MyGridView) convertView
				.findViewById(R.id.personal_news_fragment3_item_gridview);
		isGridView(position);
		return convertView;
	}

	/**
	 * Builds and attaches the photo grid for one row. The listener captures itemPosition, while
	 * the photo loop reads currentPosition; both hold the same position when called from getView.
	 */
	private void isGridView(final int itemPosition) {
		gridview_list = new ArrayList<Personal_News_Fragment3_item_Bean>();
		// 设置gridview不显示null图片
		for (int i = 0; i < 5; i++) {
			String photoUrl = list.get(currentPosition).getList().get(i)
					.getPhotoUrl();
			if (!photoUrl.equals(URLUtils.url)) {
				gridview_list
						.add(new Personal_News_Fragment3_item_Bean(list.get(
								currentPosition).getList().get(i).getPhotoUrl()));
			}
		}

		adapter = new Personal_News_Fragment3_Item_Adapter(gridview_list,
				context, activity);
		gridView.setAdapter(adapter);
		// Every cell opens the same detail screen for the row, whichever photo was tapped.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context,
						Bask_in_a_single_share2Activity.class);
				Bundle bundle = new Bundle();
				// These keys are what the detail activity receives. All five photo URLs are passed
				// as stored, including ones equal to the bare base URL.
				bundle.putString("user_name", list.get(itemPosition)
						.getUser_name());
				bundle.putString("periods", list.get(itemPosition).getPeriods());
				bundle.putString("goods_description", list.get(itemPosition)
						.getGoods_description());
				bundle.putString("goods_name", list.get(itemPosition)
						.getGoods_name());
				bundle.putString("single_title", list.get(itemPosition)
						.getSingle_title());
				bundle.putString("single_content", list.get(itemPosition)
						.getSingle_content());
				bundle.putString("single_photo1", list.get(itemPosition)
						.getList().get(0).getPhotoUrl());
				bundle.putString("single_photo2", list.get(itemPosition)
						.getList().get(1).getPhotoUrl());
				bundle.putString("single_photo3", list.get(itemPosition)
						.getList().get(2).getPhotoUrl());
				bundle.putString("single_photo4", list.get(itemPosition)
						.getList().get(3).getPhotoUrl());
				bundle.putString("single_photo5", list.get(itemPosition)
						.getList().get(4).getPhotoUrl());
				bundle.putString("pictrue", list.get(itemPosition).getPictrue());
				bundle.putString("number", list.get(itemPosition).getNumber());
				bundle.putString("lucky_number", list.get(itemPosition)
						.getLucky_number());
				// The single_time value comes from getSingel_time.
				bundle.putString("single_time", list.get(itemPosition)
						.getSingel_time());
				bundle.putString("lottery_time", list.get(itemPosition)
						.getLottery_time());
				intent.putExtras(bundle);
				// The activity is started from the Activity passed to the constructor, not from
				// the Context.
				activity.startActivity(intent);
			}
		});
	}

	/**
	 * Caches the row's views. The grid is not held here and is looked up on each bind.
	 */
	private class ViewHolder {
		private ImageView imageView;
		private TextView name;
		private TextView year;
		private TextView canping;
		private TextView zhuti;
		private TextView message;
		private TextView qishu;
		private LinearLayout shaidan;
		private TextView shaidan1;
		private TextView shaidan2;
	}

	/**
	 * Ignores its argument and stores 5 in gridColumns.
	 */
	public void getpostion(int click) {
		gridColumns = 5;
	}
}
