/*
 * Keeps one object that starts AppsFlyer tracking with the application and then tracks events
 * whose values come from a JSON object string. init must run before trackEvent, because trackEvent
 * passes the application field that init stores, and that field is null until then.
 */
package com.syroren.appsflyer;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton wrapper around AppsFlyer: tracking starts with the application, and Lua's events are
 * tracked with the JSON object's keys and values.
 */
public class HummerAppsFlyer {

    private static final String AF_DEV_KEY = "APPSFLYER_DEV_KEY_PLACEHOLDER";

    private static HummerAppsFlyer instance;

    private Application application;

    private HummerAppsFlyer() {}

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static HummerAppsFlyer getInstance() {
        if (instance == null) {
            instance = new HummerAppsFlyer();
        }
        return instance;
    }

    public void init(Application application) {
        this.application = application;
        AppsFlyerLib.getInstance().startTracking(application, AF_DEV_KEY);
    }

    /**
     * Invalid JSON is logged and nothing is tracked.
     */
    public void trackEvent(String eventName, String jsonParams) {
        try {
            // Each top-level key maps to its value as parsed and is not flattened. For example,
            // {"revenue":9.99,"currency":"USD"} gives revenue=9.99 and currency=USD, while a
            // nested object would go in as a JSONObject.
            JSONObject jsonObject = new JSONObject(jsonParams);
            Map<String, Object> eventValues = new HashMap<>();
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                eventValues.put(key, jsonObject.get(key));
            }
            AppsFlyerLib.getInstance().trackEvent(application, eventName, eventValues);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
