package com.gartadex.lib_base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Container of a screen's title bar (back button and title text), usable from XML.
 */
public class FontLayout extends RelativeLayout {
    public FontLayout(Context context) {
        super(context);
    }

    public FontLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
