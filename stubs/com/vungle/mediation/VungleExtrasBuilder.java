// Stand-in for Vungle's mediation extras (an ad network, not rebuilt): builds them as a Bundle.
package com.vungle.mediation;

import android.os.Bundle;

import java.util.Arrays;

public class VungleExtrasBuilder {
    private final Bundle extras = new Bundle();

    public VungleExtrasBuilder(String[] placements) {
        extras.putString("placements", Arrays.toString(placements));
    }

    public VungleExtrasBuilder setUserId(String userId) {
        extras.putString("user_id", userId);
        return this;
    }

    public Bundle build() {
        return extras;
    }
}
