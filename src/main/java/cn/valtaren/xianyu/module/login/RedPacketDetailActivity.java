/*
 * Shows the details of one red packet as a list with an optional header. init reads the packet id
 * from the intent, asks the presenter to load it and sets up the list adapter. The presenter
 * reports back through showDetail or onTipMsg. onDestroy detaches the presenter from this view.
 */
package cn.valtaren.xianyu.module.login;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;
import cn.valtaren.xianyu.module.RedPacketDetailHeadView;

import com.pingan.baselibs.base.BaseActivity;

import app.core.module.adapter.RedPacketDetailAdapter;
import app.core.module.mvp.view.RedPacketDetailView;
import app.core.module.mvp.presenter.RedPacketDetailPresenter;

import lib.base.core.util.StatusBarHelper;
import lib.base.core.util.ToastUtil;
import lib.model.data.bean.entity.RedPacketDetailResp;
import lib.model.data.bean.entity.RedPacketHeadInfo;

/**
 * 红包详情
 */
public class RedPacketDetailActivity extends BaseActivity implements RedPacketDetailView {


    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    RedPacketDetailAdapter adapter;

    RedPacketDetailPresenter presenter;

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        // Besides returning the layout, this sets a translucent status bar and switches status bar
        // text away from black.
        StatusBarHelper.setTranslucent(this);
        isStatusBarTextBlack = false;
        return R.layout.activity_red_packet_detail;
    }

    @Override
    public void init() {

        // The "data" extra carries the red packet id; if it is missing or empty, a toast is shown
        // and no presenter or adapter is created.
        String id = getIntent().getStringExtra("data");
        if (TextUtils.isEmpty(id)) {
            ToastUtil.show("获取红包信息失败");
            return;
        }

        presenter = new RedPacketDetailPresenter(this);
        presenter.loadDetail(id);

        adapter = new RedPacketDetailAdapter();
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onTipMsg(int message) {

    }

    @Override
    public void onTipMsg(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void showDetail(RedPacketDetailResp s) {

        // A null response is ignored; the header view is added only when the response has head
        // info.
        if (s != null) {
            RedPacketHeadInfo headInfo = s.head;
            if (headInfo != null) {
                RedPacketDetailHeadView headView = new RedPacketDetailHeadView(this);
                headView.setData(headInfo);
                adapter.addHeaderView(headView);
            }
            adapter.setNewData(s.list);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null when init returned early for a missing id.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }
}
