/*
 * Shows a grid of downloaded frames read from a local database and reacts to a frame tap in one of
 * two ways: with no "from" extra it offers a camera/gallery chooser whose image URI goes to
 * Editor_Activity, otherwise it returns the tapped position to the caller as a result. Before
 * either action an app-wide interstitial ad may be shown. The action is stored in
 * _action_on_adclose, and set_intent runs it either right away or from the ad-closed listener
 * installed in onResume. Billing callbacks write the no-ads preference that gates every ad path
 * here. The chosen position is also kept in the static Editor_Activity.selected_frame_pos, and the
 * grid scrolls back to it when the screen opens.
 */
package com.landanex.dev.WantedPhotoBooth.nerd_activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.landanex.dev.WantedPhotoBooth.R;
import com.landanex.dev.WantedPhotoBooth.nerd_Notification.nerd_MyApplication;
import com.landanex.dev.WantedPhotoBooth.nerd_adapter.nerd_CostumeAdapter;
import com.landanex.dev.WantedPhotoBooth.nerd_model.nerd_CostumeModel;
import com.landanex.dev.WantedPhotoBooth.nerd_utility.nerd_FramesDbHelper;
import com.landanex.dev.WantedPhotoBooth.nerd_utility.nerd_GlobalFunction;
import com.landanex.dev.WantedPhotoBooth.nerd_utility.nerd_RecyclerItemClickListener;
import com.landanex.dev.WantedPhotoBooth.nerd_utility.nerd_SharedPreferenceManager;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class nerd_Activity_Frames extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    /**
     * Adapter built over costumeModel itself, so the list must be changed in place and followed by
     * notifyDataSetChanged for the grid to update.
     */
    nerd_CostumeAdapter costumeAdapter;

    RecyclerView recyclerview_costume;
    /**
     * Rows for the grid, rebuilt from the database cursor in onCreate; a tap position indexes
     * straight into this list.
     */
    ArrayList<nerd_CostumeModel> costumeModel = new ArrayList<>();

    /**
     * Request code matched in onActivityResult for a camera capture; it must stay different from
     * SELECT_PICTURE.
     */
    int TAKE_PICTURE = 2;
    /**
     * Request code matched in onActivityResult for a gallery pick.
     */
    int SELECT_PICTURE = 1;
    /**
     * Set by displayCamera before the camera starts and read back in onActivityResult, because the
     * camera result carries no URI of its own; a gallery pick overwrites it with the picked URI.
     */
    Uri imageUri;
    ImageView imageview_exit;
    GridLayoutManager layoutManager;

    String TAG = getClass().getSimpleName();
    /**
     * Empty unless the launching intent has a "from" extra; empty means show the chooser dialog,
     * non-empty means return the chosen position.
     */
    String from = "";

    ImageView iv_menu;
    LinearLayout ll_add;
    AdRequest adRequest;
    Bundle extras;
    /**
     * Deferred action for set_intent: 1 opens the chooser dialog, 2 returns the selected position,
     * and 0 (before any tap) does nothing.
     */
    int _action_on_adclose = 0;

    BillingProcessor billingProcessor;
    nerd_SharedPreferenceManager sharedPreferenceClass;
    LayoutInflater inflater;
    nerd_GlobalFunction globalUsageMethodClass;
    /**
     * Only reset to 0 by the task in StartTimer.
     */
    int backpressedcount = 0;
    /**
     * Opened in onCreate and closed in onStop.
     */
    nerd_FramesDbHelper databaseHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate and setContentView so the inflated
        // views pick it up.
        setTheme(R.style.AppTheme1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nerd_activity_frames);
        Log.e("here", "here1");
        setblackstatus(this);
        sharedPreferenceClass = new nerd_SharedPreferenceManager(this);
        // Billing results come back to this activity through the IBillingHandler methods below.
        billingProcessor = new BillingProcessor(this, null, this);
        databaseHelper = new nerd_FramesDbHelper(this);


        ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
            @Override
            public void onResponseObtained() {
            }

            @Override
            public void onNoResponse() {
            }
        });

        // getExtras returns null when the intent has no extras, so from keeps its empty default.
        extras = getIntent().getExtras();
        if (extras != null) {
            from = extras.getString("from", "");
        }

        ll_add = findViewById(R.id.ll_add);
        imageview_exit = findViewById(R.id.iv_back);
        iv_menu = findViewById(R.id.iv_menu);


        globalUsageMethodClass = new nerd_GlobalFunction(nerd_Activity_Frames.this);

        inflater = LayoutInflater.from(this);
        recyclerview_costume = findViewById(R.id.recyclerview_frames);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        costumeAdapter = new nerd_CostumeAdapter(this, costumeModel);
        int width = displayMetrics.widthPixels;
        // Six dp of horizontal padding taken off the screen width before columns are counted; at
        // density 3 this is 18 px.
        int widthPadding = dpToPx(3 + 3);

        // The number of pixels in 100dp. At density 3 it is 300.
        float pixelsPer100dp = getResources().getDisplayMetrics().density * 100;

        // one column per 100dp of usable screen width
        int portraitColumns = (int) ((width - widthPadding) / pixelsPer100dp);

        // Worked example: width 1080 px at density 3 gives (1080 - 18) / 300 = 3.54, truncated to
        // 3 columns; on a screen larger than 5 inches with a 1600 px width it gives (1600 - 18) /
        // 300 = 5 columns. Screens of 5 inches or less always get 3 columns.
        if (globalUsageMethodClass.getScreeninches() > 5) {
            layoutManager = new GridLayoutManager(this, portraitColumns);
        } else {
            layoutManager = new GridLayoutManager(this, 3);
        }


        loadAdd();

        recyclerview_costume.setLayoutManager(layoutManager);
        recyclerview_costume.setHasFixedSize(true);
        recyclerview_costume.setAdapter(costumeAdapter);


        // Column 1 of each row holds the frame name and column 4 the file name; each model also
        // gets the shared frame directory. The list is cleared first so rows are not duplicated,
        // and the cursor is closed once the adapter has been notified.
        Cursor cursorLoop = databaseHelper.get_downloaded_frame();
        if (cursorLoop != null) {
            costumeModel.clear();
            if (cursorLoop.moveToFirst()) {
                do {
                    String framename = cursorLoop.getString(1);
                    String filename = cursorLoop.getString(4);

                    String dir = globalUsageMethodClass.get_frame_dir();

                    costumeModel.add(new nerd_CostumeModel(framename, filename, dir));
                } while (cursorLoop.moveToNext());
            }
            costumeAdapter.notifyDataSetChanged();
            cursorLoop.close();
        }
        // Jumps to the last selected frame and then also requests a smooth scroll to it, so a
        // frame picked earlier is in view when the screen reopens.
        recyclerview_costume.getLayoutManager().scrollToPosition(Editor_Activity.selected_frame_pos);
        recyclerview_costume.smoothScrollToPosition(Editor_Activity.selected_frame_pos);


        recyclerview_costume.addOnItemTouchListener(
                new nerd_RecyclerItemClickListener(nerd_Activity_Frames.this, recyclerview_costume, new nerd_RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        globalUsageMethodClass.setAnalyticsData("recyclerview_costume_onItemClick", "costume:"+ costumeModel.get(position).getPhoto());
                        // The position is saved before any ad is shown because set_intent and
                        // setdata read it back from this static field after the ad closes.
                        Editor_Activity.selected_frame_pos = position;
                        globalUsageMethodClass.setAnalyticsData("frame_Select->", "" + costumeModel.get(position).getPhoto());
                        // n is uniform over 1 to 4, so each branch shows the interstitial on one
                        // tap in four on average (n == 2 in one branch, n == 1 in the other).
                        int n = (int) (Math.random() * 4) + 1;

                        if (from.isEmpty()) {
                            // Must be set before showInterstitial, since the ad-closed listener
                            // and the no-ad paths call set_intent, which reads this value.
                            _action_on_adclose = 1;
                            if (n == 2) {
                                showInterstitial();
                            } else {
                                showalertdialog();
                            }
                        } else {
                            _action_on_adclose = 2;
                            if (n == 1) {
                                showInterstitial();
                            } else {
                                setdata(Editor_Activity.selected_frame_pos);
                            }
                        }



                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                })
        );
        imageview_exit.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        iv_menu.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent i = new Intent(nerd_Activity_Frames.this, nerd_About_Us.class);
                startActivity(i);
            }
        });

    }

    /**
     * Builds a full-width, bottom-aligned dialog with a transparent background from the selection
     * layout. Taps outside it are ignored, so it closes only through one of its three buttons, and
     * each button dismisses it.
     */
    private void showalertdialog() {
        LayoutInflater inflater2 = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root because the AlertDialog supplies the parent when setView is
        // applied.
        @SuppressLint("InflateParams") View dialoglayout = inflater2.inflate(R.layout.nerd_selection_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(nerd_Activity_Frames.this, R.style.AppTheme);
        builder.setView(dialoglayout);
        final ImageView cancel, open_camera, open_gallery;
        open_camera = dialoglayout.findViewById(R.id.buttonCameraOpen);
        open_gallery = dialoglayout.findViewById(R.id.buttonGalleryOpen);
        cancel = dialoglayout.findViewById(R.id.iv_cancel);

        final Dialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starts from the dialog window's current attributes so only width, height, gravity and
        // animation are changed.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(lp);


        dialog.show();
        open_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayCamera();
                dialog.dismiss();
            }
        });

        open_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayGallery();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * With no-ads set, the deferred action runs at once. If an ad is ready it is shown, and
     * set_intent runs later from onAdClosed. Otherwise a load is started when the network check
     * responds, and the action runs right away without waiting for the ad.
     */
    private void showInterstitial() {
        if (sharedPreferenceClass.get_no_Ads()) {
            set_intent();
        } else {
            if (nerd_MyApplication.interstitial != null && nerd_MyApplication.interstitial.isLoaded()) {
                nerd_MyApplication.interstitial.show();
            } else {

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
                set_intent();
            }
        }
    }

    /**
     * Each resume preloads the shared interstitial if it is neither loaded nor loading, then
     * installs a listener bound to this activity. That listener is what runs the deferred action
     * after an ad is dismissed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!sharedPreferenceClass.get_no_Ads()) {
            if (nerd_MyApplication.interstitial != null) {
                if (!nerd_MyApplication.interstitial.isLoaded()) {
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
        }

        if (!sharedPreferenceClass.get_no_Ads()) {
            // The listener is set on the app-wide interstitial, so it has to be installed again
            // here for onAdClosed to reach this activity's set_intent.
            nerd_MyApplication.interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Reloads before running the deferred action so the next tap may find an ad
                    // ready.
                    nerd_MyApplication.interstitial.loadAd(new AdRequest.Builder().build());

                    nerd_Activity_Frames.this.set_intent();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    globalUsageMethodClass.setAnalyticsData("interstitialad", "onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // After a failed load, a retry is started only when the ad is not already
                    // loading and the network check responds.
                    if (nerd_MyApplication.interstitial != null) {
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

            });
        }
    }


    /**
     * On API 21 and above this makes the status bar transparent, the navigation bar black and the
     * window background black. Older versions leave the window unchanged.
     */
    public static void setblackstatus(Activity activity) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = activity.getWindow();
            Drawable background = activity.getResources().getDrawable(R.color.black);
            // Setting the status and navigation bar colours only takes effect once the window is
            // allowed to draw the system bar backgrounds.
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
            w.setNavigationBarColor(activity.getResources().getColor(android.R.color.black));
            w.setBackgroundDrawable(background);
        }
    }

    @Override
    public void onBackPressed() {
        // Follows the default back handling with finish and a slide-down exit animation; no result
        // is set, so a caller waiting for a result gets RESULT_CANCELED.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.nerd_slide_nochange, R.anim.nerd_slide_down);
    }


    /**
     * Uses the system display density, not this activity's resources; for example, 6 dp at density
     * 3 gives 18 px, and the cast truncates fractions.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    protected void onStop() {
        if (databaseHelper != null)
            databaseHelper.close();
        super.onStop();
    }

    /**
     * Only the product id "no_Ads" turns ads off; any other purchased product sets the flag back
     * to false.
     */
    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        if (productId.equals("no_Ads")) {
            sharedPreferenceClass.set_no_Ads(true);

        } else {

            sharedPreferenceClass.set_no_Ads(false);
        }

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int i, @Nullable Throwable throwable) {

    }

    /**
     * Sets the no-ads flag from the stored purchase state for "no_ads" once billing is ready. Any
     * exception is printed and leaves the flag unchanged.
     */
    @Override
    public void onBillingInitialized() {
        try {

            if (billingProcessor.isPurchased("no_ads")) {
                sharedPreferenceClass.set_no_Ads(true);

            } else {
                sharedPreferenceClass.set_no_Ads(false);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the billing connection opened in onCreate.
        if (billingProcessor != null) {
            billingProcessor.release();
        }
    }

    /**
     * The camera app writes the full image to the URI reserved by getOutputMediaFile.
     * onActivityResult then opens the editor with that URI.
     */
    public void displayCamera() {
        imageUri = getOutputMediaFile();
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    public Uri getOutputMediaFile() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "Camera Pro");
        values.put(MediaStore.Images.Media.DESCRIPTION, "camera");
        // Inserting a row into external images reserves a content URI for the camera to write to;
        // ContentResolver.insert can return null, which onActivityResult checks before using
        // imageUri.
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public void displayGallery() {
        // The picker is launched only when external storage is mounted; otherwise a toast reports
        // the image as not found.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !Environment.getExternalStorageState().equals(Environment.MEDIA_CHECKING)) {


            Intent intentGallery = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Restricts the picker to JPEG images.
            intentGallery.setType("image/jpeg");
            startActivityForResult(intentGallery, SELECT_PICTURE);
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.imagenotfound), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches hand the image URI as a string under "captured_image_path" to
        // Editor_Activity; a cancelled or failed result does nothing.
        if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK) {

// Image captured and saved to the imageUri passed in the Intent
            if (imageUri != null) {
                try {

                    globalUsageMethodClass.setAnalyticsData(TAG, "take camera image");
                    Intent startEditor = new Intent(nerd_Activity_Frames.this,
                            Editor_Activity.class);
                    startEditor.putExtra("captured_image_path", imageUri.toString());
                    startActivity(startEditor);
                } catch (Exception e) {
                    Toast toast = Toast
                            .makeText(
                                    getApplicationContext(),
                                    getResources().getString(R.string.imagenotfound),
                                    Toast.LENGTH_SHORT);
                    toast.show();
                }

            }
        } else if (resultCode == RESULT_OK && requestCode == SELECT_PICTURE) {
            // A null data intent or null URI throws here and is turned into the not-found toast.
            try {

                globalUsageMethodClass.setAnalyticsData(TAG, "select gallery image");
                imageUri = data.getData();
                Intent startEditor = new Intent(nerd_Activity_Frames.this,
                        Editor_Activity.class);
                startEditor.putExtra("captured_image_path", imageUri.toString());
                startActivity(startEditor);

            } catch (Exception e) {
                Toast toast = Toast
                        .makeText(getApplicationContext(), getResources().getString(R.string.imagenotfound),
                                Toast.LENGTH_SHORT);
                toast.show();
            }
        }


    }

    /**
     * Builds a mask file name by replacing the last extension with "m.png", e.g. "frame1.jpg"
     * becomes "frame1m.png"; a name without a dot makes substring throw, because lastIndexOf
     * returns -1.
     */
    private String getmask_image(String photo) {
        return photo.substring(0, photo.lastIndexOf(".")) + "m" + ".png";
    }


    /**
     * Called on every path that finishes or skips the interstitial; it runs the action stored in
     * _action_on_adclose by the last tap.
     */
    public void set_intent() {


        if (_action_on_adclose == 1) {
            showalertdialog();
        } else if (_action_on_adclose == 2) {
            setdata(Editor_Activity.selected_frame_pos);
        }
    }

    private void setdata(int pos) {
        // Reuses the launching intent as the result, so its original extras go back to the caller
        // along with "imageposition".
        Intent intent = getIntent();
        intent.putExtra("imageposition", pos);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.nerd_slide_nochange, R.anim.nerd_slide_down);
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1 and returns all bytes read; the
     * stream is left open for the caller to close.
     */
    public byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }


    /**
     * The banner container is shown only after an ad loads and hidden when loading fails.
     */
    private void loadAdd() {
        AdView mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ll_add.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                ll_add.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The task runs once after two seconds, resets backpressedcount to 0 and then cancels itself,
     * so the fixed-rate repeat never fires.
     */
    private void StartTimer() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                try {

                    nerd_Activity_Frames.this.backpressedcount = 0;
                    cancel();

                } catch (Exception e) {
                }

            }
        };
        new Timer().scheduleAtFixedRate(task, 2000, 2000);
    }

}
