package com.braronex.jjhcps.android.host;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the Android host's part of LocalActivityManager, which Robolectric's ActivityThread
 * cannot launch embedded activities for (and whose TabHost and ActivityGroup shadows never ask it). MainActivity (an ActivityGroup) gets its tab activities
 * started as Android would: created with MainActivity as their parent, the previous tab paused and
 * the chosen one resumed, its window handed to the TabHost; the current tab pauses and resumes with
 * MainActivity.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {

	private final Map<String, ActivityController<? extends Activity>> started = new HashMap<>();
	private String currentId;

	@RealObject
	private LocalActivityManager real;

	/** whether the current tab's activity is resumed */
	private boolean resumed;

	@Implementation
	protected Window startActivity(String id, Intent intent) {
		ActivityController<? extends Activity> controller = started.get(id);
		if (id.equals(currentId)) {
			return controller.get().getWindow();
		}
		if (resumed) {
			started.get(currentId).pause();
		}
		if (controller == null) {
			controller = Robolectric.buildActivity(activityClass(intent), intent);
			ReflectionHelpers.setField(controller.get(), "mParent", ReflectionHelpers.getField(real, "mParent"));
			// Robolectric's ShadowActivity answers getParent() from its own field
			Shadows.shadowOf(controller.get()).setParent(ReflectionHelpers.getField(real, "mParent"));
			controller.create().start().postCreate(null).resume();
			started.put(id, controller);
		} else {
			controller.resume();
		}
		currentId = id;
		resumed = true;
		return controller.get().getWindow();
	}

	/** ActivityGroup.onResume: the current tab's activity resumes with its group. */
	@Implementation
	protected void dispatchResume() {
		if (currentId != null && !resumed) {
			started.get(currentId).resume();
			resumed = true;
		}
	}

	/** ActivityGroup.onPause: the current tab's activity pauses with its group. */
	@Implementation
	protected void dispatchPause(boolean finishing) {
		if (resumed) {
			started.get(currentId).pause();
			resumed = false;
		}
	}

	@Implementation
	protected Activity getCurrentActivity() {
		return currentId == null ? null : started.get(currentId).get();
	}

	@Implementation
	protected String getCurrentId() {
		return currentId;
	}

	@Implementation
	protected Activity getActivity(String id) {
		ActivityController<? extends Activity> controller = started.get(id);
		return controller == null ? null : controller.get();
	}

	/** Lets ActivityGroup ask its LocalActivityManager for the current activity, as on Android. */
	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	/** Lets TabHost run as on Android, in place of Robolectric's recording shadow. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	/** Lets TabHost.TabSpec run as on Android, so an intent tab gets its content strategy. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(intent.toString(), e);
		}
	}
}
