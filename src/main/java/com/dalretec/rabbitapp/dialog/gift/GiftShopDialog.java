/*
 * Shows a gift shop as a dialog anchored to the bottom of the screen. The outer DialogFragment
 * keeps the receiver, the forward target, the scene and the spend in its arguments bundle. It then
 * hosts a child GiftShopFragment, which reads those fields back through getParentFragment. The
 * child loads the wallet and the gift list, splits the gifts into pages of eight grid cells, loads
 * friends page by page, and keeps recently used receivers in preferences. Sending goes through the
 * ExpressionParser from ServiceProvider. A non-empty reply lowers the local balance, notifies the
 * listener and, for "multi" gifts, starts a combo that is stored under LAST_COMBO_GIFT and driven
 * by CountDownManager.
 */
package com.dalretec.rabbitapp.dialog.gift;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import cn.valtaren.xianyu.R;
import com.dalretec.apppublicmodule.module.mine.ChargeCoinActivity;
import app.bridge.ExpressionParser;
import router.ServiceProvider;
import com.valtaren.modellib.api.GiftApi;
import app.user.MyAccountCache;
import app.user.UserRepository;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.gift.Gift;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.gift.GiftInMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.dalretec.modellib.data.model.MyAccount;
import app.net.response.SafeNextSubscriber;
import pay.RechargeHelper;
import com.pingan.baselibs.base.BaseFragment;
import com.pingan.baselibs.pagerfragment.BaseFragmentPagerAdapter;
import com.pingan.baselibs.utils.AnimUtil;
import com.pingan.baselibs.utils.CountDownManager;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.NetworkUtil;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no gift logic of its own. It carries the arguments, listeners and spend down to the child
 * fragment it creates in onCreateView, and fires the show and dismiss callbacks.
 */
public class GiftShopDialog extends DialogFragment {
    /**
     * Replaced by a new instance every time onCreateView runs.
     */
    private GiftShopFragment giftShopFragment;

    /**
     * Callbacks to the caller. onGiftSendClicked receives the raw JSON reply that the send call
     * returned, not a parsed object.
     */
    public interface GiftShopListener {

        void onGiftSendClicked(GiftShopDialog dialog, String giftMsg);

        void onShowDialog();

        void onGiftDisMiss();
    }
    /**
     * getSpeed is read on each send and, minus spend, is held back from the balance before the
     * price check.
     */
    public interface SpeedProvider{
        int getSpeed();
    }

    private GiftShopListener giftListener;
    private SpeedProvider speedProvider;


    /**
     * forward and receiver are copied from the arguments in onCreate. The child fragment reads
     * them directly, and initReceiver may overwrite forward with the receiver's id.
     */
    private String forward;
    private String receiver;
    private int scene;
    /**
     * Coins already taken for this scene. The child subtracts it from the loaded wallet and also
     * uses it to offset the speed reservation.
     */
    private int spend = 0;

    /**
     * Same as the full overload with no forward player, so no "forward" key is written and the
     * child treats the shop as a direct gift.
     */
    public static GiftShopDialog showGiftShop(Context context, String receiver, int spend, int scene,  GiftShopListener giftListener,SpeedProvider speed) {
        return showGiftShop(context, null, receiver, spend, scene, giftListener,speed);
    }

    /**
     * Returns null without showing anything when the network is down, so callers must check the
     * result. The context is cast to FragmentActivity, which is needed to reach the support
     * fragment manager.
     */
    public static GiftShopDialog showGiftShop(Context context, String forwardPlayer, String receiverPlayer, int spend, int scene, GiftShopListener giftListener,SpeedProvider speedProvider) {
        if (!NetworkUtil.isNetAvailable(context)) {
            ToastUtil.show(context.getString(R.string.network_is_not_available));
            return null;
        }
        Bundle bundle = new Bundle();
        // The receiver string is expected to be MsgUserInfo JSON, because initReceiver parses it
        // with JsonUtil.
        bundle.putString("receiver", receiverPlayer);
        // An empty forward player is not stored, so onCreate reads null and needForward becomes
        // true later.
        if (!TextUtils.isEmpty(forwardPlayer)) {
            bundle.putString("forward",forwardPlayer);
        }
        bundle.putInt("scene", scene);
        bundle.putInt("spend",spend);

        GiftShopDialog dialogFragment = new GiftShopDialog();
        dialogFragment.setArguments(bundle);
        // Listeners are kept as fields, not in the bundle. onCreateView hands them to the child
        // when it builds it.
        dialogFragment.setGiftListener(giftListener);
        dialogFragment.setSpeedProvider(speedProvider);
        // The overridden show also calls onShowDialog right after this.
        dialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), null);
        return dialogFragment;
    }

    public void setGiftListener(GiftShopListener giftListener) {
        this.giftListener = giftListener;
    }
    public void setSpeedProvider(SpeedProvider speedProvider){
        this.speedProvider = speedProvider;
    }

    /** Where the shop is opened from ("user", "call", "room", "live"), which the recharge prompt is told. */
    private String fromType;

    // The rooms and pages open the shop as a builder: the setters put what showGiftShop takes.
    public GiftShopDialog setFromType(String fromType) {
        // Read only by sendGift, which passes it to the gold-not-enough recharge prompt.
        this.fromType = fromType;
        return this;
    }

    /**
     * Alias of setFromType.
     */
    public GiftShopDialog setFrom(String from) {
        return setFromType(from);
    }

    /** The room's team, where the gift messages go. */
    public GiftShopDialog setRoomId(String roomId) {
        // Writes the same "forward" key that showGiftShop uses. It must run before onCreate, which
        // copies the key into the forward field only once.
        arguments().putString("forward", roomId);
        return this;
    }

    /**
     * Wraps a bare id in a MsgUserInfo that has only userid filled. The receiver row then has no
     * nickname or avatar to show.
     */
    public GiftShopDialog setUserId(String userId) {
        MsgUserInfo user = new MsgUserInfo();
        user.userid = userId;
        return setUserInfo(user);
    }

    public GiftShopDialog setUserInfo(MsgUserInfo userInfo) {
        // A null user stores a null receiver, which initReceiver treats as manual selection from
        // the recent and friend lists.
        arguments().putString("receiver", userInfo == null ? null : JsonUtil.toJson(userInfo));
        return this;
    }

    /** A combo still running from an earlier shop, which the combo button continues. */
    public GiftShopDialog setComboMsg(GiftChatMsg comboMsg) {
        // A null message leaves any stored combo in place. A non-null one overwrites
        // LAST_COMBO_GIFT, which the child's initView reads back.
        if (comboMsg != null) {
            PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.LAST_COMBO_GIFT, JsonUtil.toJson(comboMsg));
        }
        return this;
    }

    /**
     * Alias of setComboMsg.
     */
    public GiftShopDialog setGiftMsg(GiftChatMsg giftMsg) {
        return setComboMsg(giftMsg);
    }

    /** False shows the gifts with the send button disabled. */
    public GiftShopDialog setSendable(boolean sendable) {
        // Read by initView with a default of true, so the send button is enabled unless this was
        // set to false.
        arguments().putBoolean("sendable", sendable);
        return this;
    }

    /** A room's listener: the gift messages sent, the combo left when the shop closes, the room's spend. */
    public GiftShopDialog setGiftShopListener(final com.netease.nim.uikit.rabbit.GiftShopListener listener) {
        // Adapts the room listener's getSpend to SpeedProvider.getSpeed through a method
        // reference.
        setSpeedProvider(listener::getSpend);
        setGiftListener(new GiftShopListener() {
            @Override
            public void onGiftSendClicked(GiftShopDialog dialog, String giftMsg) {
                // Turns the JSON reply back into a GiftChatMsg for the room.
                listener.onSendGiftMsg(JsonUtil.fromJson(giftMsg, GiftChatMsg.class));
            }

            @Override
            public void onShowDialog() {
            }

            @Override
            public void onGiftDisMiss() {
                // Reads LAST_COMBO_GIFT at dismiss time, so the room gets whatever combo the child
                // left stored when the shop closed.
                listener.onGiftDismiss(JsonUtil.fromJson(PropertiesUtil.getInstance().getString(
                        PropertiesUtil.SpKey.LAST_COMBO_GIFT, ""), GiftChatMsg.class));
            }
        });
        return this;
    }

    /**
     * Alias of setGiftShopListener.
     */
    public GiftShopDialog setListener(com.netease.nim.uikit.rabbit.GiftShopListener listener) {
        return setGiftShopListener(listener);
    }

    /**
     * Creates the bundle on first use so the builder setters work on a fresh instance. Later calls
     * return the same bundle, so the puts are kept.
     */
    private Bundle arguments() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        return getArguments();
    }


    /**
     * Fires onShowDialog right after the show transaction is scheduled, before the view exists.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        if (giftListener != null) {
            giftListener.onShowDialog();
        }
    }

    /**
     * Runs for every dismissal, including a touch outside the dialog, because onActivityCreated
     * enables cancel on outside touch.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (giftListener != null) {
            giftListener.onGiftDisMiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame and no custom theme (0), so the layout supplies its own background.
        setStyle(STYLE_NO_FRAME, 0);
        Bundle bundle = getArguments();
        if (bundle != null) {
            receiver = bundle.getString("receiver");
            forward = bundle.getString("forward");
            // Missing arguments leave the field defaults; a bundle without "scene" gives 1.
            scene = bundle.getInt("scene", 1);
            spend = bundle.getInt("spend", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.framelayout_container, container, false);
        // The child gets the listener, the speed provider and the spend as they are at this
        // moment. Setters called on the dialog afterwards do not reach an existing child.
        giftShopFragment = new GiftShopFragment();
        giftShopFragment.setGiftListener(giftListener);
        giftShopFragment.setSpeedProvider(speedProvider);
        giftShopFragment.setSpend(spend);
        // Allows state loss so adding the child does not throw if state was already saved.
        getChildFragmentManager().beginTransaction().add(R.id.container, giftShopFragment).commitAllowingStateLoss();
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // A width of -1 is MATCH_PARENT, so together with BOTTOM gravity the dialog spans the
            // screen width along the bottom edge.
            params.width = -1;
            params.gravity = Gravity.BOTTOM;
        }
    }

    /**
     * Does the real work of the shop. It implements CountDownListener so the shared countdown can
     * drive the combo timer text and end the combo.
     */
    public static class GiftShopFragment extends BaseFragment implements CountDownManager.CountDownListener {
        @BindView(R.id.pager)
        ViewPager pager;
        @BindView(R.id.indicator)
        CirclePageIndicator indicator;
        @BindView(R.id.tv_rest_money)
        TextView tvRestMoney;
        @BindView(R.id.btn_send)
        Button btnSend;
        @BindView(R.id.btn_combo)
        View btn_combo;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_nick)
        TextView tv_nick;
        @BindView(R.id.tv_gift_hint)
        TextView tv_gift_hint;
        @BindView(R.id.iv_rec)
        ImageView iv_rec;
        @BindView(R.id.tv_user_title)
        TextView tv_user_title;
        @BindView(R.id.iv_gift_select)
        ImageView iv_gift_select;
        @BindView(R.id.tv_local_tips)
        TextView tv_local_tips;
        @BindView(R.id.tv_friend_tips)
        TextView tv_friend_tips;
        @BindView(R.id.rv_nick)
        RecyclerView rv_nick;
        @BindView(R.id.rv_nick_local)
        RecyclerView rv_nick_local;
        @BindView(R.id.ll_rec_user)
        LinearLayout ll_rec_user;
        @BindView(R.id.rl_wrap)
        RelativeLayout rl_wrap;
        @BindView(R.id.scrollView)
        NestedScrollView scrollView;

        /**
         * Copied in from the parent dialog in its onCreateView.
         */
        private GiftShopDialog.GiftShopListener giftListener;
        private SpeedProvider speedProvider;

        /**
         * Set in initReceiver. The network callbacks check it and stop once the dialog is gone,
         * before they touch any views.
         */
        private WeakReference<GiftShopDialog> dialogRef;
        private List<MsgUserInfo> localUsers;//本地选人列表
        private UserAdapter userAdapter;
        private UserAdapter localUserAdapter;
        private GiftPagerAdapter pagerAdapter;
        /**
         * Null until the wallet request answers. The deduct and balance paths skip their work
         * while it is null.
         */
        private MyAccount userWallet;
        private int spend = 0;
        /**
         * User id of the current receiver, set only by showSelectedUser. sendGift refuses to send
         * while it is empty.
         */
        private String receiver;
        private MsgUserInfo selectedUser;
        private Gift selectedGift;
        /**
         * The last "multi" gift reply, or a combo restored from preferences. A non-null value
         * means a combo may be continued.
         */
        private GiftChatMsg comboGift;
        /**
         * True when no forward target was given, meaning the gift goes straight to the receiver
         * and the receiver row stays fixed.
         */
        private boolean needForward;
        /**
         * Multiplier sent as multi_amount. It is 1 outside a combo and counts up with each combo
         * press.
         */
        private int combo = 1;
        /**
         * Number of friends loaded so far, used as the offset for the next page request.
         */
        private int mOffset = 0;

        public void setSpend(int spend){
            this.spend = spend;
        }


        public void setGiftListener(GiftShopDialog.GiftShopListener giftListener) {
            this.giftListener = giftListener;
        }

        public void setSpeedProvider(SpeedProvider speedProvider) {
            this.speedProvider = speedProvider;
        }

        @Override
        public int getContentViewId() {
            return R.layout.fragment_gift_shop;
        }

        /**
         * 刷新连击按钮
         *
         * @param enabled 为 true 时播放按钮动画
         */
        private void refreshCombo(boolean enabled) {
            // With no combo to show, the method falls back to the plain send button and clears any
            // stored combo.
            if (comboGift == null) {
                resetComboState();// 重置状态
                return;
            }
            // Takes the count from the stored message so the next combo press continues it. For
            // example, a stored 3 leads to a send of 4.
            this.combo = comboGift.multi_amount;
            if (enabled) {
                AnimUtil.createAnimator(btn_combo, 0, 0, 1500, 0).start();
            }
            showComboView();
        }

        /**
         * Requires comboGift and its info.gift to be present, since it loads the gift image from
         * them.
         */
        private void showComboView() {
            btn_combo.setVisibility(View.VISIBLE);
            btnSend.setVisibility(View.INVISIBLE);
            ImageLoader.loadScaled(comboGift.info.gift.src, iv_gift_select, ImageView.ScaleType.CENTER_INSIDE);
        }

        /**
         * Stops the countdown callbacks and deletes the stored combo. The comboGift field itself
         * is left as is; onGiftSelected clears it separately.
         */
        private void resetComboState() {
            btn_combo.setVisibility(View.GONE);
            btnSend.setVisibility(View.VISIBLE);
            CountDownManager.getInstance().removeListener(this);
            combo = 1;
            PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);

        }

        /**
         * Does nothing when no parser is registered or there is no combo to end.
         */
        private void sendComboEndMsg() {
            ExpressionParser sender = ServiceProvider.getParser();
            if (sender == null) {
                return;
            }
            if (comboGift == null) {
                return;// no effect combo state, or combo cleared.
            }
            sender.sendComboEndMsg();
        }

        @Override
        public void initView() {
            tvRestMoney.setText(getString(R.string.format_rest_money_coin, ""));
            //昵称RecyclerView
            initRecyclerViews();

            rl_wrap.setVisibility(View.GONE);
            // Sending is allowed when the parent has no arguments or "sendable" was not set to
            // false.
            btnSend.setEnabled(getParentFragment().getArguments() == null || getParentFragment().getArguments().getBoolean("sendable", true));
            tv_nick.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv_nick.getPaint().setAntiAlias(true);
            pagerAdapter = new GiftPagerAdapter();
            pager.setAdapter(pagerAdapter);
            indicator.setViewPager(pager);
            //恢复上次的连击礼物数据
            comboGift = JsonUtil.fromJson(PropertiesUtil.getInstance().getString(
                    PropertiesUtil.SpKey.LAST_COMBO_GIFT, ""), GiftChatMsg.class);

            initReceiver();
        }

        private void initRecyclerViews() {
            // Two separate managers are needed because a LayoutManager can belong to only one
            // RecyclerView.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            LinearLayoutManager layoutManager_local = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            rv_nick.setLayoutManager(layoutManager);
            rv_nick_local.setLayoutManager(layoutManager_local);
            userAdapter = new UserAdapter();
            localUserAdapter = new UserAdapter();
            // Only the friend list pages. The recent list is filled in one go from preferences.
            userAdapter.setOnLoadMoreListener(new LoadMoreListener(), rv_nick);
            userAdapter.setLoadMoreView(new LoadMoreView());
            userAdapter.setOnItemClickListener(new UserClickListener());
            localUserAdapter.setOnItemClickListener(new UserClickListener());

            rv_nick_local.setNestedScrollingEnabled(false);
            rv_nick_local.setAdapter(localUserAdapter);

            rv_nick.setNestedScrollingEnabled(false);
            rv_nick.setAdapter(userAdapter);
        }


        /**
         * Subtracts the scene's spend from the freshly loaded balance and clamps it at zero. For
         * example, gold 100 with spend 30 gives 70, and gold 50 with spend 80 gives 0.
         */
        public void deductSpend() {
            if (userWallet == null) {
                return;
            }
            if (userWallet.gold >= spend) {
                userWallet.gold = userWallet.gold - spend;
            } else {
                userWallet.gold = 0;
            }
            refreshRestMoney();
        }

        private void refreshRestMoney() {
            // Callers make sure userWallet is non-null before calling. The isAdded check avoids
            // getString on a detached fragment.
            if (isAdded())
                tvRestMoney.setText(getString(R.string.format_rest_money_coin, String.valueOf(userWallet.gold)));
        }

        private void showSelectedUser() {//更新收礼人UI
            tv_nick.setText(selectedUser.nickname);
            ImageLoader.load(selectedUser.avatar, iv_rec);
            iv_rec.setVisibility(View.VISIBLE);
            tv_user_title.setVisibility(View.VISIBLE);
            // The only place receiver is set, so a user must be shown here before any gift can be
            // sent.
            this.receiver = selectedUser.userid;
            //刷新本地用户列表
            if (localUsers == null || localUsers.isEmpty()) {
            } else {
                // Recent users are shown only when some exist; otherwise the recent list keeps its
                // earlier state.
                localUserAdapter.setNewData(localUsers);
                localUserAdapter.notifyDataSetChanged();
                showLocalUsers(true);
            }
        }

        // 加载好友列表数据
        private void loadUserPage() {
            // Asks for 20 friends starting at mOffset, so each page continues where the last one
            // ended.
            UserRepository.getMsgUserList(String.valueOf(mOffset), String.valueOf
                    (20)).subscribe(new SafeNextSubscriber() {

                // Size of the latest page. onComplete uses it to decide whether the list has ended
                // and how far to move the offset.
                private int loadedCount;

                @Override
                public void onNext(Object o) {
                    handlePage((List<MsgUserInfo>) o);
                }

                @Override
                public void onError(String code) {
                    //对话框已释放
                    if (dialogRef.get() == null) {
                        return;
                    }
                    userAdapter.loadMoreFail();
                }

                public void handlePage(List<MsgUserInfo> fp) {
                    if (fp == null) {
                        return;
                    }
                    // Recorded before the dialog check so the count reflects the page even if the
                    // views are gone.
                    loadedCount = fp.size();

                    if (dialogRef.get() == null) {
                        return;
                    }
                    //没有好友时显示提示
                    if (loadedCount <= 0 && mOffset <= 0) {
                        if (rv_nick != null) {
                            rv_nick.setVisibility(View.GONE);
                        }

                        if (tv_friend_tips != null) {
                            tv_friend_tips.setVisibility(View.VISIBLE);
                        }

                    } else {
                        userAdapter.addData(fp);
                        // Swaps matching recent users for the fresh friend records so stored names
                        // and avatars update. The recent adapter is refreshed later, when
                        // showSelectedUser or a combo send resets its data.
                        if (localUsers != null && !localUsers.isEmpty() && !fp.isEmpty()) {
                            for (int i = 0; i < fp.size(); i++) {
                                MsgUserInfo friendInfo = fp.get(i);
                                for (int t = 0; t < localUsers.size(); t++) {
                                    if (friendInfo.userid.equals(localUsers.get(t).userid)) {
                                        localUsers.set(t, friendInfo);
                                    }
                                }
                            }
                        }
                        if (rv_nick != null) {
                            rv_nick.setVisibility(View.VISIBLE);
                        }

                        if (tv_friend_tips != null) {
                            tv_friend_tips.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onComplete() {
                    if (dialogRef.get() == null) {
                        return;
                    }

                    // An empty page calls loadMoreEnd and stops further requests. Otherwise the
                    // offset moves on; for example, 0 plus 20 loaded gives 20 for the next
                    // request.
                    if (loadedCount == 0) {
                        userAdapter.loadMoreEnd();
                    } else {
                        userAdapter.loadMoreComplete();
                    }
                    mOffset = mOffset + loadedCount;
                }
            });
        }


        @Override
        public void init() {
            // Data loads only while the fragment is attached. The countdown listener is registered
            // in every case.
            if (isAdded()) {
                loadData();
            }
            CountDownManager.getInstance().addListener(this);
        }

        private void loadData() {
            // The READ_CACHE flag decides whether the cached wallet may be used.
            MyAccountCache.getUserWallet(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE,false)).subscribe(new SafeNextSubscriber() {

                @Override
                public void onNext(Object o) {
                    handleUserWallet((MyAccount) o);
                }

                @Override
                public void onError(String code) {
                }

                public void handleUserWallet(MyAccount wallet) {
                    GiftShopFragment.this.userWallet = wallet;
                    // The scene's spend is applied as soon as the wallet arrives, so the balance
                    // shown already excludes it.
                    deductSpend();
                }
            });
            GiftApi.getGiftList(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE,false)).subscribe(new SafeNextSubscriber() {
                @Override
                public void onNext(Object o) {
                    handleGifts((List<Gift>) o);
                }


                // Splits the gifts into pages of eight. For example, 19 gifts become three pages
                // covering indices 0 to 8, 8 to 16 and 16 to 19, where the last page holds 3
                // gifts.
                public void handleGifts(List<Gift> gifts) {
                    List<List<Gift>> pageGifts = new ArrayList<>();
                    final int PAGE_SIZE = 8;
                    for (int i = 0; i < gifts.size(); i = i + PAGE_SIZE) {
                        int end = (i + PAGE_SIZE) >= gifts.size() ? gifts.size() : (i + PAGE_SIZE);
                        pageGifts.add(gifts.subList(i, end));
                    }
                    pagerAdapter.setData(pageGifts);
                    pagerAdapter.notifyDataSetChanged();

                    // Stops here if the view is already gone. Otherwise the adapter is set again
                    // so the pager rebuilds its pages from the new data.
                    if (pager == null) {
                        return;
                    }
                    pager.setAdapter(pagerAdapter);
                    indicator.notifyDataSetChanged();


                }

                @Override
                public void onError(String code) {
                }
            });
        }

        // 初始化礼物接收人
        private void initReceiver() {
            tv_nick.setText("请选择收礼人");
            // The parent must be a GiftShopDialog, because its receiver and forward fields are
            // read and written directly.
            GiftShopDialog dialogFragment = (GiftShopDialog) getParentFragment();
            dialogRef = new WeakReference<>(dialogFragment);
            // The receiver argument is a MsgUserInfo in JSON form, not a plain user id.
            String jsonObj = dialogFragment.receiver;
            if (!TextUtils.isEmpty(jsonObj)) {//传递过来的收礼人不为空
                MsgUserInfo user = JsonUtil.fromJson(jsonObj, MsgUserInfo.class);
                if (user == null) {//解析失败
                    btnSend.setVisibility(View.VISIBLE);
                } else {
                    this.selectedUser = user;
                    //处理连击礼物状态
                    if (comboGift != null) {
                        // The combo continues only when its recipient list is exactly the selected
                        // user alone. Any other recipient ends the combo and tells the parser it
                        // is over.
                        if (comboGift.info.to.equals(Collections.singletonList(selectedUser.userid))) {
                            refreshCombo(true);
                        } else {
                            //重置状态，并发送连击结束消息
                            resetComboState();
                            sendComboEndMsg();
                        }
                    } else {
                        resetComboState();
                    }
                    this.needForward = TextUtils.isEmpty(dialogFragment.forward);//如果forward为空，就需要转发
                    if (needForward) {
                        // With no forward target, the gift is addressed to the receiver's own id.
                        dialogFragment.forward = user.userid;
                    } else {
                        //加载更新本地用户列表状态
                        loadLocalUsers();
                    }

                    //保存最近使用用户
                    saveRecentUser();
                    showSelectedUser();
                }
            } else {
                //手动选人
                loadLocalUsers();
                // In manual selection, a stored combo together with recent users preselects the
                // most recent user so the combo can go on.
                if (comboGift != null && localUsers != null && !localUsers.isEmpty()) {
                    //选第一个
                    selectedUser = localUsers.get(0);
                    if (comboGift.info.to.equals(Collections.singletonList(selectedUser.userid))) {
                        refreshCombo(true);
                    } else {
                        //重置状态，并发送连击结束消息
                        resetComboState();
                        sendComboEndMsg();
                    }
                    showSelectedUser();
                } else {
                    //重置状态
                    tv_user_title.setVisibility(View.GONE);
                    btnSend.setVisibility(View.VISIBLE);
                }
            }
            // A fixed receiver given without a forward target cannot be changed, so the receiver
            // row ignores clicks.
            ll_rec_user.setClickable(!needForward);
            // The first friend page loads on every path.
            loadUserPage();
        }

        private void loadLocalUsers() {
            //加载更新本地用户缓存
            String lastTeamUsers = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.LAST_TEAM_USER, "");
            // The recent list comes back from its JSON in preferences. An empty or unparsed result
            // shows the local tip instead.
            localUsers = JsonUtil.fromJsonList(lastTeamUsers, MsgUserInfo.class);
            if (localUsers == null || localUsers.isEmpty()) {
                showLocalUsers(false);
            } else {
                localUserAdapter.setNewData(localUsers);
                showLocalUsers(true);
            }
        }

        private void showLocalUsers(boolean show) {
            // The list and its tip are always shown in opposite states.
            rv_nick_local.setVisibility(show ? View.VISIBLE : View.GONE);
            tv_local_tips.setVisibility(!show ? View.VISIBLE : View.GONE);
        }


        @OnClick({R.id.rl_wrap,R.id.tv_rest_money, R.id.btn_send, R.id.btn_combo, R.id.ll_rec_user})
        public void onViewClicked(View view) {
            int id = view.getId();
            if (id == R.id.rl_wrap) {
                // The picker overlay is closed by a tap on itself and opened by a tap on the
                // receiver row.
                rl_wrap.setVisibility(View.GONE);
            } else if (id == R.id.tv_rest_money) {
                //跳转到充值页面
                startActivity(new Intent(getActivity(), ChargeCoinActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } else if (id == R.id.btn_send) {
                sendGift(selectedGift, false);
            } else if (id == R.id.btn_combo) {
                if (comboGift != null) {
                    // Resends the combo's own gift, converted with GiftInMsg.toRealm, with
                    // needCombo set so the count rises first.
                    sendGift(GiftInMsg.toRealm(comboGift.info.gift), true);
                }
            } else if (id == R.id.ll_rec_user) {
                rl_wrap.setVisibility(View.VISIBLE);
            }
        }

        //派发礼物
        private void sendGift(final Gift gift, boolean needCombo) {
            // Checks run in order: parent, receiver, gift, then balance. The first check that
            // fails stops the send.
            GiftShopDialog dialog = (GiftShopDialog) getParentFragment();
            if (dialog == null) {
                return;
            }
            if (TextUtils.isEmpty(receiver)) {
                ToastUtil.show("请选择收礼人~");
                return;
            }
            if (gift == null) {
                ToastUtil.show("请选择礼物~");
                return;
            }

            // The balance check uses gold minus (speed - spend). With speed 30 and spend 10, reservedGold is
            // 20, and gold 100 allows gifts priced up to 80. Without a provider, reservedGold is 0.
            int reservedGold = speedProvider != null ? speedProvider.getSpeed() - spend : 0;
            //本地检测金额是否足够
            if (userWallet != null) {
                // The price must fit within gold minus the reserved amount. For example, gold 100,
                // reserved 20 and a price of 90 fails and opens the recharge prompt.
                boolean isEnough = userWallet.gold - reservedGold >= gift.price;
                if (!isEnough) {
                    // Passes dialog.fromType, which may be null if no setter supplied it.
                    RechargeHelper.getInstance().showGoldNotEnoughDialog(getActivity().getString(R.string.gold_not_enough), "sendgift", dialog.fromType);
                    return;
                }
            }

            // A combo press raises the count before the message is built. A plain send uses the
            // current value, which is 1 after a reset.
            if (needCombo) {
                combo += 1;
            }
            gift.multi_amount = combo;

            // 发送礼物消息
            ExpressionParser sender = ServiceProvider.getParser();
            if (sender != null) {

                // Sends one unit to the dialog's forward target with the selected user as JSON and
                // the dialog's scene.
                sender.sendGift(getActivity(), dialog.forward, JsonUtil.toJson(selectedUser), gift, 1, dialog.scene, new ExpressionParser.GiftSendCallback() {


                    @Override
                    public void onCallBack(String data) {
                        // An empty reply is taken as nothing sent, so no coins are taken and no
                        // listener is called.
                        if (TextUtils.isEmpty(data)) {
                            return;
                        }
                        if (dialogRef.get() == null) {
                            return;
                        }

                        // Takes the price locally and saves the wallet to the cache. Any reward
                        // gold in the reply is then added back.
                        deductCoins(gift.price);

                        GiftChatMsg result = JsonUtil.fromJson(data, GiftChatMsg.class);
                        if (result != null && result.info != null && result.info.reward != null && userWallet != null) {
                            userWallet.gold += result.info.reward.gold;
                            refreshRestMoney();
                        }

                        if (giftListener != null) {
                            giftListener.onGiftSendClicked((GiftShopDialog) getParentFragment(), data);
                        }
                        // Only gifts whose animType is "multi" start or extend a combo.
                        if (!"multi".equals(gift.animType)) {
                            return;
                        }
                        //连击礼物:保存信息，启动/刷新计时器
                        comboGift = result;
                        refreshCombo(false);
                        PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.LAST_COMBO_GIFT, data);
                        saveRecentUser();
                        localUserAdapter.setNewData(localUsers);
                        localUserAdapter.notifyDataSetChanged();
                        showLocalUsers(true);
                        CountDownManager.getInstance().start();
                    }
                });
            }

        }

        /**
         * Moves the selected user to the front of the recent list, or inserts them there. For
         * example, [A, B, C] with B selected becomes [B, A, C], and a new D gives [D, A, B, C].
         * The list is then saved to preferences.
         */
        private void saveRecentUser() {
            if (selectedUser == null) {
                return;
            }
            if (localUsers == null) {
                localUsers = new ArrayList<>();
            }
            MsgUserInfo exits = null;
            if (!localUsers.isEmpty()) {
                for (int i = 0; i < localUsers.size(); i++) {
                    if (selectedUser.userid.equals(localUsers.get(i).userid)) {
                        exits = localUsers.get(i);
                    }
                }
            }
            if (exits != null) {
                localUsers.remove(exits);
                localUsers.add(0, selectedUser);
            } else {
                localUsers.add(0, selectedUser);
            }
            PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.LAST_TEAM_USER, JsonUtil.toJson(localUsers));
        }

        /**
         * Unlike deductSpend, this does not clamp at zero. It also saves the wallet to the cache.
         */
        private void deductCoins(int price) {
            if (userWallet == null) {
                return;
            }
            userWallet.gold -= price;
            MyAccountCache.save(userWallet);
            refreshRestMoney();
        }

        //礼物选择回调
        public void onGiftSelected(Gift gift) {
            // The selection is stored even when it is null, but nothing else happens in that case.
            this.selectedGift = gift;
            if (selectedGift == null) {
                return;
            }
            if (comboGift != null) {
                // Picking a gift other than the combo's gift ends the combo, both locally and
                // through the parser.
                if (!gift.id.equals(comboGift.info.gift.id)) {
                    sendComboEndMsg();
                    comboGift = null;
                    resetComboState();
                }
            }
            tv_gift_hint.setText(TextUtils.isEmpty(gift.tips) ? "" : gift.tips);

            // Clears the highlight on every page except the current one, so only one gift appears
            // selected across the pager.
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                if (i != pager.getCurrentItem()) {
                    ((GiftPagerFragment) pagerAdapter.getItem(i)).clearSelection();
                }
            }
        }

        @Override
        public void onCountDownTicks(long millisUntilFinished) {
            // Shows whole seconds by integer division, so 4500 ms shows as "4".
            tv_time.setText(String.valueOf(millisUntilFinished / 1000));
        }

        @Override
        public void onCountDownFinish() {
            // When the countdown runs out, the combo ends both locally and through the parser.
            resetComboState();// reset combo state
            sendComboEndMsg();// send combo end message
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Unregisters from the shared CountDownManager so it no longer calls back into a
            // destroyed fragment.
            CountDownManager.getInstance().removeListener(this);
        }

        @Override
        public void onCountDownStop() {


        }


        /**
         * One page of up to eight gifts, with its grid built in code rather than inflated. That is
         * why getContentViewId returns 0.
         */
        public static class GiftPagerFragment extends BaseFragment {
            public static GiftPagerFragment createInstance() {
                return new GiftPagerFragment();
            }

            private RecyclerView recyclerView;
            private GiftAdapter adapter;
            private List<Gift> gifts;
            private List<IconInfo> icons;

            @Override
            public int getContentViewId() {
                return 0;
            }

            @Override
            public void initView() {

            }

            @Override
            public View getContentView() {
                recyclerView = new RecyclerView(getActivity());
                recyclerView.setClipToPadding(false);
                // Converts 1 dp to pixels for the grid padding, which clipToPadding(false) lets
                // items draw into.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
                recyclerView.setPadding(padding, padding, padding, padding);
                // Four columns, so a full page of eight gifts shows as two rows.
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                // The adapter was created in onCreate, and the gifts were set earlier by the pager
                // adapter.
                adapter.setNewData(gifts);
                recyclerView.setAdapter(adapter);
                recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter1, View view, int position) {
                        selectItem(position);
                        //礼物选择回调
                        GiftShopFragment giftDialog = (GiftShopFragment) getParentFragment();
                        if (giftDialog != null) {
                            giftDialog.onGiftSelected(adapter.getItem(position));
                        }
                    }
                });
                return recyclerView;
            }

            @Override
            public void onCreate(@Nullable Bundle savedInstanceState) {
                // The adapter is created here so setGifts and getContentView can use it.
                super.onCreate(savedInstanceState);
                adapter = new GiftAdapter(this);
                Realm realm = Realm.getDefaultInstance();
                // Icons come from the first InitConfig in Realm. They are copied out of Realm
                // before the instance is closed, so they stay usable afterwards.
                InitConfig user = realm.where(InitConfig.class).findFirst();

                if (user != null) {
                    InitConfig defaultUser = realm.copyFromRealm(user);
                    if (defaultUser.icons != null) {
                        icons = defaultUser.getIcons();
                    }
                }
                realm.close();

            }

            public void setGifts(List<Gift> gifts) {
                this.gifts = gifts;
                if (adapter != null) {
                    adapter.setNewData(this.gifts);
                }
            }

            @Override
            public void init() {
            }

            /**
             * Returns the first icon whose tag equals the key, or null when the key is empty, the
             * icons were not loaded or nothing matches.
             */
            public IconInfo getIcon(String key) {
                if (TextUtils.isEmpty(key) || icons == null) {
                    return null;
                }
                for (int i = 0; i < icons.size(); i++) {
                    if (key.equals(icons.get(i).tag)) {
                        return icons.get(i);
                    }
                }
                return null;
            }

            public void selectItem(int position) {
                if (adapter != null) {
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                }
            }

            public void clearSelection() {
                if (adapter != null) {
                    // Uses -1 as the position meaning no gift is selected.
                    adapter.setSelectedPosition(-1);
                    adapter.notifyDataSetChanged();
                }

            }
        }


        /**
         * Called by the friend adapter when the list scrolls near its end, and fetches the next
         * page from mOffset.
         */
        private class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

            @Override
            public void onLoadMoreRequested() {
                loadUserPage();
            }
        }

        /**
         * Shared by the friend list and the recent list, and reads the clicked row from whichever
         * adapter fired.
         */
        private class UserClickListener implements BaseQuickAdapter.OnItemClickListener {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter == null || adapter.getData() == null) {
                    return;
                }
                selectedUser = (MsgUserInfo) adapter.getData().get(position);
                if (selectedUser == null) {
                    return;
                }

                if (comboGift != null) {
                    // Choosing a user other than the combo's recipient ends the combo.
                    if (!comboGift.info.to.equals(Collections.singletonList(selectedUser.userid))) {
                        resetComboState();
                        sendComboEndMsg();
                    }
                }
                showSelectedUser();
                // Scrolls back to the top and closes the picker so the chosen receiver is visible.
                scrollView.scrollTo(0, 0);
                rl_wrap.setVisibility(View.GONE);
            }
        }

        /**
         * Each data element is one page's list of gifts. The pages are built as GiftPagerFragment
         * instances in the child fragment manager.
         */
        private class GiftPagerAdapter extends BaseFragmentPagerAdapter {

            private GiftPagerAdapter() {
                super(GiftShopFragment.this.getActivity(), GiftShopFragment.this.getChildFragmentManager());
            }

            @Override
            public Fragment createFragment(int position, Object o) {
                return createPage(position, (List<Gift>) o);
            }

            @Override
            public CharSequence buildTitle(int position, Object o) {
                return createTitle(position, (List<Gift>) o);
            }

            public Fragment createPage(int position, List<Gift> gifts) {
                GiftPagerFragment page = GiftPagerFragment.createInstance();
                page.setGifts(gifts);
                return page;
            }


            /**
             * 页面不显示标题
             */
            public CharSequence createTitle(int position, List<Gift> gifts) {
                // Pages have no title, so null is returned.
                return null;
            }


        }
    }
}
