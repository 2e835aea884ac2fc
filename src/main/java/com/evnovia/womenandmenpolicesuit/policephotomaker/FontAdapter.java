/*
 * Adapter that gives each font row a new text view with the same word, set in that position's
 * typeface; the dropdown builds its rows the same way, so the open list matches the closed
 * spinner.
 */
package com.evnovia.womenandmenpolicesuit.policephotomaker;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The font spinner's rows: the same word, each row in its own typeface.
 */
public class FontAdapter extends ArrayAdapter<Typeface> {
    private final String word;

    public FontAdapter(Activity activity, ArrayList<Typeface> fonts, String word) {
        super(activity, 0, fonts);
        this.word = word;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = new TextView(getContext());
        row.setText(word);
        // With no unit given, setTextSize takes scaled pixels, while setPadding takes raw pixels.
        row.setTextSize(20);
        row.setPadding(16, 16, 16, 16);
        row.setTypeface(getItem(position));
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
