package com.obvonor.malay.Function;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view of every row cell, inflated from the row layouts.
 */
public class Tsb_b extends TextView {

    public Tsb_b(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
