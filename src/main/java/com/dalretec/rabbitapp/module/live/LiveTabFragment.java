/*
 * Shows the live tab: a pager of live list pages built from the stored user's live tab configs, a
 * rank button, and a start button that appears only when the stored live status is 1. onCreate
 * reads the first UserInfo from Realm and builds the pages before initView hands them to the
 * adapter. Pressing start requests live init data. On success, camera permission is requested and
 * the anchor live screen opens with the returned info. Errors show a toast, or for codes 401 and
 * 601, a dialog that leads to the matching verification screen.
 */
package com.dalretec.rabbitapp.module.live;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.utils.DoubleUtils;
import com.pingan.baselibs.base.ViewPagerAdapter;
import com.pingan.baselibs.utils.PermissionUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.widget.HintDialog;
import com.dalretec.modellib.api.LiveApi;
import com.dalretec.modellib.data.model.InitConfig_Tab;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.live.LiveInitResult;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.ErrorMessageResolver;
import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.base.BaseMainFragment;
import com.dalretec.rabbitapp.module.live.view.LiveListView;

import app.navigation.IntentNavigator;
import app.net.response.SafeNextSubscriber;

import io.realm.Realm;

import loading.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class LiveTabFragment extends BaseMainFragment {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.btn_rank)
    View btnRank;
    @BindView(R.id.btn_start)
    View btnStart;


    private List<InitConfig_Tab> data = null;
    private List<View> pageViews = new ArrayList<>();
    private List<String> pageTitles = new ArrayList<>();

    private ViewPagerAdapter pagerAdapter;

    private LoadingDialog progressDialog;

    /**
     * Status from the stored user's live record. It stays 0 unless onCreate finds one, and only a
     * value of 1 shows btnStart.
     */
    private int liveStatus = 0;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_tab_live;
    }

    @Nullable
    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Realm realm = Realm.getDefaultInstance();
        UserInfo userRealm = realm.where(UserInfo.class).findFirst();
        if (userRealm != null) {
            userRealm = realm.copyFromRealm(userRealm);
            // Tabs and status are read only when the user has a live record. Otherwise data stays
            // null and no pages are built.
            if (userRealm.realmGet$live() != null) {
                data = userRealm.getLiveTabs();
                if (userRealm != null) {
                    liveStatus = userRealm.realmGet$live().realmGet$status();
                }
                buildPages();
            }
        }
        realm.close();
    }

    @Override
    public void initView() {
        // Reads the liveStatus set in onCreate, which runs before initView.
        btnStart.setVisibility(liveStatus == 1 ? View.VISIBLE : View.GONE);
        pagerAdapter = new ViewPagerAdapter();
        pagerAdapter.setData(pageViews, pageTitles);
        viewPager.setAdapter(pagerAdapter);

        // Created once here and reused by every requestLiveInit call, which shows it before each
        // request.
        progressDialog = new LoadingDialog(getContext());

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
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initTO() {

    }

    private void buildPages() {
        if (data != null && pageViews != null) {
            for (int i = 0; i < data.size(); i++) {
                // Unlike the dynamic tabs, each live page also receives its config's type.
                pageViews.add(new LiveListView(this, data.get(i).realmGet$name(), data.get(i).realmGet$type()));
                pageTitles.add(data.get(i).realmGet$title());
            }
        }
    }

    @OnClick({R.id.btn_rank, R.id.btn_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_rank:

                break;
            case R.id.btn_start:
                // Fast repeated taps are dropped, so only one init request starts.
                if (DoubleUtils.isFastDoubleClick()) return;
                requestLiveInit();
                break;
        }
    }

    private void requestLiveInit() {
        progressDialog.show();
        LiveApi.getLiveInit().subscribe(new SafeNextSubscriber() {

            @Override
            public void onNext(Object model) {
                // The untyped model is cast to LiveInitResult, and handleLiveInit then dismisses
                // the dialog.
                handleLiveInit((LiveInitResult) model);
            }

            @Override
            public void onError(String msg) {
                progressDialog.dismiss();
                ToastUtil.show(msg);
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                // The checks run in this order: a null error gets a fixed message, an ApiError
                // with code 401 or 601 opens the auth hint, any other ApiError shows its own
                // message, and any other throwable is passed through ErrorMessageResolver.
                if (e == null) {
                    ToastUtil.show("获取开播信息异常");
                    return;
                }
                if (e instanceof ApiError) {
                    ApiError apiError = (ApiError) e;
                    int code = apiError.getCode();
                    if (code == 401 || code == 601) {
                        showNameAuthHint(code);
                    } else {
                        ToastUtil.show(apiError.getMessage());
                    }
                } else {
                    ToastUtil.show(ErrorMessageResolver.resolve(e));
                }
            }

            public void handleLiveInit(final LiveInitResult liveInit) {
                PermissionUtil.requestCameraPermission(getActivity(), new PermissionUtil.OnPermissionGranted() {
                    @Override
                    public void onRequestSuccess() {
                        if (liveInit != null) {
                            IntentNavigator.openAnchorLive(getActivity(), liveInit.info);
                        }
                    }
                });
                // The dialog is dismissed right after the permission request starts, not after the
                // user answers it. The live screen then opens only when permission is granted and
                // liveInit is non-null.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * The code picks the target: 401 opens name auth and 601 opens real verification. The dialog
     * closes after the option is tapped in either case.
     */
    private void showNameAuthHint(final int code) {
        final HintDialog hintDialog = new HintDialog(getActivity());
        hintDialog.setContent("只有通过实名认证的用户才可以成为主播哦")
                .setOption(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (code == 401) {
                            IntentNavigator.openNameAuth(getActivity());
                        } else if (code == 601) {
                            IntentNavigator.openRealVerify(getActivity());
                        }
                        hintDialog.dismissDialog();
                    }
                }, "前往认证").show();
    }


    @Override
    public boolean hasTitleBar() {
        return false;
    }
}
