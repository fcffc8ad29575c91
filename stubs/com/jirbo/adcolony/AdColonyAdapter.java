// Stand-in for AdColony's mediation adapter (an ad network, not rebuilt): it only keys its extras.
package com.jirbo.adcolony;

public class AdColonyAdapter {
}
