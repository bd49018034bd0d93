/*
 * A profile panel like MineManView but inflated from view_mine_woman, with a userInfo field that
 * gates the verify button. MineWoManView_ViewBinding fills the view fields and forwards five
 * button clicks to onViewClicked, which dispatches by id. Charge opens the coin screen and three
 * buttons open web pages. Verification starts only when userInfo is present and its
 * realmGet$is_real_verifty value is 0.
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
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.rabbitapp.module.face.RealVerifyAct;

import app.navigation.IntentNavigator;

public class MineWoManView extends BaseFrameView {

    /**
     * MineWoManView_ViewBinding assigns these fields and resets them to null in unbind.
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

    /**
     * Nothing in this class assigns userInfo. Callers must set it, and while it is null the verify
     * button does nothing.
     */
    public UserInfo userInfo;

    public MineWoManView(@NonNull Context context) {
        super(context);
    }

    public MineWoManView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineWoManView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The binding class requires every bound id to exist in this layout.
     */
    @Override
    public int getViewId() {
        return R.layout.view_mine_woman;
    }


    @OnClick({R.id.btn_charge, R.id.btn_bug_vip, R.id.btn_my_earnings, R.id.btn_real_verify, R.id.btn_task_center})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_charge:
                IntentNavigator.openChargeCoin(getContext());
                break;
            case R.id.btn_bug_vip:
                // The brand query parameter takes Build.MANUFACTURER, so "X" gives
                // "…/vipshop.php?brand=X". The title is null.
                IntentNavigator.openBrowserSimple(getContext(), String.format("%s?brand=%s", "https://service.example/pay/vipshop.php", Build.MANUFACTURER), null, true);
                break;
            case R.id.btn_my_earnings:
                IntentNavigator.openBrowserSimple(getContext(), "https://service.example/pay/income.php", getContext().getString(R.string.my_earnings), true);
                break;
            case R.id.btn_real_verify:
                // Only users not yet verified are sent to verification
                if (userInfo == null || userInfo.realmGet$is_real_verifty() != 0) return;
                // This is reached only with a non-null userInfo whose flag is 0. A flag of 1, or
                // any other nonzero value, returns above, and no activity starts.
                getContext().startActivity(new Intent(getContext(), RealVerifyAct.class));
                break;
            case R.id.btn_task_center:
                // This passes the task-center title from resources with the same final argument
                // true used by the other browser calls.
                IntentNavigator.openBrowserSimple(getContext(), "https://service.example/user/task_center.php", getContext().getString(R.string.task_center), true);
                break;
            default:
                break;
        }
    }

    /**
     * Only delegates to the base teardown.
     */
    @Override
    public void destroyView() {
        super.destroyView();
    }

}
