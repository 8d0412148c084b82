/*
 * Shows a two-tab red packet screen: a RadioGroup picks which of two fragments fills the
 * my_red_packet_frame container, and two underline images mark the active tab. onCreate inflates
 * the layout, wires the views in findID and shows the first fragment; one button opens
 * My_red_packet_pop and the return area closes the activity.
 */
package com.evtaria.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.evtaria.fragement.My_red_packet_fragment1;
import com.evtaria.fragement.My_red_packet_fragment2;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.mywidget.My_red_packet_pop;
import com.evtaria.swipbackactivity.SwipeBackActivity;

public class My_Red_PacketActivity extends SwipeBackActivity implements View.OnClickListener{
	
	private RadioGroup group;
	private My_red_packet_fragment1 fragment1;
	private My_red_packet_fragment2 fragment2;
	/**
	 * Underline markers for tabs one and two; the checked-change listener makes one visible and
	 * hides the other.
	 */
	private ImageView imageView1, imageView2;
	private LinearLayout returnLinear;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_red_packet);
		findID();
		// Shows the first tab on start without touching the underline images, so their starting
		// visibility comes from the layout.
		isFragment1();
		
	}
	private void findID() {
		findViewById(R.id.my_red_packet_pop).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(My_Red_PacketActivity.this,My_red_packet_pop.class);
				startActivity(intent);
			}
		});
		imageView1 = (ImageView) findViewById(R.id.my_red_packet_hongxian1);
		imageView2 = (ImageView) findViewById(R.id.my_red_packet_hongxian2);
		returnLinear = (LinearLayout) findViewById(R.id.my_red_packet_returnLinear);
		returnLinear.setOnClickListener(this);
		group = (RadioGroup) findViewById(R.id.my_red_packet_rg);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Ids other than the two tab buttons fall to default and change nothing.
				switch (checkedId) {
				case R.id.my_red_packet_rb1:
					isFragment1();
					imageView1.setVisibility(View.VISIBLE);
					imageView2.setVisibility(View.INVISIBLE);
					break;
				case R.id.my_red_packet_rb2:
					isFragment2();
					imageView2.setVisibility(View.VISIBLE);
					imageView1.setVisibility(View.INVISIBLE);
					break;
				default:
					break;
				}
			}
		});
	}
	private void isFragment1() {
		// A new fragment instance is built on every switch, so nothing from an earlier instance of
		// this tab is kept, and replace removes whatever fragment currently fills the container.
		fragment1 = new My_red_packet_fragment1(this);
		FragmentManager manager = getFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.my_red_packet_frame, fragment1);
		// commit only schedules the transaction, so the swap happens later on the main thread, not
		// before this method returns.
		transaction.commit();
	}
	private void isFragment2() {
		fragment2 = new My_red_packet_fragment2(this);
		FragmentManager manager = getFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.my_red_packet_frame, fragment2);
		transaction.commit();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_red_packet_returnLinear:
			finish();
			break;

		default:
			break;
		}
	}
	
	
}
