/*
 * Binds the tab bar and pager of an InviteFriendFragment to views from its layout and clears them
 * again. The constructor looks up each view by id and fails if it is missing or of another type.
 * unbind nulls both fields and throws when called a second time.
 */
package com.dalretec.rabbitapp.module.club.fragment;

import butterknife.internal.Utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

import com.google.android.material.tabs.TabLayout;

public class InviteFriendFragment_ViewBinding implements Unbinder {
  public InviteFriendFragment target;

  @UiThread
  public InviteFriendFragment_ViewBinding(InviteFriendFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.pager = null;
  }
}
