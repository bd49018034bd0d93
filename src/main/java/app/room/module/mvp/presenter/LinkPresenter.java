/*
 * Issues a club room's seat link requests for one SeatEventListener. Each public method builds a
 * NearbyService call from ClubApi and passes it to call, along with the expected data class and a
 * Result. call decodes the response with ResponseTransformer. On success it hands the data to the
 * Result's onResult with the current view; on error it shows the message as a tip and then runs
 * onFailed. Only joinLink reacts to a failure beyond the tip.
 */
package app.room.module.mvp.presenter;

import com.dalretec.modellib.data.model.club.ClubLinkResult;

import api.NearbyService;
import app.net.response.BaseResponse;
import app.net.response.ResponseTransformer;
import app.net.response.SimpleSingleObserver;
import app.net.response.SingletonHolder;
import app.room.module.mvp.view.SeatEventListener;
import app.user.ClubApi;
import base.BasePresenter;
import io.reactivex.Single;

/**
 * The seat link calls of a club room seat: ask for or take a seat, close the link, switch its
 * mic or camera, lock a seat, and the host's answer to an ask. Each result goes back to the seat.
 * connectType is "audio_vedio" for the video seats and "vip_audio" for the VIP seats.
 */
public class LinkPresenter extends BasePresenter<SeatEventListener> {

    public LinkPresenter(SeatEventListener view) {
        super(view);
    }

    /**
     * The service is fetched from ClubApi on every request rather than kept in a field.
     */
    private static NearbyService service() {
        return ClubApi.getService();
    }

    public void applyLink(String roomId, String connectType, String location) {
        // The response body is not used; the seat is only told that the ask succeeded.
        call(service().askClubLink(roomId, connectType, location), SingletonHolder.class, new Result<SingletonHolder>() {
            @Override
            void onResult(SeatEventListener view, SingletonHolder data) {
                view.onLinkApplied();
            }
        });
    }

    public void joinLink(String roomId, String connectType, String location) {
        // The seat receives the ClubLinkResult on success. On failure it gets onLinkFailed in
        // addition to the error tip.
        call(service().joinClubLink(roomId, connectType, location), ClubLinkResult.class, new Result<ClubLinkResult>() {
            @Override
            void onResult(SeatEventListener view, ClubLinkResult data) {
                view.onLinkSuccess(data);
            }

            @Override
            void onFailed(SeatEventListener view) {
                view.onLinkFailed();
            }
        });
    }

    public void disconnectLink(String roomId, String linkId) {
        call(service().closeClubLink(roomId, linkId), SingletonHolder.class, new Result<SingletonHolder>() {
            @Override
            void onResult(SeatEventListener view, SingletonHolder data) {
                view.onLinkClosed();
            }
        });
    }

    /** Switches the seat's mic from audioState: on ("1") goes off ("2"), off goes on. */
    public void setAudioState(String roomId, String linkId, String audioState) {
        // Any value other than "2", including null or "", yields "2". An unknown state is
        // therefore treated as on and switched off.
        final String next = "2".equals(audioState) ? "1" : "2";
        // The camera slot is sent as null here, just as the mic slot is null in setVideoState. The
        // view is told next, the state that was sent, not a state read back from the server.
        call(service().setClubLinkState(roomId, linkId, next, null), SingletonHolder.class, new Result<SingletonHolder>() {
            @Override
            void onResult(SeatEventListener view, SingletonHolder data) {
                view.onLinkStateChanged(next);
            }
        });
    }

    /** Switches the seat's camera from videoState, as setAudioState the mic. */
    public void setVideoState(String roomId, String linkId, String videoState) {
        final String next = "2".equals(videoState) ? "1" : "2";
        call(service().setClubLinkState(roomId, linkId, null, next), SingletonHolder.class, new Result<SingletonHolder>() {
            @Override
            void onResult(SeatEventListener view, SingletonHolder data) {
                view.onVideoStateChanged(next);
            }
        });
    }

    /** status 1 locks the seat at location, 2 unlocks it. */
    public void operateSeat(String roomId, int location, int status) {
        call(service().lockClubSeat(roomId, location, status), SingletonHolder.class, new Result<SingletonHolder>() {
            @Override
            void onResult(SeatEventListener view, SingletonHolder data) {
                view.onSeatStateChanged();
            }
        });
    }

    /** The host answers userId's ask: deal "1" agrees, "2" refuses. */
    public void respondToLink(String roomId, String connectType, String userId, String deal) {
        call(service().dealClubAsk(roomId, connectType, userId, deal), SingletonHolder.class, new Result<SingletonHolder>() {
            @Override
            void onResult(SeatEventListener view, SingletonHolder data) {
                view.onApplyHandled();
            }
        });
    }

    public void cancelRequest(String roomId, String connectType) {
        call(service().cancelClubAsk(roomId, connectType), SingletonHolder.class, new Result<SingletonHolder>() {
            @Override
            void onResult(SeatEventListener view, SingletonHolder data) {
                view.onRequestCancelled();
            }
        });
    }

    /**
     * mView is read when the result arrives. If it is null by then, both the result and the error
     * tip are dropped.
     */
    private <T> void call(Single<BaseResponse<T>> request, Class<T> type, final Result<T> result) {
        request.compose(ResponseTransformer.<T>forType(type))
                .subscribe(new SimpleSingleObserver<T>() {
                    @Override
                    public void onSuccess(T data) {
                        if (mView != null) {
                            result.onResult(mView, data);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (mView != null) {
                            mView.onTipMsg(message);
                            // The tip is shown first, then the Result's failure hook runs. That
                            // hook does nothing unless it is overridden.
                            result.onFailed(mView);
                        }
                    }
                });
    }

    /**
     * The continuation for one request. onResult is required and onFailed is optional; both
     * receive the view only after call has checked it is non-null.
     */
    private abstract static class Result<T> {
        abstract void onResult(SeatEventListener view, T data);

        void onFailed(SeatEventListener view) {
        }
    }
}
