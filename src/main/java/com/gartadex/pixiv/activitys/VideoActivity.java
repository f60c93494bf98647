/*
 * Plays one video from a URL passed in the launching intent. startActivity stores the URL under
 * the url extra. initData reads it back when the base class hands over creation, builds a
 * controller, attaches it to the player, sets the source and starts playback at once. onStop
 * releases the player held by the NiceVideoPlayerManager singleton, so playback ends when the
 * screen is left.
 */
package com.gartadex.pixiv.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.gartadex.pixiv.R;
import com.gartadex.pixiv.net.Api;

public class VideoActivity extends BaseActivity {
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.nice_video_player)
    NiceVideoPlayer niceVideoPlayer;
    String url;

    public static void startActivity(Context context,String url){
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    /**
     * Only the back button is wired to this handler, so any other id falls through the switch
     * untouched.
     */
    @OnClick(R.id.back_click)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_click:
                finish();
                break;
        }
    }

    @Override
    public Api onApiCreate() {
        return new Api(mContext);
    }

    @Override
    public void onBaseCreate(Bundle savedInstanceState) {
        initData();
    }

    private void initData() {
        url = getIntent().getStringExtra("url");
        niceVideoPlayer.setPlayerType(111);
        TxVideoPlayerController controller = new TxVideoPlayerController(mContext);
        controller.setLenght(98000);
        controller.setTitle(null);
        controller.setImage(R.drawable.def_img);
        niceVideoPlayer.setController(controller);
        niceVideoPlayer.setUp(url, null);
        niceVideoPlayer.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_video_layout;
    }

    @Override
    public View getTitleView() {
        return null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Setup happens only in initData, so once the player is released here nothing in this
        // class starts it again if the screen returns.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }


}
