/*
 * Adapts Glide to the EasyPhotos ImageEngine, so the photo picker loads its pictures through
 * Glide; callers share the single instance that getInstance creates on first use.
 */
package com.gartadex.pixiv.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * EasyPhotos image engine backed by Glide.
 */
public class GlideEg implements ImageEngine {
    private static GlideEg instance;

    private GlideEg() {
    }

    /**
     * Synchronized, so two threads making the first call at once still create only one instance.
     */
    public static synchronized GlideEg getInstance() {
        if (instance == null) {
            instance = new GlideEg();
        }
        return instance;
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }
}
