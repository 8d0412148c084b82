/*
 * Shows recharge records, one row per record, with channel, time, amount and payment status. For
 * rows whose status text is "未付款", the amount and currency views are struck through and recoloured
 * with R.color.四字体色. For every other row, the status view is hidden and the paint flags and text
 * colours captured from the freshly inflated views are put back. That restore matters because row
 * views are recycled: without it, an unpaid row's strike-through and colour would carry over into
 * a paid row shown later in the same view.
 */
package com.evtaria.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtaria.data.Prepaid_phone_records_Bean;
import com.evtaria.meiriyiyuan.R;

import java.util.List;

/**
 * 充值手机记录适配器
 *
 */
public class Prepaid_phone_records_Adapter extends BaseAdapter {
    private List<Prepaid_phone_records_Bean> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the currency view of whichever row was bound last. getView uses it only as a short
     * alias for the holder's view.
     */
    private TextView renminbi;

    public Prepaid_phone_records_Adapter(List<Prepaid_phone_records_Bean> list, Context context) {
        super();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.prepaid_phone_records_item, null);
            viewHolder.fangshi = (TextView) convertView.findViewById(R.id.prepaid_phone_records_item_fangshi);
            viewHolder.time = (TextView) convertView.findViewById(R.id.prepaid_phone_records_item_time);
            viewHolder.jine = (TextView) convertView.findViewById(R.id.prepaid_phone_records_item_jine);
            viewHolder.shifoufukaung = (TextView) convertView.findViewById(R.id.prepaid_phone_records_item_shifoufukuan);
            viewHolder.renminbi = (TextView) convertView.findViewById(R.id.prepaid_phone_records_item_renmingbi);
            // The default paint flags and colours are captured once per inflated view, before any
            // styling, so the paid branch can restore them exactly.
            viewHolder.jineFlags = viewHolder.jine.getPaintFlags();
            viewHolder.jineColors = viewHolder.jine.getTextColors();
            viewHolder.renminbiFlags = viewHolder.renminbi.getPaintFlags();
            viewHolder.renminbiColors = viewHolder.renminbi.getTextColors();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        renminbi = viewHolder.renminbi;
        viewHolder.fangshi.setText(list.get(position).getChannel());
        viewHolder.time.setText(list.get(position).getTime());
        viewHolder.jine.setText(list.get(position).getGetindiana());
        viewHolder.shifoufukaung.setText(list.get(position).getShifoufukuang());
        // The status string must be non-null, or equals throws. It is compared as exact text.
        if (list.get(position).getShifoufukuang().equals("未付款")) {
            viewHolder.shifoufukaung.setVisibility(View.VISIBLE);
            // Paint.setFlags replaces the whole flag set with strike-through alone, dropping flags
            // the view had. The paid branch puts the full saved set back.
            renminbi.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.jine.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            renminbi.setTextColor(context.getResources().getColor(R.color.四字体色));
            viewHolder.jine.setTextColor(context.getResources().getColor(R.color.四字体色));
        } else {
            viewHolder.shifoufukaung.setVisibility(View.GONE);
            // setPaintFlags restores the complete original flags and removes the strike-through a
            // previous unpaid row may have left.
            renminbi.setPaintFlags(viewHolder.renminbiFlags);
            viewHolder.jine.setPaintFlags(viewHolder.jineFlags);
            renminbi.setTextColor(viewHolder.renminbiColors);
            viewHolder.jine.setTextColor(viewHolder.jineColors);
        }
        return convertView;
    }

    /**
     * Caches the row's views together with their original paint flags and colours for later
     * restoring.
     */
    private class ViewHolder {
        private TextView fangshi;
        private TextView time;
        private TextView jine;
        private TextView shifoufukaung;
        private TextView renminbi;
        private int jineFlags;
        private int renminbiFlags;
        private ColorStateList jineColors;
        private ColorStateList renminbiColors;
    }
}
