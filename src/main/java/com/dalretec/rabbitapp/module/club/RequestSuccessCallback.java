package com.dalretec.rabbitapp.module.club;

import com.pingan.baselibs.utils.PermissionUtil;

/**
 * Runs once the permission is granted, then sends the link call for the seat's location.
 */
public class RequestSuccessCallback implements PermissionUtil.OnPermissionGranted {

    public final LinkRequestDialogListener listener;

    public RequestSuccessCallback(LinkRequestDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRequestSuccess() {
        // A null presenter skips everything. itemListener is not rechecked; it was non-null when
        // requestLink ran. With approval it asks the host for the seat (applyLink), otherwise it
        // takes the seat at once (joinLink).
        if (ClubVipSeatItemView.getPresenter(listener.view) != null) {
            ClubVipSeatItemView.getSeatItemListener(listener.view).setLoadingVisible(true);
            if (listener.needApproval) {
                ClubVipSeatItemView.getPresenter(listener.view)
                        .applyLink(listener.user.teamId, "vip_audio",
                                String.valueOf(ClubVipSeatItemView.getLocation(listener.view)));
            } else {
                ClubVipSeatItemView.getPresenter(listener.view)
                        .joinLink(listener.user.teamId, "vip_audio",
                                String.valueOf(ClubVipSeatItemView.getLocation(listener.view)));
            }
        }

    }
}
