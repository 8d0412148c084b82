/*
 * Lists the device's images in a grid, lets the user pick up to PublicWay.num of them, and hands
 * the picks to Bask_in_a_singleActivity. The selection lives in AlbumGridViewAdapter's static
 * lists, so it carries over between visits. onCreate takes a snapshot of it, select edits it, and
 * cancel restores the snapshot. Both exits end in back, which turns the chosen indices into
 * ImageItem entries in Bimp.tempSelectBitmap and restarts the posting screen with the current
 * selection.
 */
package com.evtaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtaria.adapter.AlbumGridViewAdapter;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.photo.util.Bimp;
import com.evtaria.photo.util.ImageItem;
import com.evtaria.photo.util.PublicWay;
import com.evtaria.utils.BitmapUtils;

import java.util.ArrayList;

/**
 * 相册：列出手机里的图片，最多选 PublicWay.num 张，完成后回到晒单界面
 */
public class AlbumActivity extends Activity implements View.OnClickListener {
	private GridView gridView;
	private Button okButton;
	private AlbumGridViewAdapter adapter;
	// 进来时的选择，取消时恢复
	private ArrayList<Integer> oldPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_album);
		// A copy rather than the same list, because select changes the static list in place and
		// cancel needs an unchanged snapshot to roll back to.
		oldPosition = new ArrayList<Integer>(AlbumGridViewAdapter.position());
		// 已选的下标指向原来的列表，列表还在就沿用
		ArrayList<ImageItem> list = AlbumGridViewAdapter.dataList;
		// Stored indices only mean something against the list they were taken from. When the image
		// list has to be reloaded, both selection lists are therefore cleared.
		if (list == null || list.size() == 0) {
			list = loadImages();
			AlbumGridViewAdapter.position().clear();
			AlbumGridViewAdapter.position1().clear();
		}
		gridView = (GridView) findViewById(R.id.myGrid);
		adapter = new AlbumGridViewAdapter(list, this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				select(arg2);
			}
		});
		TextView emptyText = (TextView) findViewById(R.id.myText);
		emptyText.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
		okButton = (Button) findViewById(R.id.ok_button);
		okButton.setOnClickListener(this);
		findViewById(R.id.gallery_back).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		showNum();
	}

	// 手机里的图片，新的在前
	private ArrayList<ImageItem> loadImages() {
		ArrayList<ImageItem> list = new ArrayList<ImageItem>();
		Cursor cursor = null;
		try {
			// Only the file path column is read. Ordering by DATE_MODIFIED descending puts the
			// newest image at index 0.
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			// A null cursor yields an empty list, which onCreate shows through the empty-text
			// view.
			while (cursor != null && cursor.moveToNext()) {
				ImageItem item = new ImageItem();
				item.imagePath = cursor.getString(0);
				list.add(item);
			}
		} catch (Exception e) {
			// Any query failure is swallowed, and the rows read so far are returned.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	// 勾选/取消一张
	private void select(int index) {
		ArrayList<Integer> position = AlbumGridViewAdapter.position();
		// Tapping a selected cell unselects it. remove(Integer.valueOf(index)) removes by value,
		// whereas remove(int) would remove by position.
		if (position.contains(index)) {
			position.remove(Integer.valueOf(index));
		} else if (position.size() < PublicWay.num) {
			// At the limit a new pick is refused with a toast: with num = 9 and 9 picks, a tenth
			// tap changes nothing.
			position.add(index);
		} else {
			Toast.makeText(getApplicationContext(), "最多选择" + PublicWay.num + "张图片", Toast.LENGTH_SHORT).show();
		}
		// position1 is rebuilt as 0..n-1 after every change, so its size always matches position.
		AlbumGridViewAdapter.position1().clear();
		for (int i = 0; i < position.size(); i++) {
			AlbumGridViewAdapter.position1().add(i);
		}
		adapter.notifyDataSetChanged();
		showNum();
	}

	private void showNum() {
		okButton.setText("完成(" + AlbumGridViewAdapter.position().size() + "/" + PublicWay.num + ")");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok_button:
			back();
			break;
		case R.id.gallery_back:
		case R.id.cancel:
			cancel();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key acts like the cancel button and discards changes made during this visit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 取消：恢复进来时的选择
	private void cancel() {
		AlbumGridViewAdapter.position().clear();
		AlbumGridViewAdapter.position().addAll(oldPosition);
		AlbumGridViewAdapter.position1().clear();
		for (int i = 0; i < oldPosition.size(); i++) {
			AlbumGridViewAdapter.position1().add(i);
		}
		back();
	}

	/**
	 * 把选中的图片按选择顺序放进 Bimp.tempSelectBitmap，回到晒单界面（它会按同样的顺序重建路径列表）
	 */
	private void back() {
		// Both target lists are cleared first, so each visit replaces the previous selection
		// instead of appending to it.
		Bimp.tempSelectBitmap.clear();
		Bask_in_a_singleActivity.pathlist.clear();
		ArrayList<Integer> position = AlbumGridViewAdapter.position();
		for (int i = 0; i < position.size(); i++) {
			// Indices are resolved in selection order, so tempSelectBitmap keeps the order in
			// which the user tapped the images.
			ImageItem item = AlbumGridViewAdapter.dataList.get(position.get(i));
			// Each chosen item gets its bitmap from BitmapUtils.getSmallBitmap for its path,
			// decoded here on the UI thread.
			item.setBitmap(BitmapUtils.getSmallBitmap(item.imagePath));
			Bimp.tempSelectBitmap.add(item);
		}
		Bimp.max = 0;
		Intent intent = new Intent(AlbumActivity.this, Bask_in_a_singleActivity.class);
		startActivity(intent);
		finish();
	}
}
