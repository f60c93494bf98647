/* Stand-in for the EasyPhotos library in this project: receives the photos picked in the album. */
package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public abstract class SelectCallback {
    public SelectCallback() {
    }

    public abstract void onResult(ArrayList<Photo> photos, boolean isOriginal);
}
