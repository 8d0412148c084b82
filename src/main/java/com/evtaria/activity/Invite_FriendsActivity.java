/*
 * Shows the invite-friends screen: a return button that closes it and a MyListView filled through
 * Invite_Friends_Adapter. The rows are built locally in isListView from seven identical fixed
 * Invite_Friends_Bean entries, with no network request.
 */
package com.evtaria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evtaria.adapter.Invite_Friends_Adapter;
import com.evtaria.data.Invite_Friends_Bean;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.mywidget.MyListView;
import com.evtaria.swipbackactivity.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

public class Invite_FriendsActivity extends SwipeBackActivity {
	private Button returnbtn;
	private MyListView listView;
	private List<Invite_Friends_Bean> list;
	private Invite_Friends_Adapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_friends);
		findID();
		isListView();
	}
	/**
	 * Must run before isListView, which uses the listView found here.
	 */
	private void findID() {
		returnbtn = (Button)findViewById(R.id.invite_friends_returnbtn);
		returnbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (MyListView)findViewById(R.id.invite_friends_listview);
	}
	private void isListView() {
		list = new ArrayList<Invite_Friends_Bean>();
		// The four strings go to the Invite_Friends_Bean constructor in its parameter order. The
		// same call repeats seven times, giving seven equal rows.
		list.add(new Invite_Friends_Bean("362021", "13900000000","20", "36"));
		list.add(new Invite_Friends_Bean("362021", "13900000000","20", "36"));
		list.add(new Invite_Friends_Bean("362021", "13900000000","20", "36"));
		list.add(new Invite_Friends_Bean("362021", "13900000000","20", "36"));
		list.add(new Invite_Friends_Bean("362021", "13900000000","20", "36"));
		list.add(new Invite_Friends_Bean("362021", "13900000000","20", "36"));
		list.add(new Invite_Friends_Bean("362021", "13900000000","20", "36"));
		adapter = new Invite_Friends_Adapter(list, this);
		listView.setAdapter(adapter);
	}
}
