/*
 * Shows a news list that starts empty: onCreateView inflates the layout, findID looks up the list
 * view, and isListView binds an adapter over a new empty list.
 */
package com.evtaria.fragement;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evtaria.adapter.News_frame1_Adapter;
import com.evtaria.data.News_frame1_Bean;
import com.evtaria.meiriyiyuan.R;

import java.util.ArrayList;
import java.util.List;

public class News_Fragment2 extends Fragment {
	private View view;
	private ListView listView;
	private List<News_frame1_Bean> list;
	private News_frame1_Adapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.news_frame1, null);
		findID();
		// Must run after findID, which sets the listView that this call uses.
		isListView();
		return view;
	}

	private void findID() {
		listView = (ListView) view.findViewById(R.id.news_frame1_listview);
	}

	private void isListView() {
		// A new list on each view creation means the adapter always starts with zero rows.
		list = new ArrayList<News_frame1_Bean>();
		adapter = new News_frame1_Adapter(list, getActivity());
		listView.setAdapter(adapter);
	}
}
