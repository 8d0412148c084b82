/*
 * Binds a user's draw records to rows and wires their two clickable views. For each row, getView
 * turns the item's total and remaining counts into a progress bar. The state string then chooses
 * which panels and the gendan button show: "0" shows the remaining panel and an active gendan
 * button, "1" adds the countdown panel, "3" shows the winner panel, and any other state hides the
 * status panels and the bar. Clicking gendan calls InventoryActivity.isInsert, broadcasts an
 * intent and closes the host activity. Clicking chakanduobaohao opens Personal_news_Pop with the
 * user and record ids.
 */
package com.evtaria.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtaria.data.Personal_News_Fragment1_Bean;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.mywidget.MyProgressBar;
import com.evtaria.mywidget.Personal_news_Pop;
import com.evtaria.shopingcar.InventoryActivity;
import com.evtaria.utils.DisplayImageOptionsUtils;
import com.evtaria.utils.MySharePreferences;

import java.util.List;

/*****************************************************************************
 * 
 * 个人中心--新闻--进行中listview--adapter
 * 
 ****************************************************************************/
public class Personal_News_Fragment1_Adapter extends BaseAdapter {
	private List<Personal_News_Fragment1_Bean> list;
	private Context context;

	private LayoutInflater inflater;
	private String user_id = "";
	private String user_name = "";
	private Activity activity;

	/**
	 * inflater is created only for a non-null context. getView needs it to inflate new rows, so a
	 * context must be supplied before the list shows any rows.
	 */
	public Personal_News_Fragment1_Adapter(
			List<Personal_News_Fragment1_Bean> list, Context context,
			String user_id, String user_name, String number, Activity activity) {
		super();
		this.list = list;
		this.context = context;
		this.user_id = user_id;
		this.user_name = user_name;
		this.activity = activity;

		if (context != null) {
			inflater = LayoutInflater.from(context);
		}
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

	/**
	 * Listeners are set again on each bind because rows are recycled, and the captured position
	 * must be the one this row now shows.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.personal_news_fragment1_item, null);
			
			holder.tenyuan = (ImageView) convertView
					.findViewById(R.id.personal_news_fragment1_item_tenyuan);
			holder.zhanshi = (ImageView) convertView
					.findViewById(R.id.personal_news_fragment1_item_zhanshi);
			holder.huojiangzhetouxiang = (ImageView) convertView
					.findViewById(R.id.personal_news_fragment1_item_huojiangzhetouxiang);

			holder.name = (TextView) convertView
					.findViewById(R.id.personal_news_fragment1_item_name);
			holder.zongxu = (TextView) convertView
					.findViewById(R.id.personal_news_fragment1_item_zongxu);
			holder.shengyu = (TextView) convertView
					.findViewById(R.id.personal_news_fragment1_item_shengyu);
			holder.canyurenci = (TextView) convertView
					.findViewById(R.id.personal_news_fragment1_item_renci);
			holder.huojiangzhename = (TextView) convertView
					.findViewById(R.id.personal_news_fragment1_item_huojiangzhename);
			holder.huojiangzhecanyucishu = (TextView) convertView
					.findViewById(R.id.personal_news_fragment1_item_huojiangzhechanyucishu);
			holder.huojiangzhexingyunhaoma = (TextView) convertView
					.findViewById(R.id.personal_news_fragment1_item_huojiangzhexingyunma);
			holder.huojiangzhejiexiaoshijian = (TextView) convertView
					.findViewById(R.id.personal_news_fragment1_item_huojiangjiexiaoshijian);

			holder.bar = (MyProgressBar) convertView
					.findViewById(R.id.personal_news_fragment1_item_progressBar);
			holder.gendan = (Button) convertView
					.findViewById(R.id.personal_news_fragment1_item_gendan);

			holder.shengyulinear = (LinearLayout) convertView
					.findViewById(R.id.personal_news_fragment1_item_shengyulinear);
			holder.jiexiaoshijianlinear = (LinearLayout) convertView
					.findViewById(R.id.personal_news_fragment1_item_jiexiaodaojishilinear);
			holder.huojiangzhelinear = (LinearLayout) convertView
					.findViewById(R.id.personal_news_fragment1_item_huojiangzhelinear);
			holder.chakanduobaohao = (TextView) convertView
					.findViewById(R.id.personal_news_fragment1_item_chakanfuobaohao);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both images load through the shared ImageLoader singleton with the same options. The
		// item strings are passed as the image URIs unchanged, with no URLUtils.url prefix.
		ImageLoader.getInstance().displayImage(list.get(position).getZhanshi(),
				holder.zhanshi, DisplayImageOptionsUtils.ImageOptions());
		ImageLoader.getInstance().displayImage(
				list.get(position).getHuojiangzhetouxiang(),
				holder.huojiangzhetouxiang,
				DisplayImageOptionsUtils.ImageOptions());

		holder.name.setText(list.get(position).getName());
		holder.zongxu.setText(list.get(position).getZongxu());
		holder.shengyu.setText(list.get(position).getShengyu());
		holder.canyurenci.setText(list.get(position).getCanyurenci());
		holder.huojiangzhename.setText(list.get(position).getHuojiangzhename());
		holder.huojiangzhecanyucishu.setText(list.get(position)
				.getHuojiangzhecanyucishu());
		holder.huojiangzhexingyunhaoma.setText(list.get(position)
				.getHuojiangzhexingyunhaoma());
		holder.huojiangzhejiexiaoshijian.setText(list.get(position)
				.getHuojiangzhejiexiaoshijian());

		// zongxu and shengyu must be decimal integer strings; otherwise Integer.valueOf throws
		// NumberFormatException and the bind fails.
		holder.bar.setMax(Integer.valueOf(list.get(position).getZongxu()));

		// Progress counts the part already taken: zongxu "100" and shengyu "30" give max 100 and
		// progress 70.
		int progress = Integer.valueOf(list.get(position).getZongxu())
				- Integer.valueOf(list.get(position).getShengyu());

		holder.bar.setProgress(progress);

		// A remaining count of "0" fills the bar, so zongxu "100" gives progress 100. The test is
		// a string comparison, so "00" does not match.
		if (list.get(position).getShengyu().equals("0")) {
			holder.bar.setProgress(Integer.valueOf(list.get(position)
					.getZongxu()));
			holder.gendan.setVisibility(View.GONE);
		} else {
			holder.gendan.setVisibility(View.INVISIBLE);
		}

		// These state branches override the gendan visibility set above. State "0" shows it, "1"
		// makes it invisible and "3" removes it. Any other state hides the status panels and the
		// bar, and keeps gendan as set above.
		if (list.get(position).getState().equals("0")) {
			holder.huojiangzhelinear.setVisibility(View.GONE);
			holder.shengyulinear.setVisibility(View.VISIBLE);
			holder.jiexiaoshijianlinear.setVisibility(View.GONE);
			holder.bar.setVisibility(View.VISIBLE);
			holder.gendan.setVisibility(View.VISIBLE);

			holder.gendan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (list.get(position).getPrefecture().equals("0")) {

					} else {

					}

					// Passes this item's stages_id, the activity and the user id stored in
					// MySharePreferences to isInsert. Only after that does it broadcast the "跳转清单"
					// action and finish the host activity.
					InventoryActivity.isInsert(
							list.get(position).getStages_id(), activity,
							MySharePreferences.GetUser_ID(activity));

					Intent mintent = new Intent();
					mintent.setAction("跳转清单");
					context.sendBroadcast(mintent);

					activity.finish();

				}
			});

		} else if (list.get(position).getState().equals("1")) {
			holder.huojiangzhelinear.setVisibility(View.GONE);
			holder.shengyulinear.setVisibility(View.VISIBLE);
			holder.jiexiaoshijianlinear.setVisibility(View.VISIBLE);
			holder.bar.setVisibility(View.VISIBLE);
			holder.gendan.setVisibility(View.INVISIBLE);

			holder.bar.setProgress(progress);
		} else if (list.get(position).getState().equals("3")) {
			holder.huojiangzhelinear.setVisibility(View.VISIBLE);
			holder.shengyulinear.setVisibility(View.GONE);
			holder.jiexiaoshijianlinear.setVisibility(View.GONE);
			holder.bar.setVisibility(View.GONE);
			holder.gendan.setVisibility(View.GONE);
		} else {
			holder.huojiangzhelinear.setVisibility(View.GONE);
			holder.shengyulinear.setVisibility(View.GONE);
			holder.jiexiaoshijianlinear.setVisibility(View.GONE);
			holder.bar.setVisibility(View.GONE);
		}

		// Sends the adapter's user_id and user_name together with the row's stages_id and number,
		// and starts the screen from the adapter's context.
		holder.chakanduobaohao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Personal_news_Pop.class);
				intent.putExtra("user_id", user_id);
				intent.putExtra("user_name", user_name);
				intent.putExtra("stages_id", list.get(position).getStages_id());
				intent.putExtra("number", list.get(position).getNumber());

				context.startActivity(intent);
			}
		});

		// The tenyuan badge is hidden only for prefecture "0"; every other value, including an
		// empty string, shows it.
		if (list.get(position).getPrefecture().equals("0")) {

			holder.tenyuan.setVisibility(View.GONE);

		} else {

			holder.tenyuan.setVisibility(View.VISIBLE);

		}

		return convertView;
	}

	/**
	 * Views of one row, looked up once at inflation and kept as the row view's tag.
	 */
	private class ViewHolder {
		private ImageView tenyuan, zhanshi, huojiangzhetouxiang;
		private TextView name, zongxu, shengyu, canyurenci, huojiangzhename,
				huojiangzhecanyucishu, huojiangzhexingyunhaoma,
				huojiangzhejiexiaoshijian;
		private MyProgressBar bar;
		private Button gendan;
		private LinearLayout shengyulinear, jiexiaoshijianlinear,
				huojiangzhelinear;
		private TextView chakanduobaohao;
	}

}
