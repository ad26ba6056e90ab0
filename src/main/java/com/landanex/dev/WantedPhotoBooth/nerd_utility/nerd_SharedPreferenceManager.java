package com.landanex.dev.WantedPhotoBooth.nerd_utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the ads-removed flag. get_Remove_Ad and get_no_Ads read the same stored flag, so every
 * screen follows the one purchase.
 */
public class nerd_SharedPreferenceManager {

    private static final String PREFS_NAME = "nerd_preferences";
    private static final String KEY_NO_ADS = "no_Ads";

    SharedPreferences preferences;

    public nerd_SharedPreferenceManager(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean get_no_Ads() {
        return preferences.getBoolean(KEY_NO_ADS, false);
    }

    public void set_no_Ads(boolean noAds) {
        preferences.edit().putBoolean(KEY_NO_ADS, noAds).apply();
    }

    public boolean get_Remove_Ad() {
        return get_no_Ads();
    }
}
