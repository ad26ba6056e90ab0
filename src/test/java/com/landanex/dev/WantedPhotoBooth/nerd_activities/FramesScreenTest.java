/*
 * Checks the frames screen under Robolectric. It must be the launcher activity and list the three
 * shipped frames. A tap stores the position and opens a picker dialog, whose gallery and camera
 * buttons lead through their results to the editor with the image URI. With storage unmounted the
 * gallery button only shows a message. Opened from the editor, a tap returns the position. The
 * menu opens the about screen. After the no_Ads purchase, taps show no interstitial.
 */
package com.landanex.dev.WantedPhotoBooth.nerd_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.landanex.dev.WantedPhotoBooth.R;
import com.landanex.dev.WantedPhotoBooth.nerd_Notification.nerd_MyApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class FramesScreenTest extends ScreenTestBase {

    @Test
    public void launcherShowsTheShippedFrames() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String start = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name;
        assertEquals(nerd_Activity_Frames.class.getName(), start);

        RecyclerView grid = startFrames(launch).findViewById(R.id.recyclerview_frames);
        // The adapter holds three frames, and all three are laid out as children, so every frame
        // fits on the screen at once.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(3, grid.getChildCount());
    }

    @Test
    public void tapShowsPickerAndGalleryResultOpensEditor() throws Exception {
        nerd_Activity_Frames frames = startFrames(null);
        tapFrame(frames, 2);
        // The tap shows the dialog and stores position 2 in the editor's static field before any
        // photo is chosen.
        assertTrue(latestDialog().isShowing());
        assertEquals(2, Editor_Activity.selected_frame_pos);

        latestDialog().findViewById(R.id.buttonGalleryOpen).performClick();
        Intent pick = shadowOf(frames).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Choosing the gallery both starts the pick and closes the dialog.
        assertFalse(latestDialog().isShowing());

        String picked = photo().toString();
        // The picked URI's string must reach the editor unchanged as "captured_image_path".
        shadowOf(frames).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse(picked)));
        Intent editor = shadowOf(frames).getNextStartedActivity();
        assertEquals(Editor_Activity.class.getName(), editor.getComponent().getClassName());
        assertEquals(picked, editor.getStringExtra("captured_image_path"));
    }

    @Test
    public void galleryWithoutStorageShowsImageNotFound() {
        nerd_Activity_Frames frames = startFrames(null);
        // The storage state changes after the screen starts, so it is checked again when the
        // button is tapped.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        tapFrame(frames, 0);
        latestDialog().findViewById(R.id.buttonGalleryOpen).performClick();
        assertEquals(frames.getString(R.string.imagenotfound), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(frames).getNextStartedActivity());
    }

    @Test
    public void cameraResultOpensEditorWithTheCapturedImage() {
        nerd_Activity_Frames frames = startFrames(null);
        tapFrame(frames, 0);
        latestDialog().findViewById(R.id.buttonCameraOpen).performClick();
        Intent capture = shadowOf(frames).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera result carries no data, so the editor must get the EXTRA_OUTPUT URI that the
        // capture intent supplied.
        shadowOf(frames).receiveResult(capture, Activity.RESULT_OK, null);
        Intent editor = shadowOf(frames).getNextStartedActivity();
        assertEquals(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString(), editor.getStringExtra("captured_image_path"));
    }

    @Test
    public void fromEditorTapReturnsTheFrame() {
        nerd_Activity_Frames frames = startFrames(new Intent().putExtra("from", "editor"));
        tapFrame(frames, 1);
        assertTrue(frames.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(frames).getResultCode());
        // The -1 default makes a missing extra fail the assert instead of passing by chance.
        assertEquals(1, shadowOf(frames).getResultIntent().getIntExtra("imageposition", -1));
    }

    @Test
    public void menuOpensAboutUs() {
        nerd_Activity_Frames frames = startFrames(null);
        frames.findViewById(R.id.iv_menu).performClick();
        assertEquals(nerd_About_Us.class.getName(),
                shadowOf(frames).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withAdsRemovedATapShowsNoInterstitial() {
        nerd_Activity_Frames frames = startFrames(null);
        // The ad is loaded, so only the purchase flag can keep it from showing.
        assertTrue(nerd_MyApplication.interstitial.isLoaded());
        // Marks the "no_Ads" product as bought, which switches off the interstitial.
        frames.onProductPurchased("no_Ads", null);
        final boolean[] shown = {false};
        nerd_MyApplication.interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The flag is set only through onAdClosed, that is, after an ad has been shown.
                shown[0] = true;
            }
        });
        // One tap in four would show an ad: enough taps that one of them would.
        for (int i = 0; i < 16; i++) {
            // Sixteen taps at one in four would show four ads.
            tapFrame(frames, 0);
            assertTrue(latestDialog().isShowing());
            // Dismissing each dialog means the next tap's dialog is a new one, checked on its own.
            latestDialog().dismiss();
        }
        // No ad closed, so none was shown.
        assertFalse(shown[0]);
    }
}
