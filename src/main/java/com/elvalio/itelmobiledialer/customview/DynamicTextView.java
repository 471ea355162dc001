/*
 * Sets the marquee behaviour once, in the constructor, so every instance inflated from a layout
 * scrolls without extra setup.
 */
package com.elvalio.itelmobiledialer.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A single line that scrolls (marquee) when its text does not fit.
 */
public class DynamicTextView extends TextView
{
    public DynamicTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee forever.
        setMarqueeRepeatLimit(-1);
        // A marquee only runs while the view is selected, so selecting it here starts the scroll
        // without needing focus.
        setSelected(true);
    }
}
