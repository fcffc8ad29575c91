/*
 * Tests the purchase wrapper through LuaCommon, playing the purchase screen with answer and
 * reading the JSON events sent to Lua. Each buy ends in one success or failure event, and a
 * success is replayed to a callback registered later. consume returns true only once for a known
 * payload. A buy made while the screen is open fails at once, and results that arrive after
 * destroy are not claimed.
 */
package com.syroren.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.syroren.common.LuaCommon;
import com.syroren.purchase.util.IabHelper;

import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.lua.AppTestBase;
import org.junit.Test;

public class PurchaseTest extends AppTestBase {
    /**
     * A success carries the developer payload as data; a failure carries an empty string.
     */
    private static final String SUCCESS = "{\"event\":\"EVENT_ON_PURCHASE_SUCCESS\",\"data\":\"p-1\"}";
    private static final String FAILURE = "{\"event\":\"EVENT_ON_PURCHASE_FAILURE\",\"data\":\"\"}";

    /** The purchase screen's answer when the user pays. */
    private static Intent paid(String payload) {
        // Only the purchase data extra is set, and its productId and payload must match the buy.
        return new Intent().putExtra(IabHelper.RESPONSE_INAPP_PURCHASE_DATA,
                "{\"productId\":\"coins\",\"developerPayload\":\"" + payload + "\",\"purchaseToken\":\"t-1\"}");
    }

    @Test
    public void cancelledBuyFails() {
        LuaCommon.registerPurchaseEvent(11);
        LuaCommon.buy("coins", "p-1");
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList(FAILURE), lua(11));
    }

    @Test
    public void paidBuySucceedsAndIsConsumedOnce() {
        LuaCommon.registerPurchaseEvent(12);
        LuaCommon.buy("coins", "p-1");
        Intent screen = answer(Activity.RESULT_OK, paid("p-1"));
        // The screen was started for the sku that was passed to buy.
        assertEquals("coins", screen.getStringExtra("sku"));
        assertEquals(Collections.singletonList(SUCCESS), lua(12));

        LuaCommon.registerPurchaseEvent(13);
        // A callback registered later is sent the earlier success at once.
        assertEquals(Collections.singletonList(SUCCESS), lua(13));

        assertFalse(LuaCommon.consume("p-unknown"));
        assertTrue(LuaCommon.consume("p-1"));
        // A payload can be consumed only once. A second consume, or one with an unknown payload,
        // returns false.
        assertFalse(LuaCommon.consume("p-1"));
    }

    @Test
    public void buyWhileTheScreenIsOpenFails() {
        LuaCommon.registerPurchaseEvent(14);
        LuaCommon.buy("coins", "p-1");
        // The second buy fails at once, while the first stays open and succeeds once it is
        // answered.
        LuaCommon.buy("gems", "p-2");
        assertEquals(Collections.singletonList(FAILURE), lua(14));
        answer(Activity.RESULT_OK, paid("p-1"));
        assertEquals(Arrays.asList(FAILURE, SUCCESS), lua(14));
    }

    @Test
    public void noResultIsHandledAfterDestroy() {
        LuaCommon.buy("coins", "p-1");
        controller.pause().stop().destroy();
        // After destroy, a paid answer is not claimed, and handleActivityResult returns false.
        assertFalse(Purchase.handleActivityResult(10001, Activity.RESULT_OK, paid("p-1")));
    }
}
