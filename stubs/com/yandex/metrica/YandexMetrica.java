// Stand-in for the AppMetrica analytics client (it cannot start here): it keeps the config and,
// with auto tracking, logs each activity as it resumes.
package com.yandex.metrica;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class YandexMetrica {

	private static YandexMetricaConfig sConfig;

	public static void activate(Context context, YandexMetricaConfig config) {
		sConfig = config;
	}

	public static void enableActivityAutoTracking(Application application) {
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityResumed(Activity activity) {
				Log.i("YandexMetrica", sConfig.apiKey + ": " + activity.getClass().getSimpleName());
			}

			public void onActivityCreated(Activity activity, Bundle state) {}
			public void onActivityStarted(Activity activity) {}
			public void onActivityPaused(Activity activity) {}
			public void onActivityStopped(Activity activity) {}
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
			public void onActivityDestroyed(Activity activity) {}
		});
	}
}
