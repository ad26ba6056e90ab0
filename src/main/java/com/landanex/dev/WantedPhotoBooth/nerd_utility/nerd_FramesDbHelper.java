/*
 * Opens frames.db. When the database is first created, it copies each file under assets/frames
 * into the frame folder and inserts one row naming that file, so the ids rise in the order the
 * assets are listed. Readers walk get_downloaded_frame by position and find each file name in
 * column 4, under nerd_GlobalFunction.get_frame_dir.
 */
package com.landanex.dev.WantedPhotoBooth.nerd_utility;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The frames that the user can choose: one row a frame, its file in nerd_GlobalFunction.get_frame_dir.
 */
public class nerd_FramesDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "frames.db";
    private static final int DATABASE_VERSION = 1;
    private static final String ASSET_FRAMES = "frames";

    Context context;

    public nerd_FramesDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Creates the table and registers the frames that ship in assets/frames, so that a new user
     * has frames to choose from.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order fixes frame_file at index 4, the index the editor reads. Moving a
        // column breaks that lookup.
        db.execSQL("CREATE TABLE frames (id INTEGER PRIMARY KEY AUTOINCREMENT, frame_name TEXT, "
                + "frame_url TEXT, thumb_url TEXT, frame_file TEXT)");
        String dir = new nerd_GlobalFunction(context).get_frame_dir();
        try {
            for (String file : context.getAssets().list(ASSET_FRAMES)) {
                try (InputStream in = context.getAssets().open(ASSET_FRAMES + "/" + file);
                     OutputStream out = new FileOutputStream(new File(dir, file))) {
                    // The copy runs in 8 KB chunks until read returns -1. FileOutputStream
                    // truncates any file of the same name already in the folder.
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
                // The last extension is dropped, so "frame_1.png" gives the name "frame_1". A file
                // name with no dot makes lastIndexOf return -1, and substring then throws.
                String name = file.substring(0, file.lastIndexOf("."));
                db.execSQL("INSERT INTO frames (frame_name, frame_file) VALUES (?, ?)", new Object[]{name, file});
            }
        } catch (IOException e) {
            // The unchecked exception escapes onCreate. SQLiteOpenHelper runs onCreate inside a
            // transaction, so the table and rows are rolled back and creation is tried again on
            // the next open.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor get_downloaded_frame() {
        // Ordering by id keeps each position mapped to the same frame for every reader. The caller
        // owns the cursor and must close it.
        return getReadableDatabase().rawQuery("SELECT * FROM frames ORDER BY id", null);
    }
}
