/*
 * Holds only a title for an action entry; every constructor sets mTitle, and the Context and
 * Drawable arguments are never stored.
 */
package com.gartadex.pixiv.views;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ActionItem {

    public CharSequence mTitle;
    public ActionItem(Context context, CharSequence title) {
        this.mTitle = title;
    }

    public ActionItem(Drawable icon, CharSequence title) {
        this.mTitle = title;
    }

    /**
     * Resolves the string resource at once, so later locale changes do not update mTitle.
     */
    public ActionItem(Context context, int titleId) {
        this.mTitle = context.getResources().getText(titleId);
    }
}
