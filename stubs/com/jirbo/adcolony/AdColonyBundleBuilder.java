// Stand-in for AdColony's mediation extras (an ad network, not rebuilt): one shared set of
// settings, put into each Bundle it builds.
package com.jirbo.adcolony;

import android.os.Bundle;

public class AdColonyBundleBuilder {
    private static final Bundle extras = new Bundle();

    public static void setUserId(String userId) {
        extras.putString("user_id", userId);
    }

    public static void setZoneId(String zoneId) {
        extras.putString("zone_id", zoneId);
    }

    public static void setShowPrePopup(boolean showPrePopup) {
        extras.putBoolean("show_pre_popup", showPrePopup);
    }

    public static void setShowPostPopup(boolean showPostPopup) {
        extras.putBoolean("show_post_popup", showPostPopup);
    }

    public static Bundle build() {
        return new Bundle(extras);
    }
}
