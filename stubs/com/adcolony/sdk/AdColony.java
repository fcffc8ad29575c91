// Stand-in for the AdColony SDK, an ad network that is not rebuilt here: it writes its set-up to
// android.util.Log.
package com.adcolony.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

public class AdColony {
    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        Log.d("AdColony", "configure " + appId + " " + Arrays.toString(zoneIds));
        return true;
    }
}
