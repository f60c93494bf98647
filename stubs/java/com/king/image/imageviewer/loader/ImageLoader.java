/* Stand-in for the ImageViewer library in this project: how the viewer loads one image. */
package com.king.image.imageviewer.loader;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(Context context, ImageView imageView, String url);
}
