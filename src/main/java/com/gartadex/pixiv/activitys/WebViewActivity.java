/*
 * Shows a web page from the url extra and lets the user save a long-pressed image to the shared
 * DCIM folder. onBaseCreate configures the WebView and loads the page. A long press on an image
 * opens a dialog whose button starts a background thread. That thread runs url2bitmap, which
 * downloads and decodes the image and hands it to save2Album; save2Album writes a JPEG and calls
 * onSaveSuccess. Toasts and the media-scan broadcast are posted back to the UI thread through
 * runOnUiThread.
 */
package com.gartadex.pixiv.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.gartadex.lib_base.views.FontLayout;
import com.gartadex.pixiv.R;
import com.gartadex.pixiv.net.Api;
import com.gartadex.pixiv.utils.dialog.PopUpDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.week)
    WebView week;
    @BindView(R.id.iv_nav_back)
    ImageView ivNavBack;
    @BindView(R.id.layout_title)
    FontLayout layoutTitle;

    public static void startActivity(Context context,String url){
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    @Override
    public Api onApiCreate() {
        return new Api(mContext);
    }

    @Override
    public void onBaseCreate(Bundle savedInstanceState) {
        ivNavBack.setVisibility(View.VISIBLE);
        String url = getIntent().getStringExtra("url");
        WebSettings webSettings = week.getSettings();
        //支持JavaScript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        // Zoom is switched off both for gestures and for the on-screen controls.
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls( false );
        webSettings.setDisplayZoomControls( false );
        // A wide viewport together with overview mode lays a page out at its own width and zooms
        // out to fit the screen.
        webSettings.setUseWideViewPort( true );
        // 关闭webview中缓存
        webSettings.setAppCacheEnabled(false);
        // DOM storage lets pages that rely on web storage run.
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        week.loadUrl(url);
        week.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The hit test describes the element last touched, so it is read when the long
                // press arrives.
                WebView.HitTestResult hitTestResult = week.getHitTestResult();
                int type = hitTestResult.getType();
                // Only image hits, plain or inside a link, open the save dialog; any other target
                // does nothing here.
                switch (type){
                    case WebView.HitTestResult.IMAGE_TYPE:
                    case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                        Dialog dialog = PopUpDialog.btmMatchLog(mContext, R.layout.popup_img, Gravity.CENTER);
                        dialog.show();
                        dialog.findViewById(R.id.delete_click).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Kept for this tap alone and handed on to save2Album, which
                                // names the file from it, so a second save cannot rename the first.
                                String picUrl = hitTestResult.getExtra();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        url2bitmap(picUrl);
                                    }
                                }).start();
                                // The dialog closes at once, since the download thread already
                                // holds its own copy of the URL.
                                dialog.dismiss();
                            }
                        });
                        break;
                }
                // Returning false leaves the long press unconsumed, so the WebView's own handling
                // still runs.
                return false;
            }
        });
    }


    /**
     * Runs on a worker thread and must not touch views directly. A reply that does not decode
     * gives a null bitmap, and then nothing is saved and no message appears. A thrown exception
     * shows a failure toast on the UI thread instead.
     */
    public void url2bitmap(String url) {
        LogUtils.e("url==========="+url);
        InputStream in = null;
        HttpURLConnection huc = null;

        try {
            URL url1 = new URL(url);
            huc = (HttpURLConnection) url1.openConnection();
            int length = huc.getContentLength();
            huc.connect();
            in = huc.getInputStream();

            // A reply without a length (chunked) reports -1; the buffer then takes the default 8192.
            BufferedInputStream bufIn = new BufferedInputStream(in, length > 0 ? length : 8192);
            Bitmap bit = BitmapFactory.decodeStream(bufIn);
            bufIn.close();
            in.close();
            if (bit!=null){
                save2Album(bit, url);
            }
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext,"保存失败,请截图保存",Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
        } finally {
            // The stream and the connection are released on the error path too.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
            }
            if (huc != null) {
                huc.disconnect();
            }
        }
    }

    private void save2Album(Bitmap bit, String picUrl) {
        // 创建文件夹
        File dir = new File(Environment.getExternalStorageDirectory(),"DCIM");
        if(!dir.exists()){
            // mkdir creates only this one level, so the storage root itself must already exist.
            dir.mkdir();
        }
        // 创建文件夹下文件
        String[] split = picUrl.split("/");
        String name = split[split.length - 1];
        File file = new File(dir, name);

        // The stream closes on a failed write too.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bit.compress(Bitmap.CompressFormat.JPEG,100,fos);
            fos.flush();
            // 通知系统相册刷新
            onSaveSuccess(file);
        } catch (IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext,"保存失败",Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * Called from the worker thread, so both the scan broadcast and the toast are posted to the UI
     * thread. The scan makes the new file visible to gallery apps.
     */
    private void onSaveSuccess(File file) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                Toast.makeText(mContext,"保存成功",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public View getTitleView() {
        return layoutTitle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_web_layout;
    }

    /**
     * The back arrow is made visible in onBaseCreate, and tapping it closes the page.
     */
    @OnClick(R.id.iv_nav_back)
    public void onViewClicked() {
        finish();
    }
}
