/* Stand-in for the Image-Edit library (xinlan) in this project: shows the source image, lets the user
 * pick one of a few PhotoProcessing filters, and "保存" writes the JPEG to the output path. */
package com.xinlan.imageeditlibrary.editimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.xinlan.imageeditlibrary.editimage.fliter.PhotoProcessing;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This stub offers only a row of filters and a save button; the library's editor also has tools
 * such as crop, rotate, text, paint and stickers.
 */
public class EditImageActivity extends Activity {
    public static final String FILE_PATH = "file_path";
    public static final String EXTRA_OUTPUT = "extra_output";
    public static final String SAVE_FILE_PATH = "save_file_path";

    private static final int MAX_SIDE = 2048;
    private static final int[] FILTERS = {0, 1, 2, 3, 7, 8};
    private static final String[] FILTER_NAMES = {"原图", "黑白", "怀旧", "反色", "暖色", "冷色"};

    private Bitmap source;
    private Bitmap current;
    private ImageView imageView;

    public static void start(Activity context, String editImagePath, String outputPath, int requestCode) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, EditImageActivity.class);
        intent.putExtra(FILE_PATH, editImagePath);
        intent.putExtra(EXTRA_OUTPUT, outputPath);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = decode(getIntent().getStringExtra(FILE_PATH));
        if (source == null) {
            Toast.makeText(this, "图片无法打开", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        current = source;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        imageView = new ImageView(this);
        imageView.setImageBitmap(current);
        root.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout filters = new LinearLayout(this);
        for (int i = 0; i < FILTERS.length; i++) {
            final int type = FILTERS[i];
            Button button = new Button(this);
            button.setText(FILTER_NAMES[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyFilter(type);
                }
            });
            filters.addView(button);
        }
        HorizontalScrollView scroll = new HorizontalScrollView(this);
        scroll.addView(filters);
        root.addView(scroll);

        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        root.addView(save);
        setContentView(root);
    }

    private void applyFilter(int type) {
        current = type == 0 ? source : PhotoProcessing.filterPhoto(source, type);
        imageView.setImageBitmap(current);
    }

    private void save() {
        String output = getIntent().getStringExtra(EXTRA_OUTPUT);
        if (output == null) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(output);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream os = new FileOutputStream(file)) {
            current.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(SAVE_FILE_PATH, output)
                .putExtra(FILE_PATH, getIntent().getStringExtra(FILE_PATH)));
        finish();
    }

    private static Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }
}
