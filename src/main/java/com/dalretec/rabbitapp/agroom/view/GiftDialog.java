/*
 * Bottom dialog for sending live-room gifts. The caller fills in users, sessionId, streamId and
 * myAccount; init asks GiftDialogPresenter for the gift shop, and showGiftShop turns each category
 * into a pager page whose selections come back through onGiftSelected. Sending builds one
 * GiftChatMsg per selected recipient, sends it through NimCustomMsgManager and lowers the local
 * gold balance. A "multi" gift sent to a single recipient enters combo mode: pendingComboMsg is
 * kept, the combo button replaces the send button, and each press resends the message with a
 * higher multi_amount. Combo mode ends, with a combo-end message, when ComboCountDown finishes or
 * the gift or recipients change.
 */
package com.dalretec.rabbitapp.agroom.view;

import dialogs.NoGoldDialog;

import ImageLoaders.ImageLoader;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.base.ViewPagerAdapter;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.gift.Gift;
import com.dalretec.modellib.data.model.gift.GiftInMsg;
import com.dalretec.modellib.data.model.gift.GiftInfo;
import com.dalretec.modellib.data.model.gift.GiftShopInfo;
import com.dalretec.modellib.data.model.live.agroom.GiftDialogUser;
import com.dalretec.rabbitapp.agroom.adapter.GiftDialogUserAdapter;
import com.dalretec.rabbitapp.dialog.gift.GiftPageItemView;
import com.dalretec.rabbitapp.mvp.presenter.GiftDialogPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rabbit.ui.callback.WalletView;

import utils.FastClickGuard;
import utils.ScreenUtils;
import utils.ToastUtils2;
import utils.ComboCountDown;

import app.user.MyAccountCache;
import app.user.UserRepository;

public class GiftDialog extends BaseDialogFragment implements WalletView, ComboCountDown.CountDownCallback, GiftPageItemView.GiftSelectListener {

    private GiftDialogPresenter presenter;
    /**
     * Non-null only while combo mode is active; it holds the message that each combo press
     * resends.
     */
    private GiftChatMsg pendingComboMsg;
    /**
     * Page and item of the previously selected gift; both are 0 until the first selection.
     */
    private int pageIndex, itemIndex;
    /**
     * Combo counter: 1 for the first send, raised before each combo resend, and set back to 1 by
     * resetCombo.
     */
    private int multiAmount = 1;
    private ViewPagerAdapter pagerAdapter;
    private Gift selectedGift;

    public GiftShopListener listener;
    /**
     * Recipients supplied by the caller; toggling a selection changes these objects in place.
     */
    public List<GiftDialogUser> users;
    public MyAccount myAccount;
    public String sessionId;
    public String streamId;
    private GiftDialogUserAdapter userAdapter;
    public List<String> imageUrls;

    @BindView(R.id.tl_tab) TabLayout tl_tab;
    @BindView(R.id.pager) ViewPager pager;
    @BindView(R.id.rv_target) RecyclerView rv_target;
    @BindView(R.id.cl_user_all) ConstraintLayout cl_user_all;
    @BindView(R.id.btn_send) TextView btnSend;
    @BindView(R.id.tv_balance) TextView tv_balance;
    @BindView(R.id.tv_all) TextView tv_all;
    @BindView(R.id.iv_all) ImageView iv_all;
    @BindView(R.id.btn_combo) View btn_combo;
    @BindView(R.id.iv_gift_select) ImageView iv_gift_select;
    @BindView(R.id.tv_time) TextView tv_time;

    private void setAllSelected(boolean ifSelect) {
        int resId = ifSelect ? R.drawable.ic_gift_all_p : R.drawable.ic_gift_all_n;
        iv_all.setImageResource(resId);
        int resId2 = ifSelect ? R.drawable.common_bg_pink_round10_sp : R.drawable.common_bg_gray_round;
        tv_all.setBackgroundResource(resId2);
    }

    @Override
    public int getDialogStyle() {
        return 0;
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_gift;
    }

    @Override
    public void onGiftSelected(Gift gift, int pageIndex, int itemIndex) {
        // Switching to a different gift ends a running combo; reselecting the combo's own gift
        // keeps it going.
        List<View> pageList = pagerAdapter.getViews();
        if (pendingComboMsg != null && !gift.realmGet$id().equals(pendingComboMsg.info.gift.realmGet$id())) {
            resetCombo();
        }
        ((GiftPageItemView)pageList.get(this.pageIndex)).setSelectedItem(this.itemIndex);
        selectedGift = gift;
        this.pageIndex = pageIndex;
        this.itemIndex = itemIndex;
    }

    /**
     * Sends one unit of the selected gift to one recipient. userCount is the total number of
     * recipients in this send and only decides whether combo mode may start. Does nothing when
     * UserRepository has no current user.
     */
    private void sendGiftToUser(GiftDialogUser to, int userCount) {
        UserInfo userInfo = UserRepository.getCurrentUser();
        if (userInfo == null) {
            return;
        }
        GiftChatMsg giftMsg = new GiftChatMsg();
        GiftInfo giftInfo = new GiftInfo();
        giftInfo.forward = sessionId;
        giftInfo.from = userInfo.realmGet$userid();
        giftInfo.number = 1;
        giftInfo.gift = GiftInMsg.from(selectedGift);
        giftInfo.msgUserInfo = MsgUserInfo.from(userInfo);
        if (imageUrls != null && !imageUrls.isEmpty()) {
            // Icons supplied by the caller replace those copied from the user info.
            giftInfo.msgUserInfo.icons = imageUrls;
        }
        giftInfo.toUserInfo = MsgUserInfo.fromGiftDialog(to);
        giftInfo.streams_id = streamId;
        giftInfo.to = Collections.singletonList(to.userId);
        giftMsg.multi_amount = multiAmount;
        giftMsg.info = giftInfo;
        giftMsg.type = 100;
        // A recipient whose id equals sessionId is sent a P2P message; anyone else is reached
        // through the room's Team session.
        NimCustomMsgManager.sendGiftMsg(giftMsg, "live", sessionId.equals(to.userId) ? SessionTypeEnum.P2P : SessionTypeEnum.Team);
        deductBalance(giftMsg, userCount);
    }

    /**
     * Applies the sent gift to the local balance. One unit price is subtracted per call, whatever
     * multi_amount is, and any reward gold is added back. For example, gold 500 with price 100 and
     * reward 20 leaves 420.
     */
    private void deductBalance(GiftChatMsg giftMsg, int userCount) {
        GiftInfo giftInfo = giftMsg.info;
        if (myAccount != null) {
            myAccount.realmSet$gold(myAccount.realmGet$gold() - giftInfo.gift.realmGet$price());
            if (giftInfo.reward != null) {
                myAccount.realmSet$gold(myAccount.realmGet$gold() + giftInfo.reward.realmGet$gold());
            }
            setBalance();
        }
        // Combo mode is only offered for "multi" gifts sent to a single user
        if ("multi".equals(giftInfo.gift.realmGet$animType()) && userCount == 1) {
            pendingComboMsg = giftMsg;
            showComboButton();
            // Called on the first send and again on every combo press.
            ComboCountDown.getInstance().start();
        }
    }

    private void showComboButton() {
        btn_combo.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the send button's space in the layout.
        btnSend.setVisibility(View.INVISIBLE);
        ImageLoader.loadImage(pendingComboMsg.info.gift.realmGet$src(), iv_gift_select, ImageView.ScaleType.CENTER_INSIDE);
    }

    private void endCombo() {
        // Sends the end message for the current combo, then clears it so that later clicks leave
        // combo mode.
        NimCustomMsgManager.sendComboEndMsg(pendingComboMsg);
        pendingComboMsg = null;
    }

    @Override
    public void init() {
        presenter = new GiftDialogPresenter(this);
        // Registered here and removed in onDismiss, so countdown events stop once the dialog
        // closes.
        ComboCountDown.getInstance().addCallback(this);
        if (users != null) {
            rv_target.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            GiftDialogUserAdapter adapter = userAdapter = new GiftDialogUserAdapter();
            SimpleItemAnimator animator = (SimpleItemAnimator) rv_target.getItemAnimator();
            // Turned off so that toggling a recipient rebinds its row without the change
            // cross-fade.
            animator.setSupportsChangeAnimations(false);
            adapter.setOnItemClickListener(userClickListener);
            rv_target.setAdapter(adapter);
            adapter.setNewData(users);
            // The select-all control appears only when there is more than one recipient.
            cl_user_all.setVisibility(users.size() > 1 ? View.VISIBLE : View.GONE);
            if (users.size() > 0) {
                // The shop is loaded for the first recipient, or for "0" when the recipient list
                // is missing or empty.
                presenter.loadGiftShop("live", users.get(0).userId);
            } else {
                presenter.loadGiftShop("live", "0");
            }
        } else {
            presenter.loadGiftShop("live", "0");
        }
        ViewPagerAdapter pagerAdapter = this.pagerAdapter = new ViewPagerAdapter();
        pager.setAdapter(pagerAdapter);
    }

    @OnClick({R.id.btn_send, R.id.btn_combo, R.id.cl_user_all})
    public void onClick(View view) {
        // Clicks after dismissal and rapid repeat clicks are ignored.
        if (dismissed || FastClickGuard.isFastClick()) {
            return;
        }
        int viewId = view.getId();
        switch (viewId) {
            case R.id.btn_combo:
                if (pendingComboMsg != null) {
                    sendGift(true);
                }
                break;
            case R.id.btn_send:
                sendGift(false);
                break;
            case R.id.cl_user_all: {
                // The tag holds whether all users are currently selected, with null meaning no.
                // The click sets every user to the opposite state; for example, tag true deselects
                // everyone.
                boolean selectAll = cl_user_all.getTag() != null && (boolean) cl_user_all.getTag();
                List<GiftDialogUser> dataList = userAdapter.getData();
                for (int i = 0, size = dataList.size(); i < size; i++) {
                    GiftDialogUser user = dataList.get(i);
                    if (user != null) {
                        user.selected = !selectAll;
                    }
                }
                if (pendingComboMsg != null) {
                    resetCombo();
                }
                setAllSelected(!selectAll);
                cl_user_all.setTag(!selectAll);
                userAdapter.notifyDataSetChanged();
            }
            break;
        }
    }

    private void sendGift(boolean combo) {
        // Checks run in order: at least one recipient, then a non-empty sessionId, then either the
        // combo path or a chosen gift with enough gold.
        List<GiftDialogUser> selectedUser = getSelectedUsers();
        if (selectedUser.size() < 1) {
            ToastUtils2.show("请选择收礼人！");
            return;
        }
        if (TextUtils.isEmpty(sessionId)) {
            ToastUtils2.show("发送失败！");
            return;
        }
        if (combo && pendingComboMsg != null) {
            // A combo press needs gold for only one unit and goes to the first selected user; the
            // first press sends multi_amount 2.
            if (checkBalance(pendingComboMsg.info.gift.realmGet$price())) return;
            pendingComboMsg.multi_amount = ++multiAmount;
            NimCustomMsgManager.sendGiftMsg(pendingComboMsg, "live", sessionId.equals(selectedUser.get(0).userId) ? SessionTypeEnum.P2P : SessionTypeEnum.Team);
            deductBalance(pendingComboMsg, 1);
            return;
        }
        if (selectedGift == null) {
            ToastUtils2.show("请选择礼物~");
            return;
        }
        // Total cost is unit price times recipient count; for example, price 50 for 3 users needs
        // 150 gold.
        if (checkBalance(selectedGift.realmGet$price() * selectedUser.size())) return;
        for (int i = 0; i < selectedUser.size(); i++) {
            GiftDialogUser user = selectedUser.get(i);
            sendGiftToUser(user, selectedUser.size());
        }
    }

    // Returns true (and shows the insufficient-gold prompt) when the balance cannot cover the price
    private boolean checkBalance(int price) {
        // With no account loaded, the check passes and the gift is sent.
        if (myAccount != null && myAccount.realmGet$gold() < price) {
            NoGoldDialog noGoldDialog = new NoGoldDialog();
            noGoldDialog.show(pager, getContext());
            return true;
        }
        return false;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * Returns an empty list, never null, when there is no adapter because no users were passed in.
     */
    private List<GiftDialogUser> getSelectedUsers() {
        List<GiftDialogUser> selectedUser = new ArrayList<>();
        if (userAdapter == null) {
            return selectedUser;
        }
        List<GiftDialogUser> users = userAdapter.getData();
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i) != null && users.get(i).selected) {
                selectedUser.add(users.get(i));
            }
        }
        return selectedUser;
    }

    public BaseQuickAdapter.OnItemClickListener userClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (pendingComboMsg != null) {
                resetCombo();
            }
            GiftDialogUser user = users.get(position);
            if (user == null) return;
            user.selected = !user.selected;
            // Select-all is highlighted only when every user is selected, for example 3 of 3.
            boolean isSelectAll = users.size() == getSelectedUsers().size();
            setAllSelected(isSelectAll);
            cl_user_all.setTag(isSelectAll);
            // Rebinds just the clicked row.
            adapter.setData(position, user);
        }
    };

    @Override
    public void resetCombo() {
        btn_combo.setVisibility(View.GONE);
        btnSend.setVisibility(View.VISIBLE);
        multiAmount = 1;
        endCombo();
    }

    @Override
    public void onCountDownFinish() {
        resetCombo();
    }

    @Override
    public void onCountDownTicks(long millisUntilFinished) {
        // Shows the remaining time as raw milliseconds.
        tv_time.setText(String.valueOf(millisUntilFinished));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            // The listener receives the combo message still pending at dismissal, or null if there
            // is none.
            listener.onGiftDismiss(pendingComboMsg);
        }
        if (presenter != null) {
            presenter.detachView();
        }
        ComboCountDown.getInstance().removeCallback(this);
        super.onDismiss(dialog);
    }

    @Override
    public void showMyAccount(MyAccount account) {
        // Accounts that arrive after dismissal are dropped.
        if (account != null && !dismissed) {
            myAccount = account;
            setBalance();
        }
    }

    @Override
    public void showGiftShop(List<GiftShopInfo> shops) {
        // A response that arrives after the activity is gone or finishing is dropped.
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        if (shops != null && !shops.isEmpty()) {
            // One page and one tab are built per shop category, and each page is given its
            // position i along with the category name.
            List<View> pageList = new ArrayList<>();
            List<String> tabList = new ArrayList<>();
            for (int i = 0; i < shops.size(); i++) {
                GiftPageItemView pageItemView = new GiftPageItemView(getActivity());
                pageItemView.setGifts(shops.get(i).gift_list, i, shops.get(i).category_name);
                pageItemView.setSelectListener(this);
                pageList.add(pageItemView);
                tabList.add(shops.get(i).category_name);
            }
            pagerAdapter.setData(pageList, tabList);
            tl_tab.setupWithViewPager(pager);
        }
    }

    public void setBalance() {
        // The cache is updated even after dismissal; only the label update is skipped. Callers
        // must make sure myAccount is non-null.
        MyAccountCache.save(myAccount);
        if (!dismissed) {
            tv_balance.setText(getString(R.string.format_rest_money_coin, String.valueOf(myAccount.realmGet$gold())));
        }
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils2.show(msg);
    }

    @Override
    public int getDialogWidth() {
        // Full screen width, anchored to the bottom by getGravity.
        return ScreenUtils.screenWidth;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }
}
