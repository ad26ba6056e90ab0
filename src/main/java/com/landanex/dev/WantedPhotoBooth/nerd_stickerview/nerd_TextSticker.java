package com.landanex.dev.WantedPhotoBooth.nerd_stickerview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * A line of text drawn centred on its sticker view, at the largest size up to the maximum at which
 * it fits the view's width.
 */
public class nerd_TextSticker {

    private final nerd_StickerView stickerView;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int textColor = Color.WHITE;
    private Typeface typeface = Typeface.DEFAULT;
    private float maxTextSize;
    private float textSize;

    public nerd_TextSticker(nerd_StickerView stickerView) {
        this.stickerView = stickerView;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /** In pixels. */
    public float getMaxTextSize() {
        return maxTextSize;
    }

    /** In pixels. */
    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * Sets the size that the text is drawn at: the maximum, made smaller until the text fits the
     * sticker view's width.
     */
    public void resizeText() {
        float size = maxTextSize;
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        while (size > 1 && paint.measureText(text) > stickerView.getWidth()) {
            size--;
            paint.setTextSize(size);
        }
        textSize = size;
    }

    void draw(Canvas canvas) {
        if (text.isEmpty()) {
            return;
        }
        paint.setColor(textColor);
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        float y = stickerView.getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(text, stickerView.getWidth() / 2f, y, paint);
    }
}
