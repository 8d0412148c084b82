package com.evtaria;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Starts the app" under Robolectric (its host here): starts stubs/server, launches the activity named by
 * -Dapp.activity (default the launcher, MyTabHostActivity), lets its first requests finish, prints the view tree
 * and writes target/screenshots/<Activity>.png. Not matched by Surefire's includes: run it with RunApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		System.out.println("Server: " + TestServer.url());
		String name = System.getProperty("app.activity", "com.evtaria.tabhost.MyTabHostActivity");
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
		Activity activity = Robolectric.buildActivity(cls).setup().get();
		assertNotNull(activity);
		TestServer.settle(3000);
		View decor = activity.getWindow().getDecorView();
		System.out.println("Launched " + name + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
		dump(decor, "  ");
		File png = screenshot(activity, new File("target/screenshots/" + cls.getSimpleName() + ".png"));
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	/** Draws the activity's decor view into a bitmap and writes it as PNG. */
	public static File screenshot(Activity activity, File out) throws IOException {
		View decor = activity.getWindow().getDecorView();
		if (decor.getWidth() == 0) {
			// not laid out yet: let the next frame come
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		out.getParentFile().mkdirs();
		try (OutputStream os = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		return out;
	}

	private static void dump(View v, String indent) {
		if (v.getVisibility() == View.GONE) {
			return;
		}
		String id = v.getId() == View.NO_ID ? "" : " id=" + name(v);
		String text = v instanceof TextView ? " text=\"" + ((TextView) v).getText() + "\"" : "";
		System.out.println(indent + v.getClass().getSimpleName() + id + text);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				dump(g.getChildAt(i), indent + "  ");
			}
		}
	}

	private static String name(View v) {
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			return Integer.toHexString(v.getId());
		}
	}
}
