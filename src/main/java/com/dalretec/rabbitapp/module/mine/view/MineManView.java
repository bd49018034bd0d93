/*
 * A profile panel that shows coin, VIP, earnings, task and real-name labels, inflated from the
 * view_mine_man layout. MineManView_ViewBinding fills the public view fields and routes five
 * button clicks into onViewClicked. That method dispatches on the clicked view's id. Charge opens
 * the coin screen, three buttons open web pages through IntentNavigator.openBrowserSimple, and the
 * verify button always starts RealVerifyAct.
 */
package com.dalretec.rabbitapp.module.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseFrameView;
import com.dalretec.rabbitapp.module.face.RealVerifyAct;

import app.navigation.IntentNavigator;

public class MineManView extends BaseFrameView {

    /**
     * These fields are assigned by MineManView_ViewBinding and set back to null by its unbind, so
     * reading them after unbind yields null.
     */
    @BindView(R.id.tv_coin_num)
    public TextView tvCoinNum;
    @BindView(R.id.tv_vip_tips)
    public TextView tvVipTips;
    @BindView(R.id.tv_earnings_tips)
    public TextView tvEarningsTips;
    @BindView(R.id.rl_earning_label)
    public RelativeLayout rlEarningLabel;
    @BindView(R.id.tv_earning_label)
    public TextView tvEarningLabel;
    @BindView(R.id.tv_task_tips)
    public TextView tvTaskTips;
    @BindView(R.id.tv_real_tips)
    public TextView tv_real_tips;
    @BindView(R.id.tv_real_status)
    public TextView tv_real_status;

    public MineManView(@NonNull Context context) {
        super(context);
    }

    public MineManView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineManView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The layout returned here must contain every id that the binding class looks up.
     */
    @Override
    public int getViewId() {
        return R.layout.view_mine_man;
    }

    @OnClick({R.id.btn_charge, R.id.btn_bug_vip, R.id.btn_my_earnings, R.id.btn_real_verify, R.id.btn_task_center})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_charge:
                IntentNavigator.openChargeCoin(getContext());
                break;
            case R.id.btn_bug_vip:
                // The device manufacturer is appended as a brand query parameter, so
                // Build.MANUFACTURER "X" yields "…/vipshop.php?brand=X". A null title is passed.
                IntentNavigator.openBrowserSimple(getContext(), String.format("%s?brand=%s", "https://service.example/pay/vipshop.php", Build.MANUFACTURER), null, true);
                break;
            case R.id.btn_my_earnings:
                // The earnings and task pages both take their titles from string resources.
                IntentNavigator.openBrowserSimple(getContext(), "https://service.example/pay/income.php", getContext().getString(R.string.my_earnings), true);
                break;
            case R.id.btn_real_verify:
                // No verification status is checked here, so every click starts the verification
                // screen.
                getContext().startActivity(new Intent(getContext(), RealVerifyAct.class));
                break;
            case R.id.btn_task_center:
                IntentNavigator.openBrowserSimple(getContext(), "https://service.example/user/task_center.php", getContext().getString(R.string.task_center), true);
                break;
            default:
                break;
        }
    }

    /**
     * Adds nothing beyond the base class teardown.
     */
    @Override
    public void destroyView() {
        super.destroyView();
    }
}
