/*
 * Shows recent sessions in a ListView. onActivityCreated registers the SDK observer and then
 * queries the stored sessions once. Both the query result and every later observer event go
 * through update, which replaces the list, sums the unread counts for the callback and redraws
 * unless hidden. The views are touched only between onCreateView and onDestroyView, since refresh
 * checks the adapter and onDestroyView clears it and unregisters the observer. Previews of custom
 * and tip messages come from the callback, with the UI kit's default digest otherwise.
 */
package com.netease.nim.uikit.business.recent;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.impl.cache.NimHelloRecentCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

import cn.valtaren.xianyu.R;

/**
 * The list of recent sessions: name, preview of the last message, time and unread count. It
 * follows the SDK's recent-session updates; while hidden it keeps the list but leaves the screen
 * alone.
 */
public class RecentContactsFragment extends Fragment {

    /**
     * The one list that the adapter and the click handler read. update replaces its contents
     * whole, so positions always match what was last drawn.
     */
    private final List<RecentContact> items = new ArrayList<>();
    private RecentContactsCallback callback;
    private RecentAdapter adapter;
    private TextView emptyView;
    /**
     * Set by setHiddenType. While it is true, update still stores data and tells the callback, and
     * only the redraw is skipped.
     */
    private boolean hidden;

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    public List<RecentContact> getItems() {
        // A copy, so a caller changing it does not change the list the adapter reads.
        return new ArrayList<>(items);
    }

    /** While hidden the list is not redrawn; showing it again redraws the latest one. */
    public void setHiddenType(boolean hidden) {
        this.hidden = hidden;
        if (!hidden) {
            // Updates that arrived while hidden skipped refresh, so showing the list redraws it
            // from the stored items.
            refresh();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nim_recent_contacts, container, false);
        ListView listView = view.findViewById(R.id.recent_list);
        emptyView = view.findViewById(R.id.tv_recent_empty);
        adapter = new RecentAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            if (callback != null) {
                // The click position indexes items directly, as getItem does in the adapter.
                callback.onItemClick(items.get(position));
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The observer is registered before the query. Events and the query result both go through
        // update, and because update replaces the list, whichever arrives last decides what is
        // shown.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                // On a failed query the list stays as it is, but onRecentContactsLoaded still
                // fires so the host hears that loading ended.
                if (code == ResponseCode.RES_SUCCESS && result != null) {
                    update(result);
                }
                if (callback != null) {
                    callback.onRecentContactsLoaded();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The false flag unregisters the observer that onActivityCreated registered, so each view
        // registers it once and removes it once.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        // With the adapter null, refresh does nothing until onCreateView builds a new one.
        adapter = null;
        emptyView = null;
    }

    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recents) {
            update(recents);
        }
    };

    private void update(List<RecentContact> recents) {
        items.clear();
        items.addAll(recents);
        NimHelloRecentCache.setContacts(recents);
        // Unread counts are summed over every session. For example, counts of 2, 0 and 5 report 7.
        int unread = 0;
        for (RecentContact recent : recents) {
            unread += recent.getUnreadCount();
        }
        if (callback != null) {
            callback.onUnreadCountChange(unread);
        }
        if (!hidden) {
            refresh();
        }
    }

    private void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // emptyView is set in the same onCreateView as the adapter, so it is present whenever
            // the adapter is.
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private String digestOf(RecentContact recent) {
        String digest = null;
        // A custom message with an attachment asks for the attachment digest, and a tip message
        // asks for the tip digest. Any other type, a missing callback or a null answer falls
        // through to the default digest.
        if (callback != null && recent.getMsgType() == MsgTypeEnum.custom && recent.getAttachment() != null) {
            digest = callback.getDigestOfAttachment(recent, recent.getAttachment());
        } else if (callback != null && recent.getMsgType() == MsgTypeEnum.tip) {
            digest = callback.getDigestOfTipMsg(recent);
        }
        return digest != null ? digest : NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent);
    }

    private class RecentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public RecentContact getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since the rows have no stable key of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and every field below is set again, so no value from its
            // previous session stays.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_recent_item, parent, false);
            RecentContact recent = getItem(position);
            // A null or empty contact name shows the contact id instead.
            String name = recent.getContactName();
            ((TextView) view.findViewById(R.id.tv_recent_name)).setText(name == null || name.isEmpty() ? recent.getContactId() : name);
            ((TextView) view.findViewById(R.id.tv_recent_digest)).setText(digestOf(recent));
            ((TextView) view.findViewById(R.id.tv_recent_time)).setText(DateFormat.format("MM-dd HH:mm", recent.getTime()));
            TextView unread = view.findViewById(R.id.tv_recent_unread);
            int count = recent.getUnreadCount();
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            // The badge is hidden at 0. For example, a count of 150 shows "99+", while 42 shows
            // "42".
            unread.setText(count > 99 ? "99+" : String.valueOf(count));
            return view;
        }
    }
}
