/*
 * Static facade that forwards ad lifecycle, loading, showing, user id and callback calls to the
 * AdMob singleton. The exception is init, which starts the AppLovin SDK with the given activity.
 * No state is kept here, and each call looks up AdMob.getInstance() again.
 */
package com.syroren.ads;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;
import com.syroren.admob.AdMob;

public class HummerAds {

	public static void init(Activity activity) {
		AppLovinSdk.initializeSdk(activity);
	}
	
	public static void onResume() {
		AdMob.getInstance().onResume();
	}
	
	public static void onPause() {
		AdMob.getInstance().onPause();
	}
	
	public static void onDestroy() {
		AdMob.getInstance().onDestroy();
	}
	
	public static void loadInterstitialAd() {
		AdMob.getInstance().loadInterstitialAd();
	}
	
	public static void showInterstitialAd() {
		AdMob.getInstance().showInterstitialAd();
	}
	
	public static void loadRewardedAd() {
		AdMob.getInstance().loadRewardedAd();
	}

	public static void showRewardedAd() {
		AdMob.getInstance().showRewardedAd();
	}

	public static boolean isRewardedAdLoaded() {
		return AdMob.getInstance().isRewardedAdLoaded();
	}

	public static void setUserId(String strUserId) {
		AdMob.getInstance().setUserId(strUserId);
	}

	/**
	 * uFuncId is passed through unchanged; this class neither retains nor releases it.
	 */
	public static void registerLuaCallback(int uFuncId) {
		AdMob.getInstance().registerLuaCallback(uFuncId);
	}
}
