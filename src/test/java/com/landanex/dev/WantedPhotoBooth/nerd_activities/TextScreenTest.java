/*
 * Checks the text screen that the editor opens for its text sticker, using the photo editor that
 * the base class reaches through the launcher and gallery. The test edits the text, font, size and
 * colour, then presses Done and reads the result from the static field Editor_Activity.textsticker
 * instead of from an activity result. Reopening the screen checks that it starts from that
 * sticker, that Cancel leaves it unchanged, and that a later Done keeps the earlier size.
 */
package com.landanex.dev.WantedPhotoBooth.nerd_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.landanex.dev.WantedPhotoBooth.R;
import com.landanex.dev.WantedPhotoBooth.nerd_stickerview.nerd_TextSticker;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TextScreenTest extends ScreenTestBase {

    /**
     * The click only records the started intent in the shadow. Building an activity from that
     * intent is what runs the text screen, and idling lets its posted work finish.
     */
    static nerd_Text_Activity openText(Editor_Activity editor) {
        editor.findViewById(R.id.iv_text).performClick();
        nerd_Text_Activity text = Robolectric.buildActivity(nerd_Text_Activity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        idle();
        return text;
    }

    /**
     * Fires the list's click listener with a newly made row view, and passes the position as the
     * row id too.
     */
    static void pick(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void doneCopiesTextColourFontAndSizeToTheSticker() throws Exception {
        Editor_Activity editor = startEditor();
        nerd_Text_Activity text = openText(editor);
        EditText et = text.findViewById(R.id.et_text);
        Typeface initial = et.getTypeface();
        et.setText("Wanted");

        ListView fonts = text.findViewById(R.id.fontname_list);
        ListView sizes = text.findViewById(R.id.fontsize_list);
        // The font list starts hidden, and only the font toolbar button shows it.
        assertEquals(View.INVISIBLE, fonts.getVisibility());
        text.findViewById(R.id.toolbar_font).performClick();
        idle();
        assertEquals(View.VISIBLE, fonts.getVisibility());
        pick(fonts, 1);
        assertNotSame(initial, et.getTypeface());
        pick(sizes, 4);
        // Row 4 of the size list is expected to mean 64 sp. Under the xhdpi qualifier, with a font
        // scale of 1, that comes to 128 px.
        float chosen = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 64, text.getResources().getDisplayMetrics());
        assertEquals(chosen, et.getTextSize(), 0.5f);

        text.findViewById(R.id.toolbar_fontcolor).performClick();
        AlertDialog picker = (AlertDialog) latestDialog();
        ((SeekBar) picker.findViewById(R.id.seek_red)).setProgress(10);
        ((SeekBar) picker.findViewById(R.id.seek_green)).setProgress(20);
        ((SeekBar) picker.findViewById(R.id.seek_blue)).setProgress(30);
        // The colour changes only after the positive button, and only once the looper has been
        // idled.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.rgb(10, 20, 30), et.getCurrentTextColor());

        text.findViewById(R.id.iv_done).performClick();
        assertTrue(text.isFinishing());
        // Done hands its result through this static field, so the test reads the sticker directly.
        nerd_TextSticker sticker = Editor_Activity.textsticker;
        assertEquals("Wanted", sticker.getText());
        assertEquals(Color.rgb(10, 20, 30), sticker.getTextColor());
        assertSame(et.getTypeface(), sticker.getTypeface());
        // The sticker may shrink the text to fit the picture, so only an upper bound of the chosen
        // size is certain.
        assertTrue(sticker.getTextSize() > 1 && sticker.getTextSize() <= chosen);

        // A text wider than the picture is made smaller until it fits.
        sticker.setText("Wanted Wanted Wanted Wanted Wanted");
        // Setting the text alone does not shrink it; resizeText recomputes the size.
        sticker.resizeText();
        assertTrue(sticker.getTextSize() < chosen);

        // Opening the screen again starts from the sticker; cancel leaves the sticker as it was.
        nerd_Text_Activity again = openText(editor);
        EditText etAgain = again.findViewById(R.id.et_text);
        // Shows the sticker's longer text, not the "Wanted" typed in this screen, so the field is
        // filled from the sticker.
        assertEquals(sticker.getText(), etAgain.getText().toString());
        assertEquals(Color.rgb(10, 20, 30), etAgain.getCurrentTextColor());
        etAgain.setText("Other");
        again.findViewById(R.id.iv_cancel).performClick();
        assertTrue(again.isFinishing());
        assertEquals("Wanted Wanted Wanted Wanted Wanted", sticker.getText());

        // With only the text edited, Done keeps the size chosen before.
        nerd_Text_Activity third = openText(editor);
        ((EditText) third.findViewById(R.id.et_text)).setText("Hi");
        third.findViewById(R.id.iv_done).performClick();
        // The shrunk text still records 128 px as its maximum, so Done keeps the chosen size.
        assertEquals(chosen, sticker.getMaxTextSize(), 0.5f);
    }
}
