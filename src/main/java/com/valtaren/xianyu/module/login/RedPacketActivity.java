/*
 * Red-packet screen without a title bar. init reads a packet, an opened flag and an error message
 * from the launching intent, then shows either the error text or the opened amount, or leaves the
 * views as the layout defines them. Tapping open calls UserManager.openRedPacket, and on success
 * it switches to the same opened state through showOpenedState; close just finishes.
 */
package com.valtaren.xianyu.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtaren.apppublicmodule.widget.LoadingDialog2;
import com.valtaren.modellib.manager.UserManager;
import com.valtaren.modellib.data.model.UserUpdateResp;
import com.valtaren.modellib.data.model.RedPacketResp;
import com.valtaren.modellib.net.callback.ApiCallback;
import com.valtaren.xianyu.R;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ImageLoader2;
import com.pingan.baselibs.utils.ToastUtil;

public class RedPacketActivity extends BaseActivity {

    @BindView(R.id.iv_header) ImageView ivHeader;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_desc) TextView tvDesc;

    @BindView(R.id.tv_error) TextView tvError;
    @BindView(R.id.btn_open) Button btnOpen;
    @BindView(R.id.tv_opened) TextView tvOpened;
    @BindView(R.id.btn_close) ImageButton btnClose;
    @BindView(R.id.iv_red_packet_up) ImageView ivRedPacketUp;
    @BindView(R.id.layout_opened) View layoutOpened;

    private LoadingDialog2 loadingDialog;
    /**
     * Set only from the intent. init finishes the activity when it is absent, and the open handler
     * checks it again.
     */
    private UserUpdateResp.Redpacket redPacket;

    private boolean redOpened = false;
    /**
     * getStringExtra may replace this with null, and the TextUtils.isEmpty check below treats null
     * and empty alike.
     */
    private String redError = "";


    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_red_packet;
    }

    @Override
    public void init() {

        // init touches bound views below, so the views must already be bound when BaseActivity
        // calls it.
        Intent intent = getIntent();

        if (intent != null) {
            redPacket = (UserUpdateResp.Redpacket) intent.getSerializableExtra("red_packet");
            redOpened = intent.getBooleanExtra("red_opened", false);
            redError = intent.getStringExtra("red_error");
        }

        // Without a packet there is nothing to show, so the screen closes and skips the view
        // setup.
        if (redPacket == null) {
            finish();
            return;
        }

        // An error wins over the opened flag: with both set, only the error text is shown. With
        // neither set, the views stay as the layout defines them.
        if (!TextUtils.isEmpty(redError)) {
            // The error state reuses the opened background height and hides both the open button
            // and the amount panel.
            ivRedPacketUp.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.opened_red_packet_up_bg_height);
            btnOpen.setVisibility(View.GONE);
            layoutOpened.setVisibility(View.GONE);
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(redError);
        } else if (redOpened) {
            showOpenedState(redPacket.money);
        }

        ImageLoader2.load(redPacket.avatar,ivHeader);
        tvName.setText(getString(R.string.format_red_packet_name, redPacket.nickname));
        tvDesc.setText(redPacket.description);
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog2(this);
        findViewById(R.id.title).setVisibility(View.GONE);
        getWindow().setBackgroundDrawable(null);
    }

    @OnClick({R.id.btn_open, R.id.btn_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_open:
                if (redPacket == null) {
                    return;
                }
                loadingDialog.show();
                // The request uses the packet id from the intent. The dialog is dismissed in both
                // callbacks, so it closes however the call ends.
                UserManager.openRedPacket(redPacket.redpacketId)
                        .a(new ApiCallback<RedPacketResp>() {
                            @Override
                            public void onSuccess(RedPacketResp redPacketResp) {
                                showOpenedState(redPacketResp.money);
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void onError(String message) {
                                ToastUtil.showToast(message);
                                loadingDialog.dismiss();
                            }
                        });
                break;
            case R.id.btn_close:
                finish();
                break;
        }
    }

    /**
     * Shared by the intent path and the network success. The money is shown exactly as the text it
     * is given, with no formatting.
     */
    private void showOpenedState(String money) {
        ivRedPacketUp.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.opened_red_packet_up_bg_height);
        btnOpen.setVisibility(View.GONE);
        layoutOpened.setVisibility(View.VISIBLE);
        tvError.setVisibility(View.GONE);
        tvOpened.setText(money);
    }
}
