/*
 * Image picker whose selection lives in the static MyAdapter.mSelectedImage, shared with
 * Bask_in_a_single2Activity. onCreate snapshots that selection; a worker thread then queries
 * MediaStore for JPEG and PNG paths, newest first, groups them by parent directory and posts the
 * folders to the UI thread. The grid shows one folder at a time through a new MyAdapter, and a
 * popup list switches folders. Confirm returns the shared selection, while cancel restores the
 * snapshot in both shared lists.
 */
package com.evtaria.newphoto;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evtaria.activity.Bask_in_a_single2Activity;
import com.evtaria.meiriyiyuan.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * 晒单选图：列出手机里的图片（按文件夹，默认图片最多的文件夹），点图片勾选（最多5张，见 MyAdapter），
 * “确定”把选中的图片路径放在 extras "0".."n-1" 里返回（n = MyAdapter.mSelectedImage.size()），
 * “取消”或返回键撤销本次的勾选。
 */
public class MainActivity extends Activity {
	private GridView mGirdView;
	private TextView mChooseDir;
	private TextView mImageCount;
	private View mBottomLy;
	private MyAdapter mAdapter;
	/** 所有含图片的文件夹 */
	private final List<ImageFolder> mImageFolders = new ArrayList<ImageFolder>();
	/** 打开时已选的图片，取消时恢复 */
	private List<String> mSelectedBefore;
	private PopupWindow mDirPopup;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Matches by extension, ignoring case, so a folder's count and grid come from the files
	 * actually on disk, whatever MediaStore has indexed.
	 */
	private static final FilenameFilter IMAGE_FILTER = new FilenameFilter() {
		@Override
		public boolean accept(File dir, String filename) {
			String name = filename.toLowerCase();
			return name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".jpeg");
		}
	};

	/** 一个图片文件夹 */
	static class ImageFolder {
		/**
		 * dir is the absolute folder path, count is the number of files there that pass
		 * IMAGE_FILTER, and firstImagePath is the newest image MediaStore reported in it, used as
		 * the folder cover.
		 */
		String dir;
		String name;
		String firstImagePath;
		int count;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newphoto_activity_main);
		// The copy is taken before any toggling, so cancel can tell which paths this visit added
		// or removed.
		mSelectedBefore = new ArrayList<String>(MyAdapter.mSelectedImage);

		mGirdView = (GridView) findViewById(R.id.id_gridView);
		mChooseDir = (TextView) findViewById(R.id.id_choose_dir);
		mImageCount = (TextView) findViewById(R.id.id_total_count);
		mBottomLy = findViewById(R.id.id_bottom_ly);
		TextView title = (TextView) findViewById(R.id.newphoto_main_title);
		title.setText("选择图片");
		updateCount();

		findViewById(R.id.newphoto_main_quxiao).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirm();
			}
		});
		mBottomLy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDirPopup();
			}
		});
		getImages();
	}

	/** 已选张数（拍照的 + 选中的） */
	private void updateCount() {
		// Camera photos count toward the total; they are read from the other activity's static
		// list, which may be null.
		int camera = Bask_in_a_single2Activity.camearlist == null ? 0
				: Bask_in_a_single2Activity.camearlist.size();
		mImageCount.setText((camera + MyAdapter.mSelectedImage.size()) + "张");
	}

	/** 后台扫描手机里的图片，按文件夹归类 */
	private void getImages() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<ImageFolder> folders = new ArrayList<ImageFolder>();
				HashSet<String> dirPaths = new HashSet<String>();
				Cursor cursor = null;
				try {
					cursor = getContentResolver().query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							new String[] { MediaStore.Images.Media.DATA },
							MediaStore.Images.Media.MIME_TYPE + "=? or "
									+ MediaStore.Images.Media.MIME_TYPE + "=?",
							new String[] { "image/jpeg", "image/png" },
							MediaStore.Images.Media.DATE_MODIFIED + " DESC");
					// Results arrive newest first, so the first path seen in each folder becomes
					// its cover.
					while (cursor != null && cursor.moveToNext()) {
						String path = cursor.getString(0);
						if (path == null) {
							continue;
						}
						File parent = new File(path).getParentFile();
						// HashSet.add returns false for a folder already handled, so each
						// directory is listed only once.
						if (parent == null || !dirPaths.add(parent.getAbsolutePath())) {
							continue;
						}
						// The count comes from the directory listing, not from the number of
						// MediaStore rows.
						String[] names = parent.list(IMAGE_FILTER);
						if (names == null || names.length == 0) {
							continue;
						}
						ImageFolder folder = new ImageFolder();
						folder.dir = parent.getAbsolutePath();
						folder.name = parent.getName();
						folder.firstImagePath = path;
						folder.count = names.length;
						folders.add(folder);
					}
				} catch (Exception e) {
					// A failed query is only logged; whatever folders were gathered up to that
					// point are still shown.
					e.printStackTrace();
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				// Views may only be touched on the main thread, so the result is posted through
				// mHandler.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						showImages(folders);
					}
				});
			}
		}).start();
	}

	private void showImages(List<ImageFolder> folders) {
		mImageFolders.clear();
		mImageFolders.addAll(folders);
		if (mImageFolders.isEmpty()) {
			mChooseDir.setText("没有图片");
			Toast.makeText(this, "没有扫描到图片", Toast.LENGTH_SHORT).show();
			return;
		}
		// 默认显示图片最多的文件夹
		ImageFolder most = mImageFolders.get(0);
		for (ImageFolder folder : mImageFolders) {
			if (folder.count > most.count) {
				most = folder;
			}
		}
		showFolder(most);
	}

	private void showFolder(ImageFolder folder) {
		// Gives bare file names in File.list order, which isn't guaranteed to be sorted; the
		// folder path travels separately to MyAdapter.
		String[] names = new File(folder.dir).list(IMAGE_FILTER);
		List<String> imgs = names == null ? new ArrayList<String>()
				: new ArrayList<String>(Arrays.asList(names));
		mAdapter = new MyAdapter(this, imgs, R.layout.newphoto_grid_item, folder.dir, mImageCount);
		mGirdView.setAdapter(mAdapter);
		mChooseDir.setText(folder.name);
	}

	/** 底部弹出文件夹列表 */
	private void showDirPopup() {
		// Nothing can be picked before the scan has found folders.
		if (mImageFolders.isEmpty()) {
			return;
		}
		View view = LayoutInflater.from(this).inflate(R.layout.newphoto_list_dir, null);
		ListView listView = (ListView) view.findViewById(R.id.id_list_dir);
		listView.setAdapter(new CommonAdapter<ImageFolder>(this, mImageFolders,
				R.layout.newphoto_list_dir_item) {
			@Override
			public void convert(ViewHolder helper, ImageFolder item) {
				// The placeholder is set first, which also clears the tag, so a recycled row
				// doesn't keep the previous folder's cover while the new one loads.
				helper.setImageResource(R.id.id_dir_item_image, R.drawable.pictures_no);
				helper.setImageByUrl(R.id.id_dir_item_image, item.firstImagePath);
				((TextView) helper.getView(R.id.id_dir_item_name)).setText(item.name);
				((TextView) helper.getView(R.id.id_dir_item_count)).setText(item.count + "张");
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				showFolder(mImageFolders.get(position));
				mDirPopup.dismiss();
			}
		});
		// The popup is 60% of the screen height, e.g. 1152 px on a 1920 px screen; passing
		// focusable true lets the back key dismiss it.
		int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.6);
		mDirPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
		mDirPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
		mDirPopup.setOutsideTouchable(true);
		mDirPopup.setAnimationStyle(R.style.anim_popup_dir);
		// Anchored at the bottom with a y offset equal to the bar's height, so the list opens just
		// above the bottom bar.
		mDirPopup.showAtLocation(mBottomLy, Gravity.BOTTOM, 0, mBottomLy.getHeight());
	}

	/** 确定：返回选中的图片路径 */
	private void confirm() {
		Intent data = new Intent();
		// Extras are keyed "0", "1", … in selection order; camera photos are not included, only
		// gallery picks.
		for (int i = 0; i < MyAdapter.mSelectedImage.size(); i++) {
			data.putExtra(String.valueOf(i), MyAdapter.mSelectedImage.get(i));
		}
		setResult(RESULT_OK, data);
		finish();
	}

	/** 取消：撤销本次勾选 */
	private void cancel() {
		// Two passes over copies make removal during iteration possible: first paths added this
		// visit are dropped from both lists, then paths unchecked this visit are added back.
		List<String> shared = Bask_in_a_single2Activity.list;
		for (String path : new ArrayList<String>(MyAdapter.mSelectedImage)) {
			if (!mSelectedBefore.contains(path)) {
				MyAdapter.mSelectedImage.remove(path);
				if (shared != null) {
					shared.remove(path);
				}
			}
		}
		// Re-added paths go to the end, so a restored path may move later in the order.
		for (String path : mSelectedBefore) {
			if (!MyAdapter.mSelectedImage.contains(path)) {
				MyAdapter.mSelectedImage.add(path);
				if (shared != null && !shared.contains(path)) {
					shared.add(path);
				}
			}
		}
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back acts as cancel instead of a plain finish, so changes that were not confirmed are
		// reverted.
		cancel();
	}
}
