package com.evtaria;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Photos on the test device: real PNG files in a folder, listed by the media store as the photo pickers query it. */
public final class DevicePhotos {

	/** Writes one photo per colour into the folder and lists them (only them) in the media store; returns their paths. */
	public static List<String> put(String folder, int... colours) throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), folder);
		dir.mkdirs();
		Media.paths.clear();
		for (int i = 0; i < colours.length; i++) {
			Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
			new Canvas(b).drawColor(colours[i]);
			File f = new File(dir, "IMG_" + i + ".png");
			try (FileOutputStream out = new FileOutputStream(f)) {
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			Media.paths.add(f.getAbsolutePath());
		}
		// the native image decoder starts up on the main thread first (its first use on a worker thread can abort the JVM)
		BitmapFactory.decodeFile(Media.paths.get(0));
		Robolectric.setupContentProvider(Media.class, "media");
		return new ArrayList<>(Media.paths);
	}

	/** the device's media store: image rows with their file paths */
	public static class Media extends ContentProvider {
		static final List<String> paths = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			for (String p : paths) {
				c.addRow(new Object[] { p });
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	private DevicePhotos() {
	}
}
