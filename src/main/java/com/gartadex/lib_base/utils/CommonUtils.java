package com.gartadex.lib_base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class CommonUtils {

    /**
     * True when the visible part of the window is shorter than the root view by more than about
     * 100dp, which is what an open soft keyboard causes.
     */
    public static boolean isKeyboardShown(View rootView) {
        View root = rootView.getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int heightDiff = root.getHeight() - visible.bottom;
        float threshold = 100 * root.getResources().getDisplayMetrics().density;
        return heightDiff > threshold;
    }

    /**
     * Hides the soft keyboard for the focused view of context, when context is an Activity.
     */
    public static void closeKeyBoard(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
