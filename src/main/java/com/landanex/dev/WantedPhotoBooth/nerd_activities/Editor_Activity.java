/*
 * Loads the photo whose URI string arrives in the "captured_image_path" extra, lays the frame from
 * row selected_frame_pos of the frames table over it, and adds one text sticker, all inside a
 * single sticker view. A different frame can come back from the frames screen through
 * onActivityResult, which redraws only the frame. Save renders the whole sticker view into the
 * static finalbitmap and then opens the share screen. Because the fields are static, they always
 * hold whatever the most recently created editor set.
 */
package com.landanex.dev.WantedPhotoBooth.nerd_activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.landanex.dev.WantedPhotoBooth.R;
import com.landanex.dev.WantedPhotoBooth.nerd_stickerview.nerd_StickerView;
import com.landanex.dev.WantedPhotoBooth.nerd_stickerview.nerd_TextSticker;
import com.landanex.dev.WantedPhotoBooth.nerd_utility.nerd_FramesDbHelper;
import com.landanex.dev.WantedPhotoBooth.nerd_utility.nerd_GlobalFunction;

import java.io.File;
import java.io.InputStream;

/**
 * Shows the picked photo under the chosen frame with a text sticker over both. The frame, text and
 * share screens read and write its static fields.
 */
public class Editor_Activity extends AppCompatActivity {

    /**
     * Row index into the frames table in id order. It is set before this screen starts, and
     * onCreate reads it once to pick the first frame. A value past the last row shows no frame.
     */
    public static int selected_frame_pos;
    /**
     * Save sets this at the sticker view's on-screen size, not the photo's own size.
     */
    public static Bitmap finalbitmap;
    public static nerd_StickerView sticker_view;
    public static nerd_TextSticker textsticker;

    /**
     * Request code that onActivityResult checks to tell a frames-screen result apart from any
     * other result.
     */
    int SELECT_FRAME = 3;
    ImageView iv_photo, iv_frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, so that the inflated
        // views take it.
        setTheme(R.style.AppTheme1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nerd_activity_editor);
        nerd_Activity_Frames.setblackstatus(this);

        sticker_view = findViewById(R.id.sticker_view);
        iv_photo = findViewById(R.id.iv_photo);
        iv_frame = findViewById(R.id.iv_frame);

        Bitmap photo;
        // A content or file URI both open through the content resolver. A missing extra makes
        // Uri.parse throw. A file that can't be opened also throws. Data that isn't an image makes
        // decodeStream return null. All three cases end as a null photo.
        try (InputStream in = getContentResolver().openInputStream(Uri.parse(getIntent().getStringExtra("captured_image_path")))) {
            photo = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            photo = null;
        }
        // With no photo, the screen shows a message and finishes. The return stops the rest of
        // setup, so no frame, sticker or listener is created.
        if (photo == null) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.imagenotfound), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        iv_photo.setImageBitmap(photo);
        showFrame(selected_frame_pos);

        // A new sticker has empty text and a text size of 0, so it draws nothing until its text is
        // set and resizeText runs.
        textsticker = new nerd_TextSticker(sticker_view);
        sticker_view.addSticker(textsticker);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.iv_frames).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Editor_Activity.this, nerd_Activity_Frames.class);
                // The "editor" value makes the frames screen finish with the tapped position in
                // "imageposition" instead of opening the photo picker.
                intent.putExtra("from", "editor");
                startActivityForResult(intent, SELECT_FRAME);
            }
        });

        findViewById(R.id.iv_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Editor_Activity.this, nerd_Text_Activity.class));
            }
        });

        findViewById(R.id.iv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo, the frame and the text, as the sticker view shows them.
                finalbitmap = Bitmap.createBitmap(sticker_view.getWidth(), sticker_view.getHeight(), Bitmap.Config.ARGB_8888);
                // Drawing the sticker view paints its children first and then the stickers, so the
                // bitmap holds exactly what the screen shows.
                sticker_view.draw(new Canvas(finalbitmap));
                // The share screen works on finalbitmap, so it must be set before this start.
                startActivity(new Intent(Editor_Activity.this, nerd_ShareImageActivity.class));
            }
        });
    }

    /**
     * Shows the frame of the given row, read as the frames screen reads the rows.
     */
    private void showFrame(int pos) {
        nerd_FramesDbHelper databaseHelper = new nerd_FramesDbHelper(this);
        Cursor cursor = databaseHelper.get_downloaded_frame();
        // moveToPosition returns false for a position past the end or below zero. In that case the
        // current frame stays. For example, pos 2 selects the third row by id.
        if (cursor.moveToPosition(pos)) {
            // Column 4 is frame_file, because the table's columns are id, frame_name, frame_url,
            // thumb_url and frame_file in that order.
            File file = new File(new nerd_GlobalFunction(this).get_frame_dir(), cursor.getString(4));
            iv_frame.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        }
        // A new helper and cursor are opened on each call, so both are closed here each time.
        cursor.close();
        databaseHelper.close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result with no data keeps the frame on screen. A result with no
        // position falls back to selected_frame_pos.
        if (requestCode == SELECT_FRAME && resultCode == RESULT_OK && data != null) {
            showFrame(data.getIntExtra("imageposition", selected_frame_pos));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The slide-down animation is set after finish so that it applies to this screen's exit.
        overridePendingTransition(R.anim.nerd_slide_nochange, R.anim.nerd_slide_down);
    }
}
