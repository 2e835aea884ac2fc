/*
 * Start screen that shows three suit drawables in a HorizontalListView through StickerAdapter. A
 * tap stores the suit's id in a static field and opens a picker for an image. When the picker
 * answers, the chosen image is decoded into AppState's shared bitmap before ImageEdit is started,
 * so both static values are in place before the editor reads them.
 */
package com.evnovia.womenandmenpolicesuit.policephotomaker;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import com.evnovia.womenandmenpolicesuit.policephotomaker.common.AppState;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Start screen. A tap on a suit keeps its drawable id and asks the gallery for the face photo;
 * the picked photo opens the editor.
 */
public class SelectsuitActivity extends AppCompatActivity {
    /**
     * Drawable id of the chosen suit, read by ImageEdit.
     */
    public static int selectedsuit;
    /**
     * Marks the picker's answer, so onActivityResult can tell it apart from other results.
     */
    private static final int PICK_FACE = 1;
    /**
     * The order here is the order on screen, and a tapped position indexes this list directly.
     */
    private final ArrayList<Integer> suits = new ArrayList<>(Arrays.asList(R.drawable.suit_1, R.drawable.suit_2, R.drawable.suit_3));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectsuit);
        HorizontalListView suitList = findViewById(R.id.suits);
        suitList.setAdapter(new StickerAdapter(this, suits));
        suitList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectedsuit = suits.get(position);
                // ACTION_PICK with an image type asks whichever app can choose an image to return
                // its Uri.
                Intent pickIntent = new Intent(Intent.ACTION_PICK);
                pickIntent.setType("image/*");
                startActivityForResult(pickIntent, PICK_FACE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick does nothing. The suit id stored by the tap stays set until the next
        // tap.
        if (requestCode == PICK_FACE && resultCode == RESULT_OK) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                // The image is decoded at full size. If the stream cannot be opened, the
                // IOException skips starting the editor.
                AppState.bitmap = BitmapFactory.decodeStream(in);
                startActivity(new Intent(this, ImageEdit.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
