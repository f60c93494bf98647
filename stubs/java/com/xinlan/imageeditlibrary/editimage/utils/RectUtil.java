/* Stand-in for the Image-Edit library (xinlan) in this project: rectangle helpers for the sticker view. */
package com.xinlan.imageeditlibrary.editimage.utils;

import android.graphics.Rect;
import android.graphics.RectF;

public class RectUtil {

    /** Turns the rect's centre about (centerX, centerY) by rotateAngle degrees; the size is kept. */
    public static void rotateRect(RectF rect, float centerX, float centerY, float rotateAngle) {
        double rad = Math.toRadians(rotateAngle);
        float dx = rect.centerX() - centerX;
        float dy = rect.centerY() - centerY;
        float nx = (float) (centerX + dx * Math.cos(rad) - dy * Math.sin(rad));
        float ny = (float) (centerY + dx * Math.sin(rad) + dy * Math.cos(rad));
        rect.offset(nx - rect.centerX(), ny - rect.centerY());
    }

    /**
     * Appends addRect below srcRect (one more line of content): an empty srcRect becomes a copy of addRect;
     * otherwise srcRect widens to addRect's width if larger and grows down by padding plus
     * max(addRect height, charMinHeight).
     */
    public static void rectAddV(Rect srcRect, Rect addRect, int padding, int charMinHeight) {
        if (srcRect == null || addRect == null) {
            return;
        }
        if (srcRect.isEmpty()) {
            srcRect.set(addRect);
            return;
        }
        srcRect.right = Math.max(srcRect.right, srcRect.left + addRect.width());
        srcRect.bottom += padding + Math.max(addRect.height(), charMinHeight);
    }

    /** Scales the rect about its own centre. */
    public static void scaleRect(RectF rect, float scale) {
        float cx = rect.centerX();
        float cy = rect.centerY();
        float halfW = rect.width() * scale / 2;
        float halfH = rect.height() * scale / 2;
        rect.set(cx - halfW, cy - halfH, cx + halfW, cy + halfH);
    }
}
