/*
 * A single shared instance listens to the Application's activity callbacks and forwards each
 * activity resume and pause to Foreground, ignoring the other lifecycle events. register needs a
 * context from which the Application can be reached, and failures there and in the forwarded calls
 * are logged rather than thrown.
 */
package com.getui.gs.track;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.os.Bundle;

import com.getui.gs.config.Foreground;
import com.getui.gs.log.GsLogger;

/**
 * 可见生命周期跟踪器，负责监听Activity的resume/pause事件，并回调进入前台/后台
 */
public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

	static final ForegroundTracker instance = new ForegroundTracker();

	/**
	 * 注册当前组件的可见声明周期的监听
	 */
	public static void register(Context context) {
		// Only Activity, Application and Service contexts are resolved; any other Context leaves
		// app null and nothing is registered.
		try {
			Application app = null;
			if (context instanceof Activity) {
				app = ((Activity) context).getApplication();
			} else if (context instanceof Application) {
				app = (Application) context;
			} else if (context instanceof Service) {
				app = ((Service) context).getApplication();
			}

			if (app != null) {
				// Removing first keeps repeated register calls from adding the same callback
				// twice, which would double every resume and pause.
				app.unregisterActivityLifecycleCallbacks(instance);
				app.registerActivityLifecycleCallbacks(instance);
			}
		} catch (Throwable e) {
			GsLogger.Holder.getInstance().logger.w(e);
		}
	}

	@Override
	public final void onActivityCreated(Activity activity, Bundle bundle) {
	}

	@Override
	public final void onActivityDestroyed(Activity activity) {
	}

	@Override
	public final void onActivityPaused(Activity activity) {
		// Caught so a Foreground failure cannot escape the activity's lifecycle callback.
		try {
			Foreground.onPause();
		} catch (Throwable e) {
			GsLogger.Holder.getInstance().logger.e(e);
		}
	}

	@Override
	public final void onActivityResumed(Activity activity) {
		try {
			Foreground.onResume();
		} catch (Throwable e) {
			GsLogger.Holder.getInstance().logger.e(e);
		}
	}

	@Override
	public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
	}

	@Override
	public final void onActivityStarted(Activity activity) {
	}

	@Override
	public final void onActivityStopped(Activity activity) {
	}
}
