/*
 * Text view that draws its text in the icon font, which the constructor sets when the view is
 * inflated from layout.
 */
package com.zalnerel.fitness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.IconFont;

/**
 * Shows the icon font's characters.
 */
public class AppIconTextView extends TextView {

    public AppIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(IconFont.getIconTypeface());
    }

    /**
     * Shows the string resource in the icon font set by the constructor.
     */
    public void setTextFontIcon(int stringResId) {
        setText(stringResId);
    }
}
