/*
 * Shows a tabbed pager of dynamic lists, with one DynamicListView page and one title for each
 * LiveTab of the current user. onCreate reads the tabs from the user stored in Realm and builds
 * the pages. If that yields no tabs, initView fetches the user through FileDownloader and builds
 * the pages from the response; a tap-to-retry tip appears when the fetch fails or brings no tabs.
 * The send button opens publishing after a login check. The detail screen's result (request 101)
 * removes the returned position from the current page.
 */
package com.valtaren.xianyu.module.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtaren.apppublicmodule.widget.LoadingDialog2;
import com.valtaren.modellib.data.model.CurrentUser;
import com.valtaren.modellib.data.model.LiveTab;
import com.valtaren.modellib.api.FileDownloader;
import com.valtaren.modellib.net.callback.ApiCallback;
import com.valtaren.xianyu.R;
import com.valtaren.xianyu.AppNavigator;
import com.valtaren.xianyu.base.BaseMainFragment;
import com.pingan.baselibs.base.ViewPagerAdapter;
import com.pingan.baselibs.utils.LoginChecker;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class DynamicFragment extends BaseMainFragment {

  @BindView(R.id.viewPager) ViewPager viewPager;
  @BindView(R.id.tabLayout) TabLayout tabLayout;
  @BindView(R.id.tv_fail_tips) View tv_fail_tips;

  private ViewPagerAdapter pagerAdapter;
  /**
   * Stays null until a user with tabs has been read, either from Realm or from the network.
   */
  private List<LiveTab> data = null;
  /**
   * pageViews and pageTitles run in parallel: index i of each holds the page and the title of tab
   * i.
   */
  private List<View> pageViews = new ArrayList<>();
  private List<String> pageTitles = new ArrayList<>();
  private LoadingDialog2 loadingDialog;

  @Override
  public int getContentViewId() {
    return R.layout.fragment_dynamic;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Realm realm = Realm.getDefaultInstance();
    CurrentUser user = realm.where(CurrentUser.class).findFirst();
    // copyFromRealm detaches the user, so its tabs stay usable after the realm is closed below.
    if (user != null) user = realm.copyFromRealm(user);
    if (user != null) {
      data = user.getLiveTabs();
      addTabs();
    }
    realm.close();
  }

  @Override
  public void initView() {
    pagerAdapter = new ViewPagerAdapter();
    pagerAdapter.setData(pageViews, pageTitles);
    viewPager.setAdapter(pagerAdapter);

    // If onCreate already built pages from stored tabs, the tip is hidden; otherwise the tabs are
    // fetched.
    if (data == null || data.isEmpty()) {
      loadDynamicTabs();
    } else {
      tv_fail_tips.setVisibility(View.GONE);
    }

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
    // TabLayout builds its tabs from the pager's adapter, so it is linked only after the adapter
    // has been set.
    tabLayout.setupWithViewPager(viewPager);
  }

  private void addTabs() {
    // Appends one page and one title per tab and does not clear earlier entries.
    if (data == null || pageViews == null) return;
    for (int i = 0; i < data.size(); i++) {
      pageViews.add(new DynamicListView(this, data.get(i).realmGet$name()));
      pageTitles.add(data.get(i).getTitle());
    }
  }

  private void loadDynamicTabs() {
    // Each call creates a new dialog, and both the success path and the error path dismiss it.
    loadingDialog = new LoadingDialog2(getContext());
    loadingDialog.show();
    FileDownloader.getInstance().execute(new ApiCallback<CurrentUser>() {
      @Override public void onSuccess(CurrentUser model) {
        onUserLoaded(model);
      }

      @Override public void onError(String errorMsg) {
        tv_fail_tips.setVisibility(View.VISIBLE);
        loadingDialog.dismiss();
      }

      // A null user leaves any earlier data in place, and missing or empty tabs show the retry
      // tip.
      public void onUserLoaded(CurrentUser user) {
        if (user != null) {
          data = user.getLiveTabs();
        }
        if (data == null || data.isEmpty()) {
          tv_fail_tips.setVisibility(View.VISIBLE);
        } else {
          addTabs();
          // Passes the lists again and notifies the adapter so the pager picks up the pages just
          // appended.
          pagerAdapter.setData(pageViews, pageTitles);
          pagerAdapter.notifyDataSetChanged();
          tv_fail_tips.setVisibility(View.GONE);
        }
        loadingDialog.dismiss();
      }
    });
  }

  /**
   * The failure tip is clickable as well, so tapping it retries loadDynamicTabs.
   */
  @OnClick({ R.id.btn_send, R.id.tv_fail_tips })
  void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_send:
        openSendDynamic();
        break;
      case R.id.tv_fail_tips:
        loadDynamicTabs();
        break;
    }
  }

  private void openSendDynamic() {
    // The start time is taken only to log how long the login check took before publishing opens.
    final long startTime = System.currentTimeMillis();
    LoginChecker.check(getActivity(), new LoginChecker.LoginCallback() {
      @Override public void onRequestSuccess() {
        Log.e("goSendDynamic", String.format("current dur:%s", System.currentTimeMillis() - startTime));
        AppNavigator.openPublish(getActivity(), 200, 2);
      }
    });
  }

  @Override public void init() {
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 101 is the request code DynamicListView uses when it opens the detail screen through this
    // fragment.
    if (requestCode == 101) {
      if (data == null) return;
      if (resultCode == Activity.RESULT_OK) {
        // The default of -1 removes nothing, because removeItem ignores negative positions.
        int position = data.getIntExtra("position", -1);
        if (currentListView() != null) currentListView().removeItem(position);
      }
    }
  }

  /**
   * Returns the page at the pager's current index when it is a DynamicListView, and null
   * otherwise.
   */
  private DynamicListView currentListView() {
    if (pageViews != null && viewPager != null) {
      int currentItem = viewPager.getCurrentItem();
      if (pageViews.get(currentItem) != null && pageViews.get(currentItem) instanceof DynamicListView) {
        return (DynamicListView) pageViews.get(currentItem);
      }
    }
    return null;
  }

  @Override protected boolean showTitleBar() {
    return false;
  }

  @Override public View getContentView() {
    return null;
  }
}
