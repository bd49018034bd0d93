/*
 * Dialog that shows a red packet's sender, remark and state, and lets the user open it. The packet
 * and the opened flag come from the chained setters or from the arguments bundle. init picks among
 * the error, opened and unopened layouts. Clicking open asks the server to open the packet and
 * shows the returned message; the tips link opens the button's URL.
 */
package cn.valtaren.xianyu.module.login;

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

import com.pingan.baselibs.base.BaseDialogFragment;
import com.dalretec.modellib.data.model.ButtonInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;

import app.core.module.router.UrlNavigator;

import lib.base.core.util.DensityUtil;
import lib.base.core.util.ImageLoader;
import lib.base.core.util.ToastUtil;
import lib.model.data.repo.UserManager;
import lib.model.data.bean.entity.RedPacketResult;
import lib.model.data.net.callback.ApiCallback;

/**
 * 显示红包
 */
public class RedPacketDialog extends BaseDialogFragment {
    /**
     * Argument keys read in parseBundle for the packet and the opened flag.
     */
    public static final String KEY_RED_PACKET = "red_packet";
    public static final String KEY_RED_OPENED = "red_opened";
    public static final String KEY_RED_ERROR = "red_error";

    @BindView(R.id.layout_opened)
    View layoutOpened;

    @BindView(R.id.tv_opened)
    TextView tvOpened;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.btn_open)
    Button btnOpen;
    @BindView(R.id.btn_close)
    ImageButton btnClose;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_detail_tips)
    TextView tv_detail_tips;
    @BindView(R.id.tv_remark)
    TextView tv_remark;

    private UserUpdateResp.Redpacket redPacket;

    /**
     * False keeps the open button visible when the packet has opened text.
     */
    private boolean opened = false;



    @Override
    public int getDiaLogHeight() {
        // The height is fixed at 350 dp and the width is the screen width minus 150 dp.
        return DensityUtil.dp2px(350);
    }

    @Override
    public int getDialogWidth() {
        return DensityUtil.screenWidth - DensityUtil.dp2px(150);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_red_packet;
    }

    @Override
    public void init() {
        // Without a packet the layout stays as inflated.
        if (redPacket == null) return;
        // Empty opened text is treated as a failure: the open button and opened layout are hidden
        // and the packet's error text is shown. Otherwise an already opened packet shows its
        // opened text right away.
        if (TextUtils.isEmpty(redPacket.openedText)) {
            btnOpen.setVisibility(View.GONE);
            layoutOpened.setVisibility(View.GONE);
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(redPacket.error);
        } else {
            if (opened) {
                showOpenedLayout(redPacket.openedText);
            }
        }
        // With no button info the tips text keeps its layout default.
        ButtonInfo buttonInfo = redPacket.button;
        if (buttonInfo != null) {
            tv_detail_tips.setText(buttonInfo.getText());
        }
        ImageLoader.load(redPacket.avatar, ivHeader);
        tvName.setText(getString(R.string.format_red_packet_name, redPacket.name));
        tv_remark.setText(redPacket.remark);
    }


    @OnClick({R.id.btn_open, R.id.btn_close, R.id.tv_detail_tips})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_open:// 打开 抢红包
                if (redPacket == null) {
                    return;
                }
                // On failure only a toast appears and the open button stays; on success the
                // server's message replaces the open button.
                UserManager.openRedPacket(redPacket.id).a(new ApiCallback<RedPacketResult>() {

                    @Override
                    public void onError(String message) {
                        ToastUtil.show(message);

                    }

                    @Override
                    public void onSuccess(RedPacketResult data) {
                        showOpenedLayout(data.message);
                    }
                });
                break;
            case R.id.btn_close: // 关闭
                dismiss();
                break;
            case R.id.tv_detail_tips:
                if (redPacket == null || redPacket.button == null) {
                    return;
                }
                // Navigates to the button's URL, then closes the dialog.
                UrlNavigator.open(getActivity(), redPacket.button.getUrl());
                dismiss();
                break;
        }

    }


    /**
     * Hides the open button and error text and shows the given message in the opened layout.
     */
    private void showOpenedLayout(String message) {
        btnOpen.setVisibility(View.GONE);
        layoutOpened.setVisibility(View.VISIBLE);
        tvError.setVisibility(View.GONE);
        tvOpened.setText(message);
    }

    @Override
    public void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
        // When a bundle is present, its values replace what the setters stored; a missing opened
        // key reads as false.
        if (bundle != null) {
            redPacket = (UserUpdateResp.Redpacket) bundle.getSerializable(KEY_RED_PACKET);
            opened = bundle.getBoolean(KEY_RED_OPENED, false);
        }
    }

    /**
     * Both setters return this so calls can be chained before show, as CompleteInfoActivity does.
     */
    public RedPacketDialog setRedPacket(UserUpdateResp.Redpacket redPacket) {
        this.redPacket = redPacket;
        return this;
    }

    public RedPacketDialog setOpened(boolean opened) {
        this.opened = opened;
        return this;
    }


}
