/*
 * Wraps IabHelper for in-app billing and reports purchases to one registered Lua function as JSON.
 * init runs setup, and once setup succeeds the PURCHASES_UPDATED receiver is registered and owned
 * purchases are queried. Each purchase found by that query or by purchase stays in m_mapPurchase,
 * keyed by its developer payload, until consume removes it. Purchases found before a Lua callback
 * exists are replayed by registerLuaCallback. destroy undoes registration and setup, and helper
 * callbacks that arrive after it return early on the null helper.
 */
package com.syroren.purchase;

import android.content.Intent;
import android.content.IntentFilter;

import com.syroren.purchase.util.IabBroadcastReceiver;
import com.syroren.purchase.util.IabHelper;
import com.syroren.purchase.util.IabResult;
import com.syroren.purchase.util.Inventory;

import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

import slots.galaxy.casino.R;

public class GooglePurchase implements IabBroadcastReceiver.IabBroadcastListener {

    private static final String EVENT_ON_PURCHASE_SUCCESS = "EVENT_ON_PURCHASE_SUCCESS";
    private static final String EVENT_ON_PURCHASE_FAILURE = "EVENT_ON_PURCHASE_FAILURE";

    /**
     * 0 means no Lua function is registered, and callLua sends nothing then.
     */
    private int m_uLuaCallback = 0;
    private IabHelper m_helper;
    private static GooglePurchase instance;
    /**
     * Request code for the purchase flow; its result must be passed back through
     * handleActivityResult.
     */
    private static final int RC_REQUEST = 10001;
    private IabBroadcastReceiver m_broadcastReceiver;
    /**
     * Maps payload to purchase; a second purchase with the same payload overwrites the first.
     */
    private HashMap<String, com.syroren.purchase.util.Purchase> m_mapPurchase = new HashMap<>();

    private GooglePurchase() {
    }

    public static GooglePurchase getInstance() {
        if (instance == null) {
            instance = new GooglePurchase();
        }
        return instance;
    }

    public void init(){
        startSetup();
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // False when no helper exists, before init or after destroy, so the caller can handle the
        // result itself.
        return (m_helper != null) && m_helper.handleActivityResult(requestCode, resultCode, data);
    }

    private void startSetup() {
        // The public key comes from the google_iap_key string resource.
        m_helper = new IabHelper(Cocos2dxHelper.getActivity(), Cocos2dxHelper.getActivity().getString(R.string.google_iap_key));

        m_helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (result.isSuccess()) {
                    if (m_helper == null)
                        return;
                    onSetup();
                }
            }

            @Override
            public void onIabServiceDisconnected() {
                // A lost connection disposes the helper and builds a new one; the receiver is
                // already registered by then, so onSetup skips the inventory query on this path.
                restartSetup();
            }
        });
    }

    private void restartSetup() {
        if (m_helper != null) {
            m_helper.disposeWhenFinished();
        }
        startSetup();
    }

    private void onSetup() {
        // The null check makes registration and the inventory query run once per receiver
        // lifetime.
        if (m_broadcastReceiver == null) {
            m_broadcastReceiver = new IabBroadcastReceiver(this);
            IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            Cocos2dxHelper.getActivity().registerReceiver(m_broadcastReceiver, broadcastFilter);
            queryInventory();
        }
    }

    private void queryInventory() {
        try {
            m_helper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                @Override
                public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                    if (m_helper == null)
                        return;
                    // A failed query reports nothing to Lua, not even a failure event.
                    if (result.isFailure()) {
                        return;
                    }
                    List<String> lstOwnedSkus = inv.getAllOwnedSkus();
                    for (int i = 0; i < lstOwnedSkus.size(); i++) {
                        String sku = lstOwnedSkus.get(i);
                        com.syroren.purchase.util.Purchase purchase = inv.getPurchase(sku);
                        // Each owned item is reported as success by payload, so an item still
                        // owned is reported again the next time the query runs.
                        String payload = purchase.getDeveloperPayload();
                        m_mapPurchase.put(payload, purchase);
                        callLua(EVENT_ON_PURCHASE_SUCCESS, payload);
                    }
                }
            });
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

    private void sendLuaAllPayload() {
        for (String payload : m_mapPurchase.keySet()) {
            callLua(EVENT_ON_PURCHASE_SUCCESS, payload);
        }
    }

    public void registerLuaCallback(int funcId) {
        m_uLuaCallback = funcId;
        Cocos2dxLuaJavaBridge.retainLuaFunction(funcId);
        // Replays every payload still held, which covers purchases found before any callback was
        // registered.
        sendLuaAllPayload();
    }

    public void purchase(final String sku, final String payload) {
        try {
            m_helper.launchPurchaseFlow(Cocos2dxHelper.getActivity(), sku, RC_REQUEST, new IabHelper.OnIabPurchaseFinishedListener() {
                public void onIabPurchaseFinished(IabResult result, com.syroren.purchase.util.Purchase info) {
                    if (m_helper == null)
                        return;
                    if (result.isFailure()) {
                        // Failures carry an empty data string, so Lua cannot tell which purchase
                        // failed.
                        callLua(EVENT_ON_PURCHASE_FAILURE, "");
                    } else {
                        String payload = info.getDeveloperPayload();
                        m_mapPurchase.put(payload, info);
                        callLua(EVENT_ON_PURCHASE_SUCCESS, payload);
                    }
                }
            }, payload);
        } catch (Exception e) {
            // Exceptions while starting the flow are reported as the same failure, including the
            // one thrown after destroy has cleared the helper.
            callLua(EVENT_ON_PURCHASE_FAILURE, "");
        }
    }

    public boolean consume(String payload) {
        // Removal comes first, so a second consume of one payload returns false; true only means
        // the payload was held, since the consume result is not checked.
        com.syroren.purchase.util.Purchase purchase = m_mapPurchase.remove(payload);
        if (purchase == null)
            return false;
        try {
            m_helper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
                @Override
                public void onConsumeFinished(com.syroren.purchase.util.Purchase purchase, IabResult result) {

                }
            });
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
        return true;
    }

    private void callLua(String event, String data) {
        if (m_uLuaCallback != 0) {
            // Builds {"event": ..., "data": ...} and sends it as a string.
            JSONObject obj = new JSONObject();
            try {
                obj.put("event", event);
                obj.put("data", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AppActivity.callLuaFunction(m_uLuaCallback, obj.toString());
        }
    }

    @Override
    public void receivedBroadcast() {

    }

    public void destroy() {
        // Resetting to 0 stops callLua from sending, and a null helper makes pending callbacks
        // return early.
        Cocos2dxLuaJavaBridge.releaseLuaFunction(m_uLuaCallback);
        m_uLuaCallback = 0;
        if (m_broadcastReceiver != null) {
            Cocos2dxHelper.getActivity().unregisterReceiver(m_broadcastReceiver);
            m_broadcastReceiver = null;
        }
        if (m_helper != null) {
            m_helper.disposeWhenFinished();
            m_helper = null;
        }
    }
}
