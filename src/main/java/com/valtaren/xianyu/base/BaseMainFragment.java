/*
 * Fragment base that always returns a vertical LinearLayout holding an optional TitleLayout on top
 * and the subclass content below it. Content comes from getContentView or, failing that, from a
 * non-zero getContentViewId layout. ButterKnife binds against the whole container, then initView
 * runs, and init follows in onActivityCreated.
 */
package com.valtaren.xianyu.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elvishew.xlog.c;
import com.elvishew.xlog.e;
import com.pingan.baselibs.base.BaseView;
import com.pingan.baselibs.widget.TitleLayout;

/**
 * 包含title 的 fragment
 */
public abstract class BaseMainFragment extends Fragment implements BaseView{

    private Unbinder unbinder;
    private c logger;
    private TitleLayout mTitleLayout;

    public BaseMainFragment() {
        logger=e.as(getClass().getSimpleName()).gq().gr();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout linearLayout=new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Subclasses return false from showTitleBar to drop the title, which leaves mTitleLayout
        // null.
        if(showTitleBar()){
            mTitleLayout=new TitleLayout(getActivity());
            linearLayout.addView(mTitleLayout);
        }

        View contentView= getContentView();
        if(contentView==null&&getContentViewId()!=0){
            contentView=inflater.inflate(getContentViewId(),container,false);
        }

        // Missing content is allowed. The fragment then shows only the title bar, or an empty
        // container.
        if(contentView!=null){
            linearLayout.addView(contentView);
        }

        // Binding and initView happen even without content, so unbinder is set whenever this
        // method has run.
        unbinder=ButterKnife.bind(this,linearLayout);
        initView();
        return linearLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * 获取titilbar
     */
    @Nullable
    public TitleLayout getTitleBar(){
        // This is null until onCreateView has run, and always null when showTitleBar returns
        // false.
        return  mTitleLayout;

    }

    protected boolean showTitleBar(){
        return  true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder!=null){
            unbinder.unbind();
        }
    }
}
