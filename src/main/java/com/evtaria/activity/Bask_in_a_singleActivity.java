/*
 * Lets the user write a post about goods whose details come from the "goodsdetails" preferences,
 * attach up to five pictures from the camera or the album screen, and upload it one picture per
 * request. Picture state lives in static lists shared with other screens: pathlist holds file
 * paths, Bimp.tempSelectBitmap holds the matching bitmaps, and AlbumGridViewAdapter's position
 * lists and dataList track album picks; code here removes from pathlist and the bitmap list at the
 * same index to keep them aligned. onCreate merges album picks into pathlist, and onResume
 * rebuilds every view and listener through Init. Publishing starts Task1. When a task succeeds and
 * more pictures remain, it posts to myhandler, which starts the next task, up to Task5. The task
 * whose number equals the picture count closes the dialog, clears the shared state and finishes.
 */
package com.evtaria.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtaria.adapter.AlbumGridViewAdapter;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.mywidget.CustomProgressDialog2;
import com.evtaria.photo.util.Bimp;
import com.evtaria.photo.util.FileUtils;
import com.evtaria.photo.util.ImageItem;
import com.evtaria.photo.util.PublicWay;
import com.evtaria.photo.util.Res;
import com.evtaria.utils.BitmapUtils;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Bask_in_a_singleActivity extends Activity {
	private LinearLayout ll_popup;
	private PopupWindow pop = null;
	private View view;
	/**
	 * Request code for the camera intent started in photo(); onActivityResult acts only on this
	 * code.
	 */
	private static final int TAKE_PICTURE = 0x000001;
	private GridView noScrollgridview;
	private TextView name, person , num, lucky , time,fabiao;
	private GridAdapter adapter ;
	private View parentView;
	private String goods_name , total_person , number , lucky_number , lottery_time ,stages_id,zhuti,tuwen;
	/**
	 * Static, so paths outlive this instance and are shared with other screens. The upload tasks
	 * read fixed indexes 0 to 4, so index n must hold the path for the n-th grid image.
	 */
	public static List<String> pathlist = new ArrayList<String>();
	private LinearLayout linearlayout;
	private CustomProgressDialog2 pd;
	private LinearLayout returnlinear;
	private EditText tuwenEd,zhutiEd;
	private TextView zhishuText;

	private SharedPreferences preferences;
	/**
	 * One holder field shared by every getView call; it only points at the holder of the cell
	 * being bound at the moment.
	 */
	private GridAdapter.ViewHolder holder = null;
	// 拍照所得图片在 pathlist 中的位置
	private int photoIndex = -1;
	/**
	 * Set by the album button just before finish(), so onDestroy can tell that exit apart from the
	 * others.
	 */
	private boolean toAlbum;
	private String path;
	public static Bitmap bimap; 
	@Override
	protected void onDestroy() {
		super.onDestroy();
		pd.dismiss();			
	
		// Unless the album screen was opened, any bitmap still in the shared list is recycled, so
		// those ImageItems must not be drawn after this activity is destroyed.
		if (!toAlbum) {
			for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
				Bimp.tempSelectBitmap.get(i).getBitmap().recycle();
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();

		// Init runs on every resume, so the title and body fields are refilled from saved
		// preferences after returning from the camera, and a fresh GridAdapter replaces the old
		// one.
		Init();
	}
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("进来了");
		// Keeps the soft keyboard closed when the screen opens, even though it holds two
		// EditTexts.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Res.init(this);
		System.out.println("PublicWay.activityList++++++++="+PublicWay.activityList);
		System.out.println("AlbumGridViewAdapter.position()++++++++="+AlbumGridViewAdapter.position());
		System.out.println("AlbumGridViewAdapter.position()++++++++="+AlbumGridViewAdapter.position1());
		System.out.println("pathlist++++++++="+pathlist);
		System.out.println("Bimp.tempSelectBitmap++++++++="+Bimp.tempSelectBitmap);
		bimap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused);
		
		PublicWay.activityList.add(this);
		parentView = getLayoutInflater().inflate(R.layout.bask_in_a_single, null);
		setContentView(parentView);
		pd = new CustomProgressDialog2(this, R.style.dialog);
		pd.setCancelable(false);
		linearlayout = (LinearLayout)findViewById(R.id.bask_in_a_single_linear);
		// The same preference file supplies both the goods details and the draft title and body
		// that the popup buttons save.
		preferences = getSharedPreferences("goodsdetails", Context.MODE_PRIVATE);
		goods_name = preferences.getString("goods_name", "");
		total_person = preferences.getString("total_person", "");
		number = preferences.getString("number", "");
		lucky_number = preferences.getString("lucky_number", "");
		lottery_time = preferences.getString("lottery_time", "");
		stages_id = preferences.getString("stages_id", "");
		zhuti = preferences.getString("zhuti", "");
		tuwen = preferences.getString("tuwen", "");

			// Album picks are resolved in two steps: each value k in position1 is an index into
			// position(), and position().get(k) is an index i into dataList. Example:
			// position1=[0,1] and position=[3,7] append the paths of dataList[3] and dataList[7],
			// after any paths the static list already holds.
			if (AlbumGridViewAdapter.dataList!=null) {
				int k;
				for (int j = 0; j <AlbumGridViewAdapter.position1().size(); j++) {
					
					k = (Integer) AlbumGridViewAdapter.position1().get(j);
					System.out.println("j="+j);
					System.out.println("AlbumGridViewAdapter.position()="+AlbumGridViewAdapter.position());
					System.out.println(" AlbumGridViewAdapter.position1()="+ AlbumGridViewAdapter.position1());
					int i = (Integer) AlbumGridViewAdapter.position().get(k);
					System.out.println("i="+i);
					System.out.println("k="+k);
					System.out.println("AlbumGridViewAdapter.position().size()="+AlbumGridViewAdapter.position().size());
					System.out.println(AlbumGridViewAdapter.dataList.get(i).imagePath);
					path = AlbumGridViewAdapter.dataList.get(i).imagePath;
					// path1 is the next dataList entry's path, or null for the last entry. When
					// two neighbouring entries share a path, only the later one is appended; a
					// null path1 never matches, so the last entry is added.
					String path1 = i + 1 < AlbumGridViewAdapter.dataList.size() ? AlbumGridViewAdapter.dataList.get(i+1).imagePath : null;
					System.out.println("path="+path);
					
					if (!path.equals(path1)) {
						pathlist.add(path);
					}
					System.out.println("pathlist="+pathlist);
					System.out.println("pathlist.get(0)="+pathlist.get(0));
				} 
			}
	};
	/**
	 * Looks up every view and attaches every listener. Because onResume calls it, each resume
	 * builds new listeners and a new adapter instead of reusing the old ones.
	 */
	public void Init() {
	
		
		returnlinear = (LinearLayout)parentView.findViewById(R.id.bask_in_a_single_returnbtn);
		returnlinear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Leaving through the return button clears all shared selection state, so the next
				// visit starts with no pictures. Bimp.max goes back to 0 so the next loading pass
				// counts from the start.
				pathlist.clear();
				Bimp.tempSelectBitmap.clear();
				Bimp.max=0;
				
			
			// dataList is null until the album screen has created it, so the album lists are
			// cleared only when it exists.
			if (AlbumGridViewAdapter.dataList!=null) {	
				
				AlbumGridViewAdapter.position().clear();
				AlbumGridViewAdapter.position1().clear();
				AlbumGridViewAdapter.dataList.clear();
			}
			
				finish();
			}
		});
		tuwenEd = (EditText)parentView.findViewById(R.id.bask_in_a_single_tuwenEd);
		zhutiEd = (EditText)parentView.findViewById(R.id.bask_in_a_single_zhutiEd);
		// Restores the draft title and body that the popup buttons saved before leaving for the
		// camera or the album.
		tuwenEd.setText(preferences.getString("tuwen", ""));
		zhutiEd.setText(preferences.getString("zhuti", ""));
		
		
		zhishuText = (TextView)parentView.findViewById(R.id.bask_in_a_single_zhishuText);
		tuwenEd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the live character count of the body text.
				zhishuText.setText(String.valueOf(s.length()));
				
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
			
			}
		});
		
		
		fabiao = (TextView)parentView.findViewById(R.id.bask_in_a_single_fabiao);
		fabiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// When Tool.isFastDoubleClick reports a repeated tap, the click only logs, so a
				// quick double tap cannot start two uploads.
				if (Tool.isFastDoubleClick()) {
					System.out.println("过快点击++++++++++++===");
				}else {
					System.out.println("Bimp.tempSelectBitmap="+Bimp.tempSelectBitmap.size());
					// Checks run in order and the first failure shows its toast and stops: empty
					// title, title under 5 chars, body under 10 chars, empty body, then the
					// picture count.
					if (zhutiEd.getText().toString().equals("")) {
						Toast.makeText(getApplicationContext(), "请填写晒单主题",
								Toast.LENGTH_SHORT).show();
					}else if (zhutiEd.length()<5) {
						Toast.makeText(getApplicationContext(), "请填写5-10字的晒单主题",
								Toast.LENGTH_SHORT).show();
					}else if (tuwenEd.length()<10) {
						Toast.makeText(getApplicationContext(), "请填写10-100字的晒单主题",
								Toast.LENGTH_SHORT).show();
					}else if (tuwenEd.getText().toString().equals("")) {
						Toast.makeText(getApplicationContext(), "请填写晒单内容",
								Toast.LENGTH_SHORT).show();
					}else if(pathlist.size() == 0&&Bimp.tempSelectBitmap.size()==0) {
						Toast.makeText(getApplicationContext(), "请选择两张晒单图片",
								Toast.LENGTH_SHORT).show();
					}else if(pathlist.size() <= 1&&Bimp.tempSelectBitmap.size()<=1) {
						Toast.makeText(getApplicationContext(), "请选择两张晒单图片",
								Toast.LENGTH_SHORT).show();
					}else {
						// The dialog is not cancelable. It is closed by the last upload task, by a
						// failed upload (code 4), or in onDestroy.
						pd.show();
						// Task1 uploads pathlist index 0. Each later picture starts only after the
						// previous one succeeds, through myhandler messages 0 to 3.
						new Task1().executeOnExecutor(Executors.newCachedThreadPool());
					}
				}

			}
		});
		name = (TextView) parentView.findViewById(R.id.bask_in_asingle_goods_name);
		person = (TextView) parentView.findViewById(R.id.bask_in_asingle_total_person);
		num = (TextView) parentView.findViewById(R.id.bask_in_asingle_number);
		lucky = (TextView) parentView.findViewById(R.id.bask_in_asingle_lucky_number);
		time = (TextView) parentView.findViewById(R.id.bask_in_asingle_time);
		name.setText(goods_name);
		person.setText(total_person);
		num.setText(number);
		lucky.setText(lucky_number);
		time.setText(lottery_time);
        System.out.println("执行到了++++++++++++1");
	
		
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);

		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The adapter inflates cells with the application context's LayoutInflater.
		adapter = new GridAdapter(getApplicationContext());

		// update() starts a background loading pass whose messages refresh the grid.
		adapter.update();
		noScrollgridview.setAdapter(adapter);
		System.out.println("执行到了++++++++++++2");

		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Same file as the preferences field. The popup buttons below save the draft into
				// it.
				final SharedPreferences preferences1 = getSharedPreferences("goodsdetails", MODE_PRIVATE);
				System.out.println(tuwenEd.getText().toString());
				// Cell index tempSelectBitmap.size() is the trailing add-picture cell, so tapping
				// it opens the chooser popup and tapping any other cell removes that picture. With
				// five pictures getCount shows no add cell, so every tap removes one.
				if (arg2 == Bimp.tempSelectBitmap.size()) {
					
					pop = new PopupWindow(Bask_in_a_singleActivity.this);
					view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
					ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

					pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
					pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
					// PopupWindow needs a background drawable for setOutsideTouchable to dismiss
					// it on an outside tap.
					pop.setBackgroundDrawable(new BitmapDrawable());
					pop.setFocusable(true);
					pop.setOutsideTouchable(true);
					pop.setContentView(view);
					RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
					Button bt1 = (Button) view
							.findViewById(R.id.item_popupwindows_camera);
					Button bt2 = (Button) view
							.findViewById(R.id.item_popupwindows_Photo);
					Button bt3 = (Button) view
							.findViewById(R.id.item_popupwindows_cancel);
					//点击空余处关闭
					parent.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Every popup action first commits the current title and body, so Init
							// can put them back when this screen resumes or is created again.
							SharedPreferences.Editor editor = preferences1.edit();
							editor.putString("tuwen",tuwenEd.getText().toString());
							editor.putString("zhuti",zhutiEd.getText().toString());
							editor.commit();
							pop.dismiss();
							ll_popup.clearAnimation();
						}

					});
					bt1.setOnClickListener(new View.OnClickListener() {
					
						@Override
						public void onClick(View v) {
							SharedPreferences.Editor editor = preferences1.edit();
							editor.putString("tuwen",tuwenEd.getText().toString());
							editor.putString("zhuti",zhutiEd.getText().toString());
							editor.commit();
						
							// The shot comes back in onActivityResult under TAKE_PICTURE.
							photo();
							
							
							pop.dismiss();
							ll_popup.clearAnimation();
						}
					});

					bt2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							SharedPreferences.Editor editor = preferences1.edit();
							editor.putString("tuwen",tuwenEd.getText().toString());
							editor.putString("zhuti",zhutiEd.getText().toString());
							editor.commit();
							Intent intent = new Intent(Bask_in_a_singleActivity.this,
									AlbumActivity.class);
							// This instance then finishes. toAlbum tells onDestroy to leave the
							// shared bitmaps alone.
							startActivity(intent);
							overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
							pop.dismiss();
							ll_popup.clearAnimation();
							toAlbum = true;
							finish();
						}
					});
					bt3.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							SharedPreferences.Editor editor = preferences1.edit();
							editor.putString("tuwen",tuwenEd.getText().toString());
							editor.putString("zhuti",zhutiEd.getText().toString());
							editor.commit();
							pop.dismiss();
							ll_popup.clearAnimation();
						}
					});
					Log.i("ddddddd", "----------");
					// Slides the popup content in, then shows the popup pinned to the bottom of
					// the screen.
					ll_popup.startAnimation(AnimationUtils.loadAnimation(Bask_in_a_singleActivity.this,R.anim.activity_translate_in));
					pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
					
					
					
				} else {
					// A camera shot is removed at its own index in both lists, and photoIndex goes
					// back to -1, so only the newest camera shot gets this path.
					if(arg2 == photoIndex){
						//拍照的照片被删除掉
						System.out.println("拍照照片删除掉了");
						pathlist.remove(photoIndex);
						Bimp.tempSelectBitmap.remove(photoIndex);
						photoIndex = -1;
					
					}else {
						//相册选中照片中的一张被删除掉
						for (int i = 0; i < AlbumGridViewAdapter.position().size(); i++) {
							if (i == arg2) {
							System.out.println("相册照片删除掉了");
							int j = (Integer) AlbumGridViewAdapter.position1().get(i);
							AlbumGridViewAdapter.position().remove(Integer.valueOf(j));
							AlbumGridViewAdapter.position1().remove(i);
								pathlist.remove(arg2);
								Bimp.tempSelectBitmap.remove(arg2);
							}
						}
						
					}
					
					// Once the last path is gone, every shared list is emptied so album indexes
					// and bitmaps start over together.
					if (pathlist.size() == 0 ){
						for (int i = 0; i < pathlist.size(); i++) {
							AlbumGridViewAdapter.position().remove(Integer.valueOf(i));
						}
						AlbumGridViewAdapter.position1().removeAll(AlbumGridViewAdapter.position1());
						pathlist.removeAll(pathlist);
						Bimp.tempSelectBitmap.removeAll(Bimp.tempSelectBitmap);
						AlbumGridViewAdapter.position().clear();
						AlbumGridViewAdapter.position1().clear();
						pathlist.clear();
						Bimp.tempSelectBitmap.clear();
					
					}
					
					System.out.println("AlbumGridViewAdapter.dataList.size="+AlbumGridViewAdapter.position().size());
					System.out.println("pathlist.size="+pathlist.size());
					System.out.println("Bimp.tempSelectBitmap.size="+Bimp.tempSelectBitmap.size());
					// Redraws the grid so the removed cell disappears and the add cell moves up.
					adapter.notifyDataSetChanged();
					// Resets the counter that GridAdapter.loading advances.
					Bimp.max = 0;
				}

			}
				
			
			
			
		});
		
	}

	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i++) {
			s.charAt(i);
		}
		return path;
	}

	@Override
	protected void onRestart() {
		// Starts another loading pass before the activity comes back, so a picture added while
		// stopped, such as a camera shot, triggers grid refreshes.
		adapter.update();
		super.onRestart();
	}

	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {
		
		private LayoutInflater inflater; // 视图容器

		private int selectedPosition = -1;// 选中的位置
		private boolean shape;
		
		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);

		}

		public void update() {
			loading();
		}

		@Override
		public int getCount() {
			
			if(Bimp.tempSelectBitmap.size() == 5){
				return 5;//如果已经选择了5张图片则，不显示添加图片的图标
			}
			return (Bimp.tempSelectBitmap.size() + 1);
		}

		@Override
		public Object getItem(int arg0) {

			return null;
		}

		@Override
		public long getItemId(int arg0) {

			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}
		/**
		 * GridView Item设置
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			 
			
			
			// Inflates a cell and its holder only when there is no view to recycle; a recycled
			// view carries its holder in its tag.
			if (convertView == null) {

				convertView = inflater.inflate(
						R.layout.item_published_grida, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				holder.btn = (ImageView) convertView
						.findViewById(R.id.item_grida_imageBtn);
				holder.btn.setTag(position);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The cell just past the last bitmap shows the add-picture icon with the side button
			// hidden. Every other cell shows its bitmap by index.
			if (position == Bimp.tempSelectBitmap.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.icon_addpic_unfocused));
				holder.btn.setVisibility(View.GONE);
				if (position == 5) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position)
						.getBitmap());
			
			}
			holder.btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					int i = (Integer) arg0.getTag();
					
				}
			});
			return convertView;
		}

		
		public class ViewHolder {
			public ImageView image;
			public ImageView btn;
		}
	
	
		/**
		 * Created on the main thread along with the adapter, so message 1 from the loading thread
		 * refreshes the grid on the UI thread. It notifies the activity's current adapter field,
		 * not necessarily this instance.
		 */
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					break;
				}

				super.handleMessage(msg);
			}
		};

		/**
		 * A background thread raises Bimp.max by one per loop until it reaches the picture count,
		 * posting a refresh message on each step and once more on exit. Example: 3 pictures and
		 * max 0 → max becomes 1, 2, 3, with four messages. If max already covers the count, only
		 * one message is sent.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					while (true) {
						if (Bimp.max >= Bimp.tempSelectBitmap.size()) {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							break;
						} else {
							Bimp.max += 1;
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						}
					}
				}
			}).start();
		}
	}

	public void photo() {
		// No output URI is passed, so the camera returns a small bitmap in the result extras under
		// "data", which onActivityResult reads.
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
		case TAKE_PICTURE:
			System.out.println("执行到了+++++++++=");
			// The shot is kept only when fewer than five pictures are chosen and the camera
			// returned RESULT_OK; otherwise both lists stay as they were.
			if (Bimp.tempSelectBitmap.size() < 5 && resultCode == RESULT_OK) {  
				String fileName = String.valueOf(System.currentTimeMillis());
				Bitmap bm = (Bitmap) data.getExtras().get("data");
				// The current time in ms serves as the file name. The path appended below is built
				// from that name under the external storage directory's Photo_LJ folder with a
				// .PNG suffix.
				FileUtils.saveBitmap(bm, fileName);
				pathlist.add(Environment.getExternalStorageDirectory() +"/Photo_LJ/"+ fileName + ".PNG");
				// Scans for the path just added. It is appended last, so photoIndex normally
				// becomes pathlist.size()-1.
				for (int i = 0;i<pathlist.size();i++) {
					String photo = pathlist.get(i);
					if (photo.equals(Environment.getExternalStorageDirectory() +"/Photo_LJ/"+ fileName + ".PNG")) {
						photoIndex = i;
					}
				}
				System.out.println("pathlist="+pathlist);
				for (int i = 0; i < pathlist.size(); i++) {
					System.out.println("拍照图片地址="+pathlist.get(i));
				}
				ImageItem takePhoto = new ImageItem();
				takePhoto.setBitmap(bm);
				// The bitmap is appended right after its path, so it gets the same index as the
				// path in pathlist.
				Bimp.tempSelectBitmap.add(takePhoto);
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key clears the shared selection state, runs a GC hint and finishes. The method
		// returns true for every key code, so no key event reaches the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            for (int i =0;i<Bimp.tempSelectBitmap.size();i++ ) {
                pathlist.remove(i);
                Bimp.tempSelectBitmap.remove(i);
            
			if (AlbumGridViewAdapter.dataList!=null) {	
				AlbumGridViewAdapter.dataList.remove(i);
				AlbumGridViewAdapter.position().remove(Integer.valueOf(i));
				AlbumGridViewAdapter.position1().remove(i);
				
			}	
            pathlist.clear();
			Bimp.tempSelectBitmap.clear();
			Bimp.max=0;
			if (AlbumGridViewAdapter.dataList!=null) {	
				AlbumGridViewAdapter.position().clear();
				AlbumGridViewAdapter.position1().clear();
			
				AlbumGridViewAdapter.dataList.clear();
			}	
            }

            System.gc();
			finish();
			
            return true;
        }
        return true;
	}
    /**
     * Uploads the first picture with singlenum "1" and totalnum set to the bitmap count. It has no
     * completion step of its own, so the dialog stays up until a later task ends or a failure
     * posts code 4.
     */
    private class Task1 extends AsyncTask<String, Void, String> {
    	String string;
    	String stringtask1;
		@Override
		protected String doInBackground(String... params) {
			System.out.println("pathlist.size()="+pathlist.size());
			System.out.println("pathlist.get(0)="+pathlist.get(0));
			try {
				Bitmap bitmap2 = BitmapUtils.getSmallBitmap(pathlist.get(0));
				// Shrinks the picture at pathlist index 0 and saves it through BitmapUtils. The
				// returned string is the file path that otherHttpPostString6 attaches.
				string = BitmapUtils.saveMyBitmap4("晒单图片", bitmap2);
			} catch (IOException e1) {
				e1.printStackTrace();
				myhandler.sendEmptyMessage(4);
				return null;
			}
			try {
				System.out.println("string="+string);
					stringtask1 = otherHttpPostString6(URLUtils.url + "single_baskSingle", string, "1", String.valueOf(Bimp.tempSelectBitmap.size()),MySharePreferences.GetUser_ID(Bask_in_a_singleActivity.this), zhutiEd.getText().toString(),tuwenEd.getText().toString(),stages_id);
						System.out.println("stringtask1="+stringtask1);
					if (stringtask1!=null) {
						// Success means the response JSON has key "1" equal to the expected
						// success text; a missing key throws JSONException, which posts code 4.
						// Code 0 (start Task2) is posted only when more than one picture is
						// chosen.
						if (new JSONObject(stringtask1).getString("1")
								.equals("晒单成功")) {
							if (Bimp.tempSelectBitmap.size()>1) {
								Message message = new Message();
								message.what = 0;
								myhandler.sendMessage(message);
							}
						}else {
							Message message = new Message();
							message.what = 4;
							myhandler.sendMessage(message);
						}
					}else {
						Message message = new Message();
						message.what = 4;
						myhandler.sendMessage(message);
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					myhandler.sendEmptyMessage(4);
				}catch (IOException e) {
					e.printStackTrace();
					myhandler.sendEmptyMessage(4);
				} catch (JSONException e) {
					e.printStackTrace();
					myhandler.sendEmptyMessage(4);
				}
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
		
	}
    @SuppressLint("HandlerLeak")
	private Handler myhandler=new Handler() {
    	public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			
			case 0:
				new Task2().executeOnExecutor(Executors.newCachedThreadPool());
				break;
			case 1:
				new Task3().executeOnExecutor(Executors.newCachedThreadPool());
				break;
			case 2:
				new Task4().executeOnExecutor(Executors.newCachedThreadPool());
				break;
			case 3:
				new Task5().executeOnExecutor(Executors.newCachedThreadPool());
				break;
			case 4:
				Toast.makeText(getApplicationContext(), "网络异常，上传失败",
						Toast.LENGTH_SHORT).show();
				pd.dismiss();
				break;
			default:
				break;
			}
		};
    };
    /**
     * Uploads pathlist index 1 as singlenum "2". ok records whether the server reported success,
     * and onPostExecute reads it on the UI thread.
     */
    private class Task2 extends AsyncTask<String, Void, String> {
    String string;
    String stringtask2;
    boolean ok;
		@Override
		protected String doInBackground(String... params) {
			System.out.println("pathlist.get(1)="+pathlist.get(1));
			Bitmap bitmap2 = BitmapUtils.getSmallBitmap(pathlist.get(1));
			try {
				string = BitmapUtils.saveMyBitmap4("晒单图片", bitmap2);
			} catch (IOException e1) {
				e1.printStackTrace();
				myhandler.sendEmptyMessage(4);
				return null;
			}
			try {
				stringtask2 = otherHttpPostString6(URLUtils.url + "single_baskSingle", string, "2", String.valueOf(Bimp.tempSelectBitmap.size()),MySharePreferences.GetUser_ID(Bask_in_a_singleActivity.this), zhutiEd.getText().toString(),tuwenEd.getText().toString(),stages_id);
					if (stringtask2!=null) {
						if (new JSONObject(stringtask2).getString("1")
								.equals("晒单成功")) {
							ok = true;
							// Code 1 (start Task3) is posted only when a third picture exists.
							if (Bimp.tempSelectBitmap.size()>2) {
								Message message = new Message();
								message.what = 1;
								myhandler.sendMessage(message);
							}
						
						}else {
							Message message = new Message();
							message.what = 4;
							myhandler.sendMessage(message);
						}
					}else {
						Message message = new Message();
						message.what = 4;
						myhandler.sendMessage(message);
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					myhandler.sendEmptyMessage(4);
				} catch (IOException e) {
					e.printStackTrace();
					myhandler.sendEmptyMessage(4);
				} catch (JSONException e) {
					e.printStackTrace();
					myhandler.sendEmptyMessage(4);
				}

			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		
			// A failed upload closes the dialog. A success with exactly two pictures ends the
			// post: toast, clear all shared lists, reset Bimp.max and finish. Example: with 3
			// pictures this task finishes nothing and Task3 completes the post.
			if (!ok) {
				pd.dismiss();
			} else if (Bimp.tempSelectBitmap.size()==2) {
	   			 pd.dismiss();
	   			  Toast.makeText(getApplicationContext(), "上传成功",
							Toast.LENGTH_SHORT).show();
	   			  	pathlist.clear();
		            Bimp.tempSelectBitmap.clear();
		            Bimp.max=0;
				if (AlbumGridViewAdapter.dataList!=null) {	
					AlbumGridViewAdapter.position().clear();
					AlbumGridViewAdapter.position1().clear();
				
					AlbumGridViewAdapter.dataList.clear();
				}	
					finish();
			}
		}
    }
    /**
     * Same steps as Task2 for pathlist index 2 with singlenum "3"; it posts code 2 when a fourth
     * picture exists.
     */
    private class Task3 extends AsyncTask<String, Void, String> {
    	String string;
    	String stringtask3;
    	boolean ok;
		@Override
		protected String doInBackground(String... params) {
			System.out.println("pathlist.get(2)="+pathlist.get(2));
			try {
				Bitmap bitmap2 = BitmapUtils.getSmallBitmap(pathlist.get(2));
				string = BitmapUtils.saveMyBitmap4("晒单图片", bitmap2);
			} catch (IOException e1) {
				e1.printStackTrace();
				myhandler.sendEmptyMessage(4);
				return null;
			}
			try {
				stringtask3 = otherHttpPostString6(URLUtils.url + "single_baskSingle", string, "3", String.valueOf(Bimp.tempSelectBitmap.size()),MySharePreferences.GetUser_ID(Bask_in_a_singleActivity.this), zhutiEd.getText().toString(),tuwenEd.getText().toString(),stages_id);
					System.out.println("stringtask3="+stringtask3);
					if (stringtask3!=null) {
						if (new JSONObject(stringtask3).getString("1")
								.equals("晒单成功")) {
							ok = true;
							if (Bimp.tempSelectBitmap.size()>3) {
								Message message = new Message();
								message.what = 2;
								myhandler.sendMessage(message);
							}
							
						}else {
							Message message = new Message();
							message.what = 4;
							myhandler.sendMessage(message);
						}
					}else {
						Message message = new Message();
						message.what = 4;
						myhandler.sendMessage(message);
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					myhandler.sendEmptyMessage(4);
				} catch (IOException e) {
					e.printStackTrace();
					myhandler.sendEmptyMessage(4);
				} catch (JSONException e) {
					e.printStackTrace();
					myhandler.sendEmptyMessage(4);
				}
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if (!ok) {
				pd.dismiss();
			} else if (Bimp.tempSelectBitmap.size()==3) {
	   			 pd.dismiss();
	   			 Toast.makeText(getApplicationContext(), "上传成功",
							Toast.LENGTH_SHORT).show();
	   			   pathlist.clear();
			       Bimp.tempSelectBitmap.clear();
			       Bimp.max=0;
			  		if (AlbumGridViewAdapter.dataList!=null) {	
						AlbumGridViewAdapter.position().clear();
						AlbumGridViewAdapter.position1().clear();
					
						AlbumGridViewAdapter.dataList.clear();
					}	
					finish();
			}
		}
    }
    /**
     * Same steps for pathlist index 3 with singlenum "4"; it posts code 3 when a fifth picture
     * exists.
     */
    private class Task4 extends AsyncTask<String, Void, String> {
    	String string;
    	String stringtask4;
    	boolean ok;
		@Override
		protected String doInBackground(String... params) {
			System.out.println("pathlist.get(3)="+pathlist.get(3));
			try {
				Bitmap bitmap2 = BitmapUtils.getSmallBitmap(pathlist.get(3));
				string = BitmapUtils.saveMyBitmap4("晒单图片", bitmap2);
			} catch (IOException e1) {
				e1.printStackTrace();
				myhandler.sendEmptyMessage(4);
				return null;
			}
			try {
				stringtask4 = otherHttpPostString6(URLUtils.url + "single_baskSingle", string, "4", String.valueOf(Bimp.tempSelectBitmap.size()),MySharePreferences.GetUser_ID(Bask_in_a_singleActivity.this), zhutiEd.getText().toString(),tuwenEd.getText().toString(),stages_id);
				System.out.println("stringtask4="+stringtask4);
				if (stringtask4!=null) {
					if (new JSONObject(stringtask4).getString("1")
								.equals("晒单成功")) {
							ok = true;
							if (Bimp.tempSelectBitmap.size()>4) {
								Message message = new Message();
								message.what = 3;
								myhandler.sendMessage(message);
							}
							
						}else {
							Message message = new Message();
							message.what = 4;
							myhandler.sendMessage(message);
						}
					}else {
						Message message = new Message();
						message.what = 4;
						myhandler.sendMessage(message);
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					myhandler.sendEmptyMessage(4);
				} catch (IOException e) {
					e.printStackTrace();
					myhandler.sendEmptyMessage(4);
				} catch (JSONException e) {
					e.printStackTrace();
					myhandler.sendEmptyMessage(4);
				}
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (!ok) {
				pd.dismiss();
			} else if (Bimp.tempSelectBitmap.size()==4) {
	   			 pd.dismiss();
	   			Toast.makeText(getApplicationContext(), "上传成功",
						Toast.LENGTH_SHORT).show();
	   			  pathlist.clear();
	            Bimp.tempSelectBitmap.clear();
	            Bimp.max=0;
			  	if (AlbumGridViewAdapter.dataList!=null) {	
					AlbumGridViewAdapter.position().clear();
					AlbumGridViewAdapter.position1().clear();
				
					AlbumGridViewAdapter.dataList.clear();
				}	
				  finish();
			}
		}
    }
    /**
     * Uploads the fifth picture, pathlist index 4, with singlenum "5". No later task follows.
     */
    private class Task5 extends AsyncTask<String, Void, String> {
    	String string;
    	String stringtask5;
    	boolean ok;
		@Override
		protected String doInBackground(String... params) {
			System.out.println("pathlist.get(4)="+pathlist.get(4));
			try {
				Bitmap bitmap2 = BitmapUtils.getSmallBitmap(pathlist.get(4));
				string = BitmapUtils.saveMyBitmap4("晒单图片", bitmap2);
			} catch (IOException e1) {
				e1.printStackTrace();
				myhandler.sendEmptyMessage(4);
				return null;
			}
			try {
				stringtask5 = otherHttpPostString6(URLUtils.url + "single_baskSingle", string, "5", String.valueOf(Bimp.tempSelectBitmap.size()),MySharePreferences.GetUser_ID(Bask_in_a_singleActivity.this), zhutiEd.getText().toString(),tuwenEd.getText().toString(),stages_id);
				System.out.println("stringtask5="+stringtask5);
				// Unlike the earlier tasks, any non-null response counts as success here. The body
				// is not parsed as JSON, so no JSONException can arise.
				ok = stringtask5 != null;
				if (stringtask5==null) {
					Message message = new Message();
					message.what = 4;
					myhandler.sendMessage(message);
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				myhandler.sendEmptyMessage(4);
			} catch (IOException e) {
				e.printStackTrace();
				myhandler.sendEmptyMessage(4);
			}
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (!ok) {
				pd.dismiss();
			} else if (Bimp.tempSelectBitmap.size()==5) {
	   			 pd.dismiss();
	   			 Toast.makeText(getApplicationContext(), "上传成功",
							Toast.LENGTH_SHORT).show();
	   			   pathlist.clear();
			       Bimp.tempSelectBitmap.clear();
			       Bimp.max=0;
			  		if (AlbumGridViewAdapter.dataList!=null) {	
						AlbumGridViewAdapter.position().clear();
						AlbumGridViewAdapter.position1().clear();
					
						AlbumGridViewAdapter.dataList.clear();
					}	
					finish();
			}
		}
    }
	/**
	 * Builds a multipart POST with the file at path as part "image" and six text parts, then sends
	 * it with a new DefaultHttpClient. It returns the body only on HTTP 200 and null otherwise;
	 * the tasks treat null as failure (code 4). Network and protocol exceptions go to the caller.
	 */
	public static String otherHttpPostString6(String uri, String path, String singlenum, String totalnum, String user_id,String single_title, String single_content,String stages_id)
			throws ClientProtocolException, IOException {
		String result = null;
		HttpPost httpPost = new HttpPost(uri);
		MultipartEntity reqEntity = new MultipartEntity();
		File file1 = new File(path);
		if (!file1.getAbsoluteFile().equals("")) {
			FileBody fileBody = new FileBody(file1);

			reqEntity.addPart("image", fileBody);
		}
		StringBody type = new StringBody(singlenum);
		reqEntity.addPart("singlenum", type);
		StringBody type2 = new StringBody(totalnum);
		reqEntity.addPart("totalnum", type2);
		StringBody type3 = new StringBody(user_id);
		reqEntity.addPart("user_id", type3);
		StringBody type4 = new StringBody(single_title);
		reqEntity.addPart("single_title", type4);
		StringBody type5 = new StringBody(single_content);
		reqEntity.addPart("single_content", type5);
		StringBody type6 = new StringBody(stages_id);
		reqEntity.addPart("stages_id", type6);
		httpPost.setEntity(reqEntity);
		HttpClient httpclient = new DefaultHttpClient();
		HttpResponse httpResponse = httpclient.execute(httpPost);
		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			result = EntityUtils.toString(httpResponse.getEntity());
		} else {
			System.out.println("no!");
		}
		return result;
	}
	@Override
	public void finish() {
		super.finish();
		// After finishing, blanks two keys in the "晒单" preference file. The draft that Init
		// restores comes from the "tuwen" and "zhuti" keys of "goodsdetails", which this leaves as
		// they are.
		SharedPreferences preferences = getSharedPreferences("晒单",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor et = preferences.edit();
		et.putString("图文", "");
		et.putString("主题", "");
		et.commit();
	}
	  /**
	   * Detaches the drawable from the view before recycling its bitmap, so the view never draws a
	   * recycled bitmap. The drawable is cast to BitmapDrawable, so any other drawable type throws
	   * ClassCastException; null views and empty views are skipped.
	   */
	  public void recycleBtimap(ImageView img) {
          if (null != img) {
              if (img.getDrawable() != null) {
                  System.out.println("回收图片");
                  BitmapDrawable bmpDraw = (BitmapDrawable) img.getDrawable();
                  Bitmap oldBitmap = bmpDraw.getBitmap();
                  img.setImageDrawable(null);
                  if (oldBitmap != null) {
                      oldBitmap.recycle();
                  }
              }
          }
          System.gc();
      }
}
