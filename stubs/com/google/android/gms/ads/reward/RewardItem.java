// Part of the Google Mobile Ads stand-in (see com.google.android.gms.ads.MobileAds): a reward.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
