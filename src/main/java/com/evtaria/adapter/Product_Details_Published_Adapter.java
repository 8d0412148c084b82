/*
 * Lists past published results for a product. Each row shows an image, name, city, id, count, year
 * and time, and uses the same ViewHolder-in-tag recycling as the other list adapters. Each image
 * is loaded through ImageloaderUtils.MyImageLoader2 with the bean's image value as given, with no
 * base URL added. An empty city falls back to the fixed text "北京 北京".
 */
package com.evtaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtaria.data.Product_Details_Published_Bean;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.utils.ImageloaderUtils;

import java.util.List;

/**
 * 商品详情(已揭晓)适配器
 *
 */
public class Product_Details_Published_Adapter extends BaseAdapter {

    /**
     * Held by reference as passed in, and getCount returns its current size.
     */
    private List<Product_Details_Published_Bean> list;
    private Context context;
    private LayoutInflater inflater;
    private int lastPosition = 0;

    public Product_Details_Published_Adapter(List<Product_Details_Published_Bean> list, Context context) {
        super();
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        int count = list.size();
        return count;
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
        // A view is inflated and its children are looked up only when no recycled view is
        // supplied. After that, the tag returns the cached holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.product_details_published_item, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.product_details_item_image);
            viewHolder.name = (TextView) convertView.findViewById(R.id.product_details_item_name);
            viewHolder.city = (TextView) convertView.findViewById(R.id.product_details_item_city);
            viewHolder.id = (TextView) convertView.findViewById(R.id.product_details_item_id);
            viewHolder.count = (TextView) convertView.findViewById(R.id.product_details_item_count);
            viewHolder.year = (TextView) convertView.findViewById(R.id.product_details_item_year);
            viewHolder.time = (TextView) convertView.findViewById(R.id.product_details_item_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each bind requests the image again, so a recycled view is given its new row's picture.
        ImageloaderUtils.MyImageLoader2(list.get(position).getImage(), viewHolder.imageView, context);

        viewHolder.name.setText(list.get(position).getName());
        // getCity must not return null, or equals throws. An empty string shows "北京 北京", while "上海
        // 上海" is shown unchanged. Both branches set the text, so a recycled view never keeps the
        // previous city.
        if (list.get(position).getCity().equals("")) {
            viewHolder.city.setText("北京 北京");
        } else {
            viewHolder.city.setText(list.get(position).getCity());
        }
        viewHolder.id.setText(list.get(position).getId());
        viewHolder.count.setText(list.get(position).getCount());
        viewHolder.year.setText(list.get(position).getYear());
        viewHolder.time.setText(list.get(position).getTime());
        return convertView;
    }

    /**
     * Caches one row's child views, created once per inflated view.
     */
    private class ViewHolder {
        private TextView name;
        private TextView time;
        private TextView city;
        private TextView id;
        private TextView count;
        private TextView year;
        private ImageView imageView;
    }
}
