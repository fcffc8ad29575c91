package com.syroren.deeplink;

import android.content.Intent;
import android.net.Uri;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding the deep link that opened or reopened AppActivity. Its URL goes to one Lua
 * callback.
 */
public class HummerDeeplink {

    private static HummerDeeplink instance;

    private int luaCallback = 0;
    private Uri deeplink;

    private HummerDeeplink() {}

    public static HummerDeeplink getInstance() {
        if (instance == null) {
            instance = new HummerDeeplink();
        }
        return instance;
    }

    /**
     * Takes the data URI of the intent that opens or reopens AppActivity.
     */
    public void onIntent(Intent intent) {
        deeplink = intent.getData();
        sendDeeplink();
    }

    /**
     * Retains the Lua function, then sends at once the link that opened the app, if any.
     */
    public void registerLuaCallback(int funcId) {
        luaCallback = funcId;
        Cocos2dxLuaJavaBridge.retainLuaFunction(luaCallback);
        sendDeeplink();
    }

    private void sendDeeplink() {
        if (luaCallback > 0 && deeplink != null) {
            AppActivity.callLuaFunction(luaCallback, deeplink.toString());
        }
    }

    /**
     * The url's query parameters as a JSON object string; {} when it has none.
     */
    public String getParameter(String url) {
        Uri uri = Uri.parse(url);
        JSONObject jsonObject = new JSONObject();
        try {
            for (String name : uri.getQueryParameterNames()) {
                jsonObject.put(name, uri.getQueryParameter(name));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
