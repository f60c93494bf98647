/*
 * Binds FilterActivity's GPUImageView, top bar, output button and filter list by id, and sends
 * taps on the output and back views to onViewClicked(View), which picks the action from the view
 * id. unbind clears the four fields and both listeners, and it throws if called twice.
 */
package com.gartadex.pixiv.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartadex.pixiv.R;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class FilterActivity_ViewBinding implements Unbinder {
    private FilterActivity target;

    private View view7f08024c;
    private View view7f080078;

    /**
     * Uses the window's decor view as the search root, so the views must already be in the window
     * when binding runs.
     */
    public FilterActivity_ViewBinding(FilterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FilterActivity_ViewBinding(final FilterActivity target, View source) {
        this.target = target;

        View view;
        target.filterImg = Utils.findRequiredViewAsType(source, R.id.filter_img, "field 'filterImg'", GPUImageView.class);
        target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", LinearLayout.class);
        // The output view is both an activity field and a click target, so it is found once and
        // then cast to ImageView for the field.
        view = Utils.findRequiredView(source, R.id.output_click, "field 'outputClick' and method 'onViewClicked'");
        target.outputClick = Utils.castView(view, R.id.output_click, "field 'outputClick'", ImageView.class);
        view7f08024c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.filterRecyclerview = Utils.findRequiredViewAsType(source, R.id.filter_recyclerview, "field 'filterRecyclerview'", RecyclerView.class);
        // The back view has only a click binding and is kept here just for unbind.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view7f080078 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        FilterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target marks the binding as spent before the fields and listeners are cleared.
        this.target = null;

        target.filterImg = null;
        target.topRl = null;
        target.outputClick = null;
        target.filterRecyclerview = null;

        // Detaching the listeners drops the views' references to the handler that points at the
        // activity.
        view7f08024c.setOnClickListener(null);
        view7f08024c = null;
        view7f080078.setOnClickListener(null);
        view7f080078 = null;
    }
}
