/*
 * Fills a list of draw records, one row per bean. Each row shows the period, date, time, winner,
 * id, region, lucky number and participation count as text, plus an avatar loaded with Universal
 * Image Loader. Rows are recycled through a ViewHolder kept in the view tag, and every field is
 * set again on each bind.
 */
package com.evtaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.evtaria.data.To_Phase_Out_Bean;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.utils.DisplayImageOptionsUtils;

import java.util.List;

public class To_Phase_Out_Adapter extends BaseAdapter {

    private List<To_Phase_Out_Bean> list;
    private Context context;
    private LayoutInflater inflater;


    /**
     * Keeps the caller's list by reference and keeps the context for building the inflater and the
     * image loader configuration.
     */
    public To_Phase_Out_Adapter(List<To_Phase_Out_Bean> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, and getItemId returns 0 for every row. Rows are reached
        // only by index in getView.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Only a new row inflates the layout and looks up its nine child views. Recycled rows take
        // the holder from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.to_phase_out_item, null);
            holder.imageView = (ImageView) view.findViewById(R.id.to_phase_out_item_touxiang);
            holder.qishu = (TextView) view.findViewById(R.id.to_phase_out_item_qishu);
            holder.year = (TextView) view.findViewById(R.id.to_phase_out_item_year);
            holder.time = (TextView) view.findViewById(R.id.to_phase_out_item_time);
            holder.huojiangzhe = (TextView) view.findViewById(R.id.to_phase_out_item_huojiangzhe);
            holder.id = (TextView) view.findViewById(R.id.to_phase_out_item_Id);
            holder.diqu = (TextView) view.findViewById(R.id.to_phase_out_item_diqu);
            holder.xingyunhaoma = (TextView) view.findViewById(R.id.to_phase_out_item_xingyunhaoma);
            holder.canyucishu = (TextView) view.findViewById(R.id.to_phase_out_item_canyucishu);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Every text is set on each bind, so a recycled row never keeps values from its previous
        // bean.
        holder.qishu.setText(list.get(i).getQishu());
        holder.year.setText(list.get(i).getYear());
        holder.time.setText(list.get(i).getTime());
        holder.huojiangzhe.setText(list.get(i).getHuojiangzhe());
        holder.id.setText(list.get(i).getId());
        holder.diqu.setText(list.get(i).getDiqu());
        holder.xingyunhaoma.setText(list.get(i).getXingyunhaoma());
        holder.canyucishu.setText(list.get(i).getCanyucishu());

        // The loader is a process-wide singleton, and it must be initialized before displayImage
        // is used.
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Runs on every bind. Once the loader is initialized, later init calls leave the first
        // configuration in place.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // Loads asynchronously into the recycled ImageView using the shared display options, which
        // apply on top of the loader's default configuration.
        imageLoader.displayImage(list.get(i).getImage(), holder.imageView, DisplayImageOptionsUtils.ImageOptions());
        return view;
    }

    private class ViewHolder {
        private ImageView imageView;
        private TextView qishu;
        private TextView year;
        private TextView time;
        private TextView huojiangzhe;
        private TextView id;
        private TextView diqu;
        private TextView xingyunhaoma;
        private TextView canyucishu;

    }
}
