/*
 * Checks the ad wrapper through the LuaCommon entry points by reading the events that reach a Lua
 * callback. An interstitial loads at start, a rewarded ad loads and shows once, the user id
 * reaches two network adapters, and nothing is sent after destroy.
 */
package com.syroren.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syroren.common.LuaCommon;

import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.lua.AppTestBase;
import org.junit.Test;

public class AdsTest extends AppTestBase {

    @Test
    public void interstitialLoadsAtStartAndShows() throws Exception {
        LuaCommon.setAdCallback(61);
        // These calls give four events: the LOADED from the start-up load, one OPENED and CLOSE,
        // and then a LOADED. The second show adds no opening of its own.
        LuaCommon.showInterstitialAd();
        LuaCommon.showInterstitialAd();
        LuaCommon.loadInterstitialAd();
        assertEquals(Arrays.asList("EVENT_ON_AD_LOADED interstitial", "EVENT_ON_AD_OPENED interstitial",
                "EVENT_ON_AD_CLOSE interstitial", "EVENT_ON_AD_LOADED interstitial"), luaEvents(61));
    }

    @Test
    public void rewardedLoadAskedBeforeStartLoadsThenShowsOnce() throws Exception {
        // The load is asked for before any callback exists. setAdCallback then delivers both the
        // start-up interstitial LOADED and the rewarded LOADED to 62.
        LuaCommon.loadRewardedAd();
        LuaCommon.setAdCallback(62);
        assertTrue(LuaCommon.isRewardedAdLoaded());
        LuaCommon.showRewardedAd();
        assertFalse(LuaCommon.isRewardedAdLoaded());
        // Once the ad has been used, a second show adds no events.
        LuaCommon.showRewardedAd();
        assertEquals(Arrays.asList("EVENT_ON_AD_LOADED interstitial", "EVENT_ON_AD_LOADED rewarded",
                "EVENT_ON_AD_OPENED rewarded", "EVENT_ON_AD_STARTED rewarded", "EVENT_ON_REWARDED rewarded",
                "EVENT_ON_AD_CLOSE rewarded"), luaEvents(62));
    }

    @Test
    public void userIdReachesAdColonyAndVungle() {
        LuaCommon.setAdUserId("player-7");
        LuaCommon.setAdCallback(63);
        LuaCommon.loadRewardedAd();
        for (String tag : new String[]{"InterstitialAd", "RewardedVideoAd"}) {
            // The first log line under each ad tag is its load request. Its text must carry
            // user_id inside the AdColony adapter bundle and then inside the Vungle one.
            String load = log(tag).get(0);
            assertTrue(load, load.matches(".*AdColonyAdapter=Bundle\\[\\{[^}]*user_id=player-7.*"
                    + "VungleAdapter=Bundle\\[\\{[^}]*user_id=player-7.*"));
        }
    }

    @Test
    public void noAdEventsAfterDestroy() throws Exception {
        LuaCommon.setAdCallback(64);
        controller.pause().stop().destroy();
        LuaCommon.showInterstitialAd();
        // Showing after destroy sends nothing, so the only event left is the LOADED from start-up.
        assertEquals(Collections.singletonList("EVENT_ON_AD_LOADED interstitial"), luaEvents(64));
    }
}
