/*
 * Base fragment that builds its view from getContentView or from an inflated getContentViewId
 * layout. It binds ButterKnife fields to that view, calls initView, and later calls init once the
 * activity is created. The binding is released in onDestroyView.
 */
package com.valtaren.xianyu.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elvishew.xlog.c;
import com.elvishew.xlog.e;
import com.pingan.baselibs.base.BaseView;

/**
 * fragment 基础类
 */
public abstract class BaseFragment extends Fragment implements BaseView{

    private c logger;

    private Unbinder unbinder;

    public BaseFragment() {
        logger= e.as(getClass().getSimpleName()).gq().gr();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView= getContentView();
        // An overriding getContentView wins. A layout id of 0 means no layout, so with neither the
        // view stays null.
        if(null==contentView&&getContentViewId()!=0){
            contentView=inflater.inflate(getContentViewId(),container,false);
        }

        if(null!=contentView){
            unbinder=ButterKnife.bind(this,contentView);
            initView();
            return  contentView;
        }else {
            // With no content view, nothing is bound and initView is skipped, which leaves
            // unbinder null.
            return super.onCreateView(inflater, container, savedInstanceState);
        }

    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so bound views are already available to init.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logger.i("onDestroyView");
        if(unbinder!=null){
            unbinder.unbind();
        }
    }
}
