/*
 * Runs AppLauncher.launch as a single JUnit request outside Surefire, prints each failure's trace
 * to stderr, and exits with 0 on success or 1 on failure.
 */
package com.evtaria;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The start command's entry: runs AppLauncher (the app under Robolectric) through JUnit outside Surefire. */
public class RunApp {
	public static void main(String[] args) {
		if (args.length > 0) {
			System.setProperty("app.activity", args[0]);
		}
		// Set only when absent, so a value passed with -D on the command line wins.
		if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
			System.setProperty("robolectric.usePreinstrumentedJars", "false");
		}
		Result result = new JUnitCore().run(Request.method(AppLauncher.class, "launch"));
		for (Failure f : result.getFailures()) {
			System.err.println(f.getTrace());
		}
		System.out.println(result.wasSuccessful() ? "App ran OK" : "App FAILED");
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
