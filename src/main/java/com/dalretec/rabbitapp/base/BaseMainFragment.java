/*
 * Base for main-screen fragments: onCreateView stacks an optional title bar above a content view
 * in a vertical root, binds ButterKnife to that root and then calls initView, and onDestroyView
 * detaches the content and releases the binding.
 */
package com.dalretec.rabbitapp.base;

import logging.Logger;
import logging.Logger2;

import page.MainPage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pingan.baselibs.widget.TitleLayout;

public abstract class BaseMainFragment extends Fragment implements MainPage {
  public Logger2 logger = Logger.tag(this.getClass().getSimpleName());

  public Unbinder unbinder;
  public TitleLayout titleLayout;

  public View contentView;

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initTO();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    LinearLayout rootView = new LinearLayout(getActivity());
    rootView.setOrientation(LinearLayout.VERTICAL);


    if (hasTitleBar()) {
      titleLayout = new TitleLayout(getActivity());
      rootView.addView(titleLayout);
    }

    contentView = getContentView();
    // A view from getContentView takes precedence; the layout id is inflated only when no view is
    // given and the id is nonzero.
    if (contentView == null && getContentViewId() != 0) {
      contentView = inflater.inflate(getContentViewId(), container, false);
    }
    if (contentView != null) {
      rootView.addView(contentView);
    }

    // Binding after both children are added lets lookups reach the title bar as well as the
    // content.
    unbinder = ButterKnife.bind(this, rootView);
    initView();
    return rootView;
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Detaching matters if getContentView returns the same view later, since adding a view that
    // still has a parent throws.
    if (contentView != null && contentView.getParent() != null && contentView.getParent() instanceof ViewGroup) {
      ((ViewGroup) contentView.getParent()).removeView(contentView);
    }
    if (unbinder != null) {
      unbinder.unbind();
    }
    unbinder = null;
    contentView = null;
  }

  public boolean hasTitleBar() {
    return true;
  }
}
