/*
 * Shows the details of one red packet as a list. The packet id arrives as the "data" intent extra,
 * and a presenter loads it. The result comes back through showRedPacketDetail, which adds a header
 * for the sender's user info and fills the adapter with the entries. The presenter is detached in
 * onDestroy.
 */
package com.dalretec.rabbitapp.module.login;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseActivity;
import com.dalretec.modellib.data.model.RedPacketDetailResult;
import com.dalretec.modellib.data.model.RedPacketDetailUser;
import com.dalretec.rabbitapp.adapter.RedPacketDetailAdapter;
import com.dalretec.rabbitapp.module.RedPacketDetailHeadView;
import com.dalretec.rabbitapp.mvp.presenter.RedPacketDetailPresenter;

import rabbit.ui.callback.RedPacketDetailView;

import utils.StatusBarUtil;
import utils.ToastUtils2;

public class RedPacketDetailActivity extends BaseActivity implements RedPacketDetailView  {
    public RedPacketDetailAdapter adapter;
    public RedPacketDetailPresenter presenter;
    @BindView(R.id.rv_list)
    public RecyclerView rv_list;

    /**
     * No ids are given here; the binding class connects the iv_back view to this method.
     */
    @OnClick
    public void back(){
        finish();
    }
    @Override
    public int getContentViewId() {
        // Besides returning the layout, this makes the status bar transparent and clears the black
        // status-bar text flag.
        StatusBarUtil.setTransparent(this);
        isStatusBarTextBlack = false;
        return R.layout.activity_red_packet_detail;
    }

    @Override
    public void initTO() {
        String id = getIntent().getStringExtra("data");
        // A missing or empty id shows a toast and returns early, so neither the presenter nor the
        // adapter is created.
        if (TextUtils.isEmpty(id)){
            ToastUtils2.show("获取红包信息失败");
            return;
        }
        // The activity passes itself as the view, so results arrive in showRedPacketDetail and
        // messages arrive in onTipMsg.
        presenter = new RedPacketDetailPresenter(this);
        presenter.loadDetail(id);

        adapter = new RedPacketDetailAdapter();
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is still null when initTO returned early because the id was empty.
        if (presenter!=null)
            presenter.detachView();
    }

    @Override
    public void initView() {

    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils2.show(msg);
    }

    @Override
    public void showRedPacketDetail(RedPacketDetailResult resp) {
        // A null response changes nothing. The user-info header is added only when userinfo is
        // present, and the list is then replaced with resp.list.
        if (resp!=null){
            RedPacketDetailUser userinfo = resp.userinfo;
            if (userinfo!=null){
                RedPacketDetailHeadView head = new RedPacketDetailHeadView(this);
                head.setData(userinfo);
                adapter.addHeaderView(head);
            }
            adapter.setNewData(resp.list);
        }

    }

    @Override
    public boolean showTitleBar() {
        // The layout supplies its own back view, so the base title bar is turned off.
        return false;
    }
}
