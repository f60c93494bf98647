/*
 * A guide screen with one start button. Pressing it opens the main screen and closes this one. The
 * screen has no title bar and makes no server requests.
 */
package com.gartadex.pixiv.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gartadex.pixiv.MainActivity;
import com.gartadex.pixiv.R;
import com.gartadex.pixiv.net.Api;

/**
 * First-run guide, shown once after the splash; going on opens the main screen.
 */
public class GuidanceActivity extends BaseActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, GuidanceActivity.class));
    }

    @Override
    public void onBaseCreate(Bundle savedInstanceState) {
        // Finishing after starting the main screen takes the guide off the back stack, so Back
        // from the main screen does not return here.
        findViewById(R.id.guide_start).setOnClickListener(v -> {
            MainActivity.startActivity(mContext);
            finish();
        });
    }

    @Override
    public View getTitleView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_guidance_layout;
    }

    /**
     * No Api is created, since this screen makes no server requests.
     */
    @Override
    public Api onApiCreate() {
        return null;
    }
}
