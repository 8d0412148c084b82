/*
 * Fills a grid with one cell per goods bean, showing its image, name plus description, total and
 * remaining counts, and a bar of participants out of total. Clicking the add button calls
 * InventoryActivity.isInsert with the stages id and passes the cell image's drawable and window
 * position to a HolderClickListener. It then appends an Inventory_Bean to the static
 * ShoppingCanst.list unless an entry with that stages id is already there. The host must register
 * the listener with SetOnSetHolderClickListener before any click.
 */
package com.evtaria.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtaria.data.Tenyuan_Perfecture_Bean;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.shopingcar.InventoryActivity;
import com.evtaria.shopingcar.Inventory_Bean;
import com.evtaria.shopingcar.ShoppingCanst;
import com.evtaria.utils.ImageloaderUtils;
import com.evtaria.utils.MySharePreferences;

import java.util.ArrayList;
import java.util.List;

public class Tenyuan_Perfecture_Adapter extends BaseAdapter {

    private List<Tenyuan_Perfecture_Bean> list;
    private Context context;
    private Activity activity;
    private LayoutInflater inflater;

    /**
     * One field shared by all calls and overwritten on each getView. By click time it may point at
     * another cell, so the click handler goes through the bean's stored ImageView instead.
     */
    private ViewHolder holder = null;
    // 点击回调接口
    private HolderClickListener mHolderClickListener;

    /**
     * Receives the clicked cell's image drawable, its window coordinates as {x, y}, and the cell
     * position taken from the button tag.
     */
    public interface HolderClickListener {
        void onHolderClick(Drawable drawable, int[] start_location, int position);
    }


    public Tenyuan_Perfecture_Adapter(List<Tenyuan_Perfecture_Bean> list, Context context, Activity activity) {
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
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.tenyuan_perfecture_grivview_item, null);
            holder.imageView = (ImageView) view.findViewById(R.id.tenyuan_perfecture_grivview_item_image);
            holder.name = (TextView) view.findViewById(R.id.tenyuan_perfecture_grivview_item_message);
            holder.zongxu = (TextView) view.findViewById(R.id.tenyuan_perfecture_grivview_item_zongxu);
            holder.shengyu = (TextView) view.findViewById(R.id.tenyuan_perfecture_grivview_item_shengyu);
            holder.jiaruqingdanBox = (Button) view.findViewById(R.id.tenyuan_perfecture_grivview_item_jiaruqingdanBox);
            holder.bar = (ProgressBar) view.findViewById(R.id.tenyuan_perfecture_grivview_item_bar);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Read back as the position argument for onHolderClick when the button is clicked.
        holder.jiaruqingdanBox.setTag(position);

        // Stores the cell's ImageView on the bean so the click handler can later find the image
        // and its on-screen location.
        list.get(position).setImageView(holder.imageView);
        ImageloaderUtils.MyImageLoader2(list.get(position).getPhoto1(), holder.imageView, context);
        holder.name.setText(list.get(position).getGoods_name() + list.get(position).getGoods_description());
        holder.zongxu.setText(list.get(position).getTotal_person() + "");
        holder.shengyu.setText(list.get(position).getSurplus_person() + "");
        // For total 10 and participants 4, the bar shows 4 of 10. Integer.valueOf needs both
        // values to convert to integers.
        holder.bar.setMax(Integer.valueOf(list.get(position).getTotal_person()));
        holder.bar.setProgress(Integer.valueOf(list.get(position).getParticipant_person()));

        holder.jiaruqingdanBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getLocationInWindow fills this two-element array with x at index 0 and y at
                // index 1.
                int []start_location=new int[2];
                // Runs before the duplicate check, so it is called on every click, even when
                // ShoppingCanst.list already holds this stage.
                InventoryActivity.isInsert(list.get(position).getStages_id(), activity, MySharePreferences.GetUser_ID(activity));
                list.get(position).getImageView().getLocationInWindow(start_location);
                // 传递自身图片和一个点击的x,y等参数
                mHolderClickListener.onHolderClick(list.get(position).getImageView().getDrawable(), start_location, (Integer) view.getTag());
                // The shared list is created on first use. A click appends a new entry unless, as in
                // the screen's checkInCart, the cart already holds this stage.
                if (ShoppingCanst.list == null) {
                    ShoppingCanst.list = new ArrayList<>();
                }
                // Stages ids are compared with equals, so a stored bean with a null stages id
                // throws here. The return leaves onClick and skips the append.
                for (Inventory_Bean bean : ShoppingCanst.list) {
                    if (bean.getStages_id().equals(list.get(position).getStages_id())) {
                        return;
                    }
                }
                // Both branches append an entry built from the same bean fields, with the literals
                // false, false, 10, "1" and "" passed as they stand.
                if (ShoppingCanst.list.size() != 0) {
                    ShoppingCanst.list.add(new Inventory_Bean(list.get(position).getGoods_id(),
                            list.get(position).getPhoto1(), list.get(position).getTotal_person(),
                            list.get(position).getSurplus_person(),
                            list.get(position).getGoods_name() + list.get(position).getGoods_description(),
                            false, false, 10, "1",
                            list.get(position).getGoods_id(), list.get(position).getVirtual_goods(),
                            list.get(position).getPeriods(), list.get(position).getStages_id(), ""));
                } else {
                    ShoppingCanst.list.add(new Inventory_Bean(list.get(position).getGoods_id(),
                            list.get(position).getPhoto1(), list.get(position).getTotal_person(),
                            list.get(position).getSurplus_person(),
                            list.get(position).getGoods_name() + list.get(position).getGoods_description(),
                            false, false, 10, "1",
                            list.get(position).getGoods_id(), list.get(position).getVirtual_goods(),
                            list.get(position).getPeriods(), list.get(position).getStages_id(), ""));
                }

            }
        });


        return view;
    }


    /**
     * Replaces any earlier listener. onClick calls it without a null check, so a click before
     * registration throws.
     */
    public void SetOnSetHolderClickListener(HolderClickListener HolderClickListener) {
        this.mHolderClickListener = HolderClickListener;
    }

    /**
     * Caches one cell's child views. It is reached through the shared holder field and the view
     * tag.
     */
    private class ViewHolder {
        private ImageView imageView;
        private TextView name;
        private TextView zongxu;
        private TextView shengyu;
        private Button jiaruqingdanBox;
        private ProgressBar bar;

    }
}
