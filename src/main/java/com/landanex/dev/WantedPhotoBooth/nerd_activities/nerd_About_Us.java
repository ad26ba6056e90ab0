/*
 * Shows a fixed layout. Its back button goes through onBackPressed, which finishes the screen and
 * slides it down, as the editor does.
 */
package com.landanex.dev.WantedPhotoBooth.nerd_activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.landanex.dev.WantedPhotoBooth.R;

/**
 * The app's name and a line about it, opened from the frames screen's menu.
 */
public class nerd_About_Us extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nerd_about_us);

        // The button routes through onBackPressed, so the hardware back key and this button leave
        // with the same animation.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.nerd_slide_nochange, R.anim.nerd_slide_down);
    }
}
