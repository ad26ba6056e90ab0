package com.landanex.dev.WantedPhotoBooth.nerd_textclasses;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The font list: one font name a row.
 */
public class nerd_FontTypeface_Adapter extends ArrayAdapter<String> {

    public nerd_FontTypeface_Adapter(Context context, String[] names) {
        super(context, android.R.layout.simple_list_item_1, names);
    }
}
