package com.gartadex.pixiv.managers;

import android.content.Context;
import android.content.Intent;

import com.gartadex.lib_base.LibBaseActivity;
import com.gartadex.pixiv.activitys.SplashActivity;

/**
 * Process-wide app status. -1 (the default) means the process was started without going through
 * the splash screen, for instance after the system killed it; the splash screen sets 2 (normal);
 * 1 means the user was kicked out and the app must start over.
 */
public class AppStatusManager {
    public static final int STATUS_FORCE_KILLED = -1;
    public static final int STATUS_KICK_OUT = 1;
    public static final int STATUS_NORMAL = 2;

    private static AppStatusManager instance;

    private int appStatus = STATUS_FORCE_KILLED;

    private AppStatusManager() {
    }

    public static synchronized AppStatusManager getInstance() {
        if (instance == null) {
            instance = new AppStatusManager();
        }
        return instance;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    /**
     * Clears the task and starts the app again at the splash screen. Does nothing before any
     * screen has been created, since there is no context to start from.
     */
    public void reInitApp() {
        Context context = LibBaseActivity.appContext;
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
