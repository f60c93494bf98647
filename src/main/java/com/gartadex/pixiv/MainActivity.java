package com.gartadex.pixiv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gartadex.billing.BillingClient;
import com.gartadex.pixiv.activitys.BaseActivity;
import com.gartadex.pixiv.fragments.HomeFragment;
import com.gartadex.pixiv.fragments.NewestFragment;
import com.gartadex.pixiv.fragments.RecomFragment;
import com.gartadex.pixiv.fragments.ShareFragment;
import com.gartadex.pixiv.fragments.VideoFragment;
import com.gartadex.pixiv.net.Api;
import com.gartadex.pixiv.utils.ServerJudge;

/**
 * Main screen: the tab bar switches the container between the five fragments, home first. The
 * user's purchase state is asked of the billing service and stored before the home screen reads it.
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
        ServerJudge.INSTANCE.setPayStstua(mContext, BillingClient.isPaid("vip") ? "1" : "0");
        showFragment(0);
    }

    /**
     * Each fragment is added once and then hidden or shown, so its view and fields are built once
     * (the fragments add their data to fields in viewCreated).
     */
    private void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setSelected(i == index);
            if (i != index && fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.main_container, fragments[index]);
        }
        transaction.commit();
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
