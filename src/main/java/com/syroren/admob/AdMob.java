/*
 * Links a Lua script to the ad SDKs through one shared instance. Lua registers a callback token
 * first, and that call runs init, which on the UI thread starts Mobile Ads, configures AdColony
 * and creates one rewarded and one interstitial ad. Until those ads exist, the load and show calls
 * do nothing, except that loadRewardedAd records the request for init to issue. The ads report SDK
 * events back through callLua, and the lifecycle calls reach only the rewarded ad.
 */
package com.syroren.admob;

import com.adcolony.sdk.AdColony;
import com.google.android.gms.ads.MobileAds;
import com.jirbo.adcolony.AdColonyBundleBuilder;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class AdMob {

    /**
     * These are the event names placed in the "event" field sent to Lua, visible in the package so
     * both ad classes can use them.
     */
    static final String EVENT_ON_AD_LOADED = "EVENT_ON_AD_LOADED";
    static final String EVENT_ON_AD_LOAD_FAILED = "EVENT_ON_AD_LOAD_FAILED";
    static final String EVENT_ON_AD_OPENED = "EVENT_ON_AD_OPENED";
    static final String EVENT_ON_AD_STARTED = "EVENT_ON_AD_STARTED";
    static final String EVENT_ON_AD_CLOSE = "EVENT_ON_AD_CLOSE";
    static final String EVENT_ON_REWARDED = "EVENT_ON_REWARDED";
    static final String EVENT_ON_AD_CLICKED = "EVENT_ON_AD_CLICKED";
    static final String EVENT_ON_AD_IMPRESSION = "EVENT_ON_AD_IMPRESSION";
    static final String EVENT_ON_AD_LEFT_APP = "EVENT_ON_AD_LEFT_APP";

    private static final String ADMOB_APP_ID = "ADMOB_APP_ID_PLACEHOLDER";
    private static final String AD_COLONY_APP_ID = "AD_COLONY_APP_ID_PLACEHOLDER";

    private AdMobRewardedVideoAd rewardAd;
    private AdMobInterstitialAd interstitialAd;
    private String userId = "HummerUser";
    /**
     * Holds the Lua function token, where 0 means none, and callLua sends nothing until a positive
     * token is set.
     */
    private int luaCallback = 0;
    /**
     * Set when Lua asks for a rewarded ad before init has created one, and cleared by init when it
     * issues that load.
     */
    private boolean preLoadRewardAd = false;


    private AdMob() {}


    private void init() {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobileAds.initialize(Cocos2dxHelper.getActivity(), ADMOB_APP_ID);

                initAdColony();

                // Locked with loadRewardedAd, which Lua calls from the game thread, so a request
                // made meanwhile is either seen here or finds the ad.
                synchronized (AdMob.this) {
                    rewardAd = new AdMobRewardedVideoAd();
                    interstitialAd = new AdMobInterstitialAd();

                    if (preLoadRewardAd) {
                        preLoadRewardAd = false;
                        rewardAd.loadAd();
                    }
                }
            }
        });
    }

    private void initAdColony() {
        // Both zones are registered here at once, and the builder settings below are static, so
        // the two ad classes share them when they build requests.
        AdColony.configure(Cocos2dxHelper.getActivity(), AD_COLONY_APP_ID,
                AdMobInterstitialAd.AD_COLONY_ZONE_ID,
                AdMobRewardedVideoAd.AD_COLONY_ZONE_ID);

        AdColonyBundleBuilder.setUserId(this.userId);
        AdColonyBundleBuilder.setShowPrePopup(true);
        AdColonyBundleBuilder.setShowPostPopup(true);
    }

    /**
     * The token is retained so the Lua function stays valid until onDestroy releases it. Each call
     * retains the new token, releases the one before it and runs init again.
     */
    public void registerLuaCallback(int token) {
        int oldCallback = luaCallback;
        luaCallback = token;
        // The new token is retained before the old one is released, so registering the same token
        // again leaves it held.
        Cocos2dxLuaJavaBridge.retainLuaFunction(luaCallback);
        if (oldCallback != 0) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(oldCallback);
        }

        // Each registration runs init again, which builds new ad objects in place of the earlier
        // ones.
        init();
    }

    /**
     * Sends one JSON string, for example
     * {"event":"EVENT_ON_AD_LOAD_FAILED","type":"rewarded","data":3}. When data is null,
     * JSONObject.put leaves the "data" key out.
     */
    void callLua(String event, String type, Object data) {
        if (luaCallback > 0) {
            JSONObject message = new JSONObject();

            try {
                message.put("event", event);
                message.put("type", type);
                message.put("data", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            AppActivity.callLuaFunction(luaCallback, message.toString());
        }
    }

    public synchronized void loadRewardedAd() {
        if (rewardAd != null) {
            rewardAd.loadAd();
        } else {
            preLoadRewardAd = true;
        }
    }

    public void showRewardedAd() {
        if (rewardAd != null) {
            rewardAd.showAd();
        }
    }

    public void loadInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
    }

    public void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.showAd();
        }
    }

    public boolean isRewardedAdLoaded() {
        return rewardAd != null && rewardAd.isLoaded();
    }

    public void onResume() {
        if (rewardAd != null) {
            rewardAd.onResume();
        }
    }

    public void onPause() {
        if (rewardAd != null) {
            rewardAd.onPause();
        }
    }

    /**
     * The token is released and reset to 0, so later ad events are dropped and a later
     * registration does not release it a second time.
     */
    public void onDestroy() {
        if (rewardAd != null) {
            rewardAd.onDestroy();
        }

        if (luaCallback != 0) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback);
            luaCallback = 0;
        }
    }

    String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private static AdMob instance = null;

    /**
     * Creates the shared instance on first use, and the ad classes reach it for callLua and the
     * user id.
     */
    public static AdMob getInstance() {
        if (instance == null) {
            instance = new AdMob();
        }

        return instance;
    }
}
