/*
 * Loads an image URL into an ImageView through Glide, centre-cropped and then cut to a circle or
 * to rounded corners. The transforms run in the order given, so the crop fills the view before the
 * shape is cut.
 */
package com.gartadex.pixiv.utils.baserecycler;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loads with rounded shapes.
 */
public class GlideUtils {
    /**
     * Loads url centre-cropped into a circle.
     */
    public static void loadRoundCenterImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new CircleCrop()))
                .into(imageView);
    }

    /**
     * Loads url centre-cropped with corners rounded by radiusDp.
     */
    public static void loadRoundCenterImage(ImageView imageView, int radiusDp, String url) {
        // Turns dp into pixels. For example, radius 4 on a screen with density 2.0 gives 8 px; the
        // floor of 1 keeps the radius at least one pixel even for 0 or negative dp.
        float density = imageView.getResources().getDisplayMetrics().density;
        int radiusPx = Math.max(1, Math.round(radiusDp * density));
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radiusPx)))
                .into(imageView);
    }
}
