/*
 * Caches a row's child views by id and sets itself as the row view's tag, so recycled rows reuse
 * it. setImageByUrl shows local image files from a shared memory cache or decodes them on a
 * three-thread pool, then posts the bitmap to the main thread. The path is kept as the ImageView's
 * tag and checked before display, so a row recycled for another item never receives the old
 * picture.
 */
package com.evtaria.newphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 列表项的控件缓存，附带本地图片的异步加载（缩小解码 + 内存缓存）
 */
public class ViewHolder {
	/** 缩略图的最大边长（像素） */
	private static final int THUMB_SIZE = 200;
	/**
	 * The cache budget is one eighth of the heap limit, counted in bytes by sizeOf; a 256 MB limit
	 * gives 32 MB.
	 */
	private static final LruCache<String, Bitmap> sCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private static final ExecutorService sPool = Executors.newFixedThreadPool(3);
	private static final Handler sHandler = new Handler(Looper.getMainLooper());

	private final SparseArray<View> mViews;
	private final View mConvertView;
	private int mPosition;

	/**
	 * Inflated with attachToRoot false because the AdapterView adds the row itself.
	 */
	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.mPosition = position;
		this.mViews = new SparseArray<View>();
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	/** 取得（或新建）convertView 对应的 ViewHolder */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent,
			int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId, position);
		}
		// Assumes convertView was created by this class; any other tag would fail the cast.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// The position is refreshed because the holder now serves a different row.
		holder.mPosition = position;
		return holder;
	}

	public View getConvertView() {
		return mConvertView;
	}

	public int getPosition() {
		return mPosition;
	}

	/** 按id取控件，取过的缓存起来 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			// A missing id caches null, so it is looked up again on the next call.
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolder setImageResource(int viewId, int drawableId) {
		ImageView view = getView(viewId);
		// Clearing the tag makes any pending async load for this view fail its path check and skip
		// display.
		view.setTag(null);
		view.setImageResource(drawableId);
		return this;
	}

	/** 显示本地图片文件（后台解码，显示前确认控件还对应这张图） */
	public ViewHolder setImageByUrl(int viewId, final String path) {
		final ImageView view = getView(viewId);
		view.setTag(path);
		Bitmap cached = sCache.get(path);
		if (cached != null) {
			view.setImageBitmap(cached);
			return this;
		}
		sPool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(path);
				if (bitmap == null) {
					return;
				}
				// Cached even when the view has moved on, so scrolling back finds the bitmap
				// ready.
				sCache.put(path, bitmap);
				sHandler.post(new Runnable() {
					@Override
					public void run() {
						// Only the latest request for a view is shown; older decodes still finish
						// and fill the cache.
						if (path.equals(view.getTag())) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
		return this;
	}

	private static Bitmap decode(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// The sample doubles while both halved sides stay at least 200: a 4000×3000 image gets
		// sample 8 and decodes at 500×375.
		while (options.outWidth / (sample * 2) >= THUMB_SIZE
				&& options.outHeight / (sample * 2) >= THUMB_SIZE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		try {
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}
}
