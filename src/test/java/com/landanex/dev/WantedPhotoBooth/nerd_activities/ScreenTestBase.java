package com.landanex.dev.WantedPhotoBooth.nerd_activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.landanex.dev.WantedPhotoBooth.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

/** Drives the screens as the app joins them: from the launcher's start through each screen's own intents. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class ScreenTestBase {

    static final int PHOTO_COLOUR = Color.rgb(250, 200, 0);

    @Before
    public void resetStatics() throws Exception {
        Editor_Activity.selected_frame_pos = 0;
        // Billing's set-up task then runs in step with the main looper, not in a race with the test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider caches its roots statically, and Robolectric gives each test a new app.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static nerd_Activity_Frames startFrames(Intent intent) {
        nerd_Activity_Frames frames = Robolectric.buildActivity(nerd_Activity_Frames.class, intent).setup().get();
        idle();
        return frames;
    }

    /** A tap on the grid's item at position, as a finger gives it. */
    static void tapFrame(nerd_Activity_Frames frames, int position) {
        RecyclerView grid = frames.findViewById(R.id.recyclerview_frames);
        View item = grid.getLayoutManager().findViewByPosition(position);
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A photo file of one colour, as a gallery hands it back. */
    static Uri photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO_COLOUR);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** From the launcher: tap a frame, pick the gallery, and hand back a photo. */
    static Intent editorIntentFromGallery(nerd_Activity_Frames frames, int framePosition) throws Exception {
        tapFrame(frames, framePosition);
        latestDialog().findViewById(R.id.buttonGalleryOpen).performClick();
        Intent pick = shadowOf(frames).getNextStartedActivity();
        shadowOf(frames).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo()));
        return shadowOf(frames).getNextStartedActivity();
    }

    static Editor_Activity startEditor() throws Exception {
        Intent intent = editorIntentFromGallery(startFrames(null), 1);
        Editor_Activity editor = Robolectric.buildActivity(Editor_Activity.class, intent).setup().get();
        idle();
        return editor;
    }
}
