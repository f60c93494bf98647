/*
 * Connects WebViewActivity's views to its fields and routes back-button clicks to onViewClicked.
 * The constructor finds each view by id and assigns it. It throws if a required view is missing.
 * unbind nulls those fields and removes the click listener. It can run only once per binding.
 */
package com.gartadex.pixiv.activitys;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartadex.lib_base.views.FontLayout;
import com.gartadex.pixiv.R;

/**
 * Binds WebViewActivity's web view and title views, and its back handler; unbind releases them.
 */
public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    /**
     * The back view is kept here so that unbind can remove its listener after the target's fields
     * are cleared.
     */
    private View viewNavBack;

    public WebViewActivity_ViewBinding(WebViewActivity target) {
        // With no source view given, the views are searched in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent from source or the view has another
        // type. The quoted text names the field in that error.
        target.week = Utils.findRequiredViewAsType(source, R.id.week, "field 'week'", WebView.class);
        view = Utils.findRequiredView(source, R.id.iv_nav_back, "field 'ivNavBack' and method 'onViewClicked'");
        target.ivNavBack = Utils.castView(view, R.id.iv_nav_back, "field 'ivNavBack'", ImageView.class);
        viewNavBack = view;
        // DebouncingOnClickListener drops a click that arrives right after another one, so
        // repeated taps call onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", FontLayout.class);
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        // A second unbind call throws, because the target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.week = null;
        target.ivNavBack = null;
        target.layoutTitle = null;

        viewNavBack.setOnClickListener(null);
        viewNavBack = null;
    }
}
