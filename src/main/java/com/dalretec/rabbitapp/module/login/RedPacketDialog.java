/*
 * Dialog that shows one red packet: the sender's avatar, name and remark, plus an open button, the
 * opened amount or an error text. The packet and the opened flag come from the chained setters or
 * from the bundle keys "red_packet" and "red_opened". init then picks which state to show. Tapping
 * open requests the amount through UserRepository and switches to the opened layout on success.
 * Tapping the tips text opens the button's tag through UrlRouter. Every dismissal reports result
 * code 103 to resultListener.
 */
package com.dalretec.rabbitapp.module.login;

import router.UrlRouter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import app.net.response.SimpleSingleObserver;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.dalretec.modellib.data.model.ButtonInfo;
import com.dalretec.modellib.data.model.RedpacketMoney;
import com.dalretec.modellib.data.model.UserUpdateResp;

import app.user.UserRepository;

import utils.IconLoader;
import utils.ScreenUtils;
import utils.ToastUtils2;

/**
 * 红包弹窗
 */
public class RedPacketDialog extends BaseDialogFragment {


    /**
     * These views are filled by RedPacketDialog_ViewBinding.
     */
    @BindView(R.id.iv_header)
    public ImageView ivHeader;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_remark)
    public TextView tv_remark;
    @BindView(R.id.tv_error)
    public TextView tvError;
    @BindView(R.id.btn_open)
    public Button btnOpen;
    @BindView(R.id.tv_opened)
    public TextView tvOpened;
    @BindView(R.id.btn_close)
    public ImageButton btnClose;
    @BindView(R.id.layout_opened)
    public View layoutOpened;
    @BindView(R.id.tv_detail_tips)
    public TextView tv_detail_tips;

    /**
     * When null, init leaves the layout untouched and the open and tips clicks do nothing.
     */
    public UserUpdateResp.Redpacket redPacket;
    /**
     * When true and money is non-empty, init shows the amount straight away instead of the open
     * button.
     */
    public boolean opened = false;


    /**
     * Returns this so it can be chained with setRedPacket.
     */
    public RedPacketDialog setOpened(boolean opened) {
        this.opened = opened;
        return this;
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_red_packet;
    }

    @Override
    public int getDiaLogHeight() {
        // The height is fixed at 350dp. The width is the screen width minus 150dp; if dp2px(150)
        // gives 450 pixels, a 1080-pixel-wide screen yields 630.
        return ScreenUtils.dp2px(350);
    }

    @Override
    public int getDialogWidth() {
        return ScreenUtils.screenWidth - ScreenUtils.dp2px(150);
    }

    @Override
    public void init() {
        // Returns before touching any view, so the layout keeps its default state.
        if (redPacket == null) {
            return;
        }
        // An empty money string selects the error state: the open button and the opened layout are
        // hidden, and content is shown as the error text.
        if (TextUtils.isEmpty(redPacket.money)) {
            btnOpen.setVisibility(View.GONE);
            layoutOpened.setVisibility(View.GONE);
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(redPacket.content);
        } else if (opened) {
            showOpenedMoney(redPacket.money);
        }

        // The tips label takes the button's text only when a button is present; otherwise it keeps
        // the layout text.
        ButtonInfo button = redPacket.button;
        if (button != null) {
            tv_detail_tips.setText(button.realmGet$text());
        }

        // The avatar, name and remark are set for every non-null packet, whatever state was chosen
        // above.
        IconLoader.load(redPacket.avatar, ivHeader);
        tvName.setText(getString(R.string.format_red_packet_name, redPacket.nickname));
        tv_remark.setText(redPacket.description);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reports code 103 with no data before the base class handles the dismissal.
        if (resultListener != null) {
            resultListener.onDialogResult(103, null);
        }
        super.onDismiss(dialog);
    }

    @OnClick({R.id.btn_close, R.id.btn_open,R.id.tv_detail_tips})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.tv_detail_tips:
                // The tips click needs both a packet and its button; the router opens the button's
                // tag and the dialog then closes.
                if (redPacket == null || redPacket.button == null) {
                    return;
                }
                UrlRouter.open(getActivity(), redPacket.button.realmGet$tag());
                dismiss();
                break;
            case R.id.btn_open:
                if (redPacket == null) {
                    return;
                }
                // Requests the packet by its id. On success the returned money is shown through
                // showOpenedMoney; on error the message is toasted. The dialog stays open in both
                // cases.
                UserRepository.getRedPacket(redPacket.redpacketId)
                        .subscribe(new SimpleSingleObserver<RedpacketMoney>() {
                            @Override
                            public void onError(String msg) {
                                ToastUtils2.show(msg);
                            }

                            @Override
                            public void onSuccess(RedpacketMoney redpacketMoney) {
                                showOpenedMoney(redpacketMoney.money);
                            }
                        });

                break;
        }
    }

    @Override
    public void parseBundle(Bundle bundle) {
        // When a bundle is given, its values replace the fields. A missing "red_packet" key leaves
        // redPacket null, and a missing "red_opened" key makes opened false.
        super.parseBundle(bundle);
        if (bundle != null) {
            redPacket = (UserUpdateResp.Redpacket) bundle.getSerializable("red_packet");
            opened = bundle.getBoolean("red_opened", false);
        }
    }

    public RedPacketDialog setRedPacket(UserUpdateResp.Redpacket redPacket) {
        this.redPacket = redPacket;
        return this;
    }

    /**
     * Used by both init and the open request's success. It hides the button and the error text and
     * shows the opened layout with the amount.
     */
    public final void showOpenedMoney(String money) {
        btnOpen.setVisibility(View.GONE);
        layoutOpened.setVisibility(View.VISIBLE);
        tvError.setVisibility(View.GONE);
        tvOpened.setText(money);
    }
}
