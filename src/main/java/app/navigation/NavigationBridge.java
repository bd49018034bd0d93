/*
 * Fulfils the ExpressionParser hooks by handing each one to an app-side class: IntentNavigator for
 * screen launches, ActivityStack to find live BrowserActivity or MainActivity instances, EventBus
 * for plugin events, and the NIM helpers for sessions, calls and gift messages. It keeps no
 * fields, and menu builders are created anew on every call. Hooks that cast or look up activities
 * depend on those screens existing: canGoBackInBrowser needs a BrowserActivity, and
 * getRecentContacts falls back to null when MainActivity cannot be reached.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.netease.nim.demo.session.SessionHelper;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.pingan.baselibs.web.GoBackCustomAction;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.ManagerMenuItemInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.gift.Gift;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.dalretec.rabbitapp.dialog.ErrorCode207Dialog;
import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.nim.NimManager;
import com.dalretec.rabbitapp.web.BrowserActivity;
import com.dalretec.rabbitapp.web.BrowserView;

import java.util.List;

import stack.ActivityStack;
import app.bridge.ExpressionParser;
import app.session.CallLauncher;
import utils.ScreenUtils;
import org.greenrobot.eventbus.EventBus;
import app.helper.SpanHelper;
import router.UrlRouter;
import app.manage.ManagerMenuBuilder;
import app.menu.NavigationMenuBuilder;

/**
 * Implementation of the {@link ExpressionParser} extension point.
 */
public class NavigationBridge implements ExpressionParser {

    @Override
    public void openNavigationMenu(Context context) {
        new NavigationMenuBuilder().open(context);
    }

    @Override
    public void decorateView(View view, Context context) {
        new NavigationMenuBuilder().attach(view, context);
    }

    @Override
    public void showManagerMenu(Activity activity, UserInfo userInfo, List<ManagerMenuItemInfo> managerMenuItemInfoList) {
        new ManagerMenuBuilder(activity)
                .setData(userInfo, managerMenuItemInfoList)
                .show();
    }

    @Override
    public View createBrowserView(Activity activity, String url) {
        // Returns null instead of a view when the activity is null or finishing or the url is null
        // or empty, so callers must handle a null result.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(url)) return null;

        BrowserView browserView = new BrowserView(activity);
        // Full width and 32dp tall with a 15dp bottom margin; dp2px converts these to pixels for
        // this activity's density.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(activity, 32.0F));
        layoutParams.bottomMargin = ScreenUtils.dp2px(activity, 15.0F);
        browserView.setLayoutParams(layoutParams);
        // The page starts loading before the view is attached, and touch-mode focus is then turned
        // off so a tap does not move focus onto it.
        browserView.loadPage(url);
        browserView.setFocusableInTouchMode(false);

        return browserView;
    }

    @Override
    public boolean canGoBackInBrowser(Context context) {
        // Casts without checking, so the context must be a BrowserActivity; isBrowserContext can
        // test that first.
        return ((BrowserActivity) context).canGoBack();
    }

    @Override
    public void closeBrowser() {
        // Finishes the BrowserActivity that ActivityStack returns, and does nothing when none is
        // open.
        Activity aty = ActivityStack.getInstance().getActivity(BrowserActivity.class);
        if (aty != null) {
            aty.finish();
        }
    }

    @Override
    public Class getMainActivityClass() {
        return MainActivity.class;
    }

    @Override
    public CharSequence buildStyledText(String text, int valueColor, String searchValue) {
        return SpanHelper.highlight(text, valueColor, searchValue);
    }

    @Override
    public SpannableString buildSpannableText(Context context, String text, boolean isJoined, int left) {
        return SpanHelper.buildSpannable(context, text, isJoined, left);
    }

    @Override
    public boolean isBrowserContext(Context context) {
        return context instanceof BrowserActivity;
    }

    @Override
    public void dispatchPlugin(Object event) {
        // Posts on the default EventBus, so only subscribers registered there receive the event.
        EventBus.getDefault().post(event);
    }

    @Override
    public List<RecentContact> getRecentContacts() {
        try {
            // A missing MainActivity, a null message fragment or any other exception in this
            // lookup ends in the catch and returns null rather than throwing.
            MainActivity activity = (MainActivity) ActivityStack.getInstance().getActivity(MainActivity.class);
            return activity.findMsgFragment().getRecentContactItem();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void openBrowserWithAction(Context context, String url, String title, boolean useWebTitle,
                                      GoBackCustomAction goBackCustomAction) {
        // Opens the browser with the custom back action and isSpecial false.
        IntentNavigator.openBrowser(context, url, title, useWebTitle, goBackCustomAction, false);
    }

    @Override
    public void startP2pSession(Context context, String randomId) {
        SessionHelper.startP2PSession(context, randomId);
    }

    @Override
    public void openClubCreatePage(Activity activity) {
        IntentNavigator.openClubCreate(activity);
    }

    @Override
    public void initVideoCall(Context context) {
        NimManager.init(context);
    }

    @Override
    public void startVideoCall(Activity activity, String userId, int type) {
        // The int type is turned into an AVChatType with typeOfValue before the throttled call.
        CallLauncher.callThrottled(activity, userId, AVChatType.typeOfValue(type));
    }

    @Override
    public boolean handleUrlIntercept(Activity activity, String url) {
        // Returns UrlRouter's answer on whether it handled the url.
        return UrlRouter.route(activity, url);
    }

    @Override
    public void openCoinChargeFromActivity(Activity activity, String title) {
        IntentNavigator.openCoinCharge(activity, title);
    }

    @Override
    public void openFriendDetailsPage(Activity activity, String friendId) {
        IntentNavigator.openFriendDetails(activity, friendId);
    }

    @Override
    public void showErrorDialog(FragmentActivity activity, ErrorDialogInfo errorInfo) {

        // A null errorInfo shows nothing, and a failure while showing the dialog is printed and
        // swallowed.
        if (errorInfo != null) {
            try {
                new ErrorCode207Dialog().setInfo(errorInfo)
                        .show(activity.getSupportFragmentManager(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }



    @Override
    public void sendGift(Activity activity, String forward, String userJson, Gift gift, int number, int scene, GiftSendCallback callback) {
        // All arguments, callback included, are passed straight through to NimCustomMsgManager.
        NimCustomMsgManager.sendGiftMessage(activity, forward, userJson, gift, number, scene, callback);
    }

    @Override
    public void sendComboEndMsg() {
        NimCustomMsgManager.sendComboEndMsg();
    }
}
