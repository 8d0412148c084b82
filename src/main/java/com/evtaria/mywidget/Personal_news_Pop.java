/*
 * Dialog-style activity showing the user name and count passed in its Intent, plus a paged grid of
 * numbers fetched from indiana_selectIndiana1. Each fetch is one Task that posts intpageNow,
 * parses rows in the background into its own list, and merges them into list on the main thread.
 * Pull-down resets to page 1 and rebuilds list and adapter; pull-up or reaching the last item
 * advances one page, guarded by loading. A null response shows a network error toast through
 * handler.
 */
package com.evtaria.mywidget;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.evtaria.adapter.Personal_news_Pop_Adapter;
import com.evtaria.data.Personal_news_Pop_Bean;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.URLUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Personal_news_Pop extends Activity
{
	private TextView canyucishu, name, queding;
	private PullToRefreshGridView gridView;

	/**
	 * Written by Task for each row it parses; it ends holding the last row's number.
	 */
	private String number;
	private Personal_news_Pop_Adapter adapter;
	private List<Personal_news_Pop_Bean> list = new ArrayList<Personal_news_Pop_Bean>();

	private String pageSize = "40";
	private String pageNow = "1";
	/**
	 * The page number actually sent; pageNow only seeds it with 1.
	 */
	private int intpageNow = Integer.valueOf(pageNow);
	// True from a next-page request until its Task has finished.
	private boolean loading;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_news_pop);
		setFinishOnTouchOutside(true);
		findID();

		new Thread(new Runnable()
		{
			@Override
			public void run()
			{

				new Task().execute();
			}
		}).start();
	}

	private void findID()
	{
		canyucishu = (TextView) findViewById(R.id.personal_news_popCanyucishu);
		// Assumes the launching Intent carries extras; number, user_name, user_id and stages_id
		// are all read from them.
		canyucishu
				.setText(getIntent().getExtras().getString("number"));

		gridView = (PullToRefreshGridView) findViewById(R.id.personal_news_popGridview);
		gridView.setMode(Mode.BOTH);
		
		
		gridView.setOnLastItemVisibleListener(new OnLastItemVisibleListener()
		{
			@Override
			public void onLastItemVisible()
			{
				gridView.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						// Reaching the last item loads the next page, the same as a pull-up, unless
						// one is already loading.
						if (loading)
						{
							return;
						}
						loading = true;
						intpageNow++;
						new Task().execute();
					}
				}, 0);
			}
		});

		gridView.setOnRefreshListener(new OnRefreshListener2<GridView>()
		{
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView)
			{
				gridView.postDelayed(new Runnable()
				{

					@Override
					public void run()
					{
						// Going back to page 1 makes onPostExecute discard the accumulated rows
						// and set a new adapter.
						intpageNow = 1;
						new Task().execute();
					}
				}, 0);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView)
			{
				gridView.postDelayed(new Runnable()
				{

					@Override
					public void run()
					{
						if (loading)
						{
							return;
						}
						loading = true;
						intpageNow++;
						new Task().execute();
					}
				}, 0);
			}
		});
		
		
		name = (TextView) findViewById(R.id.personal_news_popName);
		name.setText(getIntent().getExtras().getString("user_name"));

		queding = (TextView) findViewById(R.id.personal_news_popquedingbtn);

		queding.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Personal_news_Pop.this.finish();
			}
		});
	}

	private class Task extends AsyncTask<Void, Void, Void>
	{
		private final List<Personal_news_Pop_Bean> rows = new ArrayList<Personal_news_Pop_Bean>();

		protected Void doInBackground(Void... params)
		{
			String user_id = getIntent().getExtras().getString("user_id");
			String stages_id = getIntent().getExtras().getString("stages_id");
			System.out.println("user_id=" + user_id);
			System.out.println("stages_id=" + stages_id);

			try
			{
				// The page number is read when the request is built; for example after two
				// pull-ups it sends pageNow 3 with pageSize 40.
				String string = HttpPostUnit.otherHttpPostString4(
						URLUtils.url + "indiana_selectIndiana1", "user_id",
						user_id, "stages_id", stages_id, "pageSize", pageSize,
						"pageNow", String.valueOf(intpageNow));

				if (string != null)
				{
					System.out.println("string="+string);
					JSONObject jsons = new JSONObject(string);
					// The rows are a JSON array string stored under the key "1" of the response
					// object.
					String s = jsons.getString("1");
					Gson gson = new Gson();

					List<Personal_news_Pop_Bean> ps = gson.fromJson(s,
							new TypeToken<List<Personal_news_Pop_Bean>>()
							{
							}.getType());

					// Only each row's number is kept, copied into a fresh bean.
					for (int i = 0; i < ps.size(); i++)
					{
						number = ps.get(i).getNumber();
						rows.add(new Personal_news_Pop_Bean(number));
					}
				}
				else
				{
					// A null response is reported on the main thread via handler, since this code
					// runs on a background thread.
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			}
			catch (JSONException e)
			{
				// On a JSON error rows stays empty, but onPostExecute still runs, clearing loading
				// and ending the refresh.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			// Page 1 starts a fresh list, here on the main thread. Each page's rows are appended
			// to the same list object that the adapter already holds.
			if (intpageNow == 1)
			{
				list = new ArrayList<Personal_news_Pop_Bean>();
			}
			list.addAll(rows);
			// Clearing the flag here lets the next pull-up or last-item event fetch again; without
			// it every later next-page request would return early.
			loading = false;
			if (intpageNow == 1)
			{
				adapter = new Personal_news_Pop_Adapter(list,
						getApplicationContext());
				gridView.setAdapter(adapter);
			}
			// For page 2 onward the existing adapter already references list, so notifying it
			// shows the appended rows.
			if (adapter != null)
			{
				adapter.notifyDataSetChanged();
			}
			gridView.onRefreshComplete();
		}
	}

	/**
	 * Created during activity construction on the main thread, so messages are handled there and
	 * the toast can be shown.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 1:
					Toast.makeText(getApplicationContext(), "网络异常",
							Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		}
	};
}
