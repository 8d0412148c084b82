/*
 * Fills a list with one row per record bean and switches each row's layout on the bean's state
 * string. State "0" shows a progress bar with a follow button, "1" adds a countdown row, "3" shows
 * only the winner panel, and any other state hides all of these. The follow button calls
 * InventoryActivity.isInsert with the bean's stages id, sends a broadcast and finishes the host
 * activity. The details link opens Personal_news_Pop with the user id, stages id, user name and
 * participation count. Rows are recycled through a ViewHolder kept in the row's tag, so each bind
 * must set every text, visibility and listener again.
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

public class Snatch_Record_Adapter extends BaseAdapter {
    private List<Personal_News_Fragment1_Bean> list;
    private Context context;
    /**
     * Used to read the user id from MySharePreferences, start the details screen and finish the
     * host screen after a follow click.
     */
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Passed unchanged into every details intent as the "user_name" extra.
     */
    private String user_name;

    /**
     * Keeps the caller's list by reference and builds the inflater once from the context, so all
     * rows share it.
     */
    public Snatch_Record_Adapter(List<Personal_News_Fragment1_Bean> list, Context context, Activity activity, String user_name) {
        this.list = list;
        this.context = context;
        this.activity = activity;
        this.user_name = user_name;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must not be null. Its size is the row count, so items added to or removed from
        // the caller's list change the count on the next call.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, and getItemId returns 0 for every row, so callers can't
        // reach a bean through the adapter. Rows reach the beans only through list indices in
        // getView.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means no recycled row is available. The layout is inflated and every child
        // is looked up once. A recycled row instead reuses the holder stored in its tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.snatch_record_item, null);
            holder.zhanshi = (ImageView) view.findViewById(R.id.snatch_record_item_zhanshi);
            holder.huojiangzhetouxiang = (ImageView) view.findViewById(R.id.snatch_record_item_huojiangzhetouxiang);
            holder.name = (TextView) view.findViewById(R.id.snatch_record_item_name);
            holder.zongxu = (TextView) view.findViewById(R.id.snatch_record_item_zongxu);
            holder.shengyu = (TextView) view.findViewById(R.id.snatch_record_item_shengyu);
            holder.canyurenci = (TextView) view.findViewById(R.id.snatch_record_item_renci);
            //获奖者
            holder.huojiangzhename = (TextView) view.findViewById(R.id.snatch_record_item_huojiangzhename);
            holder.huojiangzhecanyucishu = (TextView) view.findViewById(R.id.snatch_record_item_huojiangzhechanyucishu);
            holder.huojiangzhexingyunhaoma = (TextView) view.findViewById(R.id.snatch_record_item_huojiangzhexingyunma);
            holder.huojiangzhejiexiaoshijian = (TextView) view.findViewById(R.id.snatch_record_item_huojiangjiexiaoshijian);
            holder.chakanduobaohao = (TextView) view.findViewById(R.id.snatch_record_item_chakanfuobaohao);
            //进度条
            holder.bar = (MyProgressBar) view.findViewById(R.id.snatch_record_item_progressBar);
            //跟单
            holder.gendan = (Button) view.findViewById(R.id.snatch_record_item_gendan);

            holder.shengyulinear = (LinearLayout) view.findViewById(R.id.snatch_record_item_shengyulinear);
            holder.jiexiaoshijianlinear = (LinearLayout) view.findViewById(R.id.snatch_record_item_jiexiaodaojishilinear);
            holder.huojiangzhelinear = (LinearLayout) view.findViewById(R.id.snatch_record_item_huojiangzhelinear);

            // Storing the holder in the tag lets later binds of this recycled row skip every
            // findViewById call.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Both images load asynchronously with the shared display options. Calling displayImage on
        // every bind points a recycled ImageView at the current bean's URL.
        ImageLoader.getInstance().displayImage(list.get(i).getZhanshi(), holder.zhanshi, DisplayImageOptionsUtils.ImageOptions());
        ImageLoader.getInstance().displayImage(list.get(i).getHuojiangzhetouxiang(), holder.huojiangzhetouxiang, DisplayImageOptionsUtils.ImageOptions());

        // The details click listener reads the row index back from this tag when it is clicked.
        holder.chakanduobaohao.setTag(i);


        holder.name.setText(list.get(i).getName());
        holder.zongxu.setText(list.get(i).getZongxu());
        holder.shengyu.setText(list.get(i).getShengyu());
        holder.canyurenci.setText(list.get(i).getCanyurenci());
        holder.huojiangzhename.setText(list.get(i).getHuojiangzhename());
        holder.huojiangzhecanyucishu.setText(list.get(i).getHuojiangzhecanyucishu());
        holder.huojiangzhexingyunhaoma.setText(list.get(i).getHuojiangzhexingyunhaoma());
        holder.huojiangzhejiexiaoshijian.setText(list.get(i).getHuojiangzhejiexiaoshijian());

        // Both counts must convert to integers, or Integer.valueOf throws. For total "100" and
        // remaining "30", the bar gets max 100 and progress 100 - 30 = 70.
        holder.bar.setMax(Integer.valueOf(list.get(i).getZongxu()));
        int progress = Integer.valueOf(list.get(i).getZongxu()) - Integer.valueOf(list.get(i).getShengyu());

        // A null state throws here. State "0" shows the progress bar and the follow button. "1"
        // shows the countdown row and keeps the button's space with INVISIBLE. "3" shows only the
        // winner panel. Any other value hides all of these panels and the follow button.
        if (list.get(i).getState().equals("0")) {
            holder.huojiangzhelinear.setVisibility(View.GONE);
            holder.shengyulinear.setVisibility(View.VISIBLE);
            holder.jiexiaoshijianlinear.setVisibility(View.GONE);
            holder.bar.setVisibility(View.VISIBLE);
            holder.gendan.setVisibility(View.VISIBLE);
            holder.bar.setProgress(progress);
            // A new listener replaces the old one on each state-"0" bind. For other states the old
            // listener stays attached, but the button is INVISIBLE or GONE, and neither receives
            // clicks.
            holder.gendan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (list.get(i).getPrefecture().equals("0")) {

                    }
                    // The order is register the stage, then broadcast, then close this screen.
                    // finish() comes last so the broadcast is sent while the activity is still
                    // running.
                    InventoryActivity.isInsert(list.get(i).getStages_id(), activity, MySharePreferences.GetUser_ID(activity));
                    Intent mintent = new Intent();
                    // A receiver only gets this broadcast if its intent filter matches this exact
                    // action string.
                    mintent.setAction("跳转清单");
                    context.sendBroadcast(mintent);
                    activity.finish();
                }
            });
        } else if (list.get(i).getState().equals("1")) {
            holder.huojiangzhelinear.setVisibility(View.GONE);
            holder.shengyulinear.setVisibility(View.VISIBLE);
            holder.jiexiaoshijianlinear.setVisibility(View.VISIBLE);
            holder.bar.setVisibility(View.VISIBLE);
            holder.gendan.setVisibility(View.INVISIBLE);
            // Same progress formula as state "0", but no follow listener is set, because the
            // button is INVISIBLE here.
            holder.bar.setProgress(progress);
        } else if (list.get(i).getState().equals("3")) {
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
            holder.gendan.setVisibility(View.GONE);
        }

        // Rebound on every call, so the latest listener always reads the current row index from
        // the tag set above.
        holder.chakanduobaohao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Personal_news_Pop.class);
                intent.putExtra("user_id", MySharePreferences.GetUser_ID(activity));
                // The tag holds an Integer, so this cast and the list lookup pick the bean for the
                // row that was clicked.
                intent.putExtra("stages_id", list.get((Integer) view.getTag()).getStages_id());
                intent.putExtra("user_name", user_name);
                intent.putExtra("number", list.get((Integer) view.getTag()).getCanyurenci());
                // The intent is built with the context but started from the activity, which needs
                // no FLAG_ACTIVITY_NEW_TASK.
                activity.startActivity(intent);
            }
        });


        return view;
    }

    /**
     * Caches one row's child views, so binds reuse them instead of searching the layout again.
     */
    private class ViewHolder {
        private ImageView zhanshi;
        private ImageView huojiangzhetouxiang;
        private TextView name;
        private TextView zongxu;
        private TextView shengyu;
        private TextView canyurenci;
        private TextView huojiangzhename;
        private TextView huojiangzhecanyucishu;
        private TextView huojiangzhexingyunhaoma;
        private TextView huojiangzhejiexiaoshijian;
        private TextView chakanduobaohao;
        private MyProgressBar bar;
        private Button gendan;
        private LinearLayout shengyulinear;
        private LinearLayout jiexiaoshijianlinear;
        private LinearLayout huojiangzhelinear;

    }


}
