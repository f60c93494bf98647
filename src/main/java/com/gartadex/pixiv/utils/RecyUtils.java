/*
 * Gives a RecyclerView a new LinearLayoutManager in one orientation, replacing any layout manager
 * it already had; both helpers keep the items in their normal order.
 */
package com.gartadex.pixiv.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Sets a list's layout manager.
 */
public class RecyUtils {
    /**
     * A single horizontal row.
     */
    public static void setRyLayoutManagerHor(RecyclerView recyclerView, Context context) {
        // false: the first item sits at the start edge rather than the far end.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
    }

    /**
     * A single vertical column.
     */
    public static void setRyLayoutManagerVer(RecyclerView recyclerView, Context context) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    }
}
