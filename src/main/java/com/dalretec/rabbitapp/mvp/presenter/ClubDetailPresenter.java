/*
 * Backs the club management screen: it loads the club's detail and members, changes the avatar,
 * keeps a per-device mute flag, and disbands or leaves the club. loadClubDetail replaces the
 * shared detailLoaded signal that loadMembers chains on, so members are requested only after the
 * most recent detail request has finished. Disband and quit share one handler that reports success
 * through onClubDismissed, and every request failure ends as a tip through tip.
 */
package com.dalretec.rabbitapp.mvp.presenter;

import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.club.ClubInfo;
import com.dalretec.modellib.data.model.club.ClubMemberInfo;
import com.pingan.baselibs.utils.PropertiesUtil;

import java.util.ArrayList;
import java.util.List;

import app.net.response.SafeNextSubscriber;
import app.net.response.SingletonHolder;
import app.user.ClubApi;
import base.BasePresenter;
import io.reactivex.Completable;
import io.reactivex.Single;
import rabbit.ui.callback.ClubDetailView;

/**
 * The club management screen's calls: detail, members, avatar, mute, and dissolving or quitting.
 */
public class ClubDetailPresenter extends BasePresenter<ClubDetailView> {

    public ClubDetailPresenter(ClubDetailView view) {
        super(view);
    }

    /**
     * The mute state is kept on this device, per club.
     */
    public static String muteKey(String clubId) {
        // For club id "42" the key is "club_mute_42"; the same key is read in loadClubDetail and
        // written in updateMute.
        return "club_mute_" + clubId;
    }

    /** The detail asked for last, which the member list waits for: it tells whether the user owns the club. */
    private Completable detailLoaded = Completable.complete();

    public void loadClubDetail(final String clubId) {
        // cache() makes the detail one shared request: the subscriber below and a waiting
        // loadMembers reuse its single result instead of each calling the server.
        Single<ClubInfo> detail = ClubApi.getClubInfo(clubId).cache();
        // Only completion matters to loadMembers; onErrorComplete lets the member list still load
        // when the detail request fails.
        detailLoaded = detail.ignoreElement().onErrorComplete();
        addSubscribe(detail.toFlowable()
                .subscribeWith(new SafeNextSubscriber<ClubInfo>() {
                    @Override
                    public void onSafeNext(ClubInfo info) {
                        if (mView == null) return;
                        mView.showClubDetail(info.clubInfo);
                        // The mute flag comes from local storage and defaults to false for a club
                        // that was never set.
                        mView.setClubMuted(PropertiesUtil.getInstance().getBoolean(muteKey(clubId), false));
                    }

                    @Override
                    public void onError(String msg) {
                        tip(msg);
                    }
                }));
    }

    public void loadMembers(String clubId) {
        // detailLoaded is read when this method runs, so it waits on the detail request started
        // before it; with none started, the initial complete() lets the members load at once.
        addSubscribe(detailLoaded.andThen(ClubApi.getClubMembers(clubId)).toFlowable()
                .subscribeWith(new SafeNextSubscriber<List<MsgUserInfo>>() {
                    @Override
                    public void onSafeNext(List<MsgUserInfo> users) {
                        if (mView == null) return;
                        List<ClubMemberInfo> members = new ArrayList<>();
                        for (MsgUserInfo user : users) {
                            // Each MsgUserInfo is converted to a ClubMemberInfo, keeping the order
                            // the server returned.
                            members.add(ClubMemberInfo.from(user));
                        }
                        mView.showClubMembers(members);
                    }

                    @Override
                    public void onError(String msg) {
                        tip(msg);
                    }
                }));
    }

    /**
     * On success the picked file is handed back through showClubError, which shows it as the
     * club's avatar.
     */
    public void updateAvatar(String clubId, final String path) {
        addSubscribe(ClubApi.updateClubAvatar(clubId, path).toFlowable()
                .subscribeWith(new SafeNextSubscriber<SingletonHolder>() {
                    @Override
                    public void onSafeNext(SingletonHolder holder) {
                        if (mView != null) {
                            mView.showClubError(path);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        tip(msg);
                    }
                }));
    }

    public void updateMute(String clubId, boolean mute) {
        // The flag is stored before the view is told, so it is saved even when the view is already
        // gone.
        PropertiesUtil.getInstance().putBoolean(muteKey(clubId), mute);
        if (mView != null) {
            mView.setClubMuted(mute);
        }
    }

    public void dismissClub(String clubId) {
        leave(ClubApi.disbandClub(clubId));
    }

    public void quitClub(String clubId) {
        leave(ClubApi.quitClub(clubId));
    }

    /**
     * Disband and quit differ only in the request passed in; on success both call onClubDismissed.
     */
    private void leave(Single<SingletonHolder> call) {
        addSubscribe(call.toFlowable()
                .subscribeWith(new SafeNextSubscriber<SingletonHolder>() {
                    @Override
                    public void onSafeNext(SingletonHolder holder) {
                        if (mView != null) {
                            mView.onClubDismissed();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        tip(msg);
                    }
                }));
    }

    private void tip(String msg) {
        if (mView != null) {
            mView.onTipMsg(msg);
        }
    }
}
