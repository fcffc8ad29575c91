/*
 * Tests what AppActivity and its helpers do once the app is started. SDKs are set up at start, and
 * the foreground check follows stop. Screen direction takes only 1 and 2, and elapsed real time
 * comes in whole seconds. AppsFlyer events carry their JSON values, and deep links reach Lua with
 * their query parameters both at launch and on a new intent.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.SystemClock;

import com.syroren.HummerJavaUtil;
import com.syroren.application.HummerActivityLifecycle;
import com.syroren.common.LuaCommon;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

public class AppActivityTest extends AppTestBase {

    @Test
    public void startJoinsTheAppToItsWrappersAndLua() throws Exception {
        assertTrue(log("AppsFlyer").get(0).startsWith("startTracking slots.galaxy.casino"));
        assertTrue(log("AppLovinSdk").get(0).startsWith("initializeSdk"));
        // HummerActivityLifecycle counted the activity's start, and the stop below brings the
        // count back to zero.
        assertTrue(HummerActivityLifecycle.checkIsForeground());

        LuaCommon.setAdCallback(5);
        // The interstitial loaded at start is reported as soon as a callback is set.
        assertEquals(Collections.singletonList("EVENT_ON_AD_LOADED interstitial"), luaEvents(5));

        controller.pause().stop();
        assertFalse(HummerActivityLifecycle.checkIsForeground());
    }

    @Test
    public void setScreenDirectionTakesOnlyOneAndTwo() {
        HummerJavaUtil.setScreenDirection(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        HummerJavaUtil.setScreenDirection(2);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        // Any value other than 1 or 2 leaves the last orientation in place.
        HummerJavaUtil.setScreenDirection(3);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void elapsedRealtimeIsInWholeSeconds() {
        // This moves the clock to 7999 ms. The result 7 shows that the milliseconds are cut down
        // to whole seconds, not rounded.
        ShadowSystemClock.advanceBy(Duration.ofMillis(7999 - SystemClock.elapsedRealtime()));
        assertEquals(7, HummerJavaUtil.getElapsedRealtime());
    }

    @Test
    public void appsFlyerTracksTheJsonValues() {
        LuaCommon.appsFlyerTrackEvent("purchase", "{\"revenue\":9.99,\"currency\":\"USD\"}");
        LuaCommon.appsFlyerTrackEvent("broken", "not json");
        // Two lines are logged: startTracking from start-up and the purchase event; the bad JSON
        // tracks nothing.
        assertEquals(2, log("AppsFlyer").size());
        String tracked = log("AppsFlyer").get(1);
        assertTrue(tracked, tracked.startsWith("trackEvent purchase {"));
        // Map order is not fixed, so each value is checked on its own.
        assertTrue(tracked, tracked.contains("revenue=9.99") && tracked.contains("currency=USD"));
    }

    @Test
    public void deepLinksReachLuaWithTheirParameters() throws Exception {
        String url = "slots.galaxy.casino://open?room=7&bonus=gold";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The manifest has to route this VIEW intent to AppActivity, or the link would never reach
        // it.
        assertEquals(AppActivity.class.getName(),
                activity.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        controller.close();
        // The app is rebuilt from the VIEW intent, as when the link launches it.
        start(view);

        LuaCommon.registerDeeplinkEvent(9);
        // The link from the launch is held until Lua registers, then sent to it.
        assertEquals(Collections.singletonList(url), lua(9));
        JSONObject params = new JSONObject(LuaCommon.getDeeplinkParam(url));
        assertEquals("7", params.getString("room"));
        assertEquals("gold", params.getString("bonus"));
        // A link without a query gives an empty object.
        assertEquals("{}", LuaCommon.getDeeplinkParam("slots.galaxy.casino://open"));

        String second = "slots.galaxy.casino://gift?id=3";
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(second)));
        // A new intent to the running activity goes straight to the same callback.
        assertEquals(Arrays.asList(url, second), lua(9));
    }
}
