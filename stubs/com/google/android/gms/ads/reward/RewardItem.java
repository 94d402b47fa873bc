// Stand-in for Google's Mobile Ads SDK: the reward that a watched rewarded video grants.
package com.google.android.gms.ads.reward;

/**
 * The SDK's RewardItem is an interface with getType and getAmount; this has neither.
 */
public class RewardItem {
}
