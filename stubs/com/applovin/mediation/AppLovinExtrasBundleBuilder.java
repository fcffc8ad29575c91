// Stand-in for AppLovin's mediation extras (an ad network, not rebuilt): builds them as a Bundle.
package com.applovin.mediation;

import android.os.Bundle;

public class AppLovinExtrasBundleBuilder {
    private final Bundle extras = new Bundle();

    public AppLovinExtrasBundleBuilder setMuteAudio(boolean muteAudio) {
        extras.putBoolean("mute_audio", muteAudio);
        return this;
    }

    public Bundle build() {
        return extras;
    }
}
