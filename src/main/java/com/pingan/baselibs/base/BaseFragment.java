/*
 * Gives fragments a fixed lifecycle order. onCreate passes the arguments to parseBundle, and
 * onCreateView uses getContentView or else inflates getContentViewId, binds the views and calls
 * initView. onActivityCreated calls initTO, which runs init unless it is overridden, and
 * onDestroyView releases the view bindings.
 */
package com.pingan.baselibs.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment implements BaseView {

    private final String tag = getClass().getSimpleName();
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseBundle(getArguments());
    }

    /**
     * Reads the fragment's arguments; called from onCreate.
     */
    public void parseBundle(Bundle bundle) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = getContentView();
        // With no ready view and a layout id of 0, the Fragment default is returned, and no
        // binding or initView happens.
        if (null == v && getContentViewId() != 0) {
            v = inflater.inflate(getContentViewId(), container, false);
        }
        if (v != null) {
            unbinder = ButterKnife.bind(this, v);
            initView();
            return v;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTO();
    }

    /**
     * Runs once the activity is created, after initView; by default it runs init.
     */
    public void initTO() {
        init();
    }

    @Override
    public void init() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(tag, "onDestroyView");
        // unbinder is null when no view was made, so there is nothing to release.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public View getContentView() {
        return null;
    }
}
