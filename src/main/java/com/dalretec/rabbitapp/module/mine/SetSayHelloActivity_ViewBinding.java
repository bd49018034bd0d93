/*
 * Fills SetSayHelloActivity's pager and tab layout from the inflated view, then loads the six tab
 * drawables and three tab labels from resources. The two views are required lookups that fail when
 * missing or of the wrong type. Drawables come from ContextCompat, and labels from the Resources
 * of the view's context. unbind clears only the two view fields and throws if called twice.
 */
package com.dalretec.rabbitapp.module.mine;

import butterknife.internal.Utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

import com.google.android.material.tabs.TabLayout;

public class SetSayHelloActivity_ViewBinding implements Unbinder {
  public SetSayHelloActivity target;

  @UiThread
  public SetSayHelloActivity_ViewBinding(SetSayHelloActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // Resources are taken from the source view's context, so they match that view's theme and
    // configuration.
    Context context = source.getContext();
    // Each icon and background is a separate drawable instance loaded here, then assigned to tabs
    // in setupTabs.
    target.icTabText = ContextCompat.getDrawable(context, R.drawable.selector_ic_set_say_hello_tab_text);
    target.icTabVoice = ContextCompat.getDrawable(context, R.drawable.selector_ic_set_say_hello_tab_voice);
    target.icTabImage = ContextCompat.getDrawable(context, R.drawable.selector_ic_set_say_hello_tab_image);
    target.bgTabText = ContextCompat.getDrawable(context, R.drawable.selector_bg_set_say_hello_tab_text);
    target.bgTabVoice = ContextCompat.getDrawable(context, R.drawable.selector_bg_set_say_hello_tab_voice);
    target.bgTabImage = ContextCompat.getDrawable(context, R.drawable.selector_bg_set_say_hello_tab_image);
    // Labels are plain strings read once at bind time; they are not refreshed if the configuration
    // changes later.
    Resources res = context.getResources();
    target.tvTabText = res.getString(R.string.set_say_hello_tab_text);
    target.tvTabVoice = res.getString(R.string.set_say_hello_tab_voice);
    target.tvTabImage = res.getString(R.string.set_say_hello_tab_image);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetSayHelloActivity target = this.target;
    // A second unbind finds target already null and throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the two view fields are cleared; the drawables and strings stay on the activity.
    target.viewPager = null;
    target.tabLayout = null;
  }
}
