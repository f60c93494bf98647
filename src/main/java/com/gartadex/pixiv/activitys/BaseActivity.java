package com.gartadex.pixiv.activitys;

import android.os.Bundle;

import com.apkfuns.logutils.LogUtils;
import com.gartadex.lib_base.LibBaseActivity;
import com.gartadex.lib_base.net.LibApi;
import com.gartadex.pixiv.managers.AppStatusManager;
import com.gartadex.pixiv.net.Api;

/**
 * Base for the app's screens: it checks the app status on every create and keeps the Api a
 * subclass builds in the public field.
 */
public abstract class BaseActivity extends LibBaseActivity {


    public Api api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. A kick-out is logged and calls reInitApp, a forced kill is
        // only logged, and any other status goes on normally.
        switch (AppStatusManager.getInstance().getAppStatus()) {
            case AppStatusManager.STATUS_KICK_OUT:

                LogUtils.e("STATUS_KICK_OUT");
                AppStatusManager.getInstance().reInitApp();
                break;
            case AppStatusManager.STATUS_FORCE_KILLED:
                LogUtils.e("STATUS_FORCE_KILLED");
                break;
        }
    }



    @Override
    public LibApi onLibApiCreate() {
        // Stores the subclass's Api in the field before returning it, so subclasses can use api
        // afterwards.
        api = onApiCreate();
        return api;
    }

    public abstract Api onApiCreate();


}
