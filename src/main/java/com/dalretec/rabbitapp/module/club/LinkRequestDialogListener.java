/*
 * Handles the confirm dialog that requestLink shows. Cancel does nothing; OK requests permissions
 * from the hosting Activity and passes this listener to RequestSuccessCallback, which then calls
 * applyLink or joinLink depending on needApproval. The view's context must be an Activity for the
 * cast to work.
 */
package com.dalretec.rabbitapp.module.club;

import android.app.Activity;

import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;

import com.pingan.baselibs.utils.PermissionUtil;
import com.dalretec.modellib.data.model.club.ClubRoomUser;

public class LinkRequestDialogListener implements EasyAlertDialogHelper.OnDialogActionListener {
    public final ClubVipSeatItemView view;
    public final boolean needApproval;
    public final ClubRoomUser user;

    public LinkRequestDialogListener(ClubVipSeatItemView view, boolean needApproval, ClubRoomUser user) {
        this.view = view;
        this.needApproval = needApproval;
        this.user = user;
    }

    @Override
    public void doCancelAction() {

    }

    @Override
    public void doOkAction() {
        PermissionUtil.request((Activity) view.getContext(),
                new RequestSuccessCallback(this));

    }
}
