/* Stand-in for the EasyPhotos library in this project: album screen listing the device images
 * (MediaStore); tap toggles a selection up to the count, "完成" hands the picks to the callback. */
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;

public class EasyPhotosActivity extends Activity {
    public static final String EXTRA_COUNT = "easyphotos_count";

    /* An object can't travel in an Intent, so the builder leaves these here while the album is up. */
    public static SelectCallback callback;
    public static ImageEngine imageEngine;

    private final ArrayList<Photo> photos = new ArrayList<>();
    private final ArrayList<Photo> selected = new ArrayList<>();
    private int count;
    private TextView countView;
    private GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        count = Math.max(1, getIntent().getIntExtra(EXTRA_COUNT, 1));
        loadPhotos();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        countView = new TextView(this);
        bar.addView(countView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        bar.addView(done);
        root.addView(bar);

        grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new PhotoAdapter());
        // A tap only toggles selection in this stub, unlike EasyPhotos, where tapping a photo
        // opens its preview and a separate mark on the photo selects it.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(photos.get(position));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateCount();
    }

    /**
     * This stub reads every image on external storage into one list, newest first, with no folders
     * and no permission request, unlike EasyPhotos, which groups images by album and asks for
     * storage permission itself.
     */
    private void loadPhotos() {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor == null) {
                return;
            }
            int idCol = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int dataCol = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int nameCol = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
            int widthCol = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
            int heightCol = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
            while (cursor.moveToNext()) {
                String path = dataCol >= 0 ? cursor.getString(dataCol) : null;
                Uri uri;
                if (idCol >= 0) {
                    uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(idCol));
                } else if (path != null) {
                    uri = Uri.fromFile(new File(path));
                } else {
                    continue;
                }
                String name = nameCol >= 0 ? cursor.getString(nameCol) : null;
                if (name == null && path != null) {
                    name = new File(path).getName();
                }
                int width = widthCol >= 0 ? cursor.getInt(widthCol) : 0;
                int height = heightCol >= 0 ? cursor.getInt(heightCol) : 0;
                photos.add(new Photo(name, uri, path, width, height));
            }
        } catch (RuntimeException e) {
            // No permission or no media provider: the album stays empty.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void toggle(Photo photo) {
        if (selected.contains(photo)) {
            selected.remove(photo);
        } else if (selected.size() < count) {
            selected.add(photo);
        }
        updateCount();
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
    }

    private void updateCount() {
        countView.setText(selected.size() + "/" + count);
    }

    private void done() {
        SelectCallback cb = callback;
        callback = null;
        imageEngine = null;
        if (cb != null) {
            // isOriginal is always false in this stub, unlike EasyPhotos, where it reports whether
            // the user chose to send original images.
            cb.onResult(new ArrayList<>(selected), false);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            callback = null;
            imageEngine = null;
        }
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = (ImageView) convertView;
            if (view == null) {
                view = new ImageView(EasyPhotosActivity.this);
                int size = getResources().getDisplayMetrics().widthPixels / 3;
                view.setLayoutParams(new AbsListView.LayoutParams(size, size));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setPadding(4, 4, 4, 4);
            }
            Photo photo = photos.get(position);
            view.setBackgroundColor(selected.contains(photo) ? Color.BLUE : Color.TRANSPARENT);
            view.setAlpha(selected.contains(photo) ? 0.6f : 1f);
            if (imageEngine != null) {
                imageEngine.loadPhoto(EasyPhotosActivity.this, photo.uri, view);
            }
            return view;
        }
    }
}
