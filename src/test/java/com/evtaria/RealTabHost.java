package com.evtaria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host set-up for the launcher under Robolectric (named in robolectric.properties). Robolectric's own shadows of
 * TabActivity, TabHost and ActivityGroup keep a detached TabHost that starts no tab activity; the empty shadows
 * here let the real framework code run instead. Robolectric can't run ActivityThread.startActivityNow, so the
 * embedded activities that LocalActivityManager starts are built with Robolectric's ActivityController, with the
 * tab host as their parent, as a device does it.
 */
public final class RealTabHost {
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	@Implements(TabHost.class)
	public static class RealTabHostView extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(LocalActivityManager.class)
	public static class HostedLocalActivityManager {
		@RealObject
		private LocalActivityManager real;
		private final Map<String, ActivityController<? extends Activity>> started = new LinkedHashMap<>();
		private String currentId;
		private boolean resumed;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			ActivityController<? extends Activity> controller = started.get(id);
			if (controller == null) {
				@SuppressWarnings("unchecked")
				Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
				controller = Robolectric.buildActivity(cls, intent);
				Activity parent = ReflectionHelpers.getField(real, "mParent");
				shadowOf(controller.get()).setParent(parent);
				// not made visible: its window is embedded in the tab content, not added to the window manager
				controller.create().start().postCreate(null);
				started.put(id, controller);
			}
			if (!id.equals(currentId)) {
				ActivityController<? extends Activity> old = current();
				if (old != null && resumed) {
					old.pause();
				}
				currentId = id;
				if (resumed) {
					controller.resume();
				}
			}
			return controller.get().getWindow();
		}

		private ActivityController<? extends Activity> current() {
			return currentId == null ? null : started.get(currentId);
		}

		/** The tab host passes its own resume and pause on to the tab being shown, as on a device. */
		@Implementation
		protected void dispatchResume() {
			resumed = true;
			if (current() != null) {
				current().resume();
			}
		}

		@Implementation
		protected void dispatchPause(boolean finishing) {
			resumed = false;
			if (current() != null) {
				current().pause();
			}
		}

		/** The tab host's destroy ends the tabs it started, as on a device. */
		@Implementation
		protected void dispatchDestroy(boolean finishing) {
			for (ActivityController<? extends Activity> controller : started.values()) {
				controller.stop().destroy();
			}
			started.clear();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current() == null ? null : current().get();
		}

		@Implementation
		protected String getCurrentId() {
			return currentId;
		}

		@Implementation
		protected Activity getActivity(String id) {
			return started.containsKey(id) ? started.get(id).get() : null;
		}
	}

	private RealTabHost() {
	}
}
