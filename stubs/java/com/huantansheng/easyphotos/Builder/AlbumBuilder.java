/* Stand-in for the EasyPhotos library in this project: album options, then opens the album screen. */
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public class AlbumBuilder {
    private final Activity activity;
    private final boolean showCamera;
    private final ImageEngine imageEngine;
    private int count = 1;
    private boolean puzzleMenu = true;
    private String fileProviderAuthority;

    public AlbumBuilder(FragmentActivity activity, boolean showCamera, ImageEngine imageEngine) {
        this.activity = activity;
        this.showCamera = showCamera;
        this.imageEngine = imageEngine;
    }

    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public AlbumBuilder setPuzzleMenu(boolean puzzleMenu) {
        this.puzzleMenu = puzzleMenu;
        return this;
    }

    public AlbumBuilder setFileProviderAuthority(String authority) {
        this.fileProviderAuthority = authority;
        return this;
    }

    /**
     * The showCamera, puzzleMenu and fileProviderAuthority settings are stored but never read in
     * this stub, unlike EasyPhotos, whose album offers a camera entry and a puzzle menu from them.
     */
    public void start(SelectCallback callback) {
        if (activity == null) {
            return;
        }
        EasyPhotosActivity.callback = callback;
        EasyPhotosActivity.imageEngine = imageEngine;
        Intent intent = new Intent(activity, EasyPhotosActivity.class);
        intent.putExtra(EasyPhotosActivity.EXTRA_COUNT, Math.max(1, count));
        activity.startActivity(intent);
    }
}
