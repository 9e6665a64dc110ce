package com.zalsalin.statistics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Reports every activity's resume, pause and stop to StatisService. */
public class CmActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
		StatisService.getInstance().onActivityResume(activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		StatisService.getInstance().onActivityPause(activity);
	}

	@Override
	public void onActivityStopped(Activity activity) {
		StatisService.getInstance().onActivityStop(activity);
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
