package cn.valtaren.xianyu.module.club;

import android.app.Activity;

import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;

import core.base.kit.util.PermissionHelper;
import core.data.repo.model.entity.link.RoomUser;

/**
 * Confirm handler for the link-request dialog. It carries the approval choice and the user
 * captured when the dialog was shown.
 */
public class LinkRequestDialogListener implements EasyAlertDialogHelper.OnDialogActionListener {
    public final ClubVipSeatItemView view;
    public final boolean needApproval;
    public final RoomUser user;

    public LinkRequestDialogListener(ClubVipSeatItemView view, boolean needApproval, RoomUser user) {
        this.view = view;
        this.needApproval = needApproval;
        this.user = user;
    }

    @Override
    public void doCancelAction() {

    }

    @Override
    public void doOkAction() {
        // The view's context must be an Activity, or this cast throws ClassCastException.
        PermissionHelper.requestPermission((Activity) view.getContext(),
                new RequestSuccessCallback(this));

    }
}
