/*
 * Turns each custom message of a live room into one line of text through lineOf, and gives the row
 * a click handler when senderOf finds a sender id. The click opens a PersonalInfoDialog for that
 * sender, passing the role from the LiveInfoView given to setInfoView and the listener given to
 * setResultListener. Both are read at click time, so setting them after the rows are drawn still
 * takes effect. setCacheMsgs inserts remembered messages above the existing lines.
 */
package com.dalretec.rabbitapp.module.live.adapter;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.CacheMsg;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.module.live.view.LiveInfoView;
import com.netease.nim.uikit.business.session.activity.PersonalInfoDialog;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamJoinMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.pingan.baselibs.base.BaseDialogFragment;

import java.util.List;

/**
 * The chat of a live room, one line a message: texts, gifts, entries and the room's tips. Tapping
 * a line opens the sender's card, whose result goes to the listener.
 */
public class LiveMsgAdapter extends BaseQuickAdapter<BaseCustomMsg, BaseViewHolder> {

    private BaseDialogFragment.ResultListener resultListener;
    /**
     * Optional. Without it the card opens with live role 0.
     */
    private LiveInfoView infoView;

    public LiveMsgAdapter() {
        super(R.layout.item_live_msg);
    }

    public void setResultListener(BaseDialogFragment.ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setInfoView(LiveInfoView infoView) {
        this.infoView = infoView;
    }

    /**
     * The messages remembered from earlier rooms come first, as tips.
     */
    public void setCacheMsgs(List<CacheMsg> cacheMsgs) {
        if (cacheMsgs == null) return;
        // Walking backwards and inserting each message at index 0 keeps the original order. For
        // messages A, B, C, C goes in first, then B before it, then A, giving A, B, C above any
        // existing lines.
        for (int i = cacheMsgs.size() - 1; i >= 0; i--) {
            TipsTextMsg tips = new TipsTextMsg();
            tips.msg = cacheMsgs.get(i).msg;
            addData(0, tips);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseCustomMsg item) {
        helper.setText(R.id.tv_msg, lineOf(item));
        final String userid = senderOf(item);
        // Rows are recycled, so a row with no sender gets its listener set to null rather than
        // keeping the one from a message it showed earlier.
        helper.itemView.setOnClickListener(userid == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalInfoDialog dialog = new PersonalInfoDialog().setFriendId(userid)
                        .setLiveRole(infoView != null ? infoView.getTmpRole() : 0)
                        .setResultListener(resultListener);
                BaseDialogFragment.showDialogFragment((FragmentActivity) mContext, dialog);
            }
        });
    }

    /**
     * Picks the format by the message's concrete class. Any other type falls back to its digest,
     * or to an empty string when the digest is null.
     */
    static String lineOf(BaseCustomMsg item) {
        if (item instanceof LiveTextMsg) {
            LiveTextMsg msg = (LiveTextMsg) item;
            return String.format("%s：%s", nameOf(msg.fromUser), msg.msg);
        } else if (item instanceof GiftChatMsg) {
            GiftChatMsg msg = (GiftChatMsg) item;
            if (msg.info == null) return "";
            // A missing gift name becomes empty, and the count is at least 1: number 0 prints x1,
            // number 3 prints x3.
            return String.format("%s 送给 %s %s x%d", nameOf(msg.info.msgUserInfo), nameOf(msg.info.toUserInfo),
                    msg.info.gift != null ? msg.info.gift.name : "", Math.max(msg.info.number, 1));
        } else if (item instanceof TeamJoinMsg) {
            TeamJoinMsg msg = (TeamJoinMsg) item;
            return String.format("%s 进入了直播间", msg.userinfo != null ? msg.userinfo.nickname : "");
        } else if (item instanceof TipsTextMsg) {
            return ((TipsTextMsg) item).msg;
        }
        String digest = item.getDigest();
        return digest != null ? digest : "";
    }

    private static String senderOf(BaseCustomMsg item) {
        // Only texts, gifts and entries have a sender. Each branch also checks the nested user or
        // info object, so a message missing it falls through to null, and a null sender leaves the
        // row without a click handler.
        if (item instanceof LiveTextMsg && ((LiveTextMsg) item).fromUser != null) {
            return ((LiveTextMsg) item).fromUser.userid;
        } else if (item instanceof GiftChatMsg && ((GiftChatMsg) item).info != null) {
            return ((GiftChatMsg) item).info.from;
        } else if (item instanceof TeamJoinMsg && ((TeamJoinMsg) item).userinfo != null) {
            return ((TeamJoinMsg) item).userinfo.userid;
        }
        return null;
    }

    /**
     * Keeps null users and nicknames out of the formatted lines, where String.format would
     * otherwise print them as "null".
     */
    private static String nameOf(MsgUserInfo user) {
        return user != null && user.nickname != null ? user.nickname : "";
    }
}
