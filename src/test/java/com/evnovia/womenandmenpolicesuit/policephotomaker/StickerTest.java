/*
 * Adds stickers from the editor's list and drives them with touches on the frame: moving,
 * selecting, scaling, raising and deleting. New stickers are appended to the frame's children and
 * drawn centred.
 */
package com.evnovia.womenandmenpolicesuit.policephotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.evnovia.womenandmenpolicesuit.policephotomaker.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    /**
     * A pixel of this colour at a sticker's top-left corner is its delete handle, which marks that
     * sticker as the one in edit mode.
     */
    private static final int DELETE_HANDLE = Color.rgb(0xD3, 0x2F, 0x2F);

    @Test
    public void stickersMoveScaleComeToTopAndGo() {
        ImageEdit editor = Screen.openEditor();
        Screen.click(editor, R.id.llsticker);
        HorizontalListView list = editor.findViewById(R.id.Sticker);
        assertEquals(30, list.getChildCount());
        FrameLayout frame = editor.findViewById(R.id.frame_main);
        // The first sticker added lands at index views, the second at views + 1.
        int views = frame.getChildCount();
        // The list scrolls when dragged, no further than its ends.
        Screen.drag(list, 300, 30, 0, 30);
        assertEquals(-300, list.getChildAt(0).getLeft());
        // A drag far past either end stops there: the last item's right edge meets the list's
        // right edge, or the first item's left edge returns to 0.
        Screen.drag(list, 300, 30, -5000, 30);
        assertEquals(list.getWidth(), list.getChildAt(29).getRight());
        Screen.drag(list, 0, 30, 5000, 30);
        assertEquals(0, list.getChildAt(0).getLeft());
        Screen.tapItem(list, 0);
        Screen.tapItem(list, 1);
        StickerView first = (StickerView) frame.getChildAt(views), second = (StickerView) frame.getChildAt(views + 1);
        int cx = frame.getWidth() / 2, cy = frame.getHeight() / 2;
        int firstColor = BitmapFactory.decodeResource(editor.getResources(), R.drawable.sticker_1).getPixel(32, 32);
        int secondColor = BitmapFactory.decodeResource(editor.getResources(), R.drawable.sticker_2).getPixel(32, 32);
        assertEquals(firstColor, Screen.drawn(first).getPixel(cx, cy));

        // The second, in edit mode, is dragged off the first; a touch on the first edits it.
        Screen.drag(frame, cx, cy, cx + 100, cy);
        assertEquals(secondColor, Screen.drawn(second).getPixel(cx + 100, cy));
        assertEquals(Color.TRANSPARENT, Screen.drawn(second).getPixel(cx, cy));
        assertNotEquals(DELETE_HANDLE, Screen.drawn(first).getPixel(cx - 32, cy - 32));
        Screen.tap(frame, cx, cy);
        assertEquals(DELETE_HANDLE, Screen.drawn(first).getPixel(cx - 32, cy - 32));
        assertNotEquals(DELETE_HANDLE, Screen.drawn(second).getPixel(cx + 100 - 32, cy - 32));

        // The scale handle, dragged twice as far from the middle, doubles the sticker.
        Screen.drag(frame, cx + 32, cy + 32, cx + 64, cy + 64);
        assertEquals(firstColor, Screen.drawn(first).getPixel(cx + 50, cy));
        // (cx + 64, cy − 64) is the doubled sticker's top-right corner; a tap there makes it the
        // frame's last child.
        Screen.tap(frame, cx + 64, cy - 64);
        assertSame(first, frame.getChildAt(frame.getChildCount() - 1));

        // A tap on the bare frame ends edit mode; the delete handle then takes the sticker away.
        Screen.tap(frame, 5, 5);
        assertNotEquals(DELETE_HANDLE, Screen.drawn(first).getPixel(cx - 64, cy - 64));
        Screen.tap(frame, cx, cy);
        // The doubled sticker's delete handle is at (cx − 64, cy − 64); removing the first shifts
        // the second down to index views.
        Screen.tap(frame, cx - 64, cy - 64);
        assertEquals(-1, frame.indexOfChild(first));
        assertEquals(views, frame.indexOfChild(second));
    }
}
