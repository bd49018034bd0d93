package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.pingan.baselibs.web.GoBackCustomAction;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.ManagerMenuItemInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.gift.Gift;

import java.util.List;

/**
 * What the app module offers the libraries below it: screens, menus and text helpers they cannot
 * reach themselves. The app registers one through router.ServiceProvider.
 */
public interface ExpressionParser {

    void openNavigationMenu(Context context);

    void decorateView(View view, Context context);

    void showManagerMenu(Activity activity, UserInfo userInfo, List<ManagerMenuItemInfo> managerMenuItemInfoList);

    View createBrowserView(Activity activity, String url);

    boolean canGoBackInBrowser(Context context);

    void closeBrowser();

    Class getMainActivityClass();

    CharSequence buildStyledText(String text, int valueColor, String searchValue);

    SpannableString buildSpannableText(Context context, String text, boolean isJoined, int left);

    boolean isBrowserContext(Context context);

    void dispatchPlugin(Object event);

    List<RecentContact> getRecentContacts();

    void openBrowserWithAction(Context context, String url, String title, boolean useWebTitle,
                               GoBackCustomAction goBackCustomAction);

    void startP2pSession(Context context, String randomId);

    void openClubCreatePage(Activity activity);

    void initVideoCall(Context context);

    /** Calls userId; type is an AVChatType value. */
    void startVideoCall(Activity activity, String userId, int type);

    /** Opens what a server tag or link names; true when it was handled. */
    boolean handleUrlIntercept(Activity activity, String url);

    void openCoinChargeFromActivity(Activity activity, String title);

    void openFriendDetailsPage(Activity activity, String friendId);

    void showErrorDialog(FragmentActivity activity, ErrorDialogInfo errorInfo);

    /** Sends gift to the user of userJson; forward is the session its message goes to. */
    void sendGift(Activity activity, String forward, String userJson, Gift gift, int number, int scene, GiftSendCallback callback);

    /** Tells the receivers that the last combo gift's combo ended. */
    void sendComboEndMsg();

    /** The sent gift message as JSON, or "" when it was not sent. */
    interface GiftSendCallback {
        void onCallBack(String data);
    }
}
