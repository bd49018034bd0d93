/*
 * Keeps the items list that backs MsgAdapter. onMsgSend appends a sent message, and
 * onIncomingMessage appends only the messages not already shown. reload and onClearMessages empty
 * the list. Each row is a single white TextView whose text comes from lineOf, and a tap goes to
 * container.proxy.onItemFooterClick. The constructor registers with MessageListPanelHelper, so
 * onDestroy has to be called to unregister; otherwise the singleton keeps a reference to this
 * panel.
 */
package com.netease.nim.uikit.business.session.module.list;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import cn.valtaren.xianyu.R;
import utils.ScreenUtils;

/**
 * The message list of a team chat: the messages of one session, newest at the bottom, in the
 * root view's messageListView. Messages sent here or received are appended; a cleared history
 * empties it.
 */
public class TeamMessageListPanelEx implements MessageListPanelHelper.LocalMessageObserver {

    /**
     * reload can replace this, and isMyMessage and onClearMessages always read the current one.
     */
    private Container container;
    private final RecyclerView listView;
    /**
     * Kept in insertion order; adapter positions index straight into this list.
     */
    private final List<IMMessage> items = new ArrayList<>();
    private final MsgAdapter adapter = new MsgAdapter();

    /**
     * The root view must contain messageListView. It is given a vertical linear layout and this
     * panel's adapter.
     */
    public TeamMessageListPanelEx(Container container, View rootView, IMMessage anchor, boolean recordOnly, boolean remote) {
        this.container = container;
        listView = rootView.findViewById(R.id.messageListView);
        listView.setLayoutManager(new LinearLayoutManager(container.activity));
        listView.setAdapter(adapter);
        MessageListPanelHelper.getInstance().registerObserver(this, true);
    }

    public void reload(Container container, IMMessage anchor) {
        this.container = container;
        // Empties the list; no messages are loaded back here.
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public boolean isMyMessage(IMMessage message) {
        // Both session type and session id must match; a message from another session type that
        // shares the same id is rejected.
        return message != null && message.getSessionType() == container.sessionType
                && TextUtils.equals(message.getSessionId(), container.account);
    }

    public void onMsgSend(IMMessage message) {
        items.add(message);
        // After the add the size is n, so the new row sits at index n-1.
        adapter.notifyItemInserted(items.size() - 1);
        scrollToBottom();
    }

    /**
     * Each incoming message is compared with isTheSame against every current item, including those
     * added earlier in the same batch. With 100 items and 5 messages, that is up to 500
     * comparisons.
     */
    public void onIncomingMessage(List<IMMessage> messages, boolean scroll) {
        for (IMMessage message : messages) {
            boolean known = false;
            for (IMMessage item : items) {
                if (item.isTheSame(message)) {
                    known = true;
                    break;
                }
            }
            if (!known) items.add(message);
        }
        // A full refresh, since the batch may have added no rows or many.
        adapter.notifyDataSetChanged();
        if (scroll) scrollToBottom();
    }

    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    public void scrollToBottom() {
        // The guard keeps an empty list from asking for position -1.
        if (!items.isEmpty()) listView.scrollToPosition(items.size() - 1);
    }

    @Override
    public void onClearMessages(String account) {
        // Only the account is compared, not the session type.
        if (TextUtils.equals(account, container.account)) {
            items.clear();
            adapter.notifyDataSetChanged();
        }
    }

    public void onDestroy() {
        MessageListPanelHelper.getInstance().registerObserver(this, false);
    }

    /**
     * "name: text"; a custom message shows its digest, or its content when it has none; a tip shows
     * alone, as does a dice roll (tagged tag_dice by the room), whose text names the roller.
     */
    private String lineOf(IMMessage message) {
        if (message.getAttachment() instanceof TipsTextMsg) {
            return ((TipsTextMsg) message.getAttachment()).msg;
        }
        if (message.getLocalExtension() != null && message.getLocalExtension().containsKey("tag_dice")) {
            // Assumes a message tagged tag_dice carries a CommonTextMsg attachment; any other
            // attachment type would fail the cast.
            return ((CommonTextMsg) message.getAttachment()).msg;
        }
        String text = message.getContent();
        if (message.getAttachment() instanceof BaseCustomMsg) {
            String digest = ((BaseCustomMsg) message.getAttachment()).getDigest();
            // A null digest keeps the message content, while an empty digest still replaces it.
            if (digest != null) text = digest;
        }
        // With no sender the bare text is returned, and it may be null.
        if (TextUtils.isEmpty(message.getFromAccount())) return text;
        String name = TeamHelper.getTeamMemberDisplayName(message.getSessionId(), message.getFromAccount());
        // A null text gives just "Name: ".
        return name + ": " + (text == null ? "" : text);
    }

    private class MsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // White on the club room's dark background, set off from the screen's edge.
            view.setTextColor(Color.WHITE);
            // Padding of 8dp on the sides and 4dp at the top and bottom.
            view.setPadding(ScreenUtils.dp2px(8), ScreenUtils.dp2px(4), ScreenUtils.dp2px(8), ScreenUtils.dp2px(4));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final IMMessage message = items.get(position);
            ((TextView) holder.itemView).setText(lineOf(message));
            // The listener is set again on every bind because holders are recycled; the captured
            // message is the one for this position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    container.proxy.onItemFooterClick(message);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
