package cn.valtaren.xianyu.module.club;

import core.base.kit.util.PermissionHelper;

/**
 * Runs once the permission is granted, then sends the link call for the seat's location.
 */
public class RequestSuccessCallback implements PermissionHelper.PermissionCallback {

    public final LinkRequestDialogListener listener;

    public RequestSuccessCallback(LinkRequestDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRequestSuccess() {
        // A null presenter skips everything. itemListener is not rechecked; it was non-null when
        // requestLink ran. With approval the request goes through requestLinkWithApproval,
        // otherwise through applyLink.
        if (ClubVipSeatItemView.getPresenter(listener.view) != null) {
            ClubVipSeatItemView.getSeatItemListener(listener.view).setBusy(true);
            if (listener.needApproval) {
                ClubVipSeatItemView.getPresenter(listener.view)
                        .requestLinkWithApproval(listener.user.userId, "vip_audio",
                                String.valueOf(ClubVipSeatItemView.getLocation(listener.view)));
            } else {
                ClubVipSeatItemView.getPresenter(listener.view)
                        .applyLink(listener.user.userId, "vip_audio",
                                String.valueOf(ClubVipSeatItemView.getLocation(listener.view)));
            }
        }

    }
}
