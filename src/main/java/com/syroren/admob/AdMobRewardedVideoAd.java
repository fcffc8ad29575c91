/*
 * Wraps the rewarded video ad from MobileAds and forwards each listener callback to Lua with type
 * "rewarded". Unlike the interstitial, constructing it does not load an ad, and loading starts
 * only when AdMob calls loadAd. The flag m_bIsLoaded turns true on load and false when the ad
 * opens, so AdMob.isRewardedAdLoaded can answer without asking the SDK. AdMob forwards resume,
 * pause and destroy to it.
 */
package com.syroren.admob;

import android.os.Bundle;

import com.applovin.mediation.AppLovinExtrasBundleBuilder;
import com.applovin.mediation.ApplovinAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.jirbo.adcolony.AdColonyAdapter;
import com.jirbo.adcolony.AdColonyBundleBuilder;
import com.vungle.mediation.VungleAdapter;
import com.vungle.mediation.VungleExtrasBuilder;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AdMobRewardedVideoAd implements RewardedVideoAdListener {

    private static final String AD_UNIT_ID = "REWARDED_AD_UNIT_ID_PLACEHOLDER"; // rewarded video
    private static final String TYPE = "rewarded";
    private static final String VUNGLE_PLACEMENT_ID = "VUNGLE_REWARDED_PLACEMENT_ID_PLACEHOLDER";

    static final String AD_COLONY_ZONE_ID = "AD_COLONY_REWARDED_ZONE_ID_PLACEHOLDER";

    /**
     * This is obtained during field initialization, so the Cocos2d-x activity must already exist.
     */
    private RewardedVideoAd mAd = MobileAds.getRewardedVideoAdInstance(Cocos2dxHelper.getActivity());
    /**
     * Only this class writes the flag: loadAd and onRewardedVideoAdLoaded set it, and
     * onRewardedVideoAdOpened clears it.
     */
    private boolean m_bIsLoaded = false;

    AdMobRewardedVideoAd() {
        mAd.setRewardedVideoAdListener(this);
    }

    void showAd() {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAd.isLoaded()) {
                    mAd.show();
                }
            }
        });
    }

    void loadAd() {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When an ad is already waiting, no request is made and the flag is set again, and
                // in this case no loaded event reaches Lua.
                if (mAd.isLoaded()) {
                    m_bIsLoaded = true;
                } else {
                    // The AdColony builder is static and shared with the interstitial, so the zone
                    // is chosen just before build() is called.
                    AdColonyBundleBuilder.setZoneId(AD_COLONY_ZONE_ID);

                    Bundle extras = new AppLovinExtrasBundleBuilder()
                            .setMuteAudio(true)
                            .build();

                    final String[] vunglePlacementID = {VUNGLE_PLACEMENT_ID};
                    Bundle extraVungle = new VungleExtrasBuilder(vunglePlacementID)
                            .setUserId(AdMob.getInstance().getUserId())
                            .build();

                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdColonyAdapter.class, AdColonyBundleBuilder.build())
                            .addNetworkExtrasBundle(ApplovinAdapter.class, extras)
                            .addNetworkExtrasBundle(VungleAdapter.class, extraVungle)
                            .build();

                    // Unlike the interstitial, the unit ID is passed with each load call.
                    mAd.loadAd(AD_UNIT_ID, adRequest);
                }
            }
        });
    }

    boolean isLoaded() {
        return m_bIsLoaded;
    }

    public void onResume() {
        mAd.resume(Cocos2dxHelper.getActivity());
    }

    public void onPause() {
        mAd.pause(Cocos2dxHelper.getActivity());
    }

    void onDestroy() {
        mAd.destroy(Cocos2dxHelper.getActivity());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        m_bIsLoaded = true;
        AdMob.getInstance().callLua(AdMob.EVENT_ON_AD_LOADED, TYPE, null);
    }

    @Override
    public void onRewardedVideoAdOpened() {
        // The flag is cleared on open rather than on close, so while the video plays isLoaded
        // already reports false, and Lua must load again for the next ad.
        m_bIsLoaded = false;
        AdMob.getInstance().callLua(AdMob.EVENT_ON_AD_OPENED, TYPE, null);
    }

    @Override
    public void onRewardedVideoStarted() {
        AdMob.getInstance().callLua(AdMob.EVENT_ON_AD_STARTED, TYPE, null);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        AdMob.getInstance().callLua(AdMob.EVENT_ON_AD_CLOSE, TYPE, null);
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The reward's type and amount are not forwarded, so Lua receives only the event.
        AdMob.getInstance().callLua(AdMob.EVENT_ON_REWARDED, TYPE, null);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        AdMob.getInstance().callLua(AdMob.EVENT_ON_AD_LEFT_APP, TYPE, null);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // The SDK error code becomes the data field of the message.
        AdMob.getInstance().callLua(AdMob.EVENT_ON_AD_LOAD_FAILED, TYPE, errorCode);
    }
}
