/*
 * Shows the finished picture from Editor_Activity and lets the user save it to storage or share
 * it, with ads in the way unless the remove-ad preference is set. Save shows a rewarded video and
 * writes the file from onRewarded, or from the load-failure callback when no video was loaded.
 * Share goes through the shared interstitial in nerd_MyApplication, whose close callback runs the
 * pending action once the ad is dismissed. The field flag carries which action an interstitial
 * close should resume, and saveRequested carries a Save tap across an asynchronous rewarded-video
 * load. sharelayout relies on savelayout to write a PNG and set imagePath before the share intent
 * is built.
 */
package com.landanex.dev.WantedPhotoBooth.nerd_activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.landanex.dev.WantedPhotoBooth.R;
import com.landanex.dev.WantedPhotoBooth.nerd_Notification.nerd_MyApplication;
import com.landanex.dev.WantedPhotoBooth.nerd_utility.nerd_GlobalFunction;
import com.landanex.dev.WantedPhotoBooth.nerd_utility.nerd_SharedPreferenceManager;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * Registered as its own rewarded-video listener in onCreate, so the reward and load callbacks
 * below drive the save path.
 */
public class nerd_ShareImageActivity extends AppCompatActivity implements RewardedVideoAdListener {

    ImageView Backround_Imageview;
    LinearLayout ll_save;
    ImageView iv_back, iv_share, iv_save;
    nerd_SharedPreferenceManager sharedPreferenceManager;
    /**
     * Action an interstitial close resumes: 2 means share, 1 means save. The Share click sets 2,
     * and the close callbacks check both values.
     */
    int flag;
    /**
     * Absolute path of the PNG most recently chosen by savelayout; sharelayout builds the stream
     * URI from it.
     */
    String imagePath;
    Bitmap bitmap;
    private RewardedVideoAd mRewardedVideoAd;
    InterstitialAd interstitial;
    AdView adView;
    AdRequest adRequest;
    LinearLayout ll_add;
    nerd_GlobalFunction globalFunction;
    /**
     * True while a Save tap waits on a rewarded-video load. Either load callback clears it, and
     * only the failure callback saves.
     */
    boolean saveRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme and system bar colours are applied before setContentView, so the inflated layout
        // uses AppTheme1.
        setTheme(R.style.AppTheme1);
        setBlackSystemBars(nerd_ShareImageActivity.this);
        setContentView(R.layout.nerd_share_image_activity);

        Backround_Imageview = findViewById(R.id.backgroung_image_view);

        // Only for display: the saved file is captured from Editor_Activity.sticker_view, not from
        // finalbitmap.
        Backround_Imageview.setImageBitmap(Editor_Activity.finalbitmap);

        Backround_Imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);

        sharedPreferenceManager = new nerd_SharedPreferenceManager(this);

        iv_back = findViewById(R.id.iv_back);
        iv_share = findViewById(R.id.iv_share);
        iv_save = findViewById(R.id.iv_save);
        ll_add = findViewById(R.id.ad_layout);

        adView = findViewById(R.id.adView);

        ll_save = findViewById(R.id.ll_save);

        globalFunction = new nerd_GlobalFunction(nerd_ShareImageActivity.this);

        // The rewarded video starts loading here, so a later Save tap can usually show it at once.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                globalFunction.setAnalyticsData("setOnClickListener", "share");

                // Tells the interstitial close callback to share once the ad is dismissed.
                flag = 2;

                // With ads removed the share runs directly. Otherwise showInterstitial either
                // shows the ad and shares on close, or shares at once when no ad is ready.
                if (sharedPreferenceManager.get_Remove_Ad()) {
                    sharelayout();
                } else {
                    showInterstitial();
                }

            }
        });

        iv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                globalFunction.setAnalyticsData("setOnClickListener", "save");

                // Saving happens once the rewarded video grants its reward
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                } else {
                    // If no rewarded video is loaded, a new load is asked for, and the save comes
                    // from its load-failure callback.
                    saveRequested = true;
                    loadRewardedVideoAd();
                }

            }
        });

        // A per-activity interstitial is created only when ads are on. Its listener reloads after
        // a close or a failure, and a close also resumes the flag action.
        if (!sharedPreferenceManager.get_Remove_Ad()) {

            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(getResources().getString(R.string.interstitial_ad));
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    // The reload comes before the action, so another ad is on its way for the next
                    // tap.
                    interstitial.loadAd(new AdRequest.Builder().build());

                    if (flag == 2) {
                        sharelayout();
                    } else if (flag == 1) {
                        savelayout();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    globalFunction.setAnalyticsData("onAdLoaded", "interstitial");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    interstitial.loadAd(new AdRequest.Builder().build());
                }
            });
        }
        loadbannerAd();
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition after finish replaces the default exit with a slide-down
        // animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.nerd_slide_nochange, R.anim.nerd_slide_down);
    }

    /**
     * Runs the pending flag action now or after the ad, depending on the remove-ad preference and
     * on whether the shared interstitial is loaded.
     */
    private void showInterstitial() {

        if (sharedPreferenceManager.get_Remove_Ad()) {
            if (flag == 2) {
                sharelayout();
            } else if (flag == 1) {
                savelayout();
            }
        } else {
            if (nerd_MyApplication.interstitial != null && nerd_MyApplication.interstitial.isLoaded()) {
                nerd_MyApplication.interstitial.show();
            } else {
                // A new load starts only when none is in flight and ConnectionBuddy reports a
                // network response. With no response, the ad stays unloaded.
                if (!nerd_MyApplication.interstitial.isLoading()) {
                    ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
                        @Override
                        public void onResponseObtained() {
                            nerd_MyApplication.interstitial.loadAd(new AdRequest.Builder().build());
                        }

                        @Override
                        public void onNoResponse() {
                        }
                    });
                }

                // The action is not held back waiting for an ad: without a ready interstitial it
                // runs right away.
                if (flag == 2) {
                    sharelayout();
                } else if (flag == 1) {
                    savelayout();
                }
            }
        }
    }


    /**
     * The ad container stays hidden until a banner loads. Each failed load hides it again and
     * retries with the same stored request.
     */
    private void loadbannerAd() {
        if (sharedPreferenceManager.get_Remove_Ad()) {
            ll_add.setVisibility(View.GONE);
        } else {
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    ll_add.setVisibility(View.VISIBLE);
                    globalFunction.setAnalyticsData("onAdLoaded", "bannerad");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    ll_add.setVisibility(View.GONE);
                    adView.loadAd(adRequest);
                }
            });
        }
    }

    /**
     * savelayout must run first, because it writes the file and sets imagePath, which the share
     * intent points to. Nothing is shared when the save fails.
     */
    public void sharelayout() {

        // Example: on a "not saved" failure savelayout returns false, no chooser opens, and only
        // the not-saved toast is shown.
        if (!savelayout()) {
            return;
        }

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");

        // From Android M on, a content URI comes from the FileProvider with authority packageName
        // + ".provider". Older releases get a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Uri photoURI = FileProvider.getUriForFile(nerd_ShareImageActivity.this,
                    getApplicationContext().getPackageName() + ".provider",
                    new File(imagePath));
            share.putExtra(Intent.EXTRA_STREAM, photoURI);
        } else {
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile((new File(
                    imagePath))));
        }

        // If the chooser cannot start, the exception is only printed; the file written by
        // savelayout stays in place.
        try {
            startActivity(Intent
                    .createChooser(share, "Share Photo Via"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Captures Editor_Activity.sticker_view through its drawing cache and writes it as a PNG
     * stream. When sticker_view is null, bitmap keeps whatever it held before. Returns whether the
     * file was written.
     */
    private boolean savelayout() {

        boolean saved = false;

        // The drawing cache holds the sticker view's current rendering. A transparent cache
        // background keeps empty areas clear in the PNG.
        if (Editor_Activity.sticker_view != null) {
            Editor_Activity.sticker_view.setDrawingCacheEnabled(true);
            Editor_Activity.sticker_view.setDrawingCacheBackgroundColor(getResources().getColor(android.R.color.transparent));
            bitmap = Editor_Activity.sticker_view.getDrawingCache();
        }

        // When external storage is MEDIA_MOUNTED the file goes to a public folder. In any other
        // state it goes under getFilesDir.
        Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (isSDPresent) {
            String file_path = Environment.getExternalStorageDirectory().toString();
            // The folder is named by the app_name_new string. mkdirs creates it and any parents
            // when they are missing.
            File dir = new File(file_path + "/" + getResources().getString(R.string.app_name_new));
            dir.mkdirs();

            // The name is a random UUID plus ".png", so no earlier file is overwritten.
            String randomString = UUID.randomUUID() + ".png";

            File outFile = new File(dir, randomString);

            // imagePath is assigned before writing, so the media scan gets the path even when the
            // write throws.
            imagePath = outFile.getAbsolutePath();
            try (FileOutputStream fos = new FileOutputStream(outFile)) {
                // PNG is lossless, so the quality argument 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();

                Toast.makeText(getApplicationContext(), getResources().getString(R.string.photosavedtogallery), Toast.LENGTH_SHORT).show();

                saved = true;

            } catch (Exception e) {

                Toast.makeText(getApplicationContext(), getResources().getString(R.string.photonotsaved), Toast.LENGTH_SHORT).show();
            }

            // The scan runs whether or not the write succeeded, so a written file becomes visible
            // to gallery apps. The completion callback does nothing.
            MediaScannerConnection.scanFile(
                    getApplicationContext(),
                    new String[]{imagePath},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
        } else {
            // Same naming, write and scan as the external branch; only the base directory differs.
            File dir = new File(this.getFilesDir() + "/" + getResources().getString(R.string.app_name_new));
            dir.mkdirs();

            String randomString = UUID.randomUUID() + ".png";

            File outFile = new File(dir, randomString);

            imagePath = outFile.getAbsolutePath();
            System.err.print("Path of saved image." + imagePath);
            try (FileOutputStream fos = new FileOutputStream(outFile)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();

                Toast.makeText(getApplicationContext(), getResources().getString(R.string.photosavedtogallery), Toast.LENGTH_SHORT).show();

                saved = true;

            } catch (Exception e) {

                Toast.makeText(getApplicationContext(), getResources().getString(R.string.photonotsaved), Toast.LENGTH_SHORT).show();
            }

            MediaScannerConnection.scanFile(
                    getApplicationContext(),
                    new String[]{imagePath},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
        }
        // True only when compress and flush both finished without throwing. The boolean returned
        // by compress is not consulted.
        return saved;
    }

    @Override
    protected void onResume() {

        // The rewarded ad follows the activity lifecycle: resume here, pause in onPause, destroy
        // in onDestroy, each before the super call.
        mRewardedVideoAd.resume(this);

        super.onResume();

        if (!sharedPreferenceManager.get_Remove_Ad()) {

            // When ads are on and the shared interstitial is neither loaded nor loading, a load
            // starts after a network check.
            if (nerd_MyApplication.interstitial != null && !nerd_MyApplication.interstitial.isLoaded()) {
                if (!nerd_MyApplication.interstitial.isLoading()) {
                    ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
                        @Override
                        public void onResponseObtained() {
                            nerd_MyApplication.interstitial.loadAd(new AdRequest.Builder().build());
                        }

                        @Override
                        public void onNoResponse() {
                        }
                    });
                }
            }
        }

        if (!sharedPreferenceManager.get_Remove_Ad()) {
            // Each resume installs this activity's listener on the shared application-wide
            // interstitial, replacing the previous one, so a close resumes this activity's flag
            // action.
            nerd_MyApplication.interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    nerd_MyApplication.interstitial.loadAd(new AdRequest.Builder().build());

                    if (flag == 2) {
                        sharelayout();
                    } else if (flag == 1) {
                        savelayout();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    globalFunction.setAnalyticsData("onAdLoaded", "interstitial");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // A failed load is retried only when nothing is loading and the network check
                    // answers, so offline failures do not start new loads.
                    if (nerd_MyApplication.interstitial != null && !nerd_MyApplication.interstitial.isLoading()) {
                        ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
                            @Override
                            public void onResponseObtained() {
                                nerd_MyApplication.interstitial.loadAd(new AdRequest.Builder().build());
                            }

                            @Override
                            public void onNoResponse() {
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * From Lollipop on, paints the status and navigation bars black.
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for those colours to take effect.
     */
    public static void setBlackSystemBars(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(android.R.color.black));
            window.setNavigationBarColor(activity.getResources().getColor(android.R.color.black));
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {
        // Starting the next load as soon as a video begins leaves one ready for the following Save
        // tap.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The reward itself triggers the save, so a video closed before the reward writes nothing.
        savelayout();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // A failed load saves at once, but only when Save was tapped while no video was loaded.
        if (saveRequested) {
            saveRequested = false;
            savelayout();
        }
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    private void loadRewardedVideoAd() {
        // The unit id comes from the reward_ad string, and the outcome arrives through the
        // listener callbacks in this class.
        mRewardedVideoAd.loadAd(getString(R.string.reward_ad),
                new AdRequest.Builder().build());
    }


    @Override
    public void onRewardedVideoAdLoaded() {
        // A loaded video answers a pending Save tap: the next tap shows it.
        saveRequested = false;
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }
}
