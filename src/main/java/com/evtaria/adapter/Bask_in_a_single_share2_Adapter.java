/*
 * Binds the share list, where each row shows a product image taken from a drawable resource id
 * plus user name, time, count, lucky number, reveal time, subject and comment text from a
 * Bask_in_a_single_share2_Bean. Each newly inflated row also gets a nested MyListView, wired to
 * its own Bask_in_a_single_share2_listview_Adapter over a fresh empty list.
 */
package com.evtaria.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtaria.data.Bask_in_a_single_share2_Bean;
import com.evtaria.data.Bask_in_a_single_share2__listview_Bean;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.mywidget.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 晒单分享 第二种listView的适配器   带（单元）listview
 * 
 * 
 */
public class Bask_in_a_single_share2_Adapter extends BaseAdapter {
	// 声明变量
	private Context context;
	private List<Bask_in_a_single_share2_Bean> list;
	private LayoutInflater inflater;
	/**
	 * Together with the next two fields, these hold the nested list, its adapter and its view for
	 * the most recently inflated row only. Each inflate replaces them, so earlier rows keep their
	 * adapters only through their own MyListView.
	 */
	private List<Bask_in_a_single_share2__listview_Bean> image_list;
	private Bask_in_a_single_share2_listview_Adapter adapter;
	private MyListView listView;
	private Activity activity;
	
	public Bask_in_a_single_share2_Adapter(Context context,
			List<Bask_in_a_single_share2_Bean> list, Activity activity) {
		this.context = context;
		this.list = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row keeps the nested list and adapter built when it was inflated; only the
		// image and text fields below are rebound.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.bask_in_a_single_share2_item, null);
			// 声明控件
			holder.imageView = (ImageView)convertView.findViewById(R.id.bask_in_a_single_share2_item_image);
			holder.canping = (TextView)convertView.findViewById(R.id.bask_in_a_single_share2_item_canping);
			holder.name = (TextView)convertView.findViewById(R.id.bask_in_a_single_share2_item_name);
			holder.timenow = (TextView)convertView.findViewById(R.id.bask_in_a_single_share2_item_timenow);
			holder.canyurenci = (TextView)convertView.findViewById(R.id.bask_in_a_single_share2_item_canyurenci);
			holder.xingyunhaoma = (TextView)convertView.findViewById(R.id.bask_in_a_single_share2_item_xingyunhaoma);
			holder.jiexiaoshijian = (TextView)convertView.findViewById(R.id.bask_in_a_single_share2_item_jiexiaoshijian);
			holder.zhuti = (TextView)convertView.findViewById(R.id.bask_in_a_single_share2_item_zhuti);
			holder.message = (TextView)convertView.findViewById(R.id.bask_in_a_single_share2_item_message);
			
			// The tag is set before the nested list is wired, but only the ViewHolder is stored in
			// it; a reused row finds its nested adapter through its own MyListView.
			convertView.setTag(holder);
			
			// 声明listView
			listView = (MyListView)convertView.findViewById(R.id.bask_in_a_single_share2_item_listview);
			// 构建list集合
			image_list = new ArrayList<Bask_in_a_single_share2__listview_Bean>();
			// 创建适配器
			adapter = new Bask_in_a_single_share2_listview_Adapter(image_list, context);
			// 给子控件listView设置适配器
			listView.setAdapter(adapter);
		} else{
			holder = (ViewHolder)convertView.getTag();
		}
		// 赋值
		// 商品图片
		holder.imageView.setBackgroundResource(list.get(position).getImage());
		// 商品产品 摘要
		holder.canping.setText(list.get(position).getCanping());
		// 用户名
		holder.name.setText(list.get(position).getName());
		// 当前时间
		holder.timenow.setText(list.get(position).getTimenow());
		// 参与次数
		holder.canyurenci.setText(list.get(position).getCanyurenci());
		// 幸运号码
		holder.xingyunhaoma.setText(list.get(position).getXingyunhaoma());
		// 揭晓时间
		holder.jiexiaoshijian.setText(list.get(position).getJiexiaoshijian());
		// 主题 
		holder.zhuti.setText(list.get(position).getZuti());
		// 评价
		holder.message.setText(list.get(position).getMessage());
		return convertView;
	}

	/**
	 * Row views cached in the tag and found once at inflate time.
	 */
	private class ViewHolder{
		// 商品图片
		private ImageView imageView;
		// 商品摘要
		private TextView canping;
		// 用户名
		private TextView name;
		// 当前时间
		private TextView timenow;
		// 参与次数
		private TextView canyurenci;
		// 幸运号码
		private TextView xingyunhaoma;
		// 揭晓时间
		private TextView jiexiaoshijian;
		// 主题
		private TextView zhuti;
		// 评价
		private TextView message;
	}
	
}
