package com.gartadex.pixiv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.gartadex.pixiv.activitys.BaseActivity;
import com.gartadex.pixiv.fragments.HomeFragment;
import com.gartadex.pixiv.fragments.NewestFragment;
import com.gartadex.pixiv.fragments.RecomFragment;
import com.gartadex.pixiv.fragments.ShareFragment;
import com.gartadex.pixiv.fragments.VideoFragment;
import com.gartadex.pixiv.net.Api;

/**
 * Main screen: the tab bar switches the container between the five fragments, home first.
 */
public class MainActivity extends BaseActivity {
    private static final int[] TABS = {R.id.tab_home, R.id.tab_video, R.id.tab_recom,
            R.id.tab_newest, R.id.tab_share};
    private final Fragment[] fragments = {new HomeFragment(), new VideoFragment(),
            new RecomFragment(), new NewestFragment(), new ShareFragment()};

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public void onBaseCreate(Bundle savedInstanceState) {
        for (int i = 0; i < TABS.length; i++) {
            int index = i;
            findViewById(TABS[i]).setOnClickListener(v -> showFragment(index));
        }
        showFragment(0);
    }

    private void showFragment(int index) {
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setSelected(i == index);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, fragments[index]).commit();
    }

    @Override
    public View getTitleView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_main_layout;
    }

    @Override
    public Api onApiCreate() {
        return null;
    }
}
