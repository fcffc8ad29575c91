/*
 * Static entry points that pass every call to the single GooglePurchase instance, so callers need
 * no reference to it; until init has run, purchase reports failure and consume returns false.
 */
package com.syroren.purchase;

import android.content.Intent;

public class Purchase {

    public static void init() {
        GooglePurchase.getInstance().init();
    }

    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return GooglePurchase.getInstance().handleActivityResult(requestCode, resultCode, data);
    }

    public static void destroy() {
        GooglePurchase.getInstance().destroy();
    }

    public static void registerLuaCallback(int funcId) {
        GooglePurchase.getInstance().registerLuaCallback(funcId);
    }

    public static void purchase(final String sku, final String payload) {
        GooglePurchase.getInstance().purchase(sku, payload);
    }

    /**
     * Returns false when the payload is not held.
     */
    public static boolean consume(String payload) {
        return GooglePurchase.getInstance().consume(payload);
    }
}
