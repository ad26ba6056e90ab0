/*
 * Edits Editor_Activity's shared text sticker. The sticker's text, colour, typeface and size are
 * copied into an EditText, the user changes font, size and colour there, and Done writes them back
 * and redraws Editor_Activity's sticker view. The font name and font size lists slide in and out
 * over the editor. A chosen font row is mapped to an asset path in the font_type array and loaded
 * through an LRU cache. The link to the editor is only through Editor_Activity's static
 * textsticker and sticker_view fields.
 */
package com.landanex.dev.WantedPhotoBooth.nerd_activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.LruCache;

import com.landanex.dev.WantedPhotoBooth.R;
import com.landanex.dev.WantedPhotoBooth.nerd_stickerview.nerd_StickerView;
import com.landanex.dev.WantedPhotoBooth.nerd_textclasses.nerd_ColorPickerDialog;
import com.landanex.dev.WantedPhotoBooth.nerd_textclasses.nerd_FontTypeface_Adapter;
import com.landanex.dev.WantedPhotoBooth.nerd_textclasses.nerd_Font_TextSize_Adapter;
import com.landanex.dev.WantedPhotoBooth.nerd_textclasses.nerd_TypefaceManager;

public class nerd_Text_Activity extends AppCompatActivity {

    nerd_StickerView sticker_view;
    public static EditText et_text;

    nerd_FontTypeface_Adapter fontTypeface_adapter;
    String[] fonttypeface_name;
    ListView lv_fontname;

    int[] font_textsize_array;
    nerd_Font_TextSize_Adapter font_textSize_adapter;
    ListView lv_fontsize;

    nerd_TypefaceManager typefaceManager;
    LruCache<String, Typeface> mCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme1);
        setBlackSystemBars(nerd_Text_Activity.this);
        setContentView(R.layout.nerd_text_popup);

        // Kept so Done can invalidate the editor's view after changing the sticker.
        sticker_view = Editor_Activity.sticker_view;
        et_text = findViewById(R.id.et_text);

        fonttypeface_name = getResources().getStringArray(R.array.font_name);
        font_textsize_array = getResources().getIntArray(R.array.font_size);

        fontTypeface_adapter = new nerd_FontTypeface_Adapter(this, fonttypeface_name);
        font_textSize_adapter = new nerd_Font_TextSize_Adapter(this, font_textsize_array);

        // Keyed by asset path. The size is the number of font_type entries and each entry counts
        // as one, so every font fits without eviction.
        mCache = new LruCache<String, Typeface>(getResources().getStringArray(R.array.font_type).length);

        lv_fontname = findViewById(R.id.fontname_list);
        lv_fontsize = findViewById(R.id.fontsize_list);

        lv_fontname.setAdapter(fontTypeface_adapter);
        lv_fontsize.setAdapter(font_textSize_adapter);

        // An empty sticker text keeps the layout's defaults. Otherwise the text, colour, typeface
        // and size are copied in, and the cursor moves to the end.
        if (!Editor_Activity.textsticker.getText().equals("")) {
            et_text.setText(Editor_Activity.textsticker.getText());
            et_text.setSelection(et_text.getText().toString().length());

            et_text.setTextColor(Editor_Activity.textsticker.getTextColor());
            et_text.setTypeface(Editor_Activity.textsticker.getTypeface());
            // The sticker's max size is in pixels, so COMPLEX_UNIT_PX keeps it unchanged. Done
            // reads it back with getTextSize, which is also in pixels.
            et_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, Editor_Activity.textsticker.getMaxTextSize());
        }

        ImageView iv_cancel = findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView iv_done = findViewById(R.id.iv_done);
        iv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The EditText is the working copy, and only Done writes it back. resizeText runs
                // after all four setters, so it sees the new values before the view redraws.
                Editor_Activity.textsticker.setText(et_text.getText().toString());
                Editor_Activity.textsticker.setTextColor(et_text.getCurrentTextColor());
                Editor_Activity.textsticker.setTypeface(et_text.getTypeface());
                Editor_Activity.textsticker.setMaxTextSize(et_text.getTextSize());
                Editor_Activity.textsticker.resizeText();
                sticker_view.invalidate();
                finish();
            }
        });

        findViewById(R.id.toolbar_font).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the font list first fades out the size list if it is showing. The font
                // list itself toggles.
                if (lv_fontsize.getVisibility() == View.VISIBLE) {
                    View_fadout(lv_fontsize);
                }
                if (lv_fontname.getVisibility() != View.VISIBLE) {
                    View_fadin(lv_fontname);
                } else {
                    View_fadout(lv_fontname);
                }
            }
        });

        lv_fontname.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row index is used to index font_type, so the font_name and font_type arrays
                // have to stay in the same order and length.
                setTface(position, et_text);
                View_fadout(lv_fontname);
            }
        });

        lv_fontsize.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size array entry is applied in sp. For example, 20 sp on a screen with scale
                // 2 becomes 40 px, and Done stores those 40 px.
                setfontsize(font_textsize_array[position], et_text);
                View_fadout(lv_fontsize);
            }
        });

        findViewById(R.id.toolbar_fontcolor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens on white, whatever the current colour. A pick only
                // recolours the EditText until Done is tapped.
                new nerd_ColorPickerDialog(nerd_Text_Activity.this, Color.WHITE, new nerd_ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        et_text.setTextColor(color);
                    }
                }).show();
            }
        });
    }


    /**
     * Maps a list row to a font_type asset path and applies the cached typeface. A null editText
     * leaves everything unchanged.
     */
    public void setTface(int pos, EditText editText) {
        typefaceManager = new nerd_TypefaceManager(getAssets(), nerd_Text_Activity.this);
        if (editText != null) {
            editText.setTypeface(getTypeface(getResources().getStringArray(R.array.font_type)[pos]));
        }
    }

    public void setfontsize(int size, EditText editText) {
        // sp follows the user's font-size setting, and getTextSize later returns the result in
        // pixels.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Slides the view down by its own height while fading it out over 300 ms. Only when the
     * animation ends is it set INVISIBLE, which keeps its space in the layout.
     */
    public void View_fadout(final View view) {
        view.animate()
                .translationY(view.getHeight())
                .alpha(0.0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * Reverse of View_fadout: the view is made visible as the animation starts, then slides back
     * to offset zero at full opacity.
     */
    public void View_fadin(final View view) {
        view.animate()
                .translationY(0)
                .alpha(1.0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        view.setVisibility(View.VISIBLE);
                    }
                });
    }


    public static void setBlackSystemBars(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(android.R.color.black));
            window.setNavigationBarColor(activity.getResources().getColor(android.R.color.black));
        }
    }

    /**
     * On a cache miss the font is read from assets and stored. The first pick of a font reads the
     * asset, and later picks reuse the same Typeface.
     */
    private Typeface getTypeface(String name) {
        Typeface typeface = mCache.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getAssets(), name);
            mCache.put(name, typeface);
        }
        return typeface;
    }

    @Override
    public void onBackPressed() {
        // Closes with the slide-down exit animation. The sticker is left as it was, since only
        // Done writes to it.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.nerd_slide_nochange, R.anim.nerd_slide_down);
    }

}
