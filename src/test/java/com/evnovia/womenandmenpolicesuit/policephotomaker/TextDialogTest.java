/*
 * Drives the text dialog opened by the editor's text button. An empty entry is refused and a valid
 * one fills the preview. Font, size, emboss or deboss, shader and a picked colour then restyle the
 * preview, and closing the dialog adds the text to the frame. The colour picker is the b_2 dialog,
 * whose positive button returns the wheel's colour; left untouched, that is the initial one.
 */
package com.evnovia.womenandmenpolicesuit.policephotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextDialogTest {
    private static Dialog openDialog(ImageEdit editor) {
        Screen.click(editor, R.id.lltext);
        // Screen.click has idled the looper, so the latest dialog is the one this click showed.
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void enter(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.ET_text)).setText(text);
        click(dialog, R.id.ed_done);
    }

    @Test
    public void textIsStyledColouredAndAddedAsASticker() {
        ImageEdit editor = Screen.openEditor();
        FrameLayout frame = editor.findViewById(R.id.frame_main);
        int views = frame.getChildCount();
        Dialog dialog = openDialog(editor);
        TextView preview = dialog.findViewById(R.id.TV_Text);
        enter(dialog, "");
        assertEquals("Please Enter Text", ((EditText) dialog.findViewById(R.id.ET_text)).getError().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.setdata).getVisibility());
        enter(dialog, "Police");
        assertEquals("Police", preview.getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.setdata).getVisibility());

        Spinner fonts = dialog.findViewById(R.id.spinnerFont);
        assertEquals(8, fonts.getCount());
        fonts.setSelection(4);
        // A spinner delivers its item-selected callback through the looper, hence the idle before
        // the typeface is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame needs FontProvider to hand back the same Typeface instance for a font on
        // every call.
        assertSame(FontProvider.f16(editor), preview.getTypeface());
        assertNotSame(FontProvider.f3(editor), preview.getTypeface());
        ((SeekBar) dialog.findViewById(R.id.size)).setProgress(50);
        // Progress is taken as sp: 50 gives 50 × scaledDensity px, e.g. 100 px at scaledDensity 2.
        assertEquals(50 * editor.getResources().getDisplayMetrics().scaledDensity, preview.getTextSize(), 0.01);

        click(dialog, R.id.rb_emboss);
        assertNotNull(preview.getPaint().getMaskFilter());
        // Normal clears the mask filter that emboss set; deboss sets one again.
        click(dialog, R.id.rb_normal);
        assertNull(preview.getPaint().getMaskFilter());
        click(dialog, R.id.rb_deboss);
        assertNotNull(preview.getPaint().getMaskFilter());
        click(dialog, R.id.btn);
        assertNotNull(preview.getPaint().getShader());

        click(dialog, R.id.colorpic);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Nothing was tapped on the wheel, so the colour handed back is the picker's initial one,
        // white here; taking a colour also drops the shader and the mask filter.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.WHITE, preview.getCurrentTextColor());
        assertNull(preview.getPaint().getShader());
        assertNull(preview.getPaint().getMaskFilter());

        // Edit reopens the entry panel, where the text must be entered again before closing.
        click(dialog, R.id.edittxt);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_Editlayer).getVisibility());
        enter(dialog, "Police");
        click(dialog, R.id.dailog_close);
        assertFalse(dialog.isShowing());
        assertEquals(views + 1, frame.getChildCount());
    }

    @Test
    public void colourButtonWithoutTextOnlyToasts() {
        ImageEdit editor = Screen.openEditor();
        Dialog dialog = openDialog(editor);
        click(dialog, R.id.colorpic);
        // With no text, the colour button only toasts; the latest dialog is still the text dialog,
        // so no picker opened.
        assertEquals("Text Is Not Found, Please Insert Text First.", ShadowToast.getTextOfLatestToast());
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void deletingTheFirstTextStickerTakesTheFirstAway() {
        ImageEdit editor = Screen.openEditor();
        FrameLayout frame = editor.findViewById(R.id.frame_main);
        int views = frame.getChildCount();
        int width = 0, height = 0;
        for (String text : new String[]{"One", "Two"}) {
            Dialog dialog = openDialog(editor);
            enter(dialog, text);
            // The size of the last text box shown, used below to reach the first sticker's
            // corners.
            width = dialog.findViewById(R.id.FLText).getWidth();
            height = dialog.findViewById(R.id.FLText).getHeight();
            click(dialog, R.id.dailog_close);
        }
        View first = frame.getChildAt(views), second = frame.getChildAt(views + 1);
        int cx = frame.getWidth() / 2, cy = frame.getHeight() / 2;
        // The second is dragged off the first, the first is touched to edit it, then deleted.
        Screen.drag(frame, cx, cy, cx, cy + height + 10);
        Screen.tap(frame, cx, cy);
        // The top-left corner of the centred first sticker, where the tap deletes it.
        Screen.tap(frame, cx - width / 2f, cy - height / 2f);
        assertEquals(-1, frame.indexOfChild(first));
        assertEquals(views, frame.indexOfChild(second));
    }
}
