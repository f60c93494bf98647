/* Stand-in for the NiceVideoPlayer library in this project: base of the overlay drawn above the video. */
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class NiceVideoPlayerController extends FrameLayout {
    protected NiceVideoPlayer player;

    public NiceVideoPlayerController(Context context) {
        super(context);
    }

    public void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    /** Called by the player when playback begins (true) or the player is released (false). */
    protected abstract void onPlayingChanged(boolean playing);
}
