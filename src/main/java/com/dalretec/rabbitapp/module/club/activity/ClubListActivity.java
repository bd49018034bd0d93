/*
 * Lists the user's clubs in a RecyclerView that is built in code instead of from a layout
 * resource. ClubListPresenter loads the list on every resume and calls showClubList, which fills
 * the adapter and asks the presenter to schedule a recent-contact query for those clubs.
 * showJoinedClubs sets the list without scheduling that query. A tap fetches the club's init info
 * from ClubApi and opens the club room with it as JSON, unless the activity is finishing by then.
 * The presenter is detached in onDestroy.
 */
package com.dalretec.rabbitapp.module.club.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.club.ClubInitInfo;
import com.dalretec.modellib.data.model.club.ClubListInfo;
import com.dalretec.rabbitapp.mvp.presenter.ClubListPresenter;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.pingan.baselibs.base.BaseActivity;

import java.util.List;

import ImageLoaders.ImageLoader;
import app.navigation.IntentNavigator;
import app.net.response.SafeNextSubscriber;
import app.user.ClubApi;
import rabbit.ui.callback.RecentContactView;
import utils.FastClickGuard;
import utils.JsonUtils;
import utils.ToastUtils2;

/**
 * 我的俱乐部: the clubs the user belongs to, each with its team's last message and unread count.
 * A tap opens the club's room.
 */
public class ClubListActivity extends BaseActivity implements RecentContactView, BaseQuickAdapter.OnItemClickListener {

    public ClubListAdapter adapter;
    public ClubListPresenter presenter;

    @Override
    public int getContentViewId() {
        // No layout resource is given; the content view comes from getContentView instead.
        return 0;
    }

    @Override
    public View getContentView() {
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        adapter = new ClubListAdapter();
        // The activity itself handles item clicks, through onItemClick below.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void initView() {
        setBack();
        setTitle("我的俱乐部");
    }

    @Override
    public void initTO() {
        presenter = new ClubListPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, so a club created, dissolved or left elsewhere shows here.
        presenter.loadClubList();
    }

    @Override
    public void showClubList(List<ClubListInfo> clubList) {
        adapter.setNewData(clubList);
        // The clubs just shown are handed back so their team messages and unread counts can be
        // looked up.
        presenter.scheduleRecentQuery(clubList);
    }

    @Override
    public void showRecentContacts(List<RecentContact> recentContacts) {
    }

    @Override
    public void showJoinedClubs(List<ClubListInfo> clubList) {
        adapter.setNewData(clubList);
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    public void onTipMsg(String msg) {
        ToastUtils2.show(msg);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps that FastClickGuard treats as too fast are dropped, so a burst of taps does not
        // start several init requests.
        if (FastClickGuard.isFastClick()) return;
        ClubListInfo item = (ClubListInfo) adapter.getItem(position);
        // A club without a room id cannot be opened, so the tap is ignored.
        if (item == null || TextUtils.isEmpty(item.roomid)) return;
        // The room opens with the init info the server gives for this club.
        ClubApi.getClubInit(item.roomid).toFlowable().subscribe(new SafeNextSubscriber<ClubInitInfo>() {
            @Override
            public void onSafeNext(ClubInitInfo info) {
                // The response can arrive after the user has left this screen; opening the room is
                // skipped then.
                if (!isFinishing()) {
                    IntentNavigator.openClubAv(ClubListActivity.this, JsonUtils.toJson(info));
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils2.show(msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The null check covers destruction before initTO has created the presenter.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    public static class ClubListAdapter extends BaseQuickAdapter<ClubListInfo, BaseViewHolder> {

        public ClubListAdapter() {
            super(R.layout.item_club_list);
        }

        @Override
        public void convert(BaseViewHolder helper, ClubListInfo item) {
            // The subtitle takes precedence over the team's last message, and the headcount is
            // shown when both are empty. For example, an empty subtitle with nimContent "hi" shows
            // "hi".
            String content = TextUtils.isEmpty(item.subtitle) ? item.nimContent : item.subtitle;
            // The unread badge is shown only for counts above zero, and its text is capped: 5
            // shows "5", while 120 shows "99+".
            helper.setText(R.id.tv_name, item.room_name)
                    .setText(R.id.tv_content, TextUtils.isEmpty(content) ? item.headcount : content)
                    .setGone(R.id.tv_unread, item.nimUnread > 0)
                    .setText(R.id.tv_unread, item.nimUnread > 99 ? "99+" : String.valueOf(item.nimUnread));
            ImageView head = helper.getView(R.id.iv_head);
            ImageLoader.loadAvatar(item.image, head);
        }
    }
}
