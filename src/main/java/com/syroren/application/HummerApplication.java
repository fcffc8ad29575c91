/*
 * Application subclass that registers a HummerActivityLifecycle observer before super.onCreate(),
 * then initialises the AppsFlyer singleton with this application.
 */
package com.syroren.application;

import android.support.multidex.MultiDexApplication;

import com.syroren.appsflyer.HummerAppsFlyer;

public class HummerApplication extends MultiDexApplication {
	@Override
	public void onCreate() {
		HummerActivityLifecycle activityLifecycle = new HummerActivityLifecycle();
        registerActivityLifecycleCallbacks(activityLifecycle);
        super.onCreate();
		HummerAppsFlyer.getInstance().init(this);
    }

}
