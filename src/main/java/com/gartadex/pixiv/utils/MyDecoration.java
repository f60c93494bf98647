/*
 * Gives every RecyclerView item the same fixed inset on all four sides.
 */
package com.gartadex.pixiv.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing around every list item.
 */
public class MyDecoration extends RecyclerView.ItemDecoration {
    /**
     * Raw pixels, not dp; each neighbour adds its own inset, so items sit 16 px apart.
     */
    private static final int SPACE = 8;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(SPACE, SPACE, SPACE, SPACE);
    }
}
