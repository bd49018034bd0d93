/*
 * A dialog that shows the nickname of the member asking for a seat and reports the owner's answer.
 * setData must be called before init runs. Without info, or before the dialog has a view, init
 * returns early, leaving the nickname unset and the buttons without listeners.
 */
package com.dalretec.rabbitapp.module.club;

import android.view.View;
import android.widget.TextView;

import cn.valtaren.xianyu.R;

import com.dalretec.modellib.data.model.club.ClubLinkApplyInfo;
import com.pingan.baselibs.base.BaseDialogFragment;

/**
 * Puts one member's seat request to the owner; agree or refuse goes to the LinkApplyListener.
 */
public class ClubLinkApplyDialog extends BaseDialogFragment {

    public interface LinkApplyListener {
        void onLinkApply(ClubLinkApplyInfo info, boolean isAgree);
    }

    private ClubLinkApplyInfo info;
    private LinkApplyListener listener;

    /**
     * Returns this, so the call can be chained onto the dialog's construction.
     */
    public ClubLinkApplyDialog setData(ClubLinkApplyInfo info, LinkApplyListener listener) {
        this.info = info;
        this.listener = listener;
        return this;
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_club_link_apply;
    }

    @Override
    public void init() {
        View root = getView();
        if (root == null || info == null) {
            return;
        }
        ((TextView) root.findViewById(R.id.tv_nick)).setText(info.nickname);
        root.findViewById(R.id.tv_agree).setOnClickListener(v -> answer(true));
        root.findViewById(R.id.tv_refuse).setOnClickListener(v -> answer(false));
    }

    /**
     * The dialog is dismissed first, then the listener gets the same info with the answer. With no
     * listener, the answer is dropped.
     */
    private void answer(boolean agree) {
        dismiss();
        if (listener != null) {
            listener.onLinkApply(info, agree);
        }
    }
}
