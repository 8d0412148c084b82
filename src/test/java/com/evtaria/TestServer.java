package com.evtaria;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.evtaria.utils.Tool;
import com.evtaria.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * Starts stubs/server once per JVM on a free loopback port and points the app's server setting
 * (the system property URLUtils reads) at it, before the app's first request.
 */
public final class TestServer {
	private static StubServer server;

	public static synchronized StubServer get() {
		if (server == null) {
			server = StubServer.start(0);
			// the app's settings for the outside services that stubs/server stands in for here
			System.setProperty("evtaria.server.url", server.url());
			System.setProperty("evtaria.weibo.api", server.url());
			System.setProperty("evtaria.clock.url", server.url());
			System.setProperty("evtaria.apk.url", server.url() + "apk/mrdb.apk");
			// Robolectric's native graphics must first load on the main thread, not in a screen's worker thread.
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
			BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
		}
		// Frames come at a device's pace as the clock moves (Robolectric's default draws each requested frame at once
		// and moves the clock on by a frame, so a screen that redraws without end races its count-downs to their end).
		ShadowChoreographer.setPaused(true);
		// a screen missing from the manifest can't be started, as on a device
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// Each test starts the app anew, on a fresh clock: the click guards' last-click times go too.
		ReflectionHelpers.setStaticField(Tool.class, "lastClickTime", 0L);
		ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", 0L);
		return server;
	}

	public static String url() {
		return get().url();
	}

	/**
	 * Runs the main looper and its clock for about the given real time, and on until the screens' requests are
	 * answered and their results are in (a loaded machine answers later; 15 s more at most), so a test taps only
	 * once the loads are done.
	 */
	public static void settle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		long latest = end + 15000;
		while (System.currentTimeMillis() < end || (!server.quietFor(300) && System.currentTimeMillis() < latest)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private TestServer() {
	}
}
