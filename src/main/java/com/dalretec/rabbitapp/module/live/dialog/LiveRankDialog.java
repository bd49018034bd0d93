/*
 * Loads one page of up to LIMIT ranked users for the type and room info passed to show, and lists
 * them as "place  nickname  value" rows in a bottom sheet. show packs type and info into the
 * arguments, parseBundle reads them back, and init sets the click handler before starting the
 * request. The users list holds what the server returned, in row order, so a row's position
 * indexes it directly. A tap either reports the user and dismisses the sheet or, for link
 * applications, opens a confirm dialog.
 */
package com.dalretec.rabbitapp.module.live.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveLinkMsg;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveRankResult;
import com.dalretec.modellib.net.ApiGenerator;

import java.util.ArrayList;
import java.util.List;

import api.NearbyService;
import app.net.response.BaseResponse;
import app.net.response.ResponseTransformer;
import app.net.response.SimpleSingleObserver;
import cn.valtaren.xianyu.R;
import io.reactivex.Single;

/**
 * A room's ranking list. Type 6 is a club room's contributors (club_rank.php for msgroomId); the
 * other types are the live room's lists (roomrank.php). Tapping a user hands their id back to the
 * listener under "userid", with the type as request code; tapping a link applicant asks the anchor
 * to agree, and the applicant is told to join the anchor's channel.
 */
public class LiveRankDialog extends BaseDialogFragment {

    /**
     * Makes init send the club ranking request. It is also the result code when a club row is
     * tapped.
     */
    public static final int TYPE_CLUB = 6;
    /** The viewers who applied to link with the anchor. */
    public static final int TYPE_LINK_APPLY = 3;
    /**
     * The page size sent with either request. Only the first page, at offset 0, is ever fetched.
     */
    private static final int LIMIT = 50;

    /**
     * Read from the arguments in parseBundle rather than set directly by show.
     */
    private int type;
    private LiveCommonInfo info;
    /**
     * Filled by the response. Positions match the rows, so a click on row 2 acts on users.get(2).
     */
    private final List<LiveRankResult.RankUser> users = new ArrayList<>();

    /**
     * The listener is set directly on the fragment, while type and info travel in the arguments.
     */
    public static void show(Activity activity, int type, LiveCommonInfo info, ResultListener listener) {
        LiveRankDialog dialog = new LiveRankDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("info", info);
        dialog.setArguments(args);
        dialog.setResultListener(listener);
        showDialogFragment((FragmentActivity) activity, dialog);
    }

    @Override
    public void parseBundle(Bundle bundle) {
        // Without arguments, type stays 0 and info stays null.
        if (bundle != null) {
            type = bundle.getInt("type");
            info = (LiveCommonInfo) bundle.getSerializable("info");
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_live_rank;
    }

    @Override
    public int getDialogWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * A LiveLinkMsg goes to the applicant as a peer-to-peer custom notification only after the
     * anchor accepts. Refusing sends nothing and leaves the list open.
     */
    private void agreeLink(final LiveRankResult.RankUser user) {
        EasyAlertDialogHelper.createOkCancelDiolag(getActivity(), null, String.format("是否同意%s进行视频连麦？", user.nickname),
                "接受", "拒绝", true, new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doOkAction() {
                        LiveLinkMsg msg = new LiveLinkMsg("Living_AgreeConnectVideo");
                        NimCustomMsgManager.sendCustomNotification(user.userid, msg.toJson(true), SessionTypeEnum.P2P);
                        // Closes the ranking list once the agreement has been sent.
                        dismiss();
                    }

                    @Override
                    public void doCancelAction() {
                    }
                }).show();
    }

    @Override
    public void init() {
        final ListView list = getView().findViewById(R.id.lv_rank);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A link application neither reports to the listener nor closes the list here; the
                // confirm dialog decides that.
                if (type == TYPE_LINK_APPLY) {
                    agreeLink(users.get(position));
                    return;
                }
                if (resultListener != null) {
                    // The result code is the type, so one listener can tell which list a user was
                    // picked from.
                    resultListener.onDialogResult(type, new Intent().putExtra("userid", users.get(position).userid));
                }
                dismiss();
            }
        });
        NearbyService service = ApiGenerator.getApi(NearbyService.class);
        // The two requests take their paging arguments in different orders. The club call gets the
        // limit and then offset 0. The room call gets offset 0 and then the limit, followed by the
        // live id, the anchor's user id and a trailing 1.
        Single<BaseResponse<LiveRankResult>> call = type == TYPE_CLUB
                ? service.getClubRank(info.msgroomId, String.valueOf(type), LIMIT, 0)
                : service.getLiveRoomRank(String.valueOf(type), 0, LIMIT, info.liveId, info.userid, 1);
        call.compose(ResponseTransformer.<LiveRankResult>forType(LiveRankResult.class))
                .subscribe(new SimpleSingleObserver<LiveRankResult>() {
                    @Override
                    public void onSuccess(LiveRankResult result) {
                        // A null list adds nothing, which leaves the sheet empty.
                        if (result.list != null) {
                            users.addAll(result.list);
                        }
                        List<String> rows = new ArrayList<>();
                        for (int i = 0; i < users.size(); i++) {
                            LiveRankResult.RankUser user = users.get(i);
                            // Places count from 1 and a missing value prints as empty. The third
                            // user, with nickname x and value 120, becomes "3  x  120".
                            rows.add(String.format("%d  %s  %s", i + 1, user.nickname, user.value == null ? "" : user.value));
                        }
                        // The dialog may already be gone when the response arrives. In that case
                        // the rows are built but never shown.
                        if (getContext() != null) {
                            list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // On failure nothing is listed, so there are no rows to tap.
                        ToastUtil.showToast(message);
                    }
                });
    }
}
