/*
 * Shows a product's detail images in up to 23 fixed image slots. onCreate binds the slots and
 * starts Task on a new cached thread pool. Task's doInBackground posts the goods_id from the
 * launching intent to the goods_GoodsInfo endpoint, parses the reply with org.json and Gson,
 * records the paths in list and the fields, and downloads a bitmap for each non-empty path with
 * getHttpBitmap. onPostExecute then runs on the main thread and fills the slots from bitmaps and
 * list. When the post returns null, a message to handler shows a toast.
 */
package com.evtaria.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.evtaria.entity.Graphic_Details_Entity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.AdaptiveImageView;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.URLUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品图文详情
 */
public class Graphic_DetailsActivity extends SwipeBackActivity {
	/**
	 * These 23 fields end up holding the paths of the last entry parsed, and doInBackground builds
	 * every image URL from them.
	 */
	private String datailsphoto1,datailsphoto2,datailsphoto3,datailsphoto4,datailsphoto5,datailsphoto6,datailsphoto7,datailsphoto8,datailsphoto9,datailsphoto10,
	datailsphoto11,datailsphoto12,datailsphoto13,datailsphoto14,datailsphoto15,datailsphoto16,datailsphoto17,datailsphoto18,datailsphoto19,datailsphoto20,datailsphoto21,
	datailsphoto22,datailsphoto23;
	//图片
	private AdaptiveImageView imageView1,imageView2,imageView3,imageView4,imageView5,imageView6,imageView7,imageView8,imageView9,imageView10,imageView11,imageView12,
	imageView13,imageView14,imageView15,imageView16,imageView17,imageView18,imageView19,imageView20,imageView21,imageView22,imageView23;
	
	String[] images;
	/**
	 * Flat list of paths, 23 per parsed entry in getter order. It is rebuilt in doInBackground and
	 * read in onPostExecute, so with two entries it holds 46 paths and indices 0 to 22 belong to
	 * the first entry.
	 */
	private List<String> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must run before the findViewById calls below, since those look up views
		// in the layout it inflates.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.graphic_details);
		
		//实例化图片
		imageView1 = (AdaptiveImageView)findViewById(R.id.graphic_details_item_image1);
		// Slot n here matches index n-1 in Task.bitmaps and in list, so imageView1 pairs with
		// index 0 and imageView23 with index 22.
		imageView2 = (AdaptiveImageView)findViewById(R.id.graphic_details_item_image2);
		imageView3 = (AdaptiveImageView)findViewById(R.id.graphic_details_item_image3); 
		imageView4 = (AdaptiveImageView)findViewById(R.id.graphic_details_item_image4); 
		imageView5 = (AdaptiveImageView)findViewById(R.id.graphic_details_item_image5); 
		imageView6 = (AdaptiveImageView)findViewById(R.id.graphic_details_item_image6); 
		imageView7 = (AdaptiveImageView)findViewById(R.id.graphic_details_item_image7); 
		imageView8 = (AdaptiveImageView)findViewById(R.id.graphic_details_item_image8); 
		imageView9 = (AdaptiveImageView)findViewById(R.id.graphic_details_item_image9); 
		imageView10 = (AdaptiveImageView)findViewById(R.id.graphic_details_item_image10); 
		imageView11 = (AdaptiveImageView)findViewById(R.id.graphic_details_item_image11); 
		imageView12 = (AdaptiveImageView)findViewById(R.id.graphic_details_item_image12); 
		imageView13 = (AdaptiveImageView)findViewById(R.id.graphic_details_item_image13); 
		imageView14 = (AdaptiveImageView)findViewById(R.id.graphic_details_item_image14); 
		imageView15 = (AdaptiveImageView)findViewById(R.id.graphic_details_item_image15); 
		imageView16 = (AdaptiveImageView)findViewById(R.id.graphic_details_item_image16); 
		imageView17 = (AdaptiveImageView)findViewById(R.id.graphic_details_item_image17); 
		imageView18 = (AdaptiveImageView)findViewById(R.id.graphic_details_item_image18); 
		imageView19 = (AdaptiveImageView)findViewById(R.id.graphic_details_item_image19); 
		imageView20 = (AdaptiveImageView)findViewById(R.id.graphic_details_item_image20); 
		imageView21 = (AdaptiveImageView)findViewById(R.id.graphic_details_item_image21); 
		imageView22 = (AdaptiveImageView)findViewById(R.id.graphic_details_item_image22); 
		imageView23 = (AdaptiveImageView)findViewById(R.id.graphic_details_item_image23); 
		
		// The return button only finishes the activity; a Task that is still running is not
		// stopped here.
		findViewById(R.id.graphic_details_returnbtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Started after every slot is bound, because onPostExecute writes to the slots.
		new Task().executeOnExecutor(Executors.newCachedThreadPool());
	}
	private class Task extends AsyncTask<Void,Void,Void>{
		/**
		 * One slot per image view. An entry stays null when its path is empty or its download
		 * fails, and setImageBitmap then gets null.
		 */
		private Bitmap[] bitmaps = new Bitmap[23];
		@Override
		protected Void doInBackground(Void... arg0) {
			// The launching intent must carry a "goods_id" string extra; it is sent as the only
			// post parameter.
			Bundle bl = getIntent().getExtras();
			String goods_id = bl.getString("goods_id");
			list=new ArrayList<String>();
			String url =URLUtils.url+"goods_GoodsInfo";
			//    传商品id：goods_id
			String response = HttpPostUnit.otherHttpPostString(url,"goods_id",goods_id);
			// A non-null reply is parsed; any parse failure is caught below, which leaves list
			// empty, so no image is downloaded or shown.
			if (response!=null) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					// The value under key "1" is read back as JSON text and handed to Gson, which
					// parses it as an array of entries.
					String num = jsonObject.getString("1");
					Gson gson = new Gson();
					//使用Gson将服务器返回的json字符串，转换为List<Graphic_Details_Entity>存储的数据
					List<Graphic_Details_Entity> graphic_details = gson.fromJson(num, new TypeToken<List<Graphic_Details_Entity>>() {}.getType());
					// Each entry overwrites all 23 fields and appends its 23 paths to list, so an
					// empty array leaves list empty and the fields unset.
					for(int i=0;i<graphic_details.size();i++){
						
						datailsphoto1=graphic_details.get(i).getDatailsphoto1();
						datailsphoto2=graphic_details.get(i).getDatailsphoto2();
						datailsphoto3=graphic_details.get(i).getDatailsphoto3();
						datailsphoto4=graphic_details.get(i).getDatailsphoto4();
						datailsphoto5=graphic_details.get(i).getDatailsphoto5();
						datailsphoto6=graphic_details.get(i).getDatailsphoto6();
						datailsphoto7=graphic_details.get(i).getDatailsphoto7();
						datailsphoto8=graphic_details.get(i).getDatailsphoto8();
						datailsphoto9=graphic_details.get(i).getDatailsphoto9();
						datailsphoto10=graphic_details.get(i).getDatailsphoto10();
						datailsphoto11=graphic_details.get(i).getDatailsphoto11();
						datailsphoto12=graphic_details.get(i).getDatailsphoto12();
						datailsphoto13=graphic_details.get(i).getDatailsphoto13();
						datailsphoto14=graphic_details.get(i).getDatailsphoto14();
						datailsphoto15=graphic_details.get(i).getDatailsphoto15();
						datailsphoto16=graphic_details.get(i).getDatailsphoto16();
						datailsphoto17=graphic_details.get(i).getDatailsphoto17();
						datailsphoto18=graphic_details.get(i).getDatailsphoto18();
						datailsphoto19=graphic_details.get(i).getDatailsphoto19();
						datailsphoto20=graphic_details.get(i).getDatailsphoto20();
						datailsphoto21=graphic_details.get(i).getDatailsphoto21();
						datailsphoto22=graphic_details.get(i).getDatailsphoto22();
						datailsphoto23=graphic_details.get(i).getDatailsphoto23();
						// Append order must match the slot order, since onPostExecute reads list
						// by the same index as bitmaps.
						list.add(datailsphoto1);
						list.add(datailsphoto2);
						list.add(datailsphoto3);
						list.add(datailsphoto4);
						list.add(datailsphoto5);
						list.add(datailsphoto6);
						list.add(datailsphoto7);
						list.add(datailsphoto8);
						list.add(datailsphoto9);
						list.add(datailsphoto10);
						list.add(datailsphoto11);
						list.add(datailsphoto12);
						list.add(datailsphoto13);
						list.add(datailsphoto14);
						list.add(datailsphoto15);
						list.add(datailsphoto16);
						list.add(datailsphoto17);
						list.add(datailsphoto18);
						list.add(datailsphoto19);
						list.add(datailsphoto20);
						list.add(datailsphoto21);
						list.add(datailsphoto22);
						list.add(datailsphoto23);
						String [] images = new String[]{datailsphoto1,datailsphoto2,datailsphoto3,datailsphoto4,datailsphoto5,datailsphoto6,datailsphoto7,datailsphoto8,datailsphoto9,datailsphoto10,
								datailsphoto11,datailsphoto12,datailsphoto13,datailsphoto14,datailsphoto15,datailsphoto16,datailsphoto17,datailsphoto18,datailsphoto19,datailsphoto20,datailsphoto21,
								datailsphoto22,datailsphoto23};
						// Posts one message with what set to 3 per path, 23 per entry, to handler
						// on the main thread.
						for(int n=0;n<images.length;n++){
							Message msg =new Message();
							msg.what=3;
							handler.sendMessage(msg);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				
			} else {
				// Code 2 makes handler show a toast. Execution still falls through to the download
				// loop, which skips every path because list is empty.
				Message msg =new Message();
				msg.what=2;
				handler.sendMessage(msg);
			}
			// 在后台线程下载需要显示的图片
			String[] paths = new String[]{datailsphoto1,datailsphoto2,datailsphoto3,datailsphoto4,datailsphoto5,datailsphoto6,datailsphoto7,datailsphoto8,datailsphoto9,datailsphoto10,
					datailsphoto11,datailsphoto12,datailsphoto13,datailsphoto14,datailsphoto15,datailsphoto16,datailsphoto17,datailsphoto18,datailsphoto19,datailsphoto20,datailsphoto21,
					datailsphoto22,datailsphoto23};
			// k runs from 0 to 22. The empty-path test reads list, which holds the first entry's
			// paths, while the URL is built from paths, which holds the last entry's.
			for(int k=0;k<paths.length;k++){
				if(!list.isEmpty() && !"".equals(list.get(k))){
					bitmaps[k]=getHttpBitmap(URLUtils.url+paths[k]);
				}
			}
			// Void result; the outcome travels through list and bitmaps instead.
			return null;
		}
		/**
		 * 当后台后台操作执行完成时回调的方法
		 */
		@Override
		protected void onPostExecute(Void result) {
			// AsyncTask runs this on the main thread only after doInBackground returns, so list
			// and bitmaps are complete when read here.
			super.onPostExecute(result);
			// 请求失败或没有数据时不显示图片
			if (list.isEmpty()) {
				return;
			}
			// An empty path leaves the slot as the layout defines it. A non-empty path makes the
			// slot visible and shows the image downloaded in the background from URLUtils.url plus
			// that path, so "img/a.jpg" becomes
			// URLUtils.url + "img/a.jpg". The check reads the first entry's paths from list, while
			// the URL comes from the field.
			if(!list.get(0).equals("")){
				// Slot 1 of 23; the blocks below repeat the same test and assignment for indices 1
				// to 22.
				imageView1.setVisibility(View.VISIBLE);
				imageView1.setImageBitmap(bitmaps[0]);
			}
			if(!list.get(1).equals("")){
				imageView2.setVisibility(View.VISIBLE);
				imageView2.setImageBitmap(bitmaps[1]);
			}
			if(!list.get(2).equals("")){
				imageView3.setVisibility(View.VISIBLE);
				imageView3.setImageBitmap(bitmaps[2]);
			}
			if(!list.get(3).equals("")){
				imageView4.setVisibility(View.VISIBLE);
				imageView4.setImageBitmap(bitmaps[3]);
			}
			if(!list.get(4).equals("")){
				imageView5.setVisibility(View.VISIBLE);
				imageView5.setImageBitmap(bitmaps[4]);
			}
			if(!list.get(5).equals("")){
				imageView6.setVisibility(View.VISIBLE);
				imageView6.setImageBitmap(bitmaps[5]);
			}
			if(!list.get(6).equals("")){
				imageView7.setVisibility(View.VISIBLE);
				imageView7.setImageBitmap(bitmaps[6]);
			}
			if(!list.get(7).equals("")){
				imageView8.setVisibility(View.VISIBLE);
				imageView8.setImageBitmap(bitmaps[7]);
			}
			if(!list.get(8).equals("")){
				imageView9.setVisibility(View.VISIBLE);
				imageView9.setImageBitmap(bitmaps[8]);
			}
			if(!list.get(9).equals("")){
				imageView10.setVisibility(View.VISIBLE);
				imageView10.setImageBitmap(bitmaps[9]);
			}
			if(!list.get(10).equals("")){
				imageView11.setVisibility(View.VISIBLE);
				imageView11.setImageBitmap(bitmaps[10]);
			}
			if(!list.get(11).equals("")){
				imageView12.setVisibility(View.VISIBLE);
				imageView12.setImageBitmap(bitmaps[11]);
			}
			if(!list.get(12).equals("")){
				imageView13.setVisibility(View.VISIBLE);
				imageView13.setImageBitmap(bitmaps[12]);
			}
			if(!list.get(13).equals("")){
				imageView14.setVisibility(View.VISIBLE);
				imageView14.setImageBitmap(bitmaps[13]);
			}
			if(!list.get(14).equals("")){
				imageView15.setVisibility(View.VISIBLE);
				imageView15.setImageBitmap(bitmaps[14]);
			}
			if(!list.get(15).equals("")){
				imageView16.setVisibility(View.VISIBLE);
				imageView16.setImageBitmap(bitmaps[15]);
			}
			if(!list.get(16).equals("")){
				imageView17.setVisibility(View.VISIBLE);
				imageView17.setImageBitmap(bitmaps[16]);
			}
			if(!list.get(17).equals("")){
				imageView18.setVisibility(View.VISIBLE);
				imageView18.setImageBitmap(bitmaps[17]);
			}
			if(!list.get(18).equals("")){
				imageView19.setVisibility(View.VISIBLE);
				imageView19.setImageBitmap(bitmaps[18]);
			}
			if(!list.get(19).equals("")){
				imageView20.setVisibility(View.VISIBLE);
				imageView20.setImageBitmap(bitmaps[19]);
			}
			if(!list.get(20).equals("")){
				imageView21.setVisibility(View.VISIBLE);
				imageView21.setImageBitmap(bitmaps[20]);
			}
			if(!list.get(21).equals("")){
				imageView22.setVisibility(View.VISIBLE);
				imageView22.setImageBitmap(bitmaps[21]);
			}
			if(!list.get(22).equals("")){
				imageView23.setVisibility(View.VISIBLE);
				imageView23.setImageBitmap(bitmaps[22]);
			}
		}
	}
	/**
	 * 处理msg返回的结果
	 */
	private Handler handler = new Handler(){
		// The handler is created as a field while the activity is being built on the main thread,
		// so messages are handled on the main looper and may touch views.
		public void handleMessage(android.os.Message msg) {
			// Code 1 leads to no action, and code 3, sent once per parsed path, also leads to no
			// action.
			if (msg.what==1) {
			}else if (msg.what==2) {
				// Uses the application context, so the toast does not depend on this activity
				// still being shown.
				Toast.makeText(getApplicationContext(), "访问异常", Toast.LENGTH_SHORT).show();
			}else if(msg.what==3){
				
			}
		};
	};
	
	/*图片*/
	public static  Bitmap getHttpBitmap(String url) {  
		// Blocks until the download finishes. It returns null when the URL is malformed, the
		// connection fails or times out, or the stream does not decode, and setImageBitmap(null)
		// then leaves the view empty. Connecting may take 6000 ms and each read 15 s, so a stalled
		// server cannot block the worker thread indefinitely.
		URL myFileURL;  
		// Starts as null so every failure path returns null. A URL of the form URLUtils.url +
		// path, for example URLUtils.url + "img/a.jpg", is fetched with a plain GET because no
		// request method is set.
		Bitmap bitmap=null;  
		try {  
			// A malformed string throws here and lands in the catch below, like connection or read
			// failures.
			myFileURL = new URL(url);  
			// 获得连接  
			HttpURLConnection conn = (HttpURLConnection) myFileURL.openConnection();  
			// 设置超时时间为6000毫秒  
			conn.setConnectTimeout(6000);  
			conn.setReadTimeout(15 * 1000);
			// 连接设置获得数据流  
			conn.setDoInput(true);  
			// 不使用缓存  
			conn.setUseCaches(false);  
			// 得到数据流  
			InputStream is = conn.getInputStream();  
			// 解析得到图片  
			bitmap = BitmapFactory.decodeStream(is);  
			// 关闭数据流  
			is.close();  

		} catch (Exception e) {  
			// All exceptions are caught, so the caller never sees an exception, only a null
			// result.
			e.printStackTrace();  

		}  

		// Null also comes back when the stream opens but BitmapFactory cannot decode its bytes.
		return bitmap;  

	} 
}
