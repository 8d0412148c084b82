/*
 * Binds the address-management list, showing at most ten addresses with name, phone, address and a
 * default marker that appears when the state is "0". Each row's delete area opens an ActionSheet
 * with the calling activity's select and cancel callbacks. When that sheet is dismissed, the
 * clicked row is removed from the backing list if Zxc.hashMap maps "2" to "2", and
 * activity.notif() runs whenever that key is present.
 */
package com.evtaria.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtaria.activity.Manage_AddressActivity;
import com.evtaria.data.Manage_Address_Bean;
import com.evtaria.delslidelistview.ActionSheet;
import com.evtaria.delslidelistview.OnDeleteListioner;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.utils.Zxc;

import java.util.List;

/**
 * 管理收货地址 ListVeiw的适配器
 * 
 * 
 */
public class Manage_Address_Adapter extends BaseAdapter {
	private List<Manage_Address_Bean> list = null;
	private boolean delete = false; // 是否正在删除数据
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Supplied by the calling activity and passed unchanged to ActionSheet.showSheet on each
	 * delete click, along with cancelListener.
	 */
	private ActionSheet.OnActionSheetSelected actionSheetSelected;//来自调用 activity 的实现了 选择菜单的回调方法
	private DialogInterface.OnCancelListener cancelListener;//来自调用 activity 的实现了 菜单取消的回调方法
	/**
	 * Index of the row whose delete area was clicked last, shared by the click handler and the
	 * dismiss listener it installs; a second click before dismissal replaces it.
	 */
	private int i;
	private Manage_AddressActivity activity;
	private OnDeleteListioner mOnDeleteListioner;
	
	public void setOnDeleteListioner(OnDeleteListioner mOnDeleteListioner) {
		this.mOnDeleteListioner = mOnDeleteListioner;
	}

	public Manage_Address_Adapter(List<Manage_Address_Bean> list,
			Context context, ActionSheet.OnActionSheetSelected actionSheetSelected,
			DialogInterface.OnCancelListener cancelListener, Manage_AddressActivity activity) {
		this.list = list;
		this.context = context;
		this.actionSheetSelected = actionSheetSelected;
		this.cancelListener = cancelListener;
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}
	
	public void setDelete(boolean delete) {
		this.delete = delete;
	}
	
	public boolean isDelete() {
		return delete;
	}

	@Override
	public int getCount() {
		// Caps the row count at ten: a list of 14 addresses shows only the first 10, while getItem
		// still indexes the full list.
		return (list.size() <= 10) ? list.size() : 10;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.manage_address_item, null);
			// 姓名
			holder.name = (TextView)convertView.findViewById(R.id.manage_address_name);
			// 电话
			holder.phone = (TextView)convertView.findViewById(R.id.manage_address_phone);
			// 地址 
			holder.address = (TextView)convertView.findViewById(R.id.manage_address_adress);
			// 默认
			holder.moren = (TextView)convertView.findViewById(R.id.manage_address_moren);
			// delete
			holder.delete_action = (TextView)convertView.findViewById(R.id.delete_action);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The click handler reads the position back from this tag, so it acts on the item
		// currently bound to the row, not the one the view was first inflated for.
		holder.delete_action.setTag(position);//触碰到 删除区域的 item 项位置标记

		// getState must be non-null; "0" shows the default marker, any other value hides it, and
		// recycled rows are reset either way.
		if (list.get(position).getState().equals("0")) {
			
			holder.moren.setVisibility(View.VISIBLE);
		}else{
			holder.moren.setVisibility(View.GONE);
		}
		
		
		holder.delete_action.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			      i = (Integer) v.getTag();
			      // Passes the row's id, its state and the whole list to ActionSheet.showSheet,
			      // which returns the dialog so a dismiss listener can be attached to it.
			      Dialog dialog =	ActionSheet.showSheet(context, actionSheetSelected, cancelListener, list.get(i).getId(), list.get(i).getState(),list);
				
			      dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			    	    @Override
			    		public void onDismiss(DialogInterface dialog) {
			    		// A missing "2" key leaves the list unchanged and skips activity.notif().
			    		if (Zxc.hashMap.get("2") == null) {
							return;
						}
	    		       if (Zxc.hashMap.get("2").equals("2")) {
					             // Removes by index i, so the list shrinks by one and later rows
					             // shift up before the activity is told to refresh.
					             list.remove(i);
				       }
	    		      activity.notif();
			    			
			    		}
			        });
			}
			});
		
		
		// 设置值
		holder.name.setText(list.get(position).getName());
		holder.phone.setText(list.get(position).getPhone());
		holder.address.setText(list.get(position).getAddress());
		
		// 更新数据
		notifyDataSetChanged();
		return convertView;
		
	}

	private class ViewHolder{
		// 姓名
		private TextView name;
		// 电话
		private TextView phone;
		// 地址 
		private TextView address;
		// 默认
		private TextView moren;
		// delete
		private TextView delete_action;
		
	
	}
	
	
	
}
