/*
 * Loads a stub-server page in the in-app browser and drives its long-press save menu. longPress()
 * sets the hit test result the WebView reports and calls its long-click listener directly. For
 * image hits the screen shows a dialog whose button downloads the image into DCIM, named by the
 * last segment of its URL, and toasts the outcome. saveImage() clears the toast record first, so
 * it waits for the new toast rather than an old one. The tests cover a normal download, one sent
 * without a length, a link hit that offers no dialog, an image link that does, and a missing file
 * that fails.
 */
package com.gartadex.pixiv.activitys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.webkit.WebView;

import com.gartadex.pixiv.AppTestSupport;
import com.gartadex.pixiv.R;
import com.gartadex.stubserver.StubServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private StubServer server;
    private WebView web;

    @Before
    public void openPage() throws Exception {
        server = AppTestSupport.startServer("0", "0");
        String page = server.url() + "page.html";
        // R.id.week is the screen's WebView, and it must have loaded the URL passed in the "url"
        // extra.
        web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(AppTestSupport.context(), WebViewActivity.class).putExtra("url", page))
                .setup().get().findViewById(R.id.week);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    @After
    public void stop() {
        server.stop();
    }

    private void longPress(int hitType, String address) {
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(hitType, address));
        shadowOf(web).getOnLongClickListener().onLongClick(web); // the host WebView has no touch pipeline
    }

    /** Long-presses an image with that address and taps the popup's save button; waits for the toast. */
    private String saveImage(int hitType, String address) throws InterruptedException {
        ShadowToast.reset();
        longPress(hitType, address);
        // The latest dialog is the one this long press opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_click).performClick();
        // Waits for any toast, since the download reports both success and failure that way.
        AppTestSupport.await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void longPressedImageIsSavedIntoDcimUnderItsName() throws Exception {
        // pic/x-1.png is saved as DCIM/x-1.png, and decoding it checks that real image bytes were
        // written.
        assertEquals("保存成功", saveImage(WebView.HitTestResult.IMAGE_TYPE, server.url() + "pic/x-1.png"));
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/x-1.png");
        assertTrue(BitmapFactory.decodeFile(saved.getPath()).getWidth() > 0);

        // A separate HttpServer on its own port serves one PNG. It is stopped by hand below,
        // because stop() handles only the stub server.
        HttpServer chunked = AppTestSupport.serve(Files.readAllBytes(AppTestSupport.image("z.png", Color.BLUE).toPath()));
        String address = "http://127.0.0.1:" + chunked.getAddress().getPort() + "/pic/z.png";
        assertEquals("保存成功", saveImage(WebView.HitTestResult.IMAGE_TYPE, address)); // sent with no length
        chunked.stop(0);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/z.png").exists());
    }

    @Test
    public void onlyImagesOfferSavingAndAFailedDownloadIsTold() throws Exception {
        // A plain link hit opens no dialog, so none exists afterwards.
        longPress(WebView.HitTestResult.SRC_ANCHOR_TYPE, server.url() + "pic/link.png");
        assertNull(ShadowDialog.getLatestDialog());
        // An image inside a link still offers saving.
        assertEquals("保存成功", saveImage(WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE, server.url() + "pic/y.png"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/y.png").exists());
        // upload/none.png is not served, so the download fails and the failure toast appears.
        assertEquals("保存失败,请截图保存", saveImage(WebView.HitTestResult.IMAGE_TYPE, server.url() + "upload/none.png"));
    }
}
