/* Stand-in for the Image-Edit library (xinlan) in this project: per-pixel colour filters 1..12. */
package com.xinlan.imageeditlibrary.editimage.fliter;

import android.graphics.Bitmap;

public class PhotoProcessing {

    /**
     * Returns a new mutable bitmap: 1 grayscale, 2 sepia, 3 invert, 4 brighten, 5 darken, 6 high contrast,
     * 7 warm, 8 cool, 9 green tint, 10 posterize, 11 red/blue swap, 12 black-and-white threshold;
     * any other type gives an unchanged copy.
     */
    public static Bitmap filterPhoto(Bitmap bitmap, int type) {
        if (bitmap == null) {
            return null;
        }
        // These pure-Java colour maps take the place of the library's native filters, so a given
        // type number does not give the same look it gives in the library.
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (type < 1 || type > 12) {
            return out;
        }
        int w = out.getWidth();
        int h = out.getHeight();
        int[] px = new int[w * h];
        out.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int a = c >>> 24;
            int r = (c >> 16) & 0xff;
            int g = (c >> 8) & 0xff;
            int b = c & 0xff;
            int gray = (r * 299 + g * 587 + b * 114) / 1000;
            int nr = r;
            int ng = g;
            int nb = b;
            switch (type) {
                case 1:
                    nr = ng = nb = gray;
                    break;
                case 2:
                    nr = (r * 393 + g * 769 + b * 189) / 1000;
                    ng = (r * 349 + g * 686 + b * 168) / 1000;
                    nb = (r * 272 + g * 534 + b * 131) / 1000;
                    break;
                case 3:
                    nr = 255 - r;
                    ng = 255 - g;
                    nb = 255 - b;
                    break;
                case 4:
                    nr = r + 50;
                    ng = g + 50;
                    nb = b + 50;
                    break;
                case 5:
                    nr = r * 6 / 10;
                    ng = g * 6 / 10;
                    nb = b * 6 / 10;
                    break;
                case 6:
                    nr = (r - 128) * 2 + 128;
                    ng = (g - 128) * 2 + 128;
                    nb = (b - 128) * 2 + 128;
                    break;
                case 7:
                    nr = r + 40;
                    nb = b - 30;
                    break;
                case 8:
                    nr = r - 30;
                    nb = b + 40;
                    break;
                case 9:
                    ng = g + 50;
                    break;
                case 10:
                    nr = (r / 64) * 85;
                    ng = (g / 64) * 85;
                    nb = (b / 64) * 85;
                    break;
                case 11:
                    nr = b;
                    nb = r;
                    break;
                default:
                    nr = ng = nb = gray >= 128 ? 255 : 0;
                    break;
            }
            px[i] = (a << 24) | (clamp(nr) << 16) | (clamp(ng) << 8) | clamp(nb);
        }
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
