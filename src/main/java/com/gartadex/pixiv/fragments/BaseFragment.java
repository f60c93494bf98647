package com.gartadex.pixiv.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.gartadex.pixiv.net.Api;

/**
 * Base of the app's fragments. The view is inflated from getLayoutId; once it exists the Api is
 * created and viewCreated runs, so subclasses can use requireView() and api there.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * The hosting context, set when the fragment is attached.
     */
    public Context mContext;
    /**
     * The Api returned by onApiCreate, or null for fragments that make no requests.
     */
    public Api api;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        api = onApiCreate();
        viewCreated(view, savedInstanceState);
    }

    public abstract int getLayoutId();

    /**
     * The fragment's title bar, or null when it has none.
     */
    public abstract View getTitleView();

    public abstract Api onApiCreate();

    /**
     * Runs once the view exists and api is set.
     */
    public abstract void viewCreated(View view, Bundle savedInstanceState);
}
