// Stand-in for Vungle's mediation adapter (an ad network, not rebuilt): it only keys its extras.
package com.vungle.mediation;

public class VungleAdapter {
}
