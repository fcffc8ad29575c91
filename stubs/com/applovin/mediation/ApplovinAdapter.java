// Stand-in for AppLovin's mediation adapter (an ad network, not rebuilt): it only keys its extras.
package com.applovin.mediation;

public class ApplovinAdapter {
}
