package com.landanex.dev.WantedPhotoBooth.nerd_textclasses;

import android.content.Context;
import android.content.res.AssetManager;

/**
 * Keeps the assets and the context that the text screen hands it.
 */
public class nerd_TypefaceManager {

    AssetManager assetManager;
    Context context;

    public nerd_TypefaceManager(AssetManager assetManager, Context context) {
        this.assetManager = assetManager;
        this.context = context;
    }
}
