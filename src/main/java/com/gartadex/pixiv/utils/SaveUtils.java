package com.gartadex.pixiv.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.gartadex.lib_base.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saving images into the gallery.
 */
public class SaveUtils {

    /**
     * Writes bitmap as a JPEG at quality 100 to DCIM/name on external storage (".jpg" is added
     * when name has no extension), asks the media scanner to index it and toasts the outcome.
     * A file with the same name is overwritten.
     */
    public static void savePhotoToSDCard(Context context, Bitmap bitmap, String name) {
        if (bitmap == null) {
            ToastUtil.showShort(context, "保存失败");
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (!name.contains(".")) {
            name = name + ".jpg";
        }
        File file = new File(dir, name);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showShort(context, "保存失败");
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        ToastUtil.showShort(context, "保存成功");
    }

    /**
     * Draws view into a new ARGB_8888 bitmap of its size. A view that has not been laid out yet
     * is measured and laid out at its wanted size first.
     */
    public static Bitmap getViewBitmap(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
