package com.ixletro.host;

import android.app.ActivityGroup;
import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Host part: replaces Robolectric's TabActivity and ActivityGroup shadows so that the real
 * LocalActivityManager starts the tabs' activities.
 */
@Implements(TabActivity.class)
public class ShadowRealTabActivity extends ShadowActivity {

	/** Host part: lets the real ActivityGroup run. */
	@Implements(ActivityGroup.class)
	public static class ShadowRealActivityGroup extends ShadowActivity {
	}
}
