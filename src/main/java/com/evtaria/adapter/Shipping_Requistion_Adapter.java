/*
 * Shows shipping addresses as list rows, at most five of them. Each row shows name, phone,
 * address, a checkbox whose state comes from the bean, and a label that appears when the address
 * state is "0". Checkbox changes are stored by row position in a map held by the adapter. The edit
 * label opens the address-editing screen and passes the address state, address ID and stored user
 * ID.
 */
package com.evtaria.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evtaria.activity.Modify_the_shipping_addressActivity;
import com.evtaria.data.Shipping_Requistion_Bean;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.utils.MySharePreferences;

import java.util.HashMap;
import java.util.List;

public class Shipping_Requistion_Adapter extends BaseAdapter {
	private Context context;
	private Activity activity;
	private List<Shipping_Requistion_Bean> list;
	private LayoutInflater inflater;
	/**
	 * Shared across calls and reassigned on each getView, so it holds only the holder of the row
	 * bound last.
	 */
	private ViewHoler holer = null;
	/**
	 * Maps row position to its latest checked state and is written only by
	 * MyOnCheckedChangeListener; the beans' own check flags are not updated.
	 */
	private HashMap<Integer, Boolean> hashMap = new HashMap<Integer, Boolean>();

	public Shipping_Requistion_Adapter(Context context,
			List<Shipping_Requistion_Bean> list, Activity activity) {
		super();
		this.context = context;
		this.list = list;
		this.activity = activity;
		inflater = LayoutInflater.from(context);

	}

	/**
	 * Caps the row count at five: 3 addresses give 3 rows, 8 give 5, and addresses past index 4
	 * are never shown.
	 */
	public int getCount() {

		if (list.size() <= 5) {
			return list.size();
		}
		return 5;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holer = new ViewHoler();
			convertView = inflater.inflate(R.layout.shipping_requistion_item,
					null);
			holer.checkBox = (CheckBox) convertView
					.findViewById(R.id.shipping_requistion_Box);
			holer.moren = (TextView) convertView
					.findViewById(R.id.shipping_requistion_morenText);
			holer.name = (TextView) convertView
					.findViewById(R.id.shipping_requistion_nameText);
			holer.phone = (TextView) convertView
					.findViewById(R.id.shipping_requistion_phoneText);
			holer.bianji = (TextView) convertView
					.findViewById(R.id.shipping_requistion_bianjiText);
			holer.address = (TextView) convertView
					.findViewById(R.id.shipping_requistion_addressText);
			convertView.setTag(holer);
		} else {
			holer = (ViewHoler) convertView.getTag();
		}
		holer.name.setText(list.get(position).getPerson_name());
		holer.phone.setText(list.get(position).getPerson_phone());
		holer.address.setText(list.get(position).getAddress());
		holer.checkBox.setChecked(list.get(position).isCheck());

		// Both tags are reset to the current position on each bind, so the listeners find the
		// right row when the view is recycled.
		holer.bianji.setTag(position);
		holer.checkBox.setTag(position);
		
		if (list.get(position).getA_state().equals("0")) {
			holer.moren.setVisibility(View.VISIBLE);
		} else {
			holer.moren.setVisibility(View.GONE);
		}
		
		// A fresh listener is attached on every bind, replacing the one from the view's previous
		// position.
		holer.checkBox.setOnCheckedChangeListener(new MyOnCheckedChangeListener());

		holer.bianji.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				int i = (Integer) v.getTag();

				Intent intent = new Intent(activity,
						Modify_the_shipping_addressActivity.class);
				// Forwards "0" only when the bean's state is exactly "0", and "1" for every other
				// value.
				if (list.get(i).getA_state().equals("0")) {
					intent.putExtra("a_state", "0");
				} else {
					intent.putExtra("a_state", "1");
				}
				intent.putExtra("id", list.get(i).getId());
				intent.putExtra("user_id", MySharePreferences.GetUser_ID(activity));
				activity.startActivity(intent);
			}
		});

		return convertView;
	}

	private class MyOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			int i = (Integer) buttonView.getTag();
			// Put overwrites any earlier state stored for the same position.
			hashMap.put(i, isChecked);
		}

	}

	private class ViewHoler {
		private CheckBox checkBox;
		private TextView moren;
		private TextView name;
		private TextView phone;
		private TextView bianji;
		private TextView address;
	}

}
