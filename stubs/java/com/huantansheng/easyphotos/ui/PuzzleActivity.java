/* Stand-in for the EasyPhotos library in this project: puzzle screen joining the photos into one JPEG
 * (a vertical stack for up to 3 photos, a square-cell grid for more), saved as <dir>/<prefix><millis>.jpg. */
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PuzzleActivity extends Activity {
    public static final String EXTRA_PHOTO_PATHS = "easyphotos_puzzle_paths";
    public static final String EXTRA_SAVE_DIR = "easyphotos_puzzle_dir";
    public static final String EXTRA_SAVE_PREFIX = "easyphotos_puzzle_prefix";
    /** Result extra: absolute path of the saved puzzle JPEG. */
    public static final String EXTRA_RESULT_PATH = "easyphotos_puzzle_result_path";

    private static final int WIDTH = 720;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        List<Bitmap> bitmaps = new ArrayList<>();
        ArrayList<String> paths = in.getStringArrayListExtra(EXTRA_PHOTO_PATHS);
        if (paths != null) {
            for (String path : paths) {
                Bitmap b = decode(path);
                if (b != null) {
                    bitmaps.add(b);
                }
            }
        }
        Bitmap puzzle = bitmaps.isEmpty() ? null : join(bitmaps);
        File out = null;
        if (puzzle != null) {
            String prefix = in.getStringExtra(EXTRA_SAVE_PREFIX);
            out = new File(String.valueOf(in.getStringExtra(EXTRA_SAVE_DIR)),
                    (prefix == null ? "" : prefix) + System.currentTimeMillis() + ".jpg");
            if (!save(puzzle, out)) {
                out = null;
            }
        }
        if (out == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The puzzle is saved and the result set before anything is shown, so the button only
        // closes the screen; EasyPhotos instead lets the user edit the puzzle and saves it only
        // when they confirm.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_PATH, out.getAbsolutePath()));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setAdjustViewBounds(true);
        image.setImageBitmap(puzzle);
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(save);
        setContentView(root);
    }

    private static Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        while (opts.outWidth / (sample * 2) >= WIDTH) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * This stub picks the layout from the photo count alone, unlike EasyPhotos, whose puzzle
     * screen lets the user choose among several templates.
     */
    private static Bitmap join(List<Bitmap> bitmaps) {
        int n = bitmaps.size();
        if (n <= 3) {
            int height = 0;
            for (Bitmap b : bitmaps) {
                height += Math.max(1, b.getHeight() * WIDTH / Math.max(1, b.getWidth()));
            }
            Bitmap out = Bitmap.createBitmap(WIDTH, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            int top = 0;
            for (Bitmap b : bitmaps) {
                int h = Math.max(1, b.getHeight() * WIDTH / Math.max(1, b.getWidth()));
                canvas.drawBitmap(b, null, new Rect(0, top, WIDTH, top + h), null);
                top += h;
            }
            return out;
        }
        int cols = n == 4 ? 2 : 3;
        int rows = (n + cols - 1) / cols;
        int cell = WIDTH / cols;
        Bitmap out = Bitmap.createBitmap(cell * cols, cell * rows, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < n; i++) {
            Bitmap b = bitmaps.get(i);
            int side = Math.min(b.getWidth(), b.getHeight());
            int sx = (b.getWidth() - side) / 2;
            int sy = (b.getHeight() - side) / 2;
            int x = (i % cols) * cell;
            int y = (i / cols) * cell;
            canvas.drawBitmap(b, new Rect(sx, sy, sx + side, sy + side), new Rect(x, y, x + cell, y + cell), null);
        }
        return out;
    }

    private static boolean save(Bitmap bitmap, File file) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream os = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            return false;
        }
    }
}
