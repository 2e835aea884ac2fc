/*
 * Robolectric tests that open the editor through Screen, act on its controls and check what it
 * shows, mostly by drawing a view and reading its middle pixel. One test swaps in a shadow for
 * MediaStore's bitmap loader so that a picked file decodes to its real pixels. It then builds the
 * cropper activity from the editor's crop request and hands the cropper's result back to the
 * editor. Every test opens its own editor.
 */
package com.evnovia.womenandmenpolicesuit.policephotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Robolectric's getBitmap gives a blank bitmap whatever the Uri; this one decodes the picture.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Only tests that list this shadow in their Config get it; the stream is closed once
            // it has been decoded.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    private static Bitmap background(ImageEdit editor) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) editor.findViewById(R.id.imgbg)).getDrawable();
        // Gives null when the background view has no drawable, which is what the clear-background
        // check expects. Any other drawable type fails the cast.
        return drawable == null ? null : drawable.getBitmap();
    }

    /**
     * The colour that the view draws in its middle.
     */
    private static int middle(ImageEdit editor, int id) {
        View view = editor.findViewById(id);
        // The pixel is read at half the view's width and height, so the view must be laid out with
        // a size above zero.
        return Screen.drawn(view).getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void backClosesTheEditor() {
        ImageEdit editor = Screen.openEditor();
        Screen.click(editor, R.id.Back);
        // Back must start the editor finishing.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backgroundsPanelListsTheAssetsSetsAndClears() throws IOException {
        ImageEdit editor = Screen.openEditor();
        Screen.click(editor, R.id.backgrounds);
        View panel = editor.findViewById(R.id.llbg);
        assertEquals(View.VISIBLE, panel.getVisibility());
        HorizontalListView list = editor.findViewById(R.id.HLbgs);
        String[] files = editor.getAssets().list("bgs");
        // One child is expected per file under bgs, since HorizontalListView creates every item up
        // front.
        assertEquals(files.length, list.getChildCount());

        // Taps the second file in the listing. The background must then equal that asset decoded
        // at full size, not the half-size thumbnail the list shows.
        Screen.tapItem(list, 1);
        Bitmap second = BitmapFactory.decodeStream(editor.getAssets().open("bgs/" + files[1]));
        assertTrue(background(editor).sameAs(second));
        Screen.click(editor, R.id.img_non);
        assertNull(background(editor));
        Screen.click(editor, R.id.backgrounds);
        // A second tap on the same control must hide the panel again.
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    @Config(shadows = DecodingMedia.class)
    public void galleryPictureIsCroppedIntoTheBackground() throws IOException {
        ImageEdit editor = Screen.openEditor();
        Screen.click(editor, R.id.backgrounds);
        Screen.click(editor, R.id.img_gallary);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // The gallery pick must use request code 4; the crop request that follows uses 203.
        assertEquals(4, pick.requestCode);
        // A 100 by 50 blue picture with one red pixel in its middle, so the position of the red
        // shows where the crop was taken from.
        Bitmap picture = Screen.solid(100, 50, Color.BLUE);
        picture.setPixel(50, 25, Color.RED);
        File file = new File(editor.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked file comes back as a file Uri, which DecodingMedia opens through the content
        // resolver.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        // Only create is run; the test expects the cropper to have set an OK result by the end of
        // it.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        // The result must be 80 by 40 with the red pixel moved from 50, 25 to 40, 20, so the crop
        // is the middle of the picture, 10 in from each side and 5 from the top and bottom, and
        // its corner is still blue.
        Bitmap cropped = background(editor);
        assertEquals(80, cropped.getWidth());
        assertEquals(40, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(40, 20));
        assertEquals(Color.BLUE, cropped.getPixel(0, 0));
    }

    @Test
    public void effectsColourTheBackgroundAndTheFace() {
        ImageEdit editor = Screen.openEditor();
        ((ImageView) editor.findViewById(R.id.imgbg)).setImageBitmap(Screen.solid(10, 10, Color.rgb(40, 160, 220)));
        Screen.click(editor, R.id.lleffect);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.HL_Effact).getVisibility());
        // Colours before any effect, kept so the original control can be checked against them at
        // the end.
        int background = middle(editor, R.id.imgbg), face = middle(editor, R.id.imagestic);
        // The ef1 view must draw grey, with all three channels equal, and ef2 must draw something
        // different.
        int grey = middle(editor, R.id.ef1);
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        assertNotEquals(grey, middle(editor, R.id.ef2));

        Screen.click(editor, R.id.ef3);
        // The negative of 40, 160, 220 is 255 minus each channel.
        assertEquals(Color.rgb(215, 95, 35), middle(editor, R.id.imgbg));
        // The face must show 55, 135, 215 after ef3.
        assertEquals(Color.rgb(55, 135, 215), middle(editor, R.id.imagestic));
        Screen.click(editor, R.id.ef10);
        // After ef10 the background must no longer show the negative, while the face must keep its
        // ef3 colour.
        assertNotEquals(Color.rgb(215, 95, 35), middle(editor, R.id.imgbg));
        assertEquals(Color.rgb(55, 135, 215), middle(editor, R.id.imagestic));
        Screen.click(editor, R.id.ef_original);
        // The original control must return both views to the colours read before any effect.
        assertEquals(background, middle(editor, R.id.imgbg));
        assertEquals(face, middle(editor, R.id.imagestic));
    }

    @Test
    public void brightnessBarLightensAndDarkensTheBackground() {
        ImageEdit editor = Screen.openEditor();
        ((ImageView) editor.findViewById(R.id.imgbg)).setImageBitmap(Screen.solid(10, 10, Color.rgb(100, 100, 100)));
        Screen.click(editor, R.id.seekbrightness);
        SeekBar bar = editor.findViewById(R.id.seek_bright);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The bar starts at 100. Moving it to 150 must lift a grey of 100 above 150 in red, and
        // moving it to 50 must drop it below 60.
        assertEquals(100, bar.getProgress());
        bar.setProgress(150);
        assertTrue(Color.red(middle(editor, R.id.imgbg)) > 150);
        bar.setProgress(50);
        assertTrue(Color.red(middle(editor, R.id.imgbg)) < 60);
    }

    @Test
    public void faceMovesWithOneFingerAndScalesAndTurnsWithTwo() {
        ImageEdit editor = Screen.openEditor();
        View face = editor.findViewById(R.id.imagestic);
        View frame = editor.findViewById(R.id.frame_main);
        // The middle of the face in the frame's coordinates, where the drag starts.
        float x = (face.getLeft() + face.getRight()) / 2f, y = (face.getTop() + face.getBottom()) / 2f;
        // A drag 30 right and 20 up on the frame must show as the face's translation.
        Screen.drag(frame, x, y, x + 30, y - 20);
        assertEquals(30, face.getTranslationX(), 0.01);
        assertEquals(-20, face.getTranslationY(), 0.01);

        // Two fingers 20 apart on a level line go to 40 apart on an upright one.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        // These coordinates are in the face's own space, around its middle.
        float cx = face.getWidth() / 2f, cy = face.getHeight() / 2f;
        for (float[] at : new float[][]{{cx - 10, cy, cx + 10, cy}, {cx, cy - 20, cx, cy + 20}}) {
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            coords[0].x = at[0];
            coords[0].y = at[1];
            coords[1].x = at[2];
            coords[1].y = at[3];
            // The first set of points is sent as a second finger going down, with index 1 in the
            // action's pointer index bits; the second set is sent as a move.
            int action = at[0] == cx - 10 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            // Both events go to the face directly, not through the frame.
            face.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // Going from 20 apart to 40 apart doubles the scale, and going from level to upright turns
        // the face by 90 degrees in a direction the test does not fix.
        assertEquals(2, face.getScaleX(), 0.01);
        assertEquals(90, Math.abs(face.getRotation()), 0.01);
    }
}
