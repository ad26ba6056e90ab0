/*
 * Drives the editor and the share screen under Robolectric. The editor tests check that the photo
 * and chosen frame show, that an unreadable photo closes the screen with a message, and that a
 * frames-screen result switches the frame. The share tests follow Save to the share screen and
 * check three things: the saved file matches finalbitmap, sharing sends a chooser with a provider
 * URI for that file, and offline nothing is written until Save is tapped. A failed save must show
 * a message and start nothing.
 */
package com.landanex.dev.WantedPhotoBooth.nerd_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.landanex.dev.WantedPhotoBooth.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class EditorAndShareTest extends ScreenTestBase {

    /**
     * Frames are told apart by their top-left pixel alone.
     */
    static int frameColour(Editor_Activity editor) {
        ImageView frame = editor.findViewById(R.id.iv_frame);
        return ((BitmapDrawable) frame.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void editorShowsThePhotoUnderTheSelectedFrame() throws Exception {
        Editor_Activity editor = startEditor();
        ImageView photo = editor.findViewById(R.id.iv_photo);
        // The pixel at (5, 5) must match PHOTO_COLOUR, which shows the decoded image is the one
        // passed in.
        assertEquals(PHOTO_COLOUR, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(5, 5));
        // Frame 1 of the shipped frames is the green one.
        assertEquals(0xFF28AA3C, frameColour(editor));
    }

    @Test
    public void unreadablePhotoShowsImageNotFoundAndCloses() {
        // The file URI names a path that doesn't exist, so the editor takes its null-photo branch.
        Intent intent = new Intent().putExtra("captured_image_path", "file:///nowhere/missing.png");
        Editor_Activity editor = Robolectric.buildActivity(Editor_Activity.class, intent).setup().get();
        // finish was called inside onCreate, so the activity is already finishing when setup
        // returns.
        assertTrue(editor.isFinishing());
        assertEquals(editor.getString(R.string.imagenotfound), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void frameButtonResultChangesTheFrame() throws Exception {
        Editor_Activity editor = startEditor();
        editor.findViewById(R.id.iv_frames).performClick();
        // The frames screen is built from the editor's own started intent, so it carries "from" =
        // "editor".
        Intent pickFrame = shadowOf(editor).getNextStartedActivity();
        nerd_Activity_Frames frames = startFrames(pickFrame);
        tapFrame(frames, 2);
        // The result is delivered against the same intent, so it arrives under the editor's
        // request code.
        shadowOf(editor).receiveResult(pickFrame, shadowOf(frames).getResultCode(), shadowOf(frames).getResultIntent());
        // Row 2 is the frame with this blue top-left pixel.
        assertEquals(0xFF325ADC, frameColour(editor));
    }

    /** From the editor's Save button to the share screen. */
    static nerd_ShareImageActivity openShare() throws Exception {
        Editor_Activity editor = startEditor();
        editor.findViewById(R.id.iv_save).performClick();
        Intent open = shadowOf(editor).getNextStartedActivity();
        // Save must have opened the share screen and no other.
        assertEquals(nerd_ShareImageActivity.class.getName(), open.getComponent().getClassName());
        nerd_ShareImageActivity share = Robolectric.buildActivity(nerd_ShareImageActivity.class, open).setup().get();
        // Lets the share screen's posted main-thread work finish before the test acts.
        idle();
        return share;
    }

    @Test
    public void shareScreenSavesAndSharesTheEditorsPicture() throws Exception {
        nerd_ShareImageActivity share = openShare();
        // Save has just set this static field, so it holds the editor's picture.
        Bitmap finished = Editor_Activity.finalbitmap;
        assertNotNull(finished);
        share.findViewById(R.id.iv_save).performClick();
        idle();
        Bitmap saved = BitmapFactory.decodeFile(share.imagePath);
        // The check compares width plus two sample pixels: one near the corner and one at half the
        // width and a third of the height.
        assertEquals(finished.getWidth(), saved.getWidth());
        assertEquals(finished.getPixel(2, 2), saved.getPixel(2, 2));
        assertEquals(finished.getPixel(saved.getWidth() / 2, saved.getHeight() / 3), saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 3));

        share.findViewById(R.id.iv_share).performClick();
        idle();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, and the stream URI sits inside that inner intent.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture must be shared through the app's provider authority, not as a raw file path.
        assertEquals("com.landanex.dev.WantedPhotoBooth.provider", stream.getAuthority());
        assertEquals(new File(share.imagePath).getName(), stream.getLastPathSegment());
        assertTrue(new File(share.imagePath).isFile());
    }

    @Test
    public void offlineShareScreenSavesOnlyWhenSaveIsTapped() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network the device reads as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        nerd_ShareImageActivity share = openShare();
        // Opening the screen offline writes no file and shows no message.
        assertNull(share.imagePath);
        assertNull(ShadowToast.getLatestToast());

        share.findViewById(R.id.iv_save).performClick();
        idle();
        assertTrue(new File(share.imagePath).isFile());
    }

    @Test
    public void failedSaveIsReportedAndNothingIsShared() throws Exception {
        nerd_ShareImageActivity share = openShare();
        // A file stands where the pictures' folder goes, so the picture can't be written.
        File folder = new File(Environment.getExternalStorageDirectory(), share.getString(R.string.app_name_new));
        // Parent folders are made first so that createNewFile can succeed. The assert then
        // confirms a plain file really blocks the folder.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());

        share.findViewById(R.id.iv_share).performClick();
        idle();
        // The message appears, and no activity is started.
        assertEquals(share.getString(R.string.photonotsaved), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());
    }
}
