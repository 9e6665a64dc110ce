/*
 * Empty activity opened by the first test screen's button; it only runs the base onCreate.
 */
package com.zalsalin.railwifi.activity.simopesdktest;

import android.app.Activity;
import android.os.Bundle;

public class Test2Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
