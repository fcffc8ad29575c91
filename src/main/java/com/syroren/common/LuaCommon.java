/*
 * Static entry points, grouped by feature, that forward each call to the purchase, Facebook,
 * deeplink, ad, notification and AppsFlyer helpers. The methods keep no state. The register and
 * callback methods pass integer Lua function ids on unchanged. Only consume, getIsLogin,
 * getDeeplinkParam and isRewardedAdLoaded return a value directly; the rest return nothing.
 */
package com.syroren.common;

import com.syroren.ads.HummerAds;
import com.syroren.appsflyer.HummerAppsFlyer;
import com.syroren.deeplink.HummerDeeplink;
import com.syroren.facebook.Facebook;
import com.syroren.notification.NoticeMgr;
import com.syroren.purchase.Purchase;

public class LuaCommon {

	// -------------------inapp-------------------------
	public static void registerPurchaseEvent(int luaFuncId) {
		Purchase.registerLuaCallback(luaFuncId);
	}
	
    public static void buy(String itemSKU, String customParams) {
		// customParams is passed on as an opaque string, without parsing.
		Purchase.purchase(itemSKU, customParams);
    }
    
	public static boolean consume(String productInfo) {
		return Purchase.consume(productInfo);
	}

	// -----------------facebook---------------------
	public static void login() {
		Facebook.getInstance().login();
	}

	public static void logout() {
		Facebook.getInstance().logout();
	}

	public static void fetchFriends() {
		Facebook.getInstance().fetchFriends();
	}

	public static void shareUrl(String urlPath, boolean isFacebookLogin) {
		Facebook.getInstance().shareUrl(urlPath, isFacebookLogin);
	}

	public static void shareVictory(String jsonParams, boolean isFacebookLogin) {
		Facebook.getInstance().shareVictory(jsonParams, isFacebookLogin);
	}

	public static void inviteFriends(String title, String message) {
		Facebook.getInstance().inviteFriends(title, message);
	}

	/**
	 * True exactly when the Facebook SDK has a current Profile, not merely an access token.
	 */
	public static boolean getIsLogin(){ return Facebook.getInstance().isLogin(); }

	public static void registerFacebookEvent(int funId) {
		Facebook.getInstance().registerLuaCallback(funId);
	}

	public static void logEvent(String eventName, String jsonParams){
		Facebook.getInstance().logEvent(eventName,jsonParams);
	}

	// -----------------deeplink---------------------
	public static void registerDeeplinkEvent(int funId) {
		HummerDeeplink.getInstance().registerLuaCallback(funId);
	}

	public static String getDeeplinkParam(String url) {
		return HummerDeeplink.getInstance().getParameter(url);
	}

	// -----------------AD---------------------
	public static void loadInterstitialAd() {
		HummerAds.loadInterstitialAd();
	}
	
	public static void showInterstitialAd() {
		HummerAds.showInterstitialAd();
	}
	
	public static void loadRewardedAd() {
		HummerAds.loadRewardedAd();
	}
	
	public static void showRewardedAd() {
		HummerAds.showRewardedAd();
	}
	
	public static boolean isRewardedAdLoaded() {
		return HummerAds.isRewardedAdLoaded();
	}

	public static void setAdUserId(String strUserId) {
		HummerAds.setUserId(strUserId);
	}
	
	/**
	 * Named differently from the other register methods, but it plays the same role for ads.
	 */
	public static void setAdCallback(int uFuncId) {
		HummerAds.registerLuaCallback(uFuncId);
	}
	
	// -----------------Notice---------------------
	public static void setQuitAppNotice(String strJson) {
		NoticeMgr.getInstance().setQuitAppNotice(strJson);
	}
	
	public static void setNormalNotice(float fDelay, String strTitle, String strText, int uId) {
		// fDelay is in seconds and is turned into milliseconds by multiplying in float and
		// truncating toward zero: 1.5f gives 1500, 0.0009f gives 0 and -0.5f gives -500, which is
		// passed on as is. Because the product is a float, delays above about 16777 seconds (2^24
		// ms) are rounded to a nearby representable value.
		NoticeMgr.getInstance().setNormalNotice((long)(fDelay*1000), strTitle, strText, uId);
	}
	
	public static void setNoticeData(float fDelay, String strTitle, int uId, int uFontSize) {
		// Same seconds-to-milliseconds conversion as setNormalNotice; uFontSize is passed on
		// unchanged.
		NoticeMgr.getInstance().setNoticeData((long)(fDelay*1000), strTitle, uId, uFontSize);
	}
	
	public static void removeNoticeById(int uId) {
		NoticeMgr.getInstance().removeNoticeById(uId);
	}
	
	public static void setNotificationToggle(boolean bOn) {
    NoticeMgr.getInstance().setNotificationToggle(bOn);
	}

	public static void onQuitApp() {
		// Lua's quit signal is routed to the same handler used when the app activity stops.
		NoticeMgr.getInstance().onAppActivityStop();
	}

	// ----------------------appsflyer---------------
	public static void appsFlyerTrackEvent(String eventName, String jsonParams){ HummerAppsFlyer.getInstance().trackEvent(eventName, jsonParams); }


}
