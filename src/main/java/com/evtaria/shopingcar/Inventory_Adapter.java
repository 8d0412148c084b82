/*
 * Binds cart items to list rows and keeps a position-to-selected map in step with each item's
 * choosed flag. Row buttons change an item's count within bounds from step and surplus. Every
 * change goes through notifyDataSetChanged, which first calls sendTotal to recount and post the
 * totals to the handler, then redraws. The map is static and rebuilt by each new adapter, and its
 * keys are row positions, not item ids.
 */
package com.evtaria.shopingcar;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtaria.meiriyiyuan.R;
import com.evtaria.utils.ImageloaderUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 清单（购物车）列表的适配器。
 * 每行一个选择框，可加减购买人次（十元专区每次 10 人次）或 “包尾” 买下剩余人次。
 * 选中状态存在静态的 isSelected（行号 -> 是否选中），并同步到 Inventory_Bean.choosed；
 * 每次变化通过 handler 告诉 InventoryActivity：10 总共人次（Integer），13 选中的商品数（Integer），
 * 11 是否全部选中（Boolean）。
 */
public class Inventory_Adapter extends BaseAdapter {
	// 行号 -> 是否选中
	private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	private Context context;
	private List<Inventory_Bean> list;
	private Handler handler;
	private int resource;
	private InventoryActivity activity;
	private LayoutInflater inflater;

	/**
	 * Seeds the map from each item's choosed flag and posts the first totals at once, so the
	 * handler receives messages as soon as the adapter is built.
	 */
	public Inventory_Adapter(Context context, List<Inventory_Bean> list, Handler handler, int resource, InventoryActivity activity) {
		this.context = context;
		this.list = list;
		this.handler = handler;
		this.resource = resource;
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		// A fresh map replaces the static one, dropping selections held for any earlier list.
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < list.size(); i++) {
			isSelected.put(i, list.get(i).isChoosed());
		}
		sendTotal();
	}

	/**
	 * Returns the live map; edits made through it reach the totals only on the next
	 * notifyDataSetChanged.
	 */
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		// 选中状态或人次变了，先把合计告诉清单页
		sendTotal();
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled: a new row looks up its views once and keeps them in a ViewHolder tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(resource, null);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.inventory_item_checkbox);
			holder.image = (ImageView) convertView.findViewById(R.id.inventory_item_image);
			holder.name = (TextView) convertView.findViewById(R.id.inventory_item_name);
			holder.zongxu = (TextView) convertView.findViewById(R.id.inventory_item_zongxu);
			holder.shengyu = (TextView) convertView.findViewById(R.id.inventory_item_shengyu);
			holder.jian = (Button) convertView.findViewById(R.id.inventory_item_jianbtn);
			holder.xianshi = (TextView) convertView.findViewById(R.id.inventory_item_xianshibtn);
			holder.jia = (Button) convertView.findViewById(R.id.inventory_item_jiabtn);
			holder.baowei = (CheckBox) convertView.findViewById(R.id.inventory_item_saoweicheckbox);
			holder.message = (TextView) convertView.findViewById(R.id.inventory_item_message);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Inventory_Bean bean = list.get(position);
		ImageloaderUtils.MyImageLoader2(bean.getImage(), holder.image, context);
		holder.name.setText(bean.getMessage());
		holder.zongxu.setText("总需：" + bean.getZongxu());
		holder.shengyu.setText("剩余：" + bean.getShengyu());
		holder.xianshi.setText(String.valueOf(bean.getCount()));
		// Prefecture "1" shows the multiples-of-ten hint; the same test makes step return 10.
		if ("1".equals(bean.getPrefecture())) {
			holder.message.setVisibility(View.VISIBLE);
			holder.message.setText("十元专区：参与人次需是10的倍数");
		} else {
			holder.message.setVisibility(View.GONE);
		}
		// Boolean.TRUE.equals treats a missing entry as unchecked instead of unboxing null.
		holder.checkBox.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
		// Tail-buy shows checked when the count equals the remaining quantity; with non-numeric
		// remaining text surplus is Integer.MAX_VALUE, so it normally stays unchecked.
		holder.baowei.setChecked(bean.getCount() == surplus(bean));

		// 选中 / 取消
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Listeners are set again on every bind, so a recycled row acts on its current
				// position and item.
				isSelected.put(position, ((CheckBox) v).isChecked());
				notifyDataSetChanged();
			}
		});
		// 减
		holder.jian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A decrease is refused when the result would fall below one step: in the ten zone
				// 20 goes to 10, but 10 would reach 0 and shows a toast.
				int count = bean.getCount() - step(bean);
				if (count < step(bean)) {
					Toast.makeText(activity, "不能再少了", Toast.LENGTH_SHORT).show();
					return;
				}
				setCount(bean, count);
			}
		});
		// 加
		holder.jia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An increase is refused past the remaining count: with 95 left in the ten zone,
				// 90 cannot rise to 100.
				int count = bean.getCount() + step(bean);
				if (count > surplus(bean)) {
					Toast.makeText(activity, "已达到剩余人次", Toast.LENGTH_SHORT).show();
					return;
				}
				setCount(bean, count);
			}
		});
		// 包尾：买下剩余的全部人次，取消则恢复一次的人次
		holder.baowei.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((CheckBox) v).isChecked()) {
					setCount(bean, surplus(bean));
				} else {
					setCount(bean, step(bean));
				}
			}
		});
		return convertView;
	}

	// 每次加减的人次：十元专区 10，其他 1
	private int step(Inventory_Bean bean) {
		return "1".equals(bean.getPrefecture()) ? 10 : 1;
	}

	// 剩余人次（不是数字时不设上限）
	private int surplus(Inventory_Bean bean) {
		try {
			// trim allows surrounding spaces; any failure, including null text, removes the upper
			// limit.
			return Integer.valueOf(bean.getShengyu().trim());
		} catch (Exception e) {
			return Integer.MAX_VALUE;
		}
	}

	// 改人次，并按 stages_id 记下，刷新清单时沿用
	private void setCount(Inventory_Bean bean, int count) {
		// The count is also stored under stages_id in ShoppingCanst.isConut, then
		// notifyDataSetChanged redraws and resends totals.
		bean.setCount(count);
		ShoppingCanst.isConut.put(bean.getStages_id(), count);
		notifyDataSetChanged();
	}

	// 合计选中的商品数和人次，发给清单页
	private void sendTotal() {
		// totalPrice sums the counts of selected items: selected counts 3 and 10 beside one
		// unselected row give 13, two items and all false.
		int totalPrice = 0;
		int totalNum = 0;
		// An empty list reports not all selected.
		boolean all = list.size() > 0;
		for (int i = 0; i < list.size(); i++) {
			Boolean selected = isSelected.get(i);
			// A position missing from the map takes the item's own flag and is recorded, keeping
			// the map and items aligned.
			if (selected == null) {
				selected = list.get(i).isChoosed();
				isSelected.put(i, selected);
			}
			// The map's value is written back so the bean's choosed flag matches the checkbox.
			list.get(i).setChoosed(selected);
			if (selected) {
				totalPrice += list.get(i).getCount();
				totalNum++;
			} else {
				all = false;
			}
		}
		// Message codes 10, 13 and 11 carry the count total, the item count and the all-selected
		// flag as obj.
		handler.obtainMessage(10, totalPrice).sendToTarget();
		handler.obtainMessage(13, totalNum).sendToTarget();
		handler.obtainMessage(11, all).sendToTarget();
	}

	private class ViewHolder {
		// 选择框
		private CheckBox checkBox;
		// 商品图片
		private ImageView image;
		// 商品名称
		private TextView name;
		// 总需
		private TextView zongxu;
		// 剩余
		private TextView shengyu;
		// 减
		private Button jian;
		// 购买人次
		private TextView xianshi;
		// 加
		private Button jia;
		// 包尾
		private CheckBox baowei;
		// 十元专区提示
		private TextView message;
	}
}
