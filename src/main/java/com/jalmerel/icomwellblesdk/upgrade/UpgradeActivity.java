/*
 * Activity that finishes as soon as it is created; DfuService names it as its notification target.
 */
package com.jalmerel.icomwellblesdk.upgrade;

import android.app.Activity;
import android.os.Bundle;

public class UpgradeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
