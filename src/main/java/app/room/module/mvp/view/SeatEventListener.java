package app.room.module.mvp.view;

import com.dalretec.modellib.data.model.club.ClubLinkResult;

/**
 * What a club room seat hears back from its LinkPresenter. The video and the VIP seats each
 * answer the results of the calls they make; the others do nothing by default.
 */
public interface SeatEventListener {

    void onTipMsg(String msg);

    void onTipMsg(int resId);

    /** The seat was taken: the link is open under result's id. */
    void onLinkSuccess(ClubLinkResult result);

    /** The ask for a seat went to the host. */
    void onLinkApplied();

    void onLinkClosed();

    /** The link's mic state changed ("2" muted). */
    void onLinkStateChanged(String linkState);

    /** The link's camera state changed ("2" closed). */
    default void onVideoStateChanged(String videoState) {
    }

    /** A seat was locked or unlocked. */
    default void onSeatStateChanged() {
    }

    /** The host's answer to an ask was taken. */
    default void onApplyHandled() {
    }

    default void onRequestCancelled() {
    }

    default void onOperationResult(String msg) {
    }

    /** Taking a seat failed; onTipMsg carries why. */
    default void onLinkFailed() {
    }
}
