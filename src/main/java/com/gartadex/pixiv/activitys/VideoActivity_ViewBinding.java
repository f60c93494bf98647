/*
 * Wires VideoActivity's top bar and player view under a root view and sends back-button clicks to
 * onViewClicked with the clicked view. A required lookup fails construction if its id is missing
 * or has another type. unbind clears the fields and the listener once; calling it again throws.
 */
package com.gartadex.pixiv.activitys;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.gartadex.pixiv.R;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  private View view7f08007b;

  public VideoActivity_ViewBinding(VideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    View view;
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    target.niceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.nice_video_player, "field 'niceVideoPlayer'", NiceVideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.back_click, "method 'onViewClicked'");
    view7f08007b = view;
    // The debouncing listener drops a second click that arrives in the same burst as the first, so
    // a double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topRl = null;
    target.niceVideoPlayer = null;

    view7f08007b.setOnClickListener(null);
    view7f08007b = null;
  }
}
