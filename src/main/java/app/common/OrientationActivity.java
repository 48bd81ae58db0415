/*
 * Base activity that locks itself to portrait unless a boolean resource allows rotation.
 */
package app.common;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import app.base.BaseActivity;

public abstract class OrientationActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// false locks the activity to sensor-driven portrait (either way up); true leaves the
		// orientation unspecified.
		boolean allowRotation = getResources().getBoolean(2131034115);
		if (!allowRotation) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
	}
}
