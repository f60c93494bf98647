/*
 * Decides where the app goes at launch and what the splash screen shows on the way. onCreate marks
 * the app status and builds the ad loader, then onBaseCreate asks the server for two switch
 * values, saves them, requests storage permissions if they are missing, and either loads a
 * full-screen ad into splashContainer or hides that container and runs a three-second countdown on
 * the handler. Request failure, ad error, timeout, ad skip, ad time-over and countdown end all
 * call skipActivity, which opens the guidance screen on first run and the main screen afterwards.
 */
package com.gartadex.pixiv.activitys;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.gartadex.lib_base.funinterfaces.IBaseRequestImp;
import com.gartadex.lib_base.utils.SPUtil;
import com.gartadex.pixiv.MainActivity;
import com.gartadex.pixiv.R;
import com.gartadex.pixiv.beans.SwitchBean;
import com.gartadex.pixiv.managers.AppStatusManager;
import com.gartadex.pixiv.net.Api;
import com.gartadex.pixiv.utils.PackageUtils;
import com.gartadex.pixiv.utils.PermissionUtils;
import com.gartadex.pixiv.utils.TTAdManagerHolder;

public class SplashActivity extends BaseActivity {
    /**
     * Timeout in milliseconds handed to loadSplashAd; once it passes, onTimeout moves on to the
     * next screen.
     */
    private static final int AD_TIME_OUT = 3000;
    private String mCodeId = "YOUR_SPLASH_CODE_ID";//开屏广告位id
    private TTAdNative mTTAdNative;
    /**
     * Storage read and write permissions, checked before any splash branch is chosen.
     */
    private static final String[] mPermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.splash_container)
    FrameLayout splashContainer;

    /**
     * Countdown seconds for the no-ad path; the handler reads and lowers it.
     */
    private int second = 3;
    Handler handler = new Handler() {
        @Override
        public void handleMessage (Message msg) {
            // Message 1 is a tick: from 3 it goes 2, 1, 0 at one-second spacing, and the tick that
            // finds 0 posts message 2. Any other message, including 2, navigates, so with no ad
            // the splash lasts about three seconds after the first tick.
            if (msg.what == 1){
                if (second > 0) {
                    second--;
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1000);
                }else {
                    handler.sendEmptyMessage(2);
                }
            }else {
                skipActivity();
            }
        }
    };

    private void skipActivity (){
        // The FirstRun preference defaults to true, so a fresh install reads true, flips it to
        // false and sees the guidance screen; later launches go to the main screen. commit writes
        // synchronously, so the flag is stored before this activity finishes.
        SharedPreferences preferences = getSharedPreferences("FirstRun",MODE_PRIVATE);
        boolean isFirstRun = preferences.getBoolean("First",true);
        if (isFirstRun){
            preferences.edit().putBoolean("First",false).commit();
            GuidanceActivity.startActivity(mContext);
            finish();
        }else {
            MainActivity.startActivity(mContext);
            finish();
        }
    }

    @Override
    public Api onApiCreate () {
        return new Api(mContext);
    }



    @Override
    public int getLayoutId () {
        return R.layout.act_splash_layout;
    }

    @Override
    public View getTitleView () {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the base class already sees the normal status while it
        // initialises.
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        super.onCreate(savedInstanceState);
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        mTTAdNative = ttAdManager.createAdNative(this);
    }

    @Override
    public void onBaseCreate (Bundle savedInstanceState) {
        // PermissionUtils gets the context before isGranted and permission are used in the
        // callback below.
        PermissionUtils.init(mContext);
        // Nothing navigates until bgSwitch answers; a failed or refused call goes straight on. On
        // success both switch values are saved before any branch runs, so they are stored whatever
        // path follows.
        api.bgSwitch(new IBaseRequestImp<SwitchBean>() {
            @Override
            public void onRequestFail () {
                skipActivity();
            }

            @Override
            public void onRequestSuccess (SwitchBean switchBean) {
                // Both values are stored as received, before version_status is parsed, so they are
                // saved even if the parsing below fails.
                SPUtil.save(mContext,"version",
                        "version_key",switchBean.getVersion_status());
                SPUtil.save(mContext,"command","command_key",switchBean.getHuawei_status());
                //获取权限
                if (PermissionUtils.isGranted(mPermission)) {
                    //有权限
                    if (Integer.parseInt(switchBean.getVersion_status()) >
                            PackageUtils.getVersionCode(mContext)) {
                        // Reached when the parsed version_status exceeds the installed version
                        // code, e.g. 12 against 11; ll is hidden so only the ad container shows. A
                        // non-numeric version_status makes parseInt throw NumberFormatException.
                        ll.setVisibility(View.GONE);
                        loadSplashAd();
                    } else {
                        // With version_status not above the installed code, the ad still shows
                        // when the value saved under command_key equals "1"; putting the constant
                        // first also handles a null value.
                        if ("1".equals(switchBean.getHuawei_status())) {
                            ll.setVisibility(View.GONE);
                            loadSplashAd();
                        } else {
                            // No-ad path: the empty ad container is hidden and the countdown
                            // starts with its first tick at once.
                            splashContainer.setVisibility(View.GONE);
                            handler.sendEmptyMessage(1);
                        }
                    }
                } else {
                    // Without the permissions a request is made, and its callback picks the same
                    // branches; that choice runs whether the user grants or denies.
                    PermissionUtils permission = PermissionUtils.permission(mPermission);
                    permission.callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted () {
                            if (Integer.parseInt(switchBean.getVersion_status()) >
                                    PackageUtils.getVersionCode(mContext)) {
                                ll.setVisibility(View.GONE);
                                loadSplashAd();
                            } else {
                                if ("1".equals(switchBean.getHuawei_status())) {
                                    ll.setVisibility(View.GONE);
                                    loadSplashAd();
                                } else {
                                    splashContainer.setVisibility(View.GONE);
                                    handler.sendEmptyMessage(1);
                                }
                            }
                        }

                        @Override
                        public void onDenied () {
                            // Denial opens the app's settings page and shows a prompt, but the
                            // launch still goes on along the same ad or countdown choice.
                            PermissionUtils.openAppSettings();
                            Toast.makeText(mContext,"请允许权限",Toast.LENGTH_SHORT).show();
                            if (Integer.parseInt(switchBean.getVersion_status()) >
                                    PackageUtils.getVersionCode(mContext)) {
                                ll.setVisibility(View.GONE);
                                loadSplashAd();
                            } else {
                                if ("1".equals(switchBean.getHuawei_status())) {
                                    ll.setVisibility(View.GONE);
                                    loadSplashAd();
                                } else {
                                    splashContainer.setVisibility(View.GONE);
                                    handler.sendEmptyMessage(1);
                                }
                            }
                        }
                    });
                    // request is called after callback so the result reaches the listener set
                    // above.
                    permission.request();
                }
            }
        });
    }

    /**
     * Requests one splash ad with deep links allowed and a 1080 by 1920 image size, waiting at
     * most AD_TIME_OUT. Error and timeout go straight to skipActivity; a loaded ad replaces
     * anything in splashContainer, and its skip and time-over events navigate.
     */
    private void loadSplashAd () {
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        //加载开屏广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.e(String.valueOf(message));
                skipActivity();
            }

            @Override
            public void onTimeout() {
                LogUtils.e("超时");
                skipActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad ends this callback without showing anything or navigating.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The ad view is attached only while the container binding is still set and the
                // activity is not finishing; otherwise the app moves on at once.
                if (view != null && splashContainer != null && !isFinishing()) {
                    splashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    splashContainer.addView(view);
                } else {
                    skipActivity();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtils.e("开屏广告点击");
                        //如果是下载类型的广告，可以注册下载状态回调监听
                        if (ad.getInteractionType() == 4) {
                            // The listener's callbacks only log; none of them navigates or changes
                            // the screen.
                            ad.setDownloadListener(new TTAppDownloadListener() {
                                // Per-listener flag so onDownloadActive logs only on its first
                                // call.
                                boolean hasShow = false;
                                @Override
                                public void onIdle() {
                                }

                                @Override
                                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                    if (!hasShow) {
                                        LogUtils.e("下载中...");
                                        hasShow = true;
                                    }
                                }

                                @Override
                                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                    LogUtils.e("下载暂停...");
                                }

                                @Override
                                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                    LogUtils.e("下载失败...");
                                }

                                @Override
                                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                    LogUtils.e("下载完成...");
                                }

                                @Override
                                public void onInstalled(String fileName, String appName) {
                                    LogUtils.e("安装完成...");
                                }
                            });
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtils.e("开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        // Any pending countdown tick is dropped before navigating.
                        handler.removeMessages(1);
                        skipActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        LogUtils.e("开屏广告倒计时结束");
                        handler.removeMessages(1);
                        skipActivity();
                    }
                });
            }
        }, AD_TIME_OUT);
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        // Removing pending message 1 stops the countdown from rescheduling itself after the
        // activity is destroyed.
        handler.removeMessages(1);
    }
}
