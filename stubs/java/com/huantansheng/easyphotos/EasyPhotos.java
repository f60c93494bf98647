/* Stand-in for the EasyPhotos library in this project: entry points to the album and puzzle screens. */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.PuzzleActivity;

import java.util.ArrayList;

public class EasyPhotos {

    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean showCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, showCamera, imageEngine);
    }

    /**
     * replaceCustom and imageEngine are ignored in this stub, unlike EasyPhotos, whose puzzle
     * screen loads its photos through the given engine.
     */
    public static void startPuzzleWithPhotos(FragmentActivity act, ArrayList<Photo> photos, String puzzleSaveDirPath,
                                             String puzzleSaveNamePrefix, int requestCode, boolean replaceCustom,
                                             ImageEngine imageEngine) {
        Activity activity = act;
        if (activity == null) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        if (photos != null) {
            for (Photo photo : photos) {
                paths.add(photo.path);
            }
        }
        Intent intent = new Intent(activity, PuzzleActivity.class);
        intent.putStringArrayListExtra(PuzzleActivity.EXTRA_PHOTO_PATHS, paths);
        intent.putExtra(PuzzleActivity.EXTRA_SAVE_DIR, puzzleSaveDirPath);
        intent.putExtra(PuzzleActivity.EXTRA_SAVE_PREFIX, puzzleSaveNamePrefix);
        activity.startActivityForResult(intent, requestCode);
    }
}
