package com.dalretec.rabbitapp.dialog.gift;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.gift.Gift;
import com.dalretec.modellib.data.model.gift.GiftInMsg;
import com.dalretec.modellib.data.model.gift.GiftInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;

import app.user.UserRepository;
import util.EventCenter;
import utils.ToastUtils2;

/**
 * Bottom dialog that sends a gift from the stored gift list to one user as a P2P gift message and
 * takes its price off the stored gold. A "multi" gift opens a combo: the combo button resends it
 * with a higher multi_amount until EventCenter's countdown ends it.
 */
public class GiftShopDialog extends DialogFragment {

    /** How long a combo stays open after its last send. */
    public static final long COMBO_MILLIS = 5000;

    /** The scene the shop is opened from, such as "user" for a user's post. */
    private String fromType;
    private String userId;
    private MsgUserInfo userInfo;
    private GiftChatMsg comboMsg;
    private GiftShopListener listener;
    /** The club room the shop is opened in: its gifts go to the room's team session. */
    private String roomId;
    /** False shows the shop without its send buttons. */
    private boolean sendable = true;

    private final List<Gift> gifts = new ArrayList<>();
    private Gift selectedGift;
    private TextView tvBalance;
    private TextView btnCombo;
    private final List<TextView> giftViews = new ArrayList<>();

    public GiftShopDialog setFromType(String fromType) {
        this.fromType = fromType;
        return this;
    }

    public GiftShopDialog setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public GiftShopDialog setUserInfo(MsgUserInfo userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    /** A combo still running from an earlier shop, which the combo button continues. */
    public GiftShopDialog setComboMsg(GiftChatMsg comboMsg) {
        this.comboMsg = comboMsg;
        return this;
    }

    public GiftShopDialog setGiftShopListener(GiftShopListener listener) {
        this.listener = listener;
        return this;
    }

    public GiftShopDialog setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    public GiftShopDialog setFrom(String from) {
        return setFromType(from);
    }

    public GiftShopDialog setGiftMsg(GiftChatMsg giftMsg) {
        return setComboMsg(giftMsg);
    }

    public GiftShopDialog setSendable(boolean sendable) {
        this.sendable = sendable;
        return this;
    }

    public GiftShopDialog setListener(GiftShopListener listener) {
        return setGiftShopListener(listener);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        tvBalance = new TextView(getContext());
        root.addView(tvBalance);
        ScrollView scroll = new ScrollView(getContext());
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        loadGifts();
        for (final Gift gift : gifts) {
            final TextView item = new TextView(getContext());
            item.setText(String.format("%s  %d", gift.realmGet$name(), gift.realmGet$price()));
            item.setPadding(24, 24, 24, 24);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectGift(gift, item);
                }
            });
            giftViews.add(item);
            list.addView(item);
        }
        TextView btnSend = new TextView(getContext());
        btnSend.setText("赠送");
        btnSend.setPadding(24, 24, 24, 24);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGift(false);
            }
        });
        btnSend.setVisibility(sendable ? View.VISIBLE : View.GONE);
        root.addView(btnSend);
        btnCombo = new TextView(getContext());
        btnCombo.setText("连击");
        btnCombo.setPadding(24, 24, 24, 24);
        btnCombo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGift(true);
            }
        });
        root.addView(btnCombo);
        btnCombo.setVisibility(sendable && comboMsg != null ? View.VISIBLE : View.GONE);
        showBalance();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private void loadGifts() {
        gifts.clear();
        Realm realm = Realm.getDefaultInstance();
        for (Gift gift : realm.where(Gift.class).findAll()) {
            gifts.add(realm.copyFromRealm(gift));
        }
        realm.close();
    }

    private void selectGift(Gift gift, TextView item) {
        // Picking another gift closes the running combo.
        if (comboMsg != null && !gift.realmGet$id().equals(comboMsg.info.gift.id)) {
            endCombo();
        }
        selectedGift = gift;
        for (TextView v : giftViews) {
            v.setSelected(v == item);
            v.setBackgroundColor(v == item ? 0xFFFFD6E0 : Color.TRANSPARENT);
        }
    }

    private MyAccount readAccount() {
        Realm realm = Realm.getDefaultInstance();
        MyAccount stored = realm.where(MyAccount.class).findFirst();
        MyAccount account = stored != null ? realm.copyFromRealm(stored) : null;
        realm.close();
        return account;
    }

    private int spendable(MyAccount account) {
        int spend = listener != null ? listener.getSpend() : 0;
        return account.realmGet$gold() - spend;
    }

    private void showBalance() {
        MyAccount account = readAccount();
        tvBalance.setText(String.format("余额: %d", account != null ? spendable(account) : 0));
    }

    private void sendGift(boolean combo) {
        UserInfo me = UserRepository.getCurrentUser();
        if (me == null) {
            return;
        }
        GiftChatMsg msg;
        if (combo && comboMsg != null) {
            msg = comboMsg;
            msg.multi_amount += 1;
        } else {
            if (selectedGift == null) {
                ToastUtils2.show("请选择礼物~");
                return;
            }
            msg = new GiftChatMsg();
            GiftInfo info = new GiftInfo();
            info.from = me.realmGet$userid();
            info.number = 1;
            info.gift = GiftInMsg.fromRealm(selectedGift);
            info.msgUserInfo = MsgUserInfo.from(me);
            info.toUserInfo = userInfo;
            if (userId == null && userInfo != null) {
                userId = userInfo.userid;
            }
            info.to = Collections.singletonList(userId);
            msg.info = info;
            msg.multi_amount = 1;
            msg.type = 100;
        }
        // A null account never blocks sending; the server has the last word.
        MyAccount account = readAccount();
        if (account != null && spendable(account) < msg.info.gift.price) {
            ToastUtils2.show("金币不足");
            return;
        }
        if (roomId != null) {
            NimCustomMsgManager.sendCustomNotification(roomId, msg.toJson(true), SessionTypeEnum.Team);
        } else {
            NimCustomMsgManager.sendCustomNotification(userId, msg);
        }
        if (account != null) {
            final int price = msg.info.gift.price;
            final Realm realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm r) {
                    MyAccount stored = r.where(MyAccount.class).findFirst();
                    if (stored != null) {
                        stored.realmSet$gold(stored.realmGet$gold() - price);
                    }
                }
            });
            realm.close();
        }
        showBalance();
        if (listener != null) {
            listener.onSendGiftMsg(msg);
        }
        if ("multi".equals(msg.info.gift.animType)) {
            comboMsg = msg;
            PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.LAST_COMBO_GIFT, new Gson().toJson(msg));
            btnCombo.setVisibility(View.VISIBLE);
            EventCenter.getInstance().startCountDown(COMBO_MILLIS);
        }
    }

    private void endCombo() {
        NimCustomMsgManager.sendComboEndMsg(comboMsg);
        comboMsg = null;
        btnCombo.setVisibility(View.GONE);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onGiftDismiss(comboMsg);
        }
    }
}
