/*
 * Binds announcement items to a grid and runs a live countdown for items still being drawn.
 * getView chooses a layout from the item's state string: "1" shows the countdown panel and starts
 * one MyCountDownTimer per position, "4" shows that panel with a fixed message, and any other
 * state shows the result panel. getView and the timers share two position-keyed maps: one holds
 * the time text view last bound for a position, the other records whether its timer was started. A
 * finished timer marks its item "4", asks the activity to refresh and rebinds the grid.
 */
package com.evtaria.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.evtaria.activity.Newst_AnnounceActivity;
import com.evtaria.data.Newst_Acounce_listiew1_Bean;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.tabhost.MyTabHostActivity;
import com.evtaria.utils.ImageloaderUtils;
import com.evtaria.utils.TimeUtils;
import com.evtaria.utils.URLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Newst_Acounce_listiew1_Adapter extends BaseAdapter {
	private List<Newst_Acounce_listiew1_Bean> list;
	private Context context;
	/**
	 * Holder of the row being bound. Each getView call overwrites it, and the timer constructor
	 * and resetViewHolder read whatever it holds at that moment.
	 */
	private ViewHolder holder = null;
	private int countdownMillis;
	/**
	 * Entries are never removed, so a position may stay mapped to a view that now shows another
	 * row; onTick checks the view's tag for this.
	 */
	private HashMap<Integer, View> hashMap = new HashMap<Integer, View>();
	/**
	 * A missing key counts as not started. getView stores false first, then true once the timer
	 * runs.
	 */
	private HashMap<Integer, Boolean> hashMap2 = new HashMap<Integer, Boolean>();
	/** Every timer this adapter started, so the screen can stop them when it is destroyed. */
	private List<CountDownTimer> timers = new ArrayList<CountDownTimer>();
	private PullToRefreshGridView lv;
	private LayoutInflater inflater;
	private Newst_AnnounceActivity activity;

	public Newst_Acounce_listiew1_Adapter(
			List<Newst_Acounce_listiew1_Bean> list, Context context,
			PullToRefreshGridView lv, Newst_AnnounceActivity activity) {
		super();
		this.list = list;
		this.context = context;
		this.lv = lv;
		this.activity = activity;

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(
					R.layout.newst_announce_listview1_item, null);
			holder.tishi = (ImageView) convertView
					.findViewById(R.id.newst_announce_listview1_tishiimage);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.newst_announce_listview1_time_image);
			holder.linearLayout2 = (LinearLayout) convertView
					.findViewById(R.id.newst_announce_listview1_linear2);
			holder.linearLayout1 = (LinearLayout) convertView
					.findViewById(R.id.newst_announce_listview1_time_linear1);
			holder.message1 = (TextView) convertView
					.findViewById(R.id.newst_announce_listview1_time_message);
			holder.jiazhi1 = (TextView) convertView
					.findViewById(R.id.newst_announce_listview1_time_jiazhi);
			holder.mtimetext = (TextView) convertView
					.findViewById(R.id.newst_announce_listview1_timeTextView);
			holder.message = (TextView) convertView
					.findViewById(R.id.newst_announce_listview1_message1);
			holder.huojiangzhe = (TextView) convertView
					.findViewById(R.id.newst_announce_listview1_huojiangzhe);
			holder.xinyunma = (TextView) convertView
					.findViewById(R.id.newst_announce_listview1_xinyunma);
			holder.jiazhi = (TextView) convertView
					.findViewById(R.id.newst_announce_listview1_jiazhi2);
			holder.chishu = (TextView) convertView
					.findViewById(R.id.newst_announce_listview1_chishu);
			holder.nianfen = (TextView) convertView
					.findViewById(R.id.newst_announce_listview1_nianfen);
			holder.shijian = (TextView) convertView
					.findViewById(R.id.newst_announce_listview1_shijian);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The tag ties the view to its current row. If this view is recycled from position 3 to
		// position 10, its tag becomes 10 and the timer for position 3 stops writing into it.
		holder.mtimetext.setTag(position);

		if (list.get(position).getState().equals("1")) {

			holder.linearLayout1.setVisibility(View.VISIBLE);
			holder.linearLayout2.setVisibility(View.GONE);
			holder.tishi.setBackgroundResource(R.drawable.zhengzaijiexiao);

			ImageloaderUtils.MyImageLoader2(
					URLUtils.url + (list.get(position).getPhoto1()),
					holder.imageView, context);
			holder.message1.setText("第[" + list.get(position).getPeriods()
					+ "]期" + list.get(position).getGoods_name() + "\n");

			holder.jiazhi1.setText(list.get(position).getPrice());

			// The view is registered before the timer starts, so the first tick already finds a
			// view for this position.
			hashMap.put((Integer) holder.mtimetext.getTag(), holder.mtimetext);
			if (hashMap2.get((Integer) holder.mtimetext.getTag()) == null) {
				hashMap2.put((Integer) holder.mtimetext.getTag(), false);
			}
			// start the countdown only once per position
			if (hashMap2.get((Integer) holder.mtimetext.getTag()) == false) {
				try {
					// getTime is read as whole milliseconds, so "90000" gives a 90-second
					// countdown. The 1 ms interval asks for ticks as often as CountDownTimer can
					// deliver them.
					countdownMillis = Integer
							.parseInt(list.get(position).getTime());

					// The timer is kept in timers for cancelTimers. The flag becomes true only
					// after parsing and start both succeed.
					timers.add(new MyCountDownTimer(countdownMillis, 1, (Integer) holder.mtimetext.getTag(),
							holder).start());
					hashMap2.put((Integer) holder.mtimetext.getTag(), true);
				} catch (NumberFormatException e) {
					System.out.println(e);
				}
			}
		} else
		if (list.get(position).getState().equals("4")) {
			holder.linearLayout1.setVisibility(View.VISIBLE);
			holder.linearLayout2.setVisibility(View.GONE);
			holder.tishi.setBackgroundResource(R.drawable.zhengzaijiexiao);

			ImageloaderUtils.MyImageLoader2(
					URLUtils.url + (list.get(position).getPhoto1()),
					holder.imageView, context);
			holder.message1.setText("第[" + list.get(position).getPeriods()
					+ "]期" + list.get(position).getGoods_name() + "\n");

			holder.jiazhi1.setText(list.get(position).getPrice());
			holder.mtimetext.setText("正在计算...");
		} else {
			holder.linearLayout1.setVisibility(View.GONE);
			holder.linearLayout2.setVisibility(View.VISIBLE);

			// Resource 0 clears a tenyuan background left over from a recycled row.
			if (list.get(position).getPrefecture().equals("1")) {
				holder.tishi.setBackgroundResource(R.drawable.tenyuan);
			} else {
				holder.tishi.setBackgroundResource(0);
			}

			ImageloaderUtils.MyImageLoader2(
					URLUtils.url + (list.get(position).getPhoto1()),
					holder.imageView, context);
			holder.message.setText("第[" + list.get(position).getPeriods() + "]期"
					+ list.get(position).getGoods_name());
			holder.huojiangzhe.setText(list.get(position).getUser_name());
			holder.xinyunma.setText(list.get(position).getLucky_number());
			holder.jiazhi.setText(list.get(position).getTotal_person());
			holder.chishu.setText(list.get(position).getParticipant_person());
			holder.nianfen.setText(list.get(position).getLottery_time());
			holder.shijian.setText("");
		}

		// While start is 0, every bind calls notifyDataSetChanged, which makes the grid bind its
		// rows again; calling setStart with a nonzero value ends this.
		if (start == 0) {
			notifyDataSetChanged();
		}

		return convertView;
	}

	/**
	 * Stops every countdown this adapter started.
	 */
	public void cancelTimers() {
		for (CountDownTimer timer : timers) {
			timer.cancel();
		}
	}

	/**
	 * The timer writes through hashMap instead of a held view because the row view may be recycled
	 * to another position while the timer runs.
	 */
	private class MyCountDownTimer extends CountDownTimer {

		int position;
		private ViewHolder mholder;

		public MyCountDownTimer(long millisInFuture, long countDownInterval,
                                int position, ViewHolder mholder2) {
			super(millisInFuture, countDownInterval);
			this.position = position;
			mholder = holder;
		}

		@Override
		public void onFinish() {

			// The item moves to state "4" when its started timer ends, whatever row the registered
			// view now shows. The activity refresh and the rebind happen either way.
			if (hashMap2.get(position)) {
				list.get(position).setState("4");
			}

			activity.Refresh();
			notifyDataSetChanged();
		}

		@Override
		public void onTick(long millisUntilFinished) {

			// The remaining time is formatted on every tick, even when the check below skips the
			// update.
			String time3 = TimeUtils.Time3(millisUntilFinished);

			String TAG = MyTabHostActivity.TAG;
            if (TAG.equals("2")) {

            }
			// only update the text view if it still shows this position
			if (position == (Integer) ((View) hashMap.get(position)).getTag() && hashMap2.get(position)) {
				((TextView) hashMap.get(position)).setText(time3);
			}

		}
	}

	private class ViewHolder {
		private ImageView tishi, imageView;
		private LinearLayout linearLayout1, linearLayout2;
		private TextView message1, jiazhi1, xinyunma, jiazhi, chishu, nianfen,
				shijian, message, huojiangzhe;
		private TextView mtimetext;
	}

	private int start = 0;

	/**
	 * Switches the repeated notify in getView on or off; each new value is logged.
	 */
	public void setStart(int i) {
		start = i;
		Log.e("", start + "=start");

	}

	/**
	 * Works on the shared holder field, the row last bound by getView, and does not read its
	 * argument.
	 */
	protected void resetViewHolder(ViewHolder viewHolder) {

		holder.mtimetext.setText("");

	}

}
