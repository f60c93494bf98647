/*
 * Connects EditMineDataActivity's annotated fields to the views in its layout and routes clicks on
 * the head and save areas to onViewClicked; unbind undoes both. The one-argument constructor
 * searches the window's decor view. Required lookups throw when an id is absent or has the wrong
 * type, so the layout must contain every bound id.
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

public class EditMineDataActivity_ViewBinding implements Unbinder {
    private EditMineDataActivity target;

    /**
     * Kept only so unbind can remove the click listener from the exact views it was set on.
     */
    private View view7f080150;
    private View view7f0802bc;

    public EditMineDataActivity_ViewBinding(EditMineDataActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditMineDataActivity_ViewBinding(final EditMineDataActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used in the error message when the lookup fails.
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", FontLayout.class);
        target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
        target.usernameEdit = Utils.findRequiredViewAsType(source, R.id.username_edit, "field 'usernameEdit'", EditText.class);
        target.signatureEdit = Utils.findRequiredViewAsType(source, R.id.signature_edit, "field 'signatureEdit'", EditText.class);
        target.tvNavTitle = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tvNavTitle'", TextView.class);
        target.ivNavBack = Utils.findRequiredViewAsType(source, R.id.iv_nav_back, "field 'ivNavBack'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.head_click, "method 'onViewClicked'");
        view7f080150 = view;
        // DebouncingOnClickListener ignores a second click fired in quick succession, so a rapid
        // double tap on the head area opens the picker once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_click, "method 'onViewClicked'");
        view7f0802bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        EditMineDataActivity target = this.target;
        // A second unbind fails here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitle = null;
        target.headImg = null;
        target.usernameEdit = null;
        target.signatureEdit = null;
        target.tvNavTitle = null;
        target.ivNavBack = null;

        // Clearing the listeners stops the views from holding the handler, and through it the
        // activity.
        view7f080150.setOnClickListener(null);
        view7f080150 = null;
        view7f0802bc.setOnClickListener(null);
        view7f0802bc = null;
    }
}
