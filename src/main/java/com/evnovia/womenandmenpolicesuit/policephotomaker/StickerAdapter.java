/*
 * Adapter for the suit list whose rows come from the factory below, each set to the drawable id at
 * its position. BackgroundAdapter uses the same factory, so items in both lists are sized the same
 * way.
 */
package com.evnovia.womenandmenpolicesuit.policephotomaker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows a picture for each drawable id, as high as the list.
 */
public class StickerAdapter extends ArrayAdapter<Integer> {
    public StickerAdapter(Context context, ArrayList<Integer> drawableIds) {
        super(context, 0, drawableIds);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = newItemView(getContext());
        // getItem returns a boxed Integer, which unboxes to the resource id.
        imageView.setImageResource(getItem(position));
        return imageView;
    }

    /**
     * An item that keeps its picture's proportions at the list's height.
     */
    static ImageView newItemView(Context context) {
        ImageView imageView = new ImageView(context);
        // Lets the measured width follow the picture's proportions once the list fixes the height.
        imageView.setAdjustViewBounds(true);
        // The padding is 4 density-independent pixels: at density 2 that is 8 pixels, and at 1.33
        // it is 5 once the cast drops the fraction.
        int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        imageView.setPadding(padding, padding, padding, padding);
        return imageView;
    }
}
