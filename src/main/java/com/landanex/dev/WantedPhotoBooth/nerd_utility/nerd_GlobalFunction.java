package com.landanex.dev.WantedPhotoBooth.nerd_utility;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;

public class nerd_GlobalFunction {

    Context context;

    public nerd_GlobalFunction(Context context) {
        this.context = context;
    }

    /**
     * The screen's diagonal in inches: each side in pixels over its dpi.
     */
    public double getScreeninches() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        double x = metrics.widthPixels / metrics.xdpi;
        double y = metrics.heightPixels / metrics.ydpi;
        return Math.sqrt(x * x + y * y);
    }

    /**
     * No analytics service is named, so the event goes to the log.
     */
    public void setAnalyticsData(String key, String value) {
        Log.d("analytics", key + ": " + value);
    }

    /**
     * The folder that the frame files live in, made when absent.
     */
    public String get_frame_dir() {
        File dir = new File(context.getFilesDir(), "frames");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
