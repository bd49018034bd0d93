package com.dalretec.rabbitapp.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elvishew.xlog.e;
import com.elvishew.xlog.h;
import com.pingan.baselibs.base.BaseView;

/**
 * Base fragment: a view from getContentView wins over inflating getContentViewId, where 0 means no
 * layout.
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    private e logger = h.aB(getClass().getSimpleName()).iA().iD();
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = getContentView();
        if (null == v && getContentViewId() != 0) {
            v = inflater.inflate(getContentViewId(), container, false);
        }
        if (v != null) {
            // Bind before initView so the bound fields are already set when it runs.
            unbinder = ButterKnife.bind(this, v);
            initView();
            return v;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logger.i("onDestroyView");
        // Null when no view was produced, so there is nothing to unbind.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public View getContentView() {
        return null;
    }
}
