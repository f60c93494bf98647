package com.gartadex.pixiv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.gartadex.stubserver.StubServer;
import com.king.image.imageviewer.ImageViewerActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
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

    /** A server answering every path with body, sent chunked (no content length); the app's server setting points at it. */
    public static HttpServer serve(byte[] body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 0);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        context().getSharedPreferences("server", Context.MODE_PRIVATE).edit().putString("url", url).commit();
        return server;
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A 64x48 PNG of one colour in the cache folder. */
    public static File image(String name, int color) throws Exception {
        File file = new File(context().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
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

    /** Taps the list item at position, scrolled into view. */
    public static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The image an ImageViewer intent opens at. */
    public static String viewerImage(Intent viewer) {
        List<String> urls = viewer.getStringArrayListExtra(ImageViewerActivity.EXTRA_URLS);
        return urls.get(viewer.getIntExtra(ImageViewerActivity.EXTRA_POSITION, 0));
    }

    /** The first visible view under root showing text (or a longer text containing it), or null. */
    public static View shown(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }
}
