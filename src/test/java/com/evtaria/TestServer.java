package com.evtaria;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
			System.setProperty("evtaria.server.url", server.url());
		}
		return server;
	}

	public static String url() {
		return get().url();
	}

	/** Runs the main looper for about the given time, so background requests finish and post their results. */
	public static void settle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private TestServer() {
	}
}
