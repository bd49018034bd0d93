/*
 * Shows the screen where a host picks a room kind, an optional share target and a title, then
 * starts the broadcast in two steps through StartLivePresenter. A room-kind button click sets
 * liveType and calls initLive. onLiveInit stores the init info and calls startLive. onStartLive
 * then either opens the live room directly for the "video" type, or passes the init and room info
 * to StartCallback.onLiveReady and hides itself. liveType, location, shareType and userInfo are
 * shared state that the later callbacks read, so setupOptions and an option click must come first;
 * presenter errors close the loading dialog and show a toast or an authentication prompt.
 */
package cn.valtaren.xianyu.agroom.view;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;
import cn.valtaren.xianyu.thirdparty.wx.ShareInfo;

import com.luck.picture.lib.tools.DoubleUtils;
import com.pingan.baselibs.base.BaseFrameView;
import com.dalretec.apppublicmodule.widget.HintDialog;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveInitResult;
import com.dalretec.modellib.data.model.live.LiveShareInfo;
import com.dalretec.modellib.data.model.live.StartLiveResult;
import com.dalretec.modellib.net.ApiError;

import app.core.main.live.contract.StartLiveView;
import app.core.main.live.presenter.StartLivePresenter;

import app.core.main.AppNavigator;

import lib.base.common.util.image.ImageLoader;
import lib.base.common.util.DensityUtil;
import lib.base.common.util.ToastUtil;
import lib.shared.ui.dialog.LoadingDialog2;
import lib.shared.data.manager.UserManager;
import lib.shared.data.model.entity.UserInfo;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 直播间创建view
 */
public class AgLiveStartView extends BaseFrameView implements StartLiveView {

    /**
     * Created in init with this view as its StartLiveView, so every presenter result comes back
     * through the overrides below.
     */
    public StartLivePresenter presenter;
    @BindView(R.id.iv_bg)
    public ImageView iv_bg;
    @BindView(R.id.tv_location)
    public TextView tv_location;
    @BindView(R.id.et_title)
    public EditText et_title;
    @BindView(R.id.ll_option)
    public LinearLayout ll_option;
    /**
     * The order matters: index 0 to 3 in this list equals the shareType value chosen in onClick,
     * which selectShareView relies on.
     */
    @BindViews({R.id.iv_share_wx, R.id.iv_share_wxc, R.id.iv_share_qq, R.id.iv_share_qzone})
    public List<ImageView> shareViews;
    /**
     * Shown when a room kind is clicked; dismissed in onStartLive and in each error callback.
     */
    public LoadingDialog2 loadingDialog;
    public UserInfo userInfo;
    public StartCallback callback;
    public String liveType;//创建直播间的类型
    public String location;//开播位置
    public LiveInitResult.LiveInitInfo liveInitInfo;//初始化信息
    /**
     * Set to 0 to 3 by the share icons; shareLiveInfo takes the local-image path for 0 and 1 and a
     * direct share for 2 and 3.
     */
    public int shareType = -1;//分享类型

    public AgLiveStartView(@NonNull Context context) {
        super(context);
    }

    public AgLiveStartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AgLiveStartView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLiveCallBack(StartCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getViewId() {
        return R.layout.live_start_layout;
    }

    @Override
    public void init() {
        // Must run before any click, because the option listener and all callbacks use presenter
        // and loadingDialog directly.
        presenter = new StartLivePresenter(this);
        loadingDialog = new LoadingDialog2(getContext());
    }

    /**
     * @param location 地址
     */
    public void setupOptions(UserInfo userInfo, String options, String location) {
        // location is stored even when the method returns early, so a later initLive still
        // receives it; userInfo is stored only when options are valid.
        this.location = location;
        if (userInfo == null || TextUtils.isEmpty(options)) {
            return;
        }

        // split drops trailing empty strings but keeps inner ones, and the loop skips those:
        // "single,,more" gives three items, the middle one makes no button, and the first still
        // gets the bottom margin because the size is 3.
        List<String> optionList = Arrays.asList(options.split(","));
        //开播选项操作
        for (int i = 0; i < optionList.size(); i++) {
            if (TextUtils.isEmpty(optionList.get(i))) {
                continue;
            }
            Button button = new Button(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(50));
            // Only the first button gets a 15dp gap, and only when the list has more than one
            // entry; a lone "single" button has no margin.
            layoutParams.bottomMargin = optionList.size() > 1 && i == 0 ? DensityUtil.dp2px(15) : 0;
            button.setLayoutParams(layoutParams);
            // Any tag other than "single" gets the multi-person label, while the click handler
            // maps only "single" and "more" to a liveType.
            button.setText("single".equals(optionList.get(i)) ? "单人直播间" : "多人直播间");
            button.setGravity(Gravity.CENTER);
            button.setBackgroundResource(R.drawable.common_bg_pink_shade25_sp);
            button.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            button.setTextSize(18);
            // The raw option string is the tag that getOptionClick reads back to choose liveType.
            button.setTag(optionList.get(i));
            button.setOnClickListener(getOptionClick());
            ll_option.addView(button);
        }

        this.userInfo = userInfo;
        // The background is the avatar URL with a fixed suffix string appended; this line is
        // reached only when userInfo is non-null.
        ImageLoader.loadImage(String.format("%s/blur,r_25,s_25", userInfo.getAvatar()), iv_bg);
    }

    private View.OnClickListener getOptionClick() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() == null) {
                    return;
                }
                String type = (String) v.getTag();
                loadingDialog.show();
                // "single" maps to liveType "video" and "more" to "host_video"; onStartLive later
                // treats only "video" as the single-room path and anything else as the multi-room
                // path.
                if ("single".equals(type)) {
                    liveType = "video";
                } else if ("more".equals(type)) {
                    liveType = "host_video";
                }
                // First step of the start sequence; the presenter answers with onLiveInit or an
                // error callback.
                presenter.initLive(liveType, location);
            }
        };
    }

    @OnClick({R.id.agreement, R.id.iv_share_wx, R.id.iv_share_wxc, R.id.iv_share_qq, R.id.iv_share_qzone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agreement:
                // Ignores a rapid second tap so the agreement page is not opened twice.
                if (DoubleUtils.isFastDoubleClick())
                    return;
                AppNavigator.openWebPage((Activity) getContext(), "https://app.example/policy.html", "用户协议及隐私条款", false);
                break;
            case R.id.iv_share_wx:
                // Highlights the tapped icon and records its index; tapping another icon replaces
                // the choice.
                selectShareView(0);
                shareType = 0;
                break;
            case R.id.iv_share_wxc:
                selectShareView(1);
                shareType = 1;
                break;
            case R.id.iv_share_qq:
                selectShareView(2);
                shareType = 2;
                break;
            case R.id.iv_share_qzone:
                selectShareView(3);
                shareType = 3;
                break;
        }
    }

    private void selectShareView(int pos) {
        // Example: pos 2 selects only the third icon and clears the other three, so at most one
        // share icon is highlighted.
        for (int i = 0; i < shareViews.size(); i++) {
            if (pos == i) {
                shareViews.get(i).setSelected(true);
            } else {
                shareViews.get(i).setSelected(false);
            }
        }
    }

    @Override
    public void onLiveInit(LiveInitResult result) {
        // Continues only with non-null info; the stored liveInitInfo is later passed to
        // onLiveReady, and the title is read from the text field at this point.
        if (result != null && result.info != null) {
            liveInitInfo = result.info;
            presenter.startLive(et_title.getText().toString(), location, liveType);
        }
    }

    @Override
    public void onShareWithFile(ShareInfo shareInfo, String filePath) {
        // Called by the presenter after downloadShareImage finishes, which completes the
        // local-image share started in shareLiveInfo.
        shareWithFile(shareInfo, filePath);
    }

    @Override
    public void onStartLive(StartLiveResult result) {
        if (result != null && result.info != null) {
            if (callback != null) {
                // Single-room path: builds room info from the current user, opens the live room
                // with shareType passed along, then reports onLiveStarted.
                if ("video".equals(liveType)) {
                    LiveCommonInfo commonInfo = StartLiveResult.StartLiveInfo.toCommonInfo(result.info);
                    UserInfo userInfo = UserManager.getCurrentUser();
                    commonInfo.avatar = userInfo.getAvatar();
                    commonInfo.nickname = userInfo.getNickname();
                    commonInfo.username = userInfo.getUsername();
                    commonInfo.userId = userInfo.getUserId();
                    commonInfo.role = 1;
                    commonInfo.roomId = result.info.roomId;
                    commonInfo.liveType = "video";
                    AppNavigator.startLiveRoom((Activity) getContext(), commonInfo, result.info.shareInfo, shareType);
                    callback.onLiveStarted();
                } else {
                    // shareType is -1 when no share target was selected
                    if (shareType >= 0) {
                        // The multi-room path shares first, then fills the host fields from the
                        // userInfo given to setupOptions rather than from UserManager.
                        shareLiveInfo(result.info.shareInfo);
                    }

                    LiveCommonInfo commonInfo = StartLiveResult.StartLiveInfo.toCommonInfo(result.info);
                    commonInfo.userId = userInfo.getUserId();
                    commonInfo.avatar = userInfo.getAvatar();
                    commonInfo.nickname = userInfo.getNickname();
                    commonInfo.username = userInfo.getUsername();
                    commonInfo.role = 1;
                    commonInfo.roomId = result.info.roomId;
                    callback.onLiveReady(liveInitInfo, commonInfo);
                    // The view hides itself once the caller has the room info.
                    setVisibility(GONE);
                }

            }
        } else {
            ToastUtil.showMessage("服务器请求错误，请稍后重试");
        }
        // Runs after both the success and the failure branch, so the dialog opened by the option
        // click is always closed here.
        loadingDialog.dismiss();
    }

    /**
     * 分享直播间信息
     */
    private void shareLiveInfo(LiveShareInfo liveShare) {
        if (liveShare == null) {
            return;
        }
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.type = 2;
        shareInfo.platform = shareType;
        shareInfo.image = liveShare.imageUrl;
        shareInfo.content = liveShare.content;
        shareInfo.url = liveShare.url;
        shareInfo.title = liveShare.title;

        if (shareType == 0 || shareType == 1) {//微信或微信朋友圈分享要下载图片
            // Names the cached file with the URL-safe, unwrapped Base64 of the image URL, so the
            // same URL always maps to the same file and a repeat share reuses it instead of
            // downloading again.
            String encodeFileName = Base64.encodeToString(shareInfo.image.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
            File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), encodeFileName);
            String filePath = file.getAbsolutePath();
            if (file.exists()) {
                shareWithFile(shareInfo, filePath);
            } else {
                // Asynchronous: the presenter downloads to filePath and then calls
                // onShareWithFile.
                presenter.downloadShareImage(shareInfo, filePath);
            }
        } else if (shareType == 2 || shareType == 3) {
            // Targets 2 and 3 share with the remote image URL as is, with no download.
            AppNavigator.share((Activity) getContext(), shareInfo, 0);
        }
    }

    private void shareWithFile(ShareInfo shareInfo, String filePath) {
        // Replaces the remote URL with the local path, changing the ShareInfo that was passed in.
        shareInfo.image = filePath;
        AppNavigator.shareWithLocalImage((Activity) getContext(), shareInfo, 0);
    }

    @Override
    public void onTipMsg(String message) {
        // Each message callback closes the loading dialog first, so a failed step does not leave
        // it showing.
        loadingDialog.dismiss();
        ToastUtil.showMessage(message);
    }

    @Override
    public void onTipMsg(int msgId) {
        loadingDialog.dismiss();
        ToastUtil.showMessageRes(msgId);
    }

    @Override
    public void onErrorMsg(String msg) {
        loadingDialog.dismiss();
        ToastUtil.showMessage(msg);
    }

    @Override
    public void onApiError(ApiError apiError) {
        loadingDialog.dismiss();
        // 401 and 601 open an authentication prompt; any other code only shows the server message.
        int code = apiError.getCode();
        if (code == 401 || code == 601) {
            // 601 always uses a fixed real-name message that names the room kind from liveType;
            // 401 uses the server message and falls back to a fixed video-verification text when
            // that message is empty.
            String messageInfo = code == 601 ? String.format("请先通过实名认证，方可开启%s直播间", "video".equals(liveType) ? "视频" : "语音") : TextUtils.isEmpty(apiError.getErrorMessage()) ? "您还没有视频认证，请先视频认证" : apiError.getErrorMessage();
            showAuthHint((Activity) getContext(), code, messageInfo);
        } else {
            ToastUtil.showMessage(apiError.getErrorMessage());
        }
    }

    private void showAuthHint(final Activity activity, final int code, String message) {
        final HintDialog dialog = new HintDialog(activity);
        dialog.setContent(message).setConfirmButton(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured code picks the destination: 401 opens video verification and 601
                // opens real-name verification.
                if (code == 401) {
                    AppNavigator.openVideoVerify(activity, true);
                } else if (code == 601) {
                    AppNavigator.openRealNameVerify(activity);
                }
                dialog.dismissDialog();
            }
        }, "前往认证").showDialog();
    }

    /**
     * Implemented by the host screen; on a successful start with a callback set, exactly one of
     * the two methods is called, chosen by liveType.
     */
    public interface StartCallback {
        void onLiveReady(LiveInitResult.LiveInitInfo liveInitInfo, LiveCommonInfo liveInfo);//多人直播间

        void onLiveStarted();//单人直播间
    }

}
