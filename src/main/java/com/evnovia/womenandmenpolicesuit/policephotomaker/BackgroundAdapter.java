/*
 * Adapter for the background list: each row is a new image view from StickerAdapter's shared
 * factory, filled with the asset at that position's path, decoded at reduced size.
 */
package com.evnovia.womenandmenpolicesuit.policephotomaker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Shows a thumbnail for each background, given by its path under the assets.
 */
public class BackgroundAdapter extends ArrayAdapter<String> {
    public BackgroundAdapter(ArrayList<String> paths, Context context) {
        super(context, 0, paths);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = StickerAdapter.newItemView(getContext());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes every second pixel in each direction, so a 400 by 300 asset gives a 200 by 150
        // thumbnail at a quarter of the memory.
        options.inSampleSize = 2;
        try (InputStream in = getContext().getAssets().open(getItem(position))) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in, null, options));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageView;
    }
}
