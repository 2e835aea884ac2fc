/*
 * Walks the app from the start screen to a saved picture. A suit tap asks for a picture with
 * ACTION_PICK, and the returned file opens ImageEdit with that suit and face. Saving writes a JPEG
 * and opens My_Creation_Activity. The save tests open the editor through Screen and check the
 * permission request, the file written, the broadcast of its Uri and the case where the write
 * fails.
 */
package com.evnovia.womenandmenpolicesuit.policephotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.evnovia.womenandmenpolicesuit.policephotomaker.common.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static Bitmap shown(Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void pickedSuitAndFaceOpenTheEditor() throws Exception {
        SelectsuitActivity start = Robolectric.buildActivity(SelectsuitActivity.class).setup().get();
        HorizontalListView suits = start.findViewById(R.id.suits);
        assertEquals(3, suits.getChildCount());
        // Index 1 picks the second suit, which is why suit_2 is expected in the editor below.
        Screen.tapItem(suits, 1);

        ShadowActivity.IntentForResult pick = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // A 40x50 magenta PNG written to the cache is what the pick returns, as the result's data
        // Uri.
        File face = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(face)) {
            Screen.solid(40, 50, Color.MAGENTA).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Passing the pick's own intent lets Robolectric deliver the result under the request code
        // it was started with.
        shadowOf(start).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(face)));

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(ImageEdit.class.getName(), next.getComponent().getClassName());
        ImageEdit editor = Robolectric.buildActivity(ImageEdit.class, next).setup().get();
        Bitmap suit = BitmapFactory.decodeResource(editor.getResources(), R.drawable.suit_2);
        assertTrue(shown(editor, R.id.setsuit).sameAs(suit));
        // sameAs compares size and every pixel, so the face must arrive unscaled.
        assertTrue(shown(editor, R.id.imagestic).sameAs(BitmapFactory.decodeFile(face.getPath())));
        assertEquals(View.GONE, editor.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void saveAsksForThePermissionThenWritesTheCroppedFrame() {
        // With no permission granted yet, the first click only requests it: nothing is written and
        // the editor stays open.
        ImageEdit editor = Screen.openEditor();
        File folder = new File(Environment.getExternalStorageDirectory(), AppState.Picture_Name);
        Screen.click(editor, R.id.save);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(folder.exists());
        assertFalse(editor.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the suit off, the face is all that the frame holds: the crop keeps just the face.
        ((ImageView) editor.findViewById(R.id.setsuit)).setImageDrawable(null);
        Screen.click(editor, R.id.save);

        File saved = new File(ImageEdit.savedImagePath);
        assertEquals(folder, saved.getParentFile());
        // The name is eight digits, an underscore and six digits, e.g. 12345678_123456.jpeg.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the newest broadcast is checked; it must carry the saved file's Uri.
        assertEquals(Uri.fromFile(saved), broadcasts.get(broadcasts.size() - 1).getData());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        View face = editor.findViewById(R.id.imagestic);
        assertEquals(face.getWidth(), jpeg.getWidth());
        assertEquals(face.getHeight(), jpeg.getHeight());
        // The middle pixel comes from openEditor's rgb(200, 120, 40) face; JPEG is lossy, hence a
        // tolerance of 4 per channel, and blue is left unchecked.
        int savedColor = jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2);
        assertEquals(200, Color.red(savedColor), 4);
        assertEquals(120, Color.green(savedColor), 4);
        assertTrue(editor.isFinishing());

        // A successful save starts My_Creation_Activity; built from that intent, it must show the
        // JPEG exactly as read from disk.
        Intent result = shadowOf(editor).getNextStartedActivity();
        My_Creation_Activity creation = Robolectric.buildActivity(My_Creation_Activity.class, result).setup().get();
        assertTrue(shown(creation, R.id.creation).sameAs(jpeg));
    }

    @Test
    public void aFailedWriteKeepsTheEditorOpen() throws Exception {
        ImageEdit editor = Screen.openEditor();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A plain file where the folder should be: the folder can't be made, so the JPEG can't be written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), AppState.Picture_Name).createNewFile());
        Screen.click(editor, R.id.save);
        // A failed write must neither finish the editor nor start another screen, and the toast
        // text is matched exactly.
        assertFalse(editor.isFinishing());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Could not save the picture", ShadowToast.getTextOfLatestToast());
    }
}
