// Stand-in for the AppLovin SDK, an ad network that is not rebuilt here: it writes its set-up to
// android.util.Log.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    public static void initializeSdk(Context context) {
        Log.d("AppLovinSdk", "initializeSdk " + context.getPackageName());
    }
}
