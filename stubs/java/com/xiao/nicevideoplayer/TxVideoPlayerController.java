/* Stand-in for the NiceVideoPlayer library in this project: cover image, title, length and a play button. */
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

public class TxVideoPlayerController extends NiceVideoPlayerController {
    private final ImageView cover;
    private final TextView title;
    private final TextView length;
    private final ImageView play;

    public TxVideoPlayerController(Context context) {
        super(context);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        addView(title, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        length = new TextView(context);
        length.setTextColor(Color.WHITE);
        addView(length, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        play = new ImageView(context);
        play.setImageResource(android.R.drawable.ic_media_play);
        play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.start();
                }
            }
        });
        addView(play, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** Shows the video length, given in milliseconds, as mm:ss. */
    public void setLenght(long lengthMs) {
        // Minutes keep counting past an hour in this stub, so 3,700,000 ms shows as 61:40; the
        // NiceVideoPlayer controller switches to an hours:minutes:seconds form for lengths of an
        // hour or more.
        long seconds = Math.max(0, lengthMs) / 1000;
        length.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    public void setImage(int drawableRes) {
        cover.setImageResource(drawableRes);
    }

    @Override
    protected void onPlayingChanged(boolean playing) {
        cover.setVisibility(playing ? GONE : VISIBLE);
        play.setVisibility(playing ? GONE : VISIBLE);
    }
}
