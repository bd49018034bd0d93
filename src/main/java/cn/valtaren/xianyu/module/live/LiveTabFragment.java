/*
 * Builds the live tab as a pager with one list page per live room. onCreate reads the stored user
 * detail and takes from it the rooms, the live status and the live id. buildPages turns the rooms
 * into the pageViews and pageTitles lists. initView then hands those same lists to the pager
 * adapter, links the tab strip to the pager, and shows the start button only for status 1. Tapping
 * start shows the loading dialog created in initView and asks LiveInteractionManager to start a
 * live session with the stored liveId.
 */
package cn.valtaren.xianyu.module.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;
import cn.valtaren.xianyu.base.BaseMainFragment;
import cn.valtaren.xianyu.module.live.view.LiveListView;

import com.luck.picture.lib.tools.DoubleUtils;
import com.pingan.baselibs.base.ViewPagerAdapter;

import app.main.module.live.manager.LiveInteractionManager;

import lib.core.model.db.entity.LiveRoom;
import lib.core.model.db.entity.UserDetailResponse;
import lib.core.ui.dialog.LoadingDialog2;

import h.b.t2;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播标签页
 */
public class LiveTabFragment extends BaseMainFragment {

    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.btn_rank)
    public View btnRank;
    @BindView(R.id.btn_start)
    public View btnStart;

    public ViewPagerAdapter pagerAdapter;
    /**
     * Stays null unless onCreate finds a stored response that has live info; buildPages adds no
     * pages while it is null.
     */
    public List<LiveRoom> liveRooms = null;
    public List<View> pageViews = new ArrayList<View>();
    public List<String> pageTitles = new ArrayList<>();
    public LoadingDialog2 loadingDialog;
    public String liveId;
    /**
     * Defaults to 0, so the start button stays hidden unless the stored live info reports exactly
     * 1.
     */
    public int liveStatus = 0;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_tab_live;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void init() {

    }

    private void startLive() {
        // loadingDialog is only created in initView, so this must not run before the views are set
        // up; the start button click is its only caller.
        loadingDialog.show();
        LiveInteractionManager.getInstance().startLive(getActivity(), liveId);
    }

    @Override
    public void initView() {
        // For example, status 0 gives GONE and status 1 gives VISIBLE; this is read once, when the
        // view is built.
        btnStart.setVisibility((liveStatus == 1) ? View.VISIBLE : View.GONE);

        pagerAdapter = new ViewPagerAdapter();
        pagerAdapter.setPages(pageViews, pageTitles);
        viewPager.setAdapter(pagerAdapter);

        loadingDialog = new LoadingDialog2(getContext());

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
        // TabLayout takes its tabs from the pager's adapter, so the tabs follow the pages and
        // titles filled in onCreate.
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick({R.id.btn_rank, R.id.btn_start})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_rank:
                break;
            case R.id.btn_start:
                // Ignores a rapid second tap so startLive is not sent twice.
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                // 开启主播直播
                startLive();
                break;
        }
    }

    @Override
    public boolean isOptionEnabled() {
        return false;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 查询数据库
        t2 mRealm = t2.y();
        // The result is null when nothing is stored, and then no pages are built.
        UserDetailResponse response = (UserDetailResponse) mRealm.d(UserDetailResponse.class).g();

        if (response != null) {
            response = mRealm.a(response);
            //解析房间信息
            if (response.getLiveInfo() != null) {
                liveRooms = response.getLiveRooms();
                if (response != null) {
                    liveStatus = response.getLiveInfo().getLiveStatus();
                    liveId = response.getLiveInfo().getLiveId();
                }

                buildPages();
            }
        }

        // Reached on both the found and the not-found paths, after every read from mRealm has
        // finished.
        mRealm.close();
    }

    private void buildPages() {
        // Index i feeds both lists, so page i and title i always describe the same room; for
        // example, two rooms give two pages and two tabs.
        if (liveRooms == null || pageViews == null) return;
        for (int i = 0; i < liveRooms.size(); i++) {
            pageViews.add(new LiveListView(getActivity(), liveRooms.get(i).getId(), liveRooms.get(i).getListType()));
            pageTitles.add(liveRooms.get(i).getTitle());
        }
    }
}
