/*
 * Builds one row of the "mine" menu from a MenuEntity. setEntity must come first: it inflates a
 * layout chosen by the entity's tag, loads the current user and init config, then calls initViews
 * to bind views, load the icon on a background thread, set tag-specific indicators and install the
 * click handler. The click handler dispatches by tag to screens, web pages or routes. The
 * "disturb" row is the only one that toggles call acceptance on the server through
 * updateCallAccept. refreshTips updates the row's right-side text, dots and switch from a
 * UserExtInfo, and for "disturb" it replaces the locally held SystemSettings with the server's.
 */
package com.dalretec.rabbitapp.module.mine.view;

import guide.GuideComponent;

import utils.ScreenUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.navigation.IntentNavigator;
import app.net.response.SafeNextSubscriber;
import app.net.response.SimpleSingleObserver;
import app.net.response.SingletonHolder;
import app.user.PriceApi;
import app.user.UserRepository;

import cn.valtaren.xianyu.R;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.netease.nim.demo.session.SessionHelper;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Beauty;
import com.dalretec.modellib.data.model.MenuEntity;
import com.dalretec.modellib.data.model.SystemSettings;
import com.dalretec.modellib.data.model.UserExtInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.rabbitapp.dialog.BeautyTipsConfirmDialog;
import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.module.face.RealVerifyAct;
import com.dalretec.rabbitapp.module.mine.BeautySetActivity;
import com.dalretec.rabbitapp.module.mine.VipCenterActivity;

import ImageLoaders.ImageLoader;

import storage.UserDataStore;

import router.UrlRouter;

import loading.LoadingDialog;

import utils.ToastUtils2;

public class MineBaseView extends FrameLayout {
    public View itemView;
    public TextView titleView;
    public TextView rightTips;
    public TextView taskTips;
    public View rightDotView;
    public RelativeLayout earningLabelLayout;
    public TextView earningLabel;
    public ImageView disturbIcon;
    public ImageView callSwitch;
    /**
     * Created empty in initViews for the "disturb" row only; refreshTips replaces it with server
     * data, and the click toggle reads its callaccept.
     */
    public SystemSettings systemSettings;
    /**
     * Created only for the "disturb" row, so updateCallAccept needs that row.
     */
    public LoadingDialog loadingDialog;
    public MenuEntity menuEntity;
    public InitConfig initConfig;
    public UserInfo userInfo;


    public MineBaseView(Context context) {
        this(context, null);
    }

    public MineBaseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both views come from the layout inflated in setEntity, so this must be called after
     * setEntity.
     */
    public void hideDividers() {
        findViewById(R.id.line_view).setVisibility(View.GONE);
        findViewById(R.id.space_view).setVisibility(View.GONE);
    }

    public void initViews() {
        // itemView is this view itself, since setEntity inflates into this, so these lookups
        // search the inflated row.
        titleView = itemView.findViewById(R.id.tv_left_title);
        disturbIcon = itemView.findViewById(R.id.iv_disturb);
        callSwitch = itemView.findViewById(R.id.call_switch);
        if (titleView != null) {
            titleView.setText(menuEntity.getLabel());
        }
        // Load the menu icon off the main thread, then apply it on the UI thread
        new Thread() {
            @Override
            public void run() {
                // Runs off the main thread; the result may be null, and then the title or disturb
                // icon is left without an image.
                final Drawable drawable = ImageLoader.loadDrawable(menuEntity.getIcon());
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (drawable != null) {
                            // setCompoundDrawables draws nothing without bounds, so the icon is
                            // sized to a 24dp square first.
                            drawable.setBounds(0, 0, ScreenUtils.dp2px(getContext(), 24), ScreenUtils.dp2px(getContext(), 24));
                        }
                        // A row with a title shows the icon to the left of the text; only a layout
                        // without a title puts it in disturbIcon.
                        if (titleView != null) {
                            titleView.setCompoundDrawables(drawable, null, null, null);
                        } else if (disturbIcon != null) {
                            disturbIcon.setImageDrawable(drawable);
                        }
                    }
                });
            }
        }.start();
        rightTips = itemView.findViewById(R.id.tv_right_tips);
        rightDotView = itemView.findViewById(R.id.dot_right_ll);
        earningLabelLayout = itemView.findViewById(R.id.rl_earning_label);
        earningLabel = itemView.findViewById(R.id.tv_earning_label);
        taskTips = itemView.findViewById(R.id.tv_task_tips);
        switch (menuEntity.getTag()) {
            case "face_auth":
            case "task":
            case "my_say_hello":
                rightDotView.setVisibility(View.VISIBLE);
                break;
            case "income":
                // Income and pay use opposite selections by gender: with gender 1, income is not
                // selected and pay is selected, and with any other gender the reverse.
                rightTips.setSelected(userInfo.realmGet$gender() != 1);
                rightTips.setVisibility(View.VISIBLE);
                break;
            case "pay":
                rightTips.setSelected(userInfo.realmGet$gender() == 1);
                rightTips.setVisibility(View.VISIBLE);
                break;
            case "disturb":
                // A placeholder until refreshTips fetches the real settings; a tap before that
                // toggles based on this empty object.
                systemSettings = new SystemSettings();
                loadingDialog = new LoadingDialog(getContext());
                break;
            case "auto_say_hello":
                if (itemView == null) {
                    return;
                }
                // Posting waits until the row has been attached and laid out, so the guide can
                // find its target's position.
                itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        showAutoSayHelloGuide();
                    }
                });
                rightTips.setVisibility(View.VISIBLE);
                break;
            default:
                rightTips.setVisibility(View.VISIBLE);
                break;
        }
        // The override ignores its argument, so passing null still installs the tag-based click
        // handler.
        this.setOnClickListener(null);
    }

    /**
     * Renders the text as HTML in legacy mode, so markup in values such as balances is styled
     * rather than shown as raw tags.
     */
    public void setHtmlText(TextView textView, String text) {
        textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
    }

    public void setEntity(MenuEntity entity) {
        this.menuEntity = entity;
        // Only the "disturb" tag uses the layout with the call switch; every other tag shares the
        // common row layout.
        if (!"disturb".equals(entity.getTag())) {
            // inflate with a non-null root attaches the layout to this view and returns the root,
            // so itemView is this FrameLayout.
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_mine_menu_common, this);
        } else {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_mine_menu_disturb, this);
        }
        userInfo = UserRepository.getCurrentUser();
        initConfig = UserDataStore.getInstance().getInitConfig();
        // initViews needs menuEntity, userInfo and the inflated views, so it must run after these
        // assignments.
        initViews();
    }

    // The passed listener is ignored; clicks are always dispatched by the menu tag
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(v -> {
            String tag = menuEntity.getTag();
            switch (tag) {
                case "income":
                    IntentNavigator.openBrowserSimple(
                            getContext(),
                            "https://app.example/pay/income.php",
                            getContext().getString(R.string.my_earnings), true);
                    break;
                case "pay":
                    IntentNavigator.openChargeCoin(getContext());
                    break;
                case "auto_say_hello":
                    IntentNavigator.openSetSayHello(getContext());
                    break;
                case "set_up":
                    IntentNavigator.openSettings(getContext());
                    break;
                case "send_kefu":
                    String accid = "10000";
                    SessionHelper.startP2PSession((Activity) getContext(), accid);
                    break;
                case "face_auth":
                    if (userInfo == null) {
                        break;
                    }
                    // Only value 0 opens verification. Rows with value 1 or 2, shown as verified
                    // or in review by refreshTips, do nothing on tap.
                    if (userInfo.realmGet$is_real_verifty() == 0) {
                        getContext().startActivity(new Intent(getContext(), RealVerifyAct.class));
                    }
                    break;
                case "privacy_set_up":
                    IntentNavigator.openBrowserSimple(getContext(), "https://app.example/setting/setprivacy.php", getContext().getString(R.string.private_settings), true);
                    break;
                case "task":
                    IntentNavigator.openBrowserSimple(getContext(), "https://app.example/user/task_center.php", getContext().getString(R.string.task_center), true);
                    break;
                case "vip":
                    getContext().startActivity(new Intent(getContext(), VipCenterActivity.class));
                    break;
                case "charge_set_up":
                    IntentNavigator.openPriceSetting(getContext());
                    break;
                case "my_say_hello":
                    IntentNavigator.openUsefulLanguage(getContext());
                    break;
                case "invitation":
                    IntentNavigator.openBrowserSimple(getContext(), "https://app.example/pay/share.php", getContext().getString(R.string.share), true);
                    break;
                case "disturb":
                    // A gender 2 user in an Activity sees a tip dialog on the first tap;
                    // confirming it stores the flag, and only later taps toggle the setting.
                    if (!PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.DIALOG_NOTIFY_SETTING, false) && getContext() instanceof Activity && userInfo != null && userInfo.realmGet$gender() == 2) {
                        final BeautyTipsConfirmDialog beautyTipsConfirmDialog = new BeautyTipsConfirmDialog();
                        beautyTipsConfirmDialog.setOkListener(() -> {
                            PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.DIALOG_NOTIFY_SETTING, true);
                            beautyTipsConfirmDialog.dismiss();
                        });
                        BaseDialogFragment.showDialogFragment(((FragmentActivity) getContext()), beautyTipsConfirmDialog);
                        break;
                    }
                    // Toggles between 1 and 2. Example: callaccept 1 sends 2, and any other value,
                    // 2 included, sends 1.
                    updateCallAccept(null, systemSettings.realmGet$callaccept() == 1 ? 2 : 1);
                    break;
                case "setskin":
                    if (initConfig != null) {
                        InitConfig_Beauty beauty = initConfig.realmGet$beauty();
                        if (beauty != null) {
                            // A default value of "-1" shows a toast instead of opening beauty
                            // settings; a null config or beauty object makes the tap do nothing.
                            if ("-1".equals(beauty.realmGet$defaultSe())) {
                                ToastUtils2.show("美颜功能暂未开启");
                                return;
                            }
                            getContext().startActivity(new Intent(getContext(), BeautySetActivity.class));
                        }
                    }
                    break;
                default:
                    // Tags not listed above are routed by the entity's target through UrlRouter.
                    UrlRouter.route((Activity) getContext(), menuEntity.getTarget());
                    break;
            }
        });
    }


    /**
     * Shows the loading dialog, sends the new setting and dismisses the dialog in both callbacks.
     * Local state changes only on success, so a failure leaves the switch as it was.
     */
    public void updateCallAccept(Integer callMode, Integer callAccept) {
        loadingDialog.show();
        PriceApi.updateCallSettings(callMode, callAccept, null, null)
                .subscribe(new SimpleSingleObserver<SingletonHolder>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtils2.showRes(R.string.set_failed);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(SingletonHolder o) {
                        ToastUtils2.showRes(R.string.set_success);
                        if (callAccept != null) {
                            systemSettings.realmSet$callaccept(callAccept);
                            // The switch is selected when callaccept is not 1, and the host's
                            // online status is true only when it is 1. Example: sending 2 selects
                            // the switch and sets online to false.
                            callSwitch.setSelected(systemSettings.realmGet$callaccept() != 1);
                            ((MainActivity)getContext()).setOnlineStatus(systemSettings.realmGet$callaccept() == 1);
                        }
                        loadingDialog.dismiss();
                    }
                });
    }


    public void refreshTips(UserExtInfo userExtInfo) {
        // Reloads the user on each refresh, so the face_auth branch reflects the latest
        // verification state.
        userInfo = UserRepository.getCurrentUser();
        switch (menuEntity.getTag()) {
            case "income":
                if (userExtInfo.myEarning != null) {
                    setHtmlText(rightTips, !TextUtils.isEmpty(userExtInfo.myEarning.shell) ? userExtInfo.myEarning.shell : "");
                    if (userExtInfo.myEarning.speed != null) {
                        // Selected only when speed is non-empty and lacks the "暂无" marker.
                        // Example: a speed of "暂无" leaves the label unselected, and the text falls
                        // back to "无加速".
                        earningLabelLayout.setSelected(!TextUtils.isEmpty(userExtInfo.myEarning.speed) && !userExtInfo.myEarning.speed.contains("暂无"));
                    } else {
                        earningLabelLayout.setSelected(false);
                    }
                    setHtmlText(earningLabel, !TextUtils.isEmpty(userExtInfo.myEarning.speed) && !userExtInfo.myEarning.speed.contains("暂无") ? userExtInfo.myEarning.speed : "无加速");
                } else {
                    earningLabelLayout.setSelected(false);
                    earningLabel.setText("无加速");
                }
                earningLabelLayout.setVisibility(View.VISIBLE);
                break;
            case "pay":
                setHtmlText(rightTips, !TextUtils.isEmpty(userExtInfo.gold_balance) ? userExtInfo.gold_balance : "");
                break;
            case "vip":
                setHtmlText(rightTips, !TextUtils.isEmpty(userExtInfo.is_vip) ? userExtInfo.is_vip : "");
                break;
            case "task":
                // The task badge shows only when taskCenterTip is exactly "1"; a null or any other
                // value hides it.
                taskTips.setVisibility("1".equals(userExtInfo.taskCenterTip) ? View.VISIBLE : View.GONE);
                break;

            case "face_auth":
                switch (userInfo.realmGet$is_real_verifty()) {
                    case 1://已实名认证

                        rightTips.setVisibility(View.VISIBLE);
                        rightDotView.setVisibility(View.GONE);
                        rightTips.setText("已认证");
                        break;
                    case 2://认证中
                        rightTips.setVisibility(View.VISIBLE);
                        rightDotView.setVisibility(View.GONE);
                        rightTips.setText("审核中");
                        break;
                    default://未认证
                        rightTips.setVisibility(View.GONE);
                        rightDotView.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case "disturb":
                // Reads from cache when the READ_CACHE preference is true. Errors are ignored, so
                // the switch and systemSettings keep their previous values.
                PriceApi.getSystemSettings(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, false))
                        .subscribe(new SafeNextSubscriber<SystemSettings>() {
                            @Override
                            public void onSafeNext(SystemSettings data) {
                                systemSettings = data;
                                callSwitch.setSelected(data.realmGet$callaccept() != 1);
                            }

                            @Override
                            public void onError(String errorMsg) {
                            }
                        });
                break;
            case "my_say_hello":
                // The badge shows only when my_say_hello_dot equals 1.
                taskTips.setVisibility(1 == userExtInfo.my_say_hello_dot ? View.VISIBLE : View.GONE);
                break;
            case "auto_say_hello":
                break;
        }
    }

    public void showAutoSayHelloGuide() {
        if (getContext() == null || itemView == null) {
            return;
        }
        // The stored flag makes the guide appear only once; it is set right after the first show
        // below.
        if (PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.AUTO_SET_SAY_HELLO_GUIDE, false)) {
            return;
        }
        final GuideBuilder guideBuilder = new GuideBuilder();
        // The guide highlights the whole row at overlay alpha 150. It blocks outside touches and
        // does not dismiss itself, so closing it is left to the component.
        guideBuilder.setTargetView(itemView)
                .setAlpha(150)
                .setOverlayTarget(false)
                .setOutsideTouchable(false)
                .setAutoDismiss(false)
                .setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                        //引导层显示的回调
                    }

                    @Override
                    public void onDismiss() {
                        //引导层消失的回调
                    }

                });
        final GuideComponent guideFragment = new GuideComponent();
        guideBuilder.addComponent(guideFragment);
        final Guide guideView = guideBuilder.createGuide();
        // The component gets a reference to the guide it belongs to before the guide is shown.
        guideFragment.setGuide(guideView);
        guideView.show((Activity) getContext());
        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.AUTO_SET_SAY_HELLO_GUIDE, true);
    }


}
