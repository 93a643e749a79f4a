package com.dranovel.fxstationutility.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host fix: Robolectric's getParent() returns its own field, not the parent that
 * LocalActivityManager set, so children of an ActivityGroup lost their parent.
 */
@Implements(Activity.class)
public class ShadowChildActivity extends ShadowActivity {

	@Implementation
	@Override
	protected Activity getParent() {
		// Robolectric's own field is used when set; only when it is null is the mParent field that
		// LocalActivityManager wrote read.
		Activity parent = super.getParent();
		return parent != null ? parent : ReflectionHelpers.getField(realActivity, "mParent");
	}
}
