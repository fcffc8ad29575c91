/*
 * Wraps one interstitial ad and serves as its listener, turning each SDK callback into a callLua
 * event of type "interstitial". The constructor sets the unit ID and listener and then starts the
 * first load, so an ad is requested as soon as AdMob.init creates this object. Both loadAd and
 * showAd run their work on the UI thread. loadAd builds a request with AdColony, AppLovin and
 * Vungle extras, and showAd shows only an ad that has already loaded.
 */
package com.syroren.admob;

import android.os.Bundle;

import com.applovin.mediation.AppLovinExtrasBundleBuilder;
import com.applovin.mediation.ApplovinAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jirbo.adcolony.AdColonyAdapter;
import com.jirbo.adcolony.AdColonyBundleBuilder;
import com.vungle.mediation.VungleAdapter;
import com.vungle.mediation.VungleExtrasBuilder;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AdMobInterstitialAd extends AdListener {

    private static final String AD_UNIT_ID = "INTERSTITIAL_AD_UNIT_ID_PLACEHOLDER"; // interstitial
    private static final String TYPE = "interstitial";
    private static final String VUNGLE_PLACEMENT_ID = "VUNGLE_INTERSTITIAL_PLACEMENT_ID_PLACEHOLDER";

    /**
     * Visible in the package so AdMob can pass this zone to AdColony.configure.
     */
    static final String AD_COLONY_ZONE_ID = "AD_COLONY_INTERSTITIAL_ZONE_ID_PLACEHOLDER";

    /**
     * This is built during field initialization, so the Cocos2d-x activity must already exist when
     * the class is constructed.
     */
    private InterstitialAd mInterstitialAd = new InterstitialAd(Cocos2dxHelper.getActivity());

    AdMobInterstitialAd() {
        mInterstitialAd.setAdUnitId(AD_UNIT_ID);

        // The listener is attached before the first load, so the result of that load reaches Lua.
        mInterstitialAd.setAdListener(this);

        loadAd();
    }

    void showAd() {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A show request made before the ad has loaded is dropped without notice, and Lua
                // learns that an ad is ready from EVENT_ON_AD_LOADED.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
    }

    void loadAd() {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When an ad is already loaded, no request is made, so an unshown ad is not
                // replaced.
                if (!mInterstitialAd.isLoaded()) {
                    // The AdColony builder is static and shared with the rewarded ad, so this zone
                    // is set right before build() reads it below.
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

                    mInterstitialAd.loadAd(adRequest);
                }
            }
        });
    }

    @Override
    public void onAdClosed() {
        AdMob.getInstance().callLua(AdMob.EVENT_ON_AD_CLOSE, TYPE, null);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The numeric SDK error code becomes the data field of the message.
        AdMob.getInstance().callLua(AdMob.EVENT_ON_AD_LOAD_FAILED, TYPE, errorCode);
    }

    @Override
    public void onAdLeftApplication() {
        AdMob.getInstance().callLua(AdMob.EVENT_ON_AD_LEFT_APP, TYPE, null);
    }

    @Override
    public void onAdOpened() {
        AdMob.getInstance().callLua(AdMob.EVENT_ON_AD_OPENED, TYPE, null);
    }

    @Override
    public void onAdLoaded() {
        AdMob.getInstance().callLua(AdMob.EVENT_ON_AD_LOADED, TYPE, null);
    }

    @Override
    public void onAdClicked() {
        AdMob.getInstance().callLua(AdMob.EVENT_ON_AD_CLICKED, TYPE, null);
    }

    @Override
    public void onAdImpression() {
        AdMob.getInstance().callLua(AdMob.EVENT_ON_AD_IMPRESSION, TYPE, null);
    }
}
