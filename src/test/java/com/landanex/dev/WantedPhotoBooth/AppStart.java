/*
 * Finds the app's launcher activity through the package manager rather than by class name, then
 * runs it through a full start under Robolectric on a 360×640 dp xhdpi screen. Queued main-thread
 * work is allowed to finish, and the window's decor view is then drawn into a bitmap and saved as
 * a PNG. Nothing is asserted: the test fails only if starting, drawing or writing throws.
 */
package com.landanex.dev.WantedPhotoBooth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a launcher would, on a phone-sized screen, and writes what the screen shows
 * to target/app-start.png. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // get(0) throws when no activity answers the launcher intent.
        ResolveInfo info = context.getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> start = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup runs create, start, resume and the visible step, as a real launch would.
        Activity activity = Robolectric.buildActivity(start, launch).setup().get();
        // Running the posted main-thread work first makes layout and any posted updates show in
        // the picture.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // At xhdpi, a 360×640 dp screen is 720×1280 px.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory. Its folder must already exist, as target
        // does under Maven.
        File out = new File("target/app-start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen written to " + out.getAbsolutePath());
    }
}
