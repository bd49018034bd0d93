/*
 * Shows one free-video candidate in a dialog fragment and forwards call, switch and close taps to
 * an OnActionListener. newInstance packs the user's id, nickname and avatar into the arguments,
 * parseBundle rebuilds a FreeVideoUser from them, and init wires the buttons and draws the user.
 * setUser swaps in another candidate later.
 */
package com.dalretec.rabbitapp.module.freev;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valtaren.xianyu.R;

import com.dalretec.modellib.data.model.FreeVideoUser;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.image.ImageLoader;

/**
 * 超级接待: offers one user open to a free video call; the user may call them, switch to the next
 * one, or close. What each choice does is the listener's.
 */
public class FreeVideoDialog extends BaseDialogFragment implements View.OnClickListener {

    public interface OnActionListener {
        void onCall(FreeVideoUser user);

        void onSwitch();

        void onClose();
    }

    private FreeVideoUser user;
    private OnActionListener listener;

    public static FreeVideoDialog newInstance(FreeVideoUser user) {
        FreeVideoDialog dialog = new FreeVideoDialog();
        Bundle args = new Bundle();
        // Only these three fields travel through the arguments, so the rebuilt user carries
        // nothing else; newInstance needs a non-null user.
        args.putString("userid", user.userid);
        args.putString("nickname", user.nickname);
        args.putString("avatar", user.avatar);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_free_video;
    }

    @Override
    public void parseBundle(Bundle bundle) {
        if (bundle != null) {
            user = new FreeVideoUser();
            user.userid = bundle.getString("userid");
            user.nickname = bundle.getString("nickname");
            user.avatar = bundle.getString("avatar");
        }
    }

    @Override
    public void init() {
        View root = getView();
        root.findViewById(R.id.btn_call).setOnClickListener(this);
        root.findViewById(R.id.btn_switch).setOnClickListener(this);
        root.findViewById(R.id.iv_close).setOnClickListener(this);
        showUser();
    }

    /**
     * Shows another user in the open dialog.
     */
    public void setUser(FreeVideoUser user) {
        this.user = user;
        showUser();
    }

    private void showUser() {
        View root = getView();
        // Skips drawing before the view exists or when there is no user; a user set early is drawn
        // once init runs.
        if (root == null || user == null) {
            return;
        }
        TextView tvNick = root.findViewById(R.id.tv_nick);
        // Falls back to the user id when there is no nickname.
        tvNick.setText(user.nickname != null ? user.nickname : user.userid);
        ImageLoader.load(user.avatar, (ImageView) root.findViewById(R.id.iv_head));
    }

    @Override
    public void onClick(View v) {
        // Without a listener, every tap is ignored.
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.btn_call) {
            listener.onCall(user);
        } else if (v.getId() == R.id.btn_switch) {
            listener.onSwitch();
        } else {
            listener.onClose();
        }
    }
}
