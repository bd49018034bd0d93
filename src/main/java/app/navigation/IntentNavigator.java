/*
 * Builds explicit Intents for the app's screens and starts them from a caller-supplied Context,
 * Activity or Fragment, attaching the extras each target reads under fixed string keys. The
 * methods are independent one-shot launches: plain helpers such as openSettings funnel through
 * openActivity, and variants such as openBrowserSimple, openVideoRecordDefault and shareToWx fill
 * in defaults before calling a fuller method. A few check shared state before launching: the
 * current user from UserRepository, the top of ActivityStack, and the call state held in
 * AVChatProfile and CallConstant. Extra keys and request codes must match what the target screens
 * read, so renaming a key here breaks the receiver without any compile error.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import cn.valtaren.xianyu.R;

import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.rabbit.CallConstant;
import com.netease.nim.uikit.rabbit.common_words.UsefulLanguageActivity;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pingan.baselibs.web.GoBackCustomAction;
import com.dalretec.apppublicmodule.module.mine.ChargeCoinActivity;
import com.dalretec.apppublicmodule.module.mine.SelectChargeWayActivity;
import com.dalretec.apppublicmodule.module.report.ReportReasonActivity;
import com.dalretec.apppublicmodule.thirdparty.wx.WXPayEntryActivity;
import com.dalretec.modellib.data.model.FreeVideoUser;
import com.dalretec.modellib.data.model.Product;
import com.dalretec.modellib.data.model.RandomBoxPrizeResult;
import com.dalretec.modellib.data.model.TPUserInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.WxpayArgs;
import com.dalretec.modellib.data.model.live.LiveInitResult;
import com.dalretec.modellib.data.model.live.LiveRoomResult;
import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.module.blogs.BlogDetailActivity;
import com.dalretec.rabbitapp.module.blogs.BlogVideoPreviewActivity;
import com.dalretec.rabbitapp.module.club.activity.ClubApplyListActivity;
import com.dalretec.rabbitapp.module.club.activity.ClubAvActivity;
import com.dalretec.rabbitapp.module.live.activity.AnchorLiveActivity;
import com.dalretec.rabbitapp.module.live.activity.AudienceActivity;
import com.dalretec.rabbitapp.module.club.activity.ClubAvPublicActivity;
import com.dalretec.rabbitapp.module.club.activity.ClubCreateActivity;
import com.dalretec.rabbitapp.module.club.activity.ClubInfoActivity;
import com.dalretec.rabbitapp.module.club.activity.ClubInviteActivity;
import com.dalretec.rabbitapp.module.club.activity.ClubListActivity;
import com.dalretec.rabbitapp.module.club.activity.ClubMemberRemoveActivity;
import com.dalretec.rabbitapp.module.club.activity.ClubTextEditActivity;
import com.dalretec.rabbitapp.module.dynamic.PostImgDynamicActivity;
import com.dalretec.rabbitapp.module.face.RealVerifyAct;
import com.dalretec.rabbitapp.module.fastav.FastVideoActivity;
import com.dalretec.rabbitapp.module.home.FriendDetailsActivity;
import com.dalretec.rabbitapp.module.home.FriendVideoActivity;
import com.dalretec.rabbitapp.module.home.SearchActivity;
import com.dalretec.rabbitapp.module.live.NameAuthActivity;
import com.dalretec.rabbitapp.module.login.CompleteInfoActivity;
import com.dalretec.rabbitapp.module.login.LoginPhoneActivity;
import com.dalretec.rabbitapp.module.login.RedPacketDetailActivity;
import com.dalretec.rabbitapp.module.login.TPLoginActivity;
import com.dalretec.rabbitapp.module.mine.AboutActivity;
import com.dalretec.rabbitapp.module.mine.FeedbackActivity;
import com.dalretec.rabbitapp.module.mine.ImageVideoActivity;
import com.dalretec.rabbitapp.module.mine.NotifySettingActivity;
import com.dalretec.rabbitapp.module.mine.SetSayHelloActivity;
import com.dalretec.rabbitapp.module.mine.SettingsActivity;
import com.dalretec.rabbitapp.module.mine.TeenagerModeCloseActivity;
import com.dalretec.rabbitapp.module.mine.recordvideo.VideoAuthPlayActivity;
import com.dalretec.rabbitapp.module.mine.recordvideo.VideoRecordActivity;
import com.dalretec.rabbitapp.thirdparty.qq.QQActionActivity;
import com.dalretec.rabbitapp.thirdparty.wx.ShareInfo;
import com.dalretec.rabbitapp.thirdparty.wx.WXActionActivity;
import com.dalretec.rabbitapp.ui.activity.CoinChargeSsActivity;
import com.dalretec.rabbitapp.ui.activity.EditMainActivity;
import com.dalretec.rabbitapp.ui.activity.PriceItemActivity;
import com.dalretec.rabbitapp.ui.activity.PriceSettingActivity;
import com.dalretec.rabbitapp.ui.activity.RandomBoxActivity;
import com.dalretec.rabbitapp.ui.activity.RandomBoxPrizeActivity;
import com.dalretec.rabbitapp.web.BrowserActivity;

import stack.ActivityStack;
import analytics.Analytics;
import utils.ToastUtils2;
import app.session.CallLauncher;
import app.user.UserRepository;

/**
 * Static, Context-based helpers that launch the app's Activities.
 */
public final class IntentNavigator {

    /** Named by class name until the screen is built, like the live screens below. */

    public static void openMain(Context context) {
        // NEW_TASK lets this start from a non-Activity context, and CLEAR_TOP closes any screens
        // sitting above an existing MainActivity in that task.
        context.startActivity(new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * Launches target with no extras and no flags; because NEW_TASK is not set, the context passed
     * in should be an Activity.
     */
    public static void openActivity(Context context, Class<? extends Activity> target) {
        context.startActivity(new Intent(context, target));
    }

    public static void openSettings(Context context) {
        openActivity(context, SettingsActivity.class);
    }

    public static void openLoginPhone(Context context) {
        openActivity(context, LoginPhoneActivity.class);
    }

    public static void openSearch(Context context) {
        openActivity(context, SearchActivity.class);
    }

    public static void openClubCreate(Context context) {
        openActivity(context, ClubCreateActivity.class);
    }

    public static void openClubList(Context context) {
        openActivity(context, ClubListActivity.class);
    }

    public static void openFeedback(Context context) {
        openActivity(context, FeedbackActivity.class);
    }

    public static void openCompleteInfo(Context context) {
        openActivity(context, CompleteInfoActivity.class);
    }

    /**
     * Overload that passes the third-party login profile under "userInfo"; the one-argument form
     * above sends no extra, so the same screen then sees no profile.
     */
    public static void openCompleteInfo(Context context, TPUserInfo tpUserInfo) {
        context.startActivity(new Intent(context, CompleteInfoActivity.class)
                .putExtra("userInfo", tpUserInfo));
    }

    public static void openNotifySetting(Context context) {
        openActivity(context, NotifySettingActivity.class);
    }

    public static void openEditMain(Context context) {
        openActivity(context, EditMainActivity.class);
    }

    public static void openAbout(Context context) {
        openActivity(context, AboutActivity.class);
    }

    public static void openNameAuth(Context context) {
        openActivity(context, NameAuthActivity.class);
    }

    /** The greeting phrases are set on the say-hello screen. */
    public static void openUsefulLanguage(Context context) {
        context.startActivity(new Intent(context, UsefulLanguageActivity.class)
                .putExtra(UsefulLanguageActivity.IS_HELLO, true));
    }

    public static void openSetSayHello(Context context) {
        // SINGLE_TOP keeps a second copy from being stacked when this screen is already on top,
        // and NEW_TASK allows a non-Activity caller.
        context.startActivity(new Intent(context, SetSayHelloActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    public static void openPriceSetting(Context context) {
        openActivity(context, PriceSettingActivity.class);
    }

    public static void openRandomBox(Context context, IMMessage imMessage) {
        // The chat message travels whole under "data", alongside the same NEW_TASK and SINGLE_TOP
        // flags used for the prize screen below.
        context.startActivity(new Intent(context, RandomBoxActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("data", imMessage));
    }

    public static void openRandomBoxPrize(Context context, RandomBoxPrizeResult result) {
        context.startActivity(new Intent(context, RandomBoxPrizeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("data", result));
    }

    /**
     * Uses the lowercase "friendid" key, the same one the FriendDetailsActivity launches below
     * use.
     */
    public static void openFriendVideo(Context context, String friendId) {
        context.startActivity(new Intent(context, FriendVideoActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("friendid", friendId));
    }

    public static void openUrlInBrowser(Context context, String url) {
        // Implicit VIEW intent: the system picks the handling app from the URI, and if none exists
        // startActivity throws ActivityNotFoundException, which is not caught here, unlike in
        // openBrowser.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openActivityWithExtra(Context context, Class<? extends Activity> target,
                                             String extraKey, String extraValue) {
        // Generic one-String-extra launch; key and value are passed unchanged, with no flags, so
        // an Activity context is expected.
        Intent intent = new Intent(context, target);
        intent.putExtra(extraKey, extraValue);
        context.startActivity(intent);
    }

    public static void openBlogDetail(Activity activity, String blogId, int position) {
        // The result comes back to this activity's onActivityResult with request code 101; the
        // position goes under "from_tag".
        activity.startActivityForResult(new Intent(activity, BlogDetailActivity.class)
                .putExtra("data", blogId)
                .putExtra("from_tag", position), 101);
    }

    public static void openBlogDetailForResult(Fragment fragment, String blogId, int position) {
        // Starting from the fragment routes the result, again code 101, to the fragment's own
        // onActivityResult; getActivity() is null once the fragment is detached, so call this only
        // while it is attached.
        fragment.startActivityForResult(new Intent(fragment.getActivity(), BlogDetailActivity.class)
                .putExtra("data", blogId)
                .putExtra("from_tag", position), 101);
    }

    public static void openBlogVideoPreview(Context context, String videoPath) {
        context.startActivity(new Intent(context, BlogVideoPreviewActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("data", videoPath));
    }

    /**
     * These six club screens all receive the club id under the same "data" key.
     */
    public static void openClubApplyList(Context context, String clubId) {
        context.startActivity(new Intent(context, ClubApplyListActivity.class)
                .putExtra("data", clubId));
    }

    public static void openClubAv(Context context, String clubId) {
        context.startActivity(new Intent(context, ClubAvActivity.class)
                .putExtra("data", clubId));
    }

    public static void openClubAvPublic(Context context, String clubId) {
        context.startActivity(new Intent(context, ClubAvPublicActivity.class)
                .putExtra("data", clubId));
    }

    public static void openClubInfo(Context context, String clubId) {
        context.startActivity(new Intent(context, ClubInfoActivity.class)
                .putExtra("data", clubId));
    }

    public static void openClubInvite(Context context, String clubId) {
        context.startActivity(new Intent(context, ClubInviteActivity.class)
                .putExtra("data", clubId));
    }

    public static void openClubMemberRemove(Context context, String clubId) {
        context.startActivity(new Intent(context, ClubMemberRemoveActivity.class)
                .putExtra("data", clubId));
    }

    /**
     * Keys do not follow parameter order: title goes under "data", the data argument under
     * "PARTY_ID" and type under "type", so callers and ClubTextEditActivity must agree on this
     * mapping.
     */
    public static void openClubTextEdit(Context context, String data, String title, int type) {
        context.startActivity(new Intent(context, ClubTextEditActivity.class)
                .putExtra("data", title)
                .putExtra("type", type)
                .putExtra("PARTY_ID", data));
    }

    public static void openRedPacketDetail(Context context, String data) {
        context.startActivity(new Intent(context, RedPacketDetailActivity.class)
                .putExtra("data", data));
    }

    /** The anchor screen reads the init info under "data". */
    public static void openAnchorLive(Context context, LiveInitResult.LiveInitInfo info) {
        context.startActivity(new Intent(context, AnchorLiveActivity.class)
                .putExtra("data", info));
    }

    /** The audience screen reads the room under "room_info". */
    public static void openLiveRoom(Context context, LiveRoomResult.LiveRoomInfo roomInfo) {
        context.startActivity(new Intent(context, AudienceActivity.class)
                .putExtra("room_info", roomInfo));
    }

    // ---- Browser / embedded web ---------------------------------------------

    public static void openBrowser(Context context, String url, String title, boolean useWebTitle,
                                   GoBackCustomAction goBackCustomAction, boolean isSpecial) {
        // Counts an analytics event when the URL contains a fixed payment-store path; the null
        // check lets a null url skip the count and go straight to the launch.
        if (url != null && url.contains("https://pay.example/pay/vipshop.php")) {
            Analytics.onEvent(context, "VIPStore_Count");
        }
        // Any exception from the launch is printed and swallowed, so the caller carries on even
        // though no browser opened.
        try {
            // NEW_TASK makes this callable from a non-Activity context; goBackCustomAction may be
            // null, as openBrowserSimple passes.
            context.startActivity(new Intent(context, BrowserActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("url", url)
                    .putExtra("title", title)
                    .putExtra("useWebTitle", useWebTitle)
                    .putExtra("KEY_IS_SPECIAL", isSpecial)
                    .putExtra("goBackCustomAction", goBackCustomAction));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void openBrowserSimple(Context context, String url, String title, boolean useWebTitle) {
        // Delegates with no custom back action and isSpecial false.
        openBrowser(context, url, title, useWebTitle, null, false);
    }

    public static void openFriendDetails(Context context, String friendId) {
        // ISP2P_JUMP is added only when the caller is the one-to-one chat screen;
        // openFriendDetailsWithP2p makes the same choice from an explicit boolean instead of the
        // caller's type.
        if (context instanceof P2PMessageActivity) {
            context.startActivity(new Intent(context, FriendDetailsActivity.class)
                    .putExtra("friendid", friendId)
                    .putExtra("ISP2P_JUMP", true));
        } else {
            context.startActivity(new Intent(context, FriendDetailsActivity.class)
                    .putExtra("friendid", friendId));
        }
    }

    public static void openFriendDetailsWithTransition(Activity activity, String friendId) {
        activity.startActivity(new Intent(activity, FriendDetailsActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("friendid", friendId));
        // overridePendingTransition has to follow startActivity directly to take effect;
        // activity_open animates the entering screen and 0 gives the leaving screen no animation.
        activity.overridePendingTransition(R.anim.activity_open, 0);
    }

    public static void openFriendDetailsWithP2p(Context context, String friendId, boolean jumpToP2p) {
        if (jumpToP2p) {
            context.startActivity(new Intent(context, FriendDetailsActivity.class)
                    .putExtra("friendid", friendId)
                    .putExtra("ISP2P_JUMP", true));
        } else {
            context.startActivity(new Intent(context, FriendDetailsActivity.class)
                    .putExtra("friendid", friendId));
        }
    }

    public static void openP2pCall(Context context, FreeVideoUser des) {
        // Calls need an Activity, so from any other context this does nothing; des must be
        // non-null because its userid is read.
        if (context instanceof Activity) {
            CallLauncher.callThrottledWithFlag((Activity) context, des.userid, AVChatType.VIDEO, true);
        }
    }

    public static void openImageVideo(Context context, String videoPath, int liveType) {
        context.startActivity(new Intent(context, ImageVideoActivity.class)
                .putExtra("video_path", videoPath)
                .putExtra("from_tag", liveType));
    }

    /**
     * Extra keys differ from parameter names: maxDuration goes under "type" and isServerFlag under
     * "name_auth".
     */
    public static void openVideoRecord(Context context, int jumpTag, int maxDuration, boolean isServerFlag) {
        context.startActivity(new Intent(context, VideoRecordActivity.class)
                .putExtra("jump_tag", jumpTag)
                .putExtra("type", maxDuration)
                .putExtra("name_auth", isServerFlag));
    }

    public static void openVideoRecordDefault(Context context, int jumpTag, int farceBack) {
        // farceBack is passed through as the maxDuration value, with name_auth false.
        openVideoRecord(context, jumpTag, farceBack, false);
    }

    public static void openVideoRecordForResult(Activity activity, int farceBack) {
        // Sends a fixed jump_tag of 200 and RESULT true; the outcome returns to this activity's
        // onActivityResult with request code 100.
        activity.startActivityForResult(new Intent(activity, VideoRecordActivity.class)
                .putExtra("jump_tag", 200)
                .putExtra("type", farceBack)
                .putExtra("RESULT", true), 100);
    }

    public static void openVideoAuthPlay(Context context, String videoPath, boolean includeImage) {
        // from_tag is fixed at 1 here, while openImageVideo sends the caller's liveType under the
        // same key.
        context.startActivity(new Intent(context, VideoAuthPlayActivity.class)
                .putExtra("video_path", videoPath)
                .putExtra("from_tag", 1)
                .putExtra("name_auth", includeImage));
    }

    public static void openPostImgDynamic(Context context, int type) {
        context.startActivity(new Intent(context, PostImgDynamicActivity.class)
                .putExtra("type", type));
    }

    public static void openFastVideo(Context context, String roomId, String acceptedState) {
        // other_accepted is always false and accepted_state comes from the caller;
        // openFastVideoCall instead fixes the state to "1" and adds the caller and call version.
        context.startActivity(new Intent(context, FastVideoActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("other_accepted", false)
                .putExtra("accepted_state", acceptedState)
                .putExtra("room_id", roomId));
    }

    public static void openTeenagerModeClose(Context context, int type, TPUserInfo tpUserInfo) {
        context.startActivity(new Intent(context, TeenagerModeCloseActivity.class)
                .putExtra("type", type)
                .putExtra("userInfo", tpUserInfo));
    }

    public static void openTpLogin(Context context, int logout) {
        context.startActivity(new Intent(context, TPLoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("logout", logout));
    }

    public static void openTpLoginClear(Context context) {
        // Sends no "logout" extra, so TPLoginActivity gets whatever default it uses for a missing
        // int, unlike openTpLogin.
        context.startActivity(new Intent(context, TPLoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openMainWithRedPacket(Context context, UserUpdateResp.Redpacket redPacketModel) {
        Intent main = new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The red packet is attached only when present, so MainActivity finds no "data" extra when
        // there is none.
        if (redPacketModel != null) {
            main.putExtra("data", redPacketModel);
        }
        context.startActivity(main);
    }

    public static void openRealVerify(Context context) {
        // Opens verification only when a current user exists and its is_real_verifty value is 0; a
        // null user or any other value, say 1, shows a toast and launches nothing.
        UserInfo userInfo = UserRepository.getCurrentUser();
        if (null != userInfo && (userInfo.realmGet$is_real_verifty() == 0)) {
            context.startActivity(new Intent(context, RealVerifyAct.class));
        } else {
            ToastUtils2.show("您已申请过认证");
        }
    }

    public static void openChargeCoin(Context context) {
        // CLEAR_TOP alone: if the charge screen is already in the current task, the screens above
        // it are closed; without NEW_TASK an Activity context is expected.
        context.startActivity(new Intent(context, ChargeCoinActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public static void openCoinCharge(Context context, String successTip) {
        context.startActivity(new Intent(context, CoinChargeSsActivity.class)
                .putExtra("success_tip", successTip)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openReportReason(Context context, String targetId) {
        // The key comes from ReportReasonActivity's own EXTRA_TARGET_ID constant, so sender and
        // receiver stay in step.
        context.startActivity(new Intent(context, ReportReasonActivity.class)
                .putExtra(ReportReasonActivity.EXTRA_TARGET_ID, targetId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    public static void openSelectChargeWay(Context context, Product product) {
        context.startActivity(new Intent(context, SelectChargeWayActivity.class)
                .putExtra("product", product));
    }

    public static void openWxPay(Activity activity, WxpayArgs wxpayArgs, String goCoin) {
        // The pay arguments reuse the "product" key that openSelectChargeWay uses for a Product,
        // and goCoin goes under "gocoin".
        activity.startActivity(new Intent(activity, WXPayEntryActivity.class)
                .putExtra("product", wxpayArgs)
                .putExtra("gocoin", goCoin));
    }

    public static void openPriceItem(Context context, int type) {
        context.startActivity(new Intent(context, PriceItemActivity.class)
                .putExtra("type", type));
    }

    public static void openFastVideoCall(Context context, boolean otherAccepted, String roomId,
                                         FastVideoInviteMsg caller, String callVersion) {
        // A quick-video screen already on top of ActivityStack is finished first when no AV chat
        // is running or CallConstant.destroyFlag is set; during a live call with the flag clear it
        // stays, and SINGLE_TOP may then deliver this intent to that existing instance.
        Activity topActivity = ActivityStack.getInstance().currentActivity();
        if (topActivity instanceof FastVideoActivity) {
            if (!AVChatProfile.getInstance().isAVChatting() || CallConstant.destroyFlag) {
                topActivity.finish();
            }
        }
        // accepted_state is fixed to "1" here, and the invite message and callVersion travel under
        // "caller" and "CALL_VERSION".
        context.startActivity(new Intent(context, FastVideoActivity.class)
                .putExtra("other_accepted", otherAccepted)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("accepted_state", "1")
                .putExtra("caller", caller)
                .putExtra("room_id", roomId)
                .putExtra("CALL_VERSION", callVersion));
    }

    public static void openQqAction(Context context, String appId, ShareInfo shareInfo, int i) {
        // The int i goes through unchanged as "action"; appId may be null, as shareToQq passes.
        context.startActivity(new Intent(context, QQActionActivity.class)
                .putExtra("shareInfo", shareInfo)
                .putExtra("action", i)
                .putExtra("appId", appId));
    }

    public static void openWxAction(Context context, String appId, ShareInfo shareInfo, int i) {
        // Same extras as openQqAction, aimed at the other share screen; shareToWx passes a null
        // appId.
        context.startActivity(new Intent(context, WXActionActivity.class)
                .putExtra("shareInfo", shareInfo)
                .putExtra("action", i)
                .putExtra("appId", appId));
    }

    public static void shareToWx(Context context, ShareInfo shareInfo, int i) {
        openWxAction(context, null, shareInfo, i);
    }

    public static void shareToQq(Context context, ShareInfo shareInfo, int i) {
        openQqAction(context, null, shareInfo, i);
    }
}
