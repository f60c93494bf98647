package com.gartadex.pixiv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.gartadex.stubserver.StubServer;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Starts the stub server on a free port, points the app's server setting at it, and waits on the main looper. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static StubServer startServer(String versionStatus, String huaweiStatus) throws Exception {
        StubServer server = new StubServer(0, versionStatus, huaweiStatus);
        context().getSharedPreferences("server", Context.MODE_PRIVATE).edit().putString("url", server.url()).commit();
        return server;
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            Thread.sleep(20);
        }
    }

    /** The first visible view under root showing text (or a longer text containing it), or null. */
    public static View shown(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }
}
