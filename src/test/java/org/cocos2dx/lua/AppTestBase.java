/*
 * Gives each test a newly built AppActivity and helpers that read what it produced. Before each
 * test, the wrappers' singleton instances, the rewarded ad held by MobileAds and the Facebook
 * login are reset. AppActivity is then built and set up from a MAIN intent, and after the test the
 * controller is closed. The helpers turn log lines into what Lua was sent, answer screens started
 * for result, and poll for work done on other threads.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.login.LoginManager;
import com.google.android.gms.ads.MobileAds;
import com.syroren.admob.AdMob;
import com.syroren.deeplink.HummerDeeplink;
import com.syroren.facebook.Facebook;
import com.syroren.notification.NoticeMgr;
import com.syroren.purchase.GooglePurchase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts AppActivity as a fresh process would, and reads what reached Lua and the logs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * start replaces this, so a test that starts again from another intent closes the old
     * controller first.
     */
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void startApp() throws Exception {
        // Static fields outlive a test: forget the wrappers and the login of earlier tests.
        for (Class<?> singleton : new Class<?>[]{AdMob.class, Facebook.class, GooglePurchase.class,
                NoticeMgr.class, HummerDeeplink.class}) {
            // With the static field set to null, the next getInstance builds a fresh object.
            clear(singleton, "instance");
        }
        clear(MobileAds.class, "rewardedVideoAd");
        // Logging out keeps a token from an earlier test from making getIsLogin true.
        LoginManager.getInstance().logOut();
        start(new Intent(Intent.ACTION_MAIN));
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The target is null because the fields are static.
        field.set(null, null);
    }

    protected void start(Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the activity is in the
        // foreground when a test begins.
        controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void closeApp() {
        // close destroys the activity, which runs its onDestroy teardown of the wrappers.
        controller.close();
    }

    /** What the log holds under tag, oldest first. */
    protected static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The strings that reached the Lua function funcId. */
    protected static List<String> lua(int funcId) {
        List<String> calls = new ArrayList<>();
        for (String message : log("Cocos2dxLuaJavaBridge")) {
            // Each bridge log line is the function id, a space, then the string. Matching on the
            // id plus the space keeps id 2 from taking lines meant for id 21, for example.
            if (message.startsWith(funcId + " ")) {
                calls.add(message.substring((funcId + " ").length()));
            }
        }
        return calls;
    }

    /** The "event" of each JSON message that reached the Lua function funcId. */
    protected static List<String> luaEvents(int funcId) throws Exception {
        List<String> events = new ArrayList<>();
        for (String message : lua(funcId)) {
            JSONObject json = new JSONObject(message);
            // When a type is present it is appended after a space, as in EVENT_ON_AD_LOADED
            // interstitial.
            events.add(json.getString("event") + (json.has("type") ? " " + json.getString("type") : ""));
        }
        return events;
    }

    /** Plays the screen that the activity started for result last, answering it. */
    protected Intent answer(int resultCode, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        // The started intent is returned so a test can check what the screen was asked for, such
        // as its sku or permissions.
        return started.intent;
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 500 times with 10 ms sleeps, about five seconds, and idles the main looper
        // each time so posted callbacks run. If the condition never holds it returns without
        // failing, and the assertion that follows catches it.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
