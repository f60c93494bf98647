/* Stand-in for the EasyPhotos library in this project: one image of the device album. */
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

public class Photo {
    public String name;
    public String path;
    public Uri uri;
    public int width;
    public int height;

    public Photo(String name, Uri uri, String path, int width, int height) {
        this.name = name;
        this.uri = uri;
        this.path = path;
        this.width = width;
        this.height = height;
    }
}
