/*
 * Messages tab that hosts the UI kit's recent contacts list in a container layout and wires up its
 * callbacks. init adds the child list fragment and installs a callback that forwards unread counts
 * to the reminder manager, opens team or one-to-one sessions on item clicks, and builds preview
 * text for the app's custom attachment types. The pause, resume and hidden-change handlers keep
 * the child's hidden state matched to whether this tab is actually visible.
 */
package com.valtaren.xianyu.module.msg;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.valtaren.xianyu.R;
import com.valtaren.xianyu.base.BaseMainFragment;
import com.valtaren.xianyu.tag.EmojiHelper;
import com.netease.nim.demo.main.reminder.ReminderManager;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.rabbit.custommsg.fromnimdemo.GuessAttachment;
import com.netease.nim.uikit.rabbit.custommsg.fromnimdemo.StickerAttachment;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.pingan.baselibs.widget.TitleLayout;

public class MsgFragment extends BaseMainFragment {

    /**
     * Assigned only in addRecentContactsFragment, so the lifecycle methods check it for null.
     */
    private RecentContactsFragment fragment;
    /**
     * Last value reported to onHiddenChanged; it stays false until the tab is first hidden.
     */
    private boolean isHidden;

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.framelayout_container;
    }

    @Override
    public void initView() {
        TitleLayout titleBar = getTitleBar();
        // The title bar may be absent, so styling is skipped then.
        if (titleBar != null) {
            titleBar.setBackgroundColor(ContextCompat.getColor (getActivity(), R.color.colorPrimary));
            titleBar.setLineColor(R.color.common_line)
                    .setTitleText(R.string.msg)
                    .setTitleColor(android.R.color.white);
        }
    }

    @Override
    public void init() {
        addRecentContactsFragment();
    }

    private void addRecentContactsFragment() {
        fragment = new RecentContactsFragment();
        // The commit only schedules the replace, so the callback below is set before the child
        // fragment is attached; allowing state loss lets this run even after state was saved.
        getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
        fragment.setCallback(new RecentContactsCallback() {

            @Override
            public void onRecentContactsLoaded() {
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                // The total unread count from the list is handed to the reminder manager.
                ReminderManager.getInstance().updateSessionUnreadNum(unreadCount);
            }

            @Override
            public void onItemClick(RecentContact recent) {
                // 回话窗口
                if (recent.getSessionType() == SessionTypeEnum.Team) {
                    NimUIKit.startTeamSession(getActivity(), recent.getContactId());
                } else if (recent.getSessionType() == SessionTypeEnum.P2P) {
                    NimUIKit.startP2PSession(getActivity(), recent.getContactId());
                }
            }

            @Override
            public String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment) {
                // Returns the preview text shown in the list row; CommonTextMsg text goes through
                // the emoji formatter and is flattened to a plain string, while any attachment
                // type not listed here returns null.
                if (attachment instanceof CommonTextMsg) {
                    CommonTextMsg customMsg = (CommonTextMsg) attachment;
                    return EmojiHelper.formatEmoji(getActivity(), customMsg.msg, false).toString();
                } else if (attachment instanceof StickerAttachment) {
                    return getString(R.string.image_expression);
                } else if (attachment instanceof GuessAttachment) {
                    return getString(R.string.guess_msg);
                } else if (attachment instanceof GiftChatMsg) {
                    return getString(R.string.gift_msg);
                } else if (attachment instanceof TipsTextMsg) {
                    TipsTextMsg msg = (TipsTextMsg) attachment;
                    // Empty tips text falls back to a generic string resource instead of showing a
                    // blank preview.
                    if (TextUtils.isEmpty(msg.msg)) {
                        return getString(R.string.unknown_tips_msg);
                    } else {
                        return msg.msg;
                    }
                }
                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                return null;
            }
        });
    }

    private View.OnClickListener teamClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final String teamId = "587761409";
            SessionHelper.startTeamSession(getActivity(), teamId);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Pausing while visible marks the child hidden; if the tab is already hidden the child is
        // already marked and nothing changes.
        if (!isHidden && fragment != null) {
            fragment.setHiddenType(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fragment != null) {
            // Resume restores the child to the real hidden state; for example, a visible tab
            // passes false.
            fragment.setHiddenType(isHidden);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Recorded so that onPause and onResume can restore the right state later.
        isHidden = hidden;
        if (fragment != null) {
            fragment.setHiddenType(isHidden);
        }
    }



}
