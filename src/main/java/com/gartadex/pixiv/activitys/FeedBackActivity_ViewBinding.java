/*
 * Binds FeedBackActivity's layout title, phone and content inputs and navigation views by id, and
 * routes taps on the submit button to the activity's no-argument onViewClicked. unbind clears the
 * fields and the listener, and it throws if it runs twice.
 */
package com.gartadex.pixiv.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartadex.lib_base.views.FontLayout;
import com.gartadex.pixiv.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    /**
     * The submit view, held only so unbind can detach its listener.
     */
    private View view7f080310;

    /**
     * Searches from the window's decor view, so setContentView must already have run.
     */
    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;

        View view;
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", FontLayout.class);
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
        target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
        target.tvNavTitle = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tvNavTitle'", TextView.class);
        target.ivNavBack = Utils.findRequiredViewAsType(source, R.id.iv_nav_back, "field 'ivNavBack'", ImageView.class);
        // The submit view is looked up only for its click and is not stored in a field of the
        // activity.
        view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
        view7f080310 = view;
        // Clicks are debounced, so a quick double tap on submit runs the checks once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        FeedBackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call hit the check above.
        this.target = null;

        target.layoutTitle = null;
        target.phoneEt = null;
        target.contentEt = null;
        target.tvNavTitle = null;
        target.ivNavBack = null;

        view7f080310.setOnClickListener(null);
        view7f080310 = null;
    }
}
