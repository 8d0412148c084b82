/*
 * Backs the invited-friends list: each row shows a friend's id, phone, registration reward and
 * top-up reward, all taken from one Invite_Friends_Bean. Count, item and id read the caller's list
 * directly, with the position used as the id. getView binds recycled rows through a ViewHolder
 * stored in each row's tag.
 */
package com.evtaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtaria.data.Invite_Friends_Bean;
import com.evtaria.meiriyiyuan.R;

import java.util.List;

/**
 * 邀请好友列表
 */
public class Invite_Friends_Adapter extends BaseAdapter {
	private List<Invite_Friends_Bean> list;
	private Context context;
	private LayoutInflater inflater;

	public Invite_Friends_Adapter(List<Invite_Friends_Bean> list, Context context) {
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
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The layout is inflated and its four text views are found only when no recycled row is
		// offered; later calls take them from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.invite_friends_item, null);
			holder.id = (TextView) convertView.findViewById(R.id.invite_friends_id);
			holder.phone = (TextView) convertView.findViewById(R.id.invite_friends_phone);
			holder.zhucejiangli = (TextView) convertView.findViewById(R.id.invite_friends_zhucejiangli);
			holder.chongzhijiangli = (TextView) convertView.findViewById(R.id.invite_friends_chongzhijiangli);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Invite_Friends_Bean b = list.get(position);
		// All four fields are set on every call, so a recycled row never keeps the previous
		// friend's values.
		holder.id.setText(b.getId());
		holder.phone.setText(b.getPhone());
		holder.zhucejiangli.setText(b.getZhucejiangli());
		holder.chongzhijiangli.setText(b.getChongzhijiangli());
		return convertView;
	}

	private class ViewHolder {
		// 好友ID
		private TextView id;
		// 手机号
		private TextView phone;
		// 注册奖励
		private TextView zhucejiangli;
		// 充值奖励
		private TextView chongzhijiangli;
	}
}
