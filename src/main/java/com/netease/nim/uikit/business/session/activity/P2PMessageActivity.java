/*
 * Shows one session's messages in a ListView and sends typed text. initView reads the session id
 * and type, sets the title and wires the send and emoji buttons. init, which reads sessionId and
 * uses the adapter built there, then registers the receive and status observers and pulls up to
 * HISTORY_LIMIT history messages. Every message, whether sent, received or re-added after the
 * history loads, goes through add, which drops any already in the list. refresh redraws the list
 * and scrolls to the last row. onResume and onPause set and clear the SDK's chatting account, and
 * onDestroy unregisters both observers.
 */
package com.netease.nim.uikit.business.session.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.pingan.baselibs.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.navigation.IntentNavigator;
import app.net.response.SimpleSingleObserver;
import app.user.UserRepository;
import cn.valtaren.xianyu.R;
import utils.ToastUtils2;

/**
 * A chat with one account (or a team, by EXTRA_TYPE): the history, new messages as they come, and
 * a text box to send. While it is open the session's messages count as read.
 */
public class P2PMessageActivity extends BaseActivity {

    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_TYPE = "type";
    /**
     * The most history messages asked for in the one pull made by init.
     */
    private static final int HISTORY_LIMIT = 100;

    /**
     * The rows the adapter shows: the history first, then messages added later in arrival order.
     */
    private final List<IMMessage> messages = new ArrayList<>();
    private String sessionId;
    private SessionTypeEnum sessionType;
    private MessageAdapter adapter;
    private ListView listView;
    private EditText input;

    @Override
    public int getContentViewId() {
        return R.layout.nim_message_activity;
    }

    @Override
    public void initView() {
        sessionId = getIntent().getStringExtra(EXTRA_ACCOUNT);
        SessionTypeEnum type = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_TYPE);
        // With no type in the intent, the session is treated as P2P.
        sessionType = type == null ? SessionTypeEnum.P2P : type;
        UserInfo user = NIMClient.getService(UserService.class).getUserInfo(sessionId);
        // The title falls back to the session id when IM has no name for it.
        setTitle(user != null && !TextUtils.isEmpty(user.getName()) ? user.getName() : sessionId);
        setBack();
        if (sessionType == SessionTypeEnum.P2P) {
            // IM knows the names of those it has heard from; the others come from their profile.
            if (user == null || TextUtils.isEmpty(user.getName())) {
                // The app profile's realmGet$nickname replaces the title only when it is not
                // empty.
                UserRepository.getUserInfo(sessionId).subscribe(new SimpleSingleObserver<com.dalretec.modellib.data.model.UserInfo>() {
                    @Override
                    public void onSuccess(com.dalretec.modellib.data.model.UserInfo info) {
                        if (!TextUtils.isEmpty(info.realmGet$nickname())) {
                            setTitle(info.realmGet$nickname());
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // The title keeps the account.
                    }
                });
            }
            // The profile button is added only for P2P sessions, opening the details of sessionId.
            getTitleBar().setRightText(R.string.nim_profile, v -> IntentNavigator.openFriendDetails(this, sessionId));
        }
        listView = findViewById(R.id.message_list);
        input = findViewById(R.id.et_message);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        findViewById(R.id.btn_send).setOnClickListener(v -> sendText());
        EmoticonPickerView emoticons = findViewById(R.id.emoticon_picker_view);
        findViewById(R.id.btn_emoji).setOnClickListener(v -> {
            // The emoji button toggles the picker: it hides the picker when shown, and otherwise
            // shows it with emoticonListener.
            if (emoticons.getVisibility() == View.VISIBLE) {
                emoticons.setVisibility(View.GONE);
            } else {
                emoticons.show(emoticonListener);
            }
        });
    }

    /** An emoji goes in at the cursor; the delete key deletes as the keyboard's does. */
    private final IEmoticonSelectedListener emoticonListener = new IEmoticonSelectedListener() {
        @Override
        public void onEmojiSelected(String key) {
            if (EmoticonPickerView.DELETE_KEY.equals(key)) {
                input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            } else {
                // getSelectionStart is -1 when the field has no cursor, so start is clamped to 0.
                // The end is kept no lower than start, so replace always gets a valid range. For
                // example, a cursor at 4 with nothing selected gives replace(4, 4, key), an
                // insert.
                int start = Math.max(input.getSelectionStart(), 0);
                input.getText().replace(start, Math.max(input.getSelectionEnd(), start), key);
            }
        }

        @Override
        public void onStickerSelected(String categoryName, String stickerName) {
        }
    };

    @Override
    public void init() {
        // Without a session id there is nothing to load, so the screen closes before any observer
        // is registered or any history is asked for.
        if (TextUtils.isEmpty(sessionId)) {
            finish();
            return;
        }
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);
        // An empty message with time 0 in this session serves as the anchor for the history pull.
        IMMessage anchor = MessageBuilder.createEmptyMessage(sessionId, sessionType, 0);
        NIMClient.getService(MsgService.class).pullMessageHistory(anchor, HISTORY_LIMIT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // A failed pull leaves the list as it is. The result is also ignored once
                        // the screen is finishing.
                        if (code == ResponseCode.RES_SUCCESS && result != null && !isFinishing()) {
                            // Messages that arrived while the history loaded stay after it.
                            List<IMMessage> arrived = new ArrayList<>(messages);
                            messages.clear();
                            messages.addAll(result);
                            // Re-adding the earlier arrivals through add means any message that is
                            // also in the history appears only once.
                            for (IMMessage message : arrived) {
                                add(message);
                            }
                            refresh();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks this session as the one being viewed while the screen is in front.
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen clears the chatting account with the SDK's none value.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, false);
        super.onDestroy();
    }

    private void sendText() {
        // The text is trimmed, so input of only spaces sends nothing and leaves the box as it is.
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, text);
        input.setText("");
        // The message is shown before the send completes. The callback's refresh then redraws it
        // with its final status, which adds "(!) " on failure.
        add(message);
        refresh();
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != ResponseCode.RES_SUCCESS) {
                    // With no exception, the toast shows the failure code. With an exception, it
                    // shows a network message.
                    ToastUtils2.showToast(exception == null ? "发送失败(" + code + ")" : "发送失败，请检查网络");
                }
                refresh();
            }
        });
    }

    private final Observer<List<IMMessage>> receiveObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> list) {
            boolean added = false;
            for (IMMessage message : list) {
                // Only messages with this session's id and type are kept, so a team and a P2P
                // session sharing an id stay apart.
                if (sessionId.equals(message.getSessionId()) && sessionType == message.getSessionType()) {
                    // The results are ORed together, so a batch with any new message triggers one
                    // refresh, and a batch of duplicates triggers none.
                    added |= add(message);
                }
            }
            if (added) {
                refresh();
            }
        }
    };

    private final Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            // Any status change redraws the whole list, which also scrolls back to the newest row.
            refresh();
        }
    };

    /**
     * A linear scan with isTheSame. It returns false for a message already listed, so callers can
     * skip the redraw.
     */
    private boolean add(IMMessage message) {
        for (IMMessage shown : messages) {
            if (shown.isTheSame(message)) {
                return false;
            }
        }
        messages.add(message);
        return true;
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        // Scrolls to the last message after every redraw.
        listView.setSelection(messages.size() - 1);
    }

    private String textOf(IMMessage message) {
        // A custom attachment of type BaseCustomMsg shows its digest when that is not null.
        // Otherwise the content is shown, or the placeholder when the content is null.
        if (message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() instanceof BaseCustomMsg) {
            String digest = ((BaseCustomMsg) message.getAttachment()).getDigest();
            if (digest != null) {
                return digest;
            }
        }
        return message.getContent() != null ? message.getContent() : "[自定义消息]";
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public IMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_message_item, parent, false);
            IMMessage message = getItem(position);
            TextView text = view.findViewById(R.id.tv_message_text);
            // Outgoing messages sit at the end of the row with the outgoing background, and
            // incoming ones sit at the start.
            boolean out = message.getDirect() == MsgDirectionEnum.Out;
            ((FrameLayout.LayoutParams) text.getLayoutParams()).gravity = out ? Gravity.END : Gravity.START;
            text.setBackgroundResource(out ? R.drawable.nim_message_out_bg : R.drawable.nim_message_in_bg);
            // Only the fail status adds the "(!) " prefix.
            String status = message.getStatus() == MsgStatusEnum.fail ? "(!) " : "";
            text.setText(status + textOf(message));
            return view;
        }
    }
}
