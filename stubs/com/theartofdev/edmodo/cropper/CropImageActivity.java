package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the image-cropper library's crop screen: with no one to draw a crop window, it
 * keeps the middle of the picture at its intent's Uri, a tenth off each edge, writes it as a PNG to
 * the app's cache and returns that file's Uri with RESULT_OK; a picture that can't be read or
 * written gives RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File cropped = new File(getCacheDir(), "cropped.png");
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData());
             OutputStream out = new FileOutputStream(cropped)) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            if (picture == null) {
                throw new IOException("not a picture: " + getIntent().getData());
            }
            int left = picture.getWidth() / 10, top = picture.getHeight() / 10;
            Bitmap.createBitmap(picture, left, top, picture.getWidth() - 2 * left, picture.getHeight() - 2 * top)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
            // The library's screen returns its result in a parcelable extra; here the Uri is the
            // intent's data, which this stub's getActivityResult reads.
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(cropped)));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
