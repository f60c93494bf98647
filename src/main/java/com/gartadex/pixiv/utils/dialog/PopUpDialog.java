package com.gartadex.pixiv.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

/**
 * Popup dialogs built from a layout.
 */
public class PopUpDialog {
    /**
     * A dialog showing layoutRes across the full screen width, placed by gravity, on a transparent
     * window background so the layout's own shape shows. Not shown yet; callers call show().
     */
    public static Dialog btmMatchLog(Context context, int layoutRes, int gravity) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutRes);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
