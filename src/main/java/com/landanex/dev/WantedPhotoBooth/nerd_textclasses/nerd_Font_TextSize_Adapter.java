/*
 * Lists the given sizes in their given order. Each row shows the number's text in a plain one-line
 * item.
 */
package com.landanex.dev.WantedPhotoBooth.nerd_textclasses;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The size list: one size (sp) a row.
 */
public class nerd_Font_TextSize_Adapter extends ArrayAdapter<Integer> {

    public nerd_Font_TextSize_Adapter(Context context, int[] sizes) {
        super(context, android.R.layout.simple_list_item_1);
        // ArrayAdapter holds objects, so each int is boxed and added one at a time.
        for (int size : sizes) {
            add(size);
        }
    }
}
