/* Stand-in for the ImageViewer library in this project: collects the viewer options and opens
 * ImageViewerActivity. The loader travels by class name and is rebuilt with its no-arg constructor. */
package com.king.image.imageviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.king.image.imageviewer.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageViewer {
    private final ArrayList<String> urls = new ArrayList<>();
    private int selection;
    private boolean indicator;
    private ImageLoader imageLoader;
    private int theme;
    private int orientation;

    private ImageViewer() {
    }

    public static ImageViewer load(String url) {
        ImageViewer viewer = new ImageViewer();
        viewer.urls.add(url);
        return viewer;
    }

    public static ImageViewer load(List<String> urls) {
        ImageViewer viewer = new ImageViewer();
        if (urls != null) {
            viewer.urls.addAll(urls);
        }
        return viewer;
    }

    public ImageViewer selection(int position) {
        selection = position;
        return this;
    }

    public ImageViewer indicator(boolean show) {
        indicator = show;
        return this;
    }

    public ImageViewer imageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    public ImageViewer theme(int themeResId) {
        theme = themeResId;
        return this;
    }

    public ImageViewer orientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    /**
     * Both start methods ignore sharedElement, so no shared-element transition plays, unlike the
     * library, which animates the viewer open from that view.
     */
    public void start(Activity activity, View sharedElement) {
        if (activity != null) {
            activity.startActivity(intent(activity));
        }
    }

    public void start(Fragment fragment, View sharedElement) {
        if (fragment != null && fragment.getContext() != null) {
            fragment.startActivity(intent(fragment.getContext()));
        }
    }

    private Intent intent(Context context) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putStringArrayListExtra(ImageViewerActivity.EXTRA_URLS, urls);
        intent.putExtra(ImageViewerActivity.EXTRA_POSITION, selection);
        intent.putExtra(ImageViewerActivity.EXTRA_INDICATOR, indicator);
        intent.putExtra(ImageViewerActivity.EXTRA_THEME, theme);
        intent.putExtra(ImageViewerActivity.EXTRA_ORIENTATION, orientation);
        if (imageLoader != null) {
            intent.putExtra(ImageViewerActivity.EXTRA_LOADER, imageLoader.getClass().getName());
        }
        return intent;
    }
}
