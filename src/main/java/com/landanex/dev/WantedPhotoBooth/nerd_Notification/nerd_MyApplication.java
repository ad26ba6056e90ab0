package com.landanex.dev.WantedPhotoBooth.nerd_Notification;

import android.app.Application;

import com.google.android.gms.ads.InterstitialAd;
import com.landanex.dev.WantedPhotoBooth.R;
import com.zplesac.connectionbuddy.ConnectionBuddy;

/**
 * Holds the app-wide interstitial that the frames and share screens show, and sets up
 * ConnectionBuddy with the application context.
 */
public class nerd_MyApplication extends Application {

    public static InterstitialAd interstitial;

    @Override
    public void onCreate() {
        super.onCreate();
        ConnectionBuddy.getInstance().init(this);
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.interstitial_ad));
    }
}
