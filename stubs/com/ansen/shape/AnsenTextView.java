package com.ansen.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the shape TextView library, which no registry serves: a plain TextView whose
 * background comes from the layout.
 */
public class AnsenTextView extends TextView {
    public AnsenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
