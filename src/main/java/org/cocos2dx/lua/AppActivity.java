/*
 * Hosts the game and ties the SDK wrappers to the activity's life cycle. onCreate starts ads,
 * Facebook, purchases and notices, then hands the launching intent to the deep link holder. Later
 * intents, activity results, resume, pause, stop and destroy are forwarded to those same wrappers.
 * callLuaFunction is the way Java code reaches Lua: it posts the call to the GL thread, so the Lua
 * function runs after callLuaFunction has returned.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import com.syroren.ads.HummerAds;
import com.syroren.common.CallLuaObj;
import com.syroren.deeplink.HummerDeeplink;
import com.syroren.facebook.Facebook;
import com.syroren.notification.NoticeMgr;
import com.syroren.purchase.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * The game's activity. It starts the SDK wrappers and forwards its life cycle and activity results
 * to them.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Lua functions may only be called on the GL thread, so the call is handed over there.
     */
    public static void callLuaFunction(int funcId, String args) {
        final CallLuaObj obj = new CallLuaObj(funcId, args);
        ((Cocos2dxActivity) Cocos2dxHelper.getActivity()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // This runs on the GL thread, and it reads the id and string that were captured in
                // obj when the call was posted.
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(obj.getFuncId(), obj.getArgs());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HummerAds.init(this);
        Facebook.getInstance().init();
        Purchase.init();
        NoticeMgr.getInstance().init(this);
        // This comes after the wrappers are set up. If Lua has not registered a callback yet, the
        // link is held until it does.
        HummerDeeplink.getInstance().onIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the launching one.
        setIntent(intent);
        HummerDeeplink.getInstance().onIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Purchase sees the result first. Only a result it does not claim goes on to the base
        // class and to Facebook.
        if (!Purchase.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            Facebook.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        HummerAds.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        HummerAds.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Image notice alarms are set at this point, when the activity stops, as NoticeTest
        // checks.
        NoticeMgr.getInstance().onAppActivityStop();
    }

    @Override
    protected void onDestroy() {
        HummerAds.onDestroy();
        Facebook.getInstance().onDestroy();
        Purchase.destroy();
        super.onDestroy();
    }
}
