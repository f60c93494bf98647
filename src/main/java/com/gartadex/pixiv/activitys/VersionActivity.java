/*
 * Shows a static information screen. It is opened by an explicit intent, gives BaseActivity its
 * layout and title view, and on creation sets up the immersive status bar and a back title.
 */
package com.gartadex.pixiv.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.gartadex.lib_base.views.FontLayout;
import com.gartadex.pixiv.R;
import com.gartadex.pixiv.net.Api;

public class VersionActivity extends BaseActivity {

    @BindView(R.id.tv_nav_title)
    TextView tvNavTitle;
    @BindView(R.id.iv_nav_back)
    ImageView ivNavBack;
    @BindView(R.id.layout_title)
    FontLayout layoutTitle;

    public static void startActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, VersionActivity.class));
    }

    @Override
    public Api onApiCreate() {
        return new Api(mContext);
    }

    @Override
    public void onBaseCreate(Bundle savedInstanceState) {
        ImmersionBar.with(this).init();
        setBackTitle("版本信息");
    }


    @Override
    public View getTitleView() {
        // The bound title container is handed to the base class as this screen's title view.
        return layoutTitle;
    }


    @Override
    public int getLayoutId() {
        // Reuses the layout resource named for the about-us screen, so every view id bound for
        // this class must exist in it.
        return R.layout.act_about_us_layout;
    }


}
