/*
 * Holds the wheel's items and text style. AbstractWheel.setViewAdapter reads the items as strings
 * and applies the size, colour and typeface.
 */
package com.garvedor.widget.spineerwheellib.adapters;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The wheel's items and how their text looks.
 */
public class ArrayWheelAdapter<T> {

    /**
     * The array is kept, not copied, so later changes to it show up on the next getItemTexts call.
     */
    private final T[] items;
    /**
     * Size and colour stay 0 until they are set, and a colour of 0 is fully transparent.
     */
    private int textSize;
    private int textColor;
    private Typeface textTypeface;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public String[] getItemTexts() {
        String[] texts = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            // String.valueOf turns each item into its text; a null item becomes "null".
            texts[i] = String.valueOf(items[i]);
        }
        return texts;
    }

    /** In sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextTypeface(Typeface textTypeface) {
        this.textTypeface = textTypeface;
    }

    public Typeface getTextTypeface() {
        return textTypeface;
    }
}
