/*
 * A TextView subclass with two constructors; XML inflation uses the (Context, AttributeSet) one.
 */
package com.pribevan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView {

    public RoundTextView(Context context) {
        super(context);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
