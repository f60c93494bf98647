/*
 * Walks a user's first start from splash through the guide to the main screen, against a stub
 * server with both statuses "0" and storage already granted. Each screen is built from the intent
 * the one before it started, and the test asserts which class that intent names. Each screen gets
 * a screenshot once its data has arrived. The server is stopped in finally, so a failed step does
 * not leave it running.
 */
package com.gartadex.pixiv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gartadex.lib_base.utils.SPUtil;
import com.gartadex.pixiv.activitys.GuidanceActivity;
import com.gartadex.pixiv.activitys.SplashActivity;
import com.gartadex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start: a user's first start from the launcher to the main screen, against the stub
 * server. Prints each screen it reaches and saves a screenshot of it under target/screens, drawn
 * when the run asks for Robolectric's native graphics (-Drobolectric.graphicsMode=NATIVE).
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTourTest {

    @Test
    public void firstStartReachesGuideThenMainScreen() throws Exception {
        StubServer server = AppTestSupport.startServer("0", "0");
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // A stored version value shows that the splash has handled the server's reply.
            AppTestSupport.await(() -> !SPUtil.getString(splash, "version", "version_key").isEmpty());
            screen(splash);
            // Four seconds of looper time cover the splash countdown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

            // Reads the intent from the splash's own shadow; it must name the guide, since this is
            // the first start.
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(GuidanceActivity.class.getName(), next.getComponent().getClassName());
            Activity guide = Robolectric.buildActivity(GuidanceActivity.class, next).setup().get();
            screen(guide);
            guide.findViewById(R.id.guide_start).performClick();

            next = shadowOf(guide).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // Waits until the list holds 11 items, so the screenshot shows the loaded list rather
            // than an empty one.
            AppTestSupport.await(() -> ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 11);
            screen(main);
        } finally {
            server.stop();
        }
    }

    /** Lets layout passes and picture loads finish for a moment before drawing the screen. */
    private static void screen(Activity activity) throws Exception {
        // Thirty rounds of 50 ms looper time plus 30 ms real sleep: about 1.5 s of simulated time
        // and 0.9 s of real time for layout and image loads.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so the decor view must already be
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the run's working folder, and the name comes only from the
        // class, so a later run overwrites the earlier picture.
        File file = new File("target/screens", activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + activity.getClass().getSimpleName() + " -> " + file);
    }
}
