/*
 * Screen that inflates its layout and, each time it is created, fills its one image view by
 * decoding the file at the editor's static saved path.
 */
package com.evnovia.womenandmenpolicesuit.policephotomaker;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Result screen: shows the picture that the editor saved last, read back from its file.
 */
public class My_Creation_Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        ImageView creation = findViewById(R.id.creation);
        // A file that cannot be decoded gives a null bitmap, which leaves the view empty.
        creation.setImageBitmap(BitmapFactory.decodeFile(ImageEdit.savedImagePath));
    }
}
