/* Stand-in for the ImageViewer library in this project: a paged list of the images (horizontal or
 * vertical), opened at the selected one, with an optional "n/m" indicator; tapping an image closes it. */
package com.king.image.imageviewer;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.king.image.imageviewer.loader.ImageLoader;

import java.util.ArrayList;

public class ImageViewerActivity extends Activity {
    public static final String EXTRA_URLS = "imageviewer_urls";
    public static final String EXTRA_POSITION = "imageviewer_position";
    public static final String EXTRA_INDICATOR = "imageviewer_indicator";
    public static final String EXTRA_THEME = "imageviewer_theme";
    public static final String EXTRA_ORIENTATION = "imageviewer_orientation";
    /** Class name of the ImageLoader; it needs a public no-arg constructor. */
    public static final String EXTRA_LOADER = "imageviewer_loader";

    private ArrayList<String> urls;
    private ImageLoader loader;
    private TextView indicatorView;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        if (urls == null) {
            urls = new ArrayList<>();
        }
        loader = createLoader(getIntent().getStringExtra(EXTRA_LOADER));
        position = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), urls.size() - 1));
        int orientation = getIntent().getIntExtra(EXTRA_ORIENTATION, RecyclerView.HORIZONTAL) == RecyclerView.VERTICAL
                ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        RecyclerView pager = new RecyclerView(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, orientation, false);
        pager.setLayoutManager(layoutManager);
        pager.setAdapter(new Pages());
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.scrollToPosition(position);
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int current = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && current != RecyclerView.NO_POSITION) {
                    position = current;
                    updateIndicator();
                }
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (getIntent().getBooleanExtra(EXTRA_INDICATOR, false)) {
            indicatorView = new TextView(this);
            indicatorView.setTextColor(Color.WHITE);
            root.addView(indicatorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            updateIndicator();
        }
        setContentView(root);
    }

    private void updateIndicator() {
        if (indicatorView != null) {
            indicatorView.setText((position + 1) + "/" + urls.size());
        }
    }

    private static ImageLoader createLoader(String className) {
        if (className == null) {
            return null;
        }
        try {
            // A loader that can't be rebuilt this way, such as an anonymous class or one without a
            // public no-arg constructor, gives null, and then no page shows a picture; the library
            // instead uses the loader instance it was given.
            return (ImageLoader) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    private class Pages extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView image = new ImageView(ImageViewerActivity.this);
            image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(v -> finish());
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (loader != null) {
                loader.loadImage(ImageViewerActivity.this, (ImageView) holder.itemView, urls.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return urls.size();
        }
    }
}
