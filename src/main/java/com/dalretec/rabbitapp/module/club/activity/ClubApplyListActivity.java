/*
 * Shows the join requests for a club in a RecyclerView built in code, and lets the user accept or
 * refuse each request or open the applicant's profile. initTO reads the team id from the "data"
 * intent extra, creates the presenter and asks it for the list. Results arrive through the
 * ClubApplyView callbacks: showApplyList fills the adapter, and showApplyResult marks one row as
 * handled. Those callbacks use the adapter, which getContentView creates, so the view must be
 * built before any result comes in.
 */
package com.dalretec.rabbitapp.module.club.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.baselibs.base.BaseActivity;
import com.dalretec.modellib.data.model.club.ClubApplyInfo;
import com.dalretec.rabbitapp.module.club.adapter.ClubApplyAdapter;
import com.dalretec.rabbitapp.mvp.presenter.ClubApplyPresenter;

import java.util.List;

import app.navigation.IntentNavigator;

import rabbit.ui.callback.ClubApplyView;

import utils.FastClickGuard;
import utils.ToastUtils2;

/**
 * 俱乐部申请列表
 */
public class ClubApplyListActivity extends BaseActivity implements ClubApplyView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    public ClubApplyAdapter adapter;
    public ClubApplyPresenter presenter;

    @Override
    public int getContentViewId() {
        // No layout resource is used, because the screen is the RecyclerView that getContentView
        // returns.
        return 0;
    }

    @Override
    public View getContentView() {
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        // The adapter is created here and not in initTO, so it already exists when the list or
        // result callbacks arrive.
        adapter = new ClubApplyAdapter();
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void initView() {
        setBack();
        setTitle("申请记录");
    }

    @Override
    public void initTO() {
        // The id is passed on unchanged and is null if the extra is missing.
        String vsTeamId = getIntent().getStringExtra("data");
        presenter = new ClubApplyPresenter(this);
        presenter.loadApplyList(vsTeamId);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Repeated fast taps are dropped, so the same request is not sent twice.
        if (FastClickGuard.isFastClick()) return;
        ClubApplyInfo item = (ClubApplyInfo) adapter.getItem(position);
        if (item == null) return;
        int viewId = view.getId();
        if (viewId == R.id.tv_accept) {
            // "1" means accept and "2" means refuse. The row position goes with the call so
            // showApplyResult can update that same row.
            presenter.handleApply(item.applyId, "1", position);

        } else if (viewId == R.id.tv_refuse) {
            presenter.handleApply(item.applyId, "2", position);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (FastClickGuard.isFastClick()) return;
        ClubApplyInfo item = (ClubApplyInfo) adapter.getItem(position);
        // Rows without a user id cannot open a profile, so the tap is ignored.
        if (item == null || TextUtils.isEmpty(item.userid)) return;
        IntentNavigator.openFriendDetails(this, item.userid);
    }

    @Override
    public void showApplyList(List<ClubApplyInfo> list) {
        adapter.setNewData(list);
    }

    @Override
    public void showApplyResult(String action, int position) {
        ClubApplyInfo item = adapter.getItem(position);
        // A missing item, for example a row that is gone after the list was replaced, is skipped.
        if (item == null) return;
        // The sent action ("1" or "2") becomes the row's status, and notifyItemChanged redraws
        // only that row.
        item.invite_status = action;
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils2.showToast(msg);
    }
}
