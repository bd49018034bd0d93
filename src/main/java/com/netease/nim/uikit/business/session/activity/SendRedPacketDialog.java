/*
 * Collects a gold amount, a packet count and an optional remark, and posts them with the room id
 * through UserApi.sendRedPacket. The reply is mapped to a RedPacketInfo and handed to the result
 * listener, and then the dialog closes. parseBundle must have set tips before init runs, because
 * init and setHint read it. A failed request only shows a toast and leaves the dialog open with
 * its inputs kept, so the user can try again.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalretec.modellib.data.model.RedPacketInfo;
import com.dalretec.modellib.net.ApiGenerator;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.ToastUtil;

import api.UserApi;
import app.net.response.ResponseTransformer;
import app.net.response.SimpleSingleObserver;
import cn.valtaren.xianyu.R;

/**
 * Sends a red packet into a room: gold, count and remark go to the server, and the packet it
 * answers with comes back to the listener as the "data" extra. The bundle holds the room id and
 * the tips shown as hints (coin_tip, num_tip, content_tip).
 */
public class SendRedPacketDialog extends BaseDialogFragment {

    /**
     * Read from the "roomId" argument; if the bundle lacks it, this stays null and is sent as it
     * is.
     */
    private String roomId;
    /**
     * The whole argument bundle, kept for the hint lookups; it is never null once parseBundle has
     * run.
     */
    private Bundle tips;

    /**
     * The arguments and the listener are attached before showing, so both are in place when the
     * dialog builds its view.
     */
    public static void start(FragmentActivity activity, Bundle args, ResultListener listener) {
        SendRedPacketDialog dialog = new SendRedPacketDialog();
        dialog.setArguments(args);
        dialog.setResultListener(listener);
        showDialogFragment(activity, dialog);
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_send_red_packet;
    }

    @Override
    public void parseBundle(Bundle bundle) {
        // A null bundle is swapped for an empty one, so later getString calls return null instead
        // of throwing.
        tips = bundle != null ? bundle : new Bundle();
        roomId = tips.getString("roomId");
    }

    @Override
    public void init() {
        View root = getView();
        // getView is non-null only after the view exists, so init has to run after the layout is
        // inflated.
        final EditText etGold = root.findViewById(R.id.et_gold);
        final EditText etNum = root.findViewById(R.id.et_num);
        final EditText etRemark = root.findViewById(R.id.et_remark);
        setHint(etGold, "coin_tip");
        setHint(etNum, "num_tip");
        setHint(etRemark, "content_tip");
        TextView send = root.findViewById(R.id.tv_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so an input of only spaces counts as empty and is rejected.
                String gold = etGold.getText().toString().trim();
                String num = etNum.getText().toString().trim();
                // Only emptiness is checked here; whether the values are valid numbers is left to
                // the server. The remark may be empty.
                if (TextUtils.isEmpty(gold) || TextUtils.isEmpty(num)) {
                    ToastUtil.showToast(getString(R.string.red_packet_input_empty));
                    return;
                }
                send(gold, num, etRemark.getText().toString().trim());
            }
        });
    }

    private void setHint(EditText editText, String key) {
        String tip = tips.getString(key);
        if (!TextUtils.isEmpty(tip)) {
            editText.setHint(tip);
        }
    }

    private void send(String gold, String num, String remark) {
        // The observer receives either the mapped RedPacketInfo in onSuccess or an error message
        // in onError.
        ApiGenerator.getApi(UserApi.class)
                .sendRedPacket(roomId, gold, num, remark)
                .compose(ResponseTransformer.forType(RedPacketInfo.class))
                .subscribe(new SimpleSingleObserver<RedPacketInfo>() {
                    @Override
                    public void onSuccess(RedPacketInfo info) {
                        // Without a listener the result is dropped, but the dialog still closes.
                        if (resultListener != null) {
                            Intent data = new Intent();
                            data.putExtra("data", info);
                            resultListener.onDialogResult(0, data);
                        }
                        // The response can arrive after the host has saved its state, and a plain
                        // dismiss could throw at that point.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(message);
                    }
                });
    }
}
