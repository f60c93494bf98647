package com.gartadex.pixiv.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/**
 * Runtime permission requests. init keeps the application context. A request that is not yet
 * granted opens the transparent PermissionActivity, which asks the system and passes the answer to
 * the callback: onGranted when every permission is granted, onDenied otherwise.
 */
public class PermissionUtils {
    private static final int REQUEST_CODE = 1001;

    private static Context appContext;
    /**
     * The request PermissionActivity is answering; set by request and cleared by the answer.
     */
    private static PermissionUtils pending;

    private final String[] permissions;
    private SimpleCallback callback;

    private PermissionUtils(String... permissions) {
        this.permissions = permissions;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * True when every given permission is granted.
     */
    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(appContext, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils callback(SimpleCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Answers at once when everything is already granted; otherwise asks the user through
     * PermissionActivity.
     */
    public void request() {
        if (isGranted(permissions)) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        pending = this;
        Intent intent = new Intent(appContext, PermissionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    /**
     * Opens this app's page in the system settings.
     */
    public static void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + appContext.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Transparent screen that shows the system permission dialog for the pending request and
     * closes after the answer.
     */
    public static class PermissionActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (pending == null) {
                finish();
                return;
            }
            // Recreated after a configuration change: the first request is still on screen.
            if (savedInstanceState == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(pending.permissions, REQUEST_CODE);
                } else {
                    answer(isGranted(pending.permissions));
                }
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            answer(granted);
        }

        private void answer(boolean granted) {
            PermissionUtils request = pending;
            pending = null;
            finish();
            if (request != null && request.callback != null) {
                if (granted) {
                    request.callback.onGranted();
                } else {
                    request.callback.onDenied();
                }
            }
        }
    }
}
