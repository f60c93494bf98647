/* Stand-in for the Image-Edit library (xinlan) in this project: holds the loading-dialog helper.
 * Not an Activity here; only the static helper is used. */
package com.xinlan.imageeditlibrary;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class BaseActivity {
    public static Dialog getLoadingDialog(Context context, int titleId, boolean canCancel) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(titleId));
        dialog.setCancelable(canCancel);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
