/*
 * Binds TagsActivity's views and click handlers under a root view, and clears them again on
 * unbind. The root is either a supplied view or the activity window's decor view. Each lookup
 * fails at once if a required id is absent or has another view type. Both clickable views forward
 * to the same target.onViewClicked and pass the clicked view, so the handler can tell them apart.
 * unbind may run only once: it nulls the target's fields and detaches the listeners, so the views
 * stop holding the activity.
 */
package com.gartadex.pixiv.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartadex.pixiv.R;

public class TagsActivity_ViewBinding implements Unbinder {
  private TagsActivity target;

  /**
   * Kept only so unbind can detach the listener set on the back view.
   */
  private View view7f080078;

  private View view7f08024c;

  /**
   * Takes the window's decor view as root, so call it only after the activity's content view is
   * set.
   */
  public TagsActivity_ViewBinding(TagsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TagsActivity_ViewBinding(final TagsActivity target, View source) {
    this.target = target;

    View view;
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", LinearLayout.class);
    target.bgImg = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bgImg'", ImageView.class);
    target.filterRl = Utils.findRequiredViewAsType(source, R.id.filter_rl, "field 'filterRl'", RelativeLayout.class);
    target.bomRecyclerview = Utils.findRequiredViewAsType(source, R.id.bom_recyclerview, "field 'bomRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f080078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.output_click, "method 'onViewClicked'");
    view7f08024c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TagsActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topRl = null;
    target.bgImg = null;
    target.filterRl = null;
    target.bomRecyclerview = null;

    view7f080078.setOnClickListener(null);
    view7f080078 = null;
    view7f08024c.setOnClickListener(null);
    view7f08024c = null;
  }
}
