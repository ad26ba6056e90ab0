/*
 * Builds an alert dialog around three sliders, one per red, green and blue channel; their current
 * values form an opaque colour. The sliders start at the initial colour's channels with its alpha
 * dropped. Every move repaints the preview from all three sliders. Only OK passes the colour on;
 * Cancel or dismissing the dialog reports nothing.
 */
package com.landanex.dev.WantedPhotoBooth.nerd_textclasses;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.landanex.dev.WantedPhotoBooth.R;

/**
 * Red, green and blue sliders with a preview, starting at the given colour. OK hands the chosen
 * colour to the listener.
 */
public class nerd_ColorPickerDialog {

    /**
     * Called at most once per show, with a colour whose alpha is always 255.
     */
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    Context context;
    int initialColor;
    OnColorSelectedListener listener;

    public nerd_ColorPickerDialog(Context context, int initialColor, OnColorSelectedListener listener) {
        this.context = context;
        this.initialColor = initialColor;
        this.listener = listener;
    }

    public void show() {
        View layout = LayoutInflater.from(context).inflate(R.layout.nerd_color_picker, null);
        final View preview = layout.findViewById(R.id.color_preview);
        final SeekBar red = layout.findViewById(R.id.seek_red);
        final SeekBar green = layout.findViewById(R.id.seek_green);
        final SeekBar blue = layout.findViewById(R.id.seek_blue);

        SeekBar.OnSeekBarChangeListener onChange = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // All three bars are read, not just the one that moved, so the preview always
                // matches the full colour. For example, bars at 255, 128 and 0 give 0xFFFF8000.
                preview.setBackgroundColor(Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        // Each channel is 0 to 255. For example, an initial 0x80112233 sets the bars to 17, 34 and
        // 51, and its 0x80 alpha is lost.
        red.setProgress(Color.red(initialColor));
        green.setProgress(Color.green(initialColor));
        blue.setProgress(Color.blue(initialColor));
        // The listeners aren't attached yet, so setting the bars fired no callback. The preview is
        // painted here once by hand.
        preview.setBackgroundColor(Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress()));
        // Attaching the listeners after the initial values means the setup itself triggers no
        // repaint.
        red.setOnSeekBarChangeListener(onChange);
        green.setOnSeekBarChangeListener(onChange);
        blue.setOnSeekBarChangeListener(onChange);

        new AlertDialog.Builder(context)
                .setTitle(R.string.pick_colour)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The colour is read from the bars at the moment OK is pressed.
                        listener.onColorSelected(Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress()));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
