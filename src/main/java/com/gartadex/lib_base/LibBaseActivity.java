package com.gartadex.lib_base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gartadex.lib_base.net.LibApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of every screen. onCreate sets the layout, binds the committed *_ViewBinding through
 * ButterKnife, creates the LibApi and only then calls onBaseCreate, so subclasses can use their
 * bound views and their Api there.
 */
public abstract class LibBaseActivity extends AppCompatActivity {
    /**
     * Application context, set by the first screen created. App-wide helpers use it to start
     * screens when they have no context of their own.
     */
    public static Context appContext;

    /**
     * This screen, kept as a Context so anonymous inner classes can reach it.
     */
    public Context mContext;
    /**
     * Request parameters a screen collects before calling its Api.
     */
    public Map<String, Object> mMap = new HashMap<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        appContext = getApplicationContext();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Subclasses keep the Api they create (BaseActivity stores it in its api field).
        onLibApiCreate();
        onBaseCreate(savedInstanceState);
    }

    /**
     * Shows title in the title bar's tv_nav_title and makes iv_nav_back a visible button that
     * closes the screen. The ids are looked up by name, because this module does not see the
     * app's R; a layout without them is left as it is.
     */
    public void setBackTitle(String title) {
        int titleId = getResources().getIdentifier("tv_nav_title", "id", getPackageName());
        int backId = getResources().getIdentifier("iv_nav_back", "id", getPackageName());
        TextView titleView = titleId == 0 ? null : findViewById(titleId);
        if (titleView != null) {
            titleView.setText(title);
        }
        ImageView backView = backId == 0 ? null : findViewById(backId);
        if (backView != null) {
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public abstract int getLayoutId();

    /**
     * The screen's title bar, or null when it has none.
     */
    public abstract View getTitleView();

    public abstract LibApi onLibApiCreate();

    /**
     * Runs at the end of onCreate, after the views are bound and the Api exists.
     */
    public abstract void onBaseCreate(Bundle savedInstanceState);
}
