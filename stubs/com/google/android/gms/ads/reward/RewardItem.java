// Stand-in for the ad service's SDK (not served here): the reward that a watched video grants.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
