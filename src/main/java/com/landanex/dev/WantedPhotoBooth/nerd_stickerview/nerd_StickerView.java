/*
 * Lays out its children like a FrameLayout, then paints each text sticker over them in the order
 * the stickers were added. Drawing this view to a canvas therefore captures the photo, the frame
 * and the text together.
 */
package com.landanex.dev.WantedPhotoBooth.nerd_stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its children (the photo and the frame) and draws its stickers over them.
 */
public class nerd_StickerView extends FrameLayout {

    private final List<nerd_TextSticker> stickers = new ArrayList<>();

    public nerd_StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSticker(nerd_TextSticker sticker) {
        stickers.add(sticker);
        // Without the invalidate, the new sticker would only appear at the next redraw caused by
        // something else.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so that stickers land on top of them.
        super.dispatchDraw(canvas);
        for (nerd_TextSticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }
}
