/*
 * Shows the signed-in user's profile summary and acts as a hub that opens other screens. On every
 * resume, refreshUserInfo reads the account from AccountService and fills the avatar, name, id,
 * VIP badge, guard counts and verification status. The VIP badge depends on icon data held by
 * ConfigManager, so init fetches the app config when none is present and redraws the badge once
 * that request succeeds. Taps on bound views all reach onViewClicked, which switches on the view
 * id and starts a native screen or a web page through Navigator. The loading dialog built in
 * initView is what uploadVideoVerify shows during an upload.
 */
package cn.valtaren.xianyu.module.mine;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;
import cn.valtaren.xianyu.base.BaseMainFragment;

import router.app.page.Navigator;

import core.base.common.util.ImageUtil;
import utils.PermissionUtil;
import core.base.common.util.ScreenUtil;
import core.base.common.util.ToastUtil;
import core.base.common.util.image.ImageLoader;
import core.biz.data.api.AccountService;
import core.biz.data.api.UserService;
import core.biz.data.api.VideoVerifyService;
import core.biz.data.entity.model.AppConfig;
import core.biz.data.entity.model.GuardInfo;
import core.biz.data.entity.model.IconInfo;
import core.biz.data.entity.model.UserInfo;
import core.biz.data.manager.ConfigManager;
import core.biz.data.net.callback.EmptyResponse;
import core.biz.data.net.callback.RequestCallback;
import loading.LoadingDialog;

import java.io.File;

public class MineFragment extends BaseMainFragment {
    @BindView(R.id.iv_head)
    public ImageView ivHead;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_vip)
    public TextView tvVip;
    @BindView(R.id.tv_id)
    public TextView tvId;
    @BindView(R.id.bar_base_info)
    public LinearLayout barBaseInfo;
    @BindView(R.id.btn_charge)
    public TextView btnCharge;
    @BindView(R.id.btn_bug_vip)
    public TextView btnBugVip;
    @BindView(R.id.btn_my_earnings)
    public TextView btnMyEarnings;
    @BindView(R.id.btn_price_setting)
    public TextView btnPriceSetting;
    @BindView(R.id.btn_video_verify)
    public TextView btnVideoVerify;
    @BindView(R.id.tv_verify_status)
    public TextView tvVerifyStatus;
    @BindView(R.id.btn_settings)
    public TextView btnSettings;
    @BindView(R.id.tv_guard_me_num)
    public TextView tvGuardMeNum;
    @BindView(R.id.tv_i_guard_num)
    public TextView tvIGuardNum;
    @BindView(R.id.videoVerifyLayout)
    public RelativeLayout videoVerifyLayout;
    @BindView(R.id.btn_share)
    public TextView btn_share;
    @BindView(R.id.btn_i_guard)
    public LinearLayout btn_i_guard;

    /**
     * Replaced on each refreshUserInfo and null until then or when no account is stored; the click
     * handler, the video-verify entry and the config callback all check it before use.
     */
    public UserInfo userInfo;
    /**
     * 开启视频认证
     */
    private void openVideoVerify() {
        // Navigation happens only in the success callback, so if the permissions from
        // getVideoPermissions are not granted the user stays on this page.
        PermissionUtil.requestPermissions(getActivity(), new PermissionUtil.PermissionCallback() {
            @Override
            public void onRequestSuccess() {
                Navigator.startVideoVerify(getActivity());
            }
        }, PermissionUtil.getVideoPermissions());
    }
    /**
     * Created in initView; uploadVideoVerify calls show on it without a null check, so it relies
     * on initView having already run.
     */
    public LoadingDialog loadingDialog;
    private void uploadVideoVerify(String filePath) {
        loadingDialog.show();
        // Both outcomes dismiss the dialog; an error shows the server's message text, while
        // success shows a fixed resource string.
        VideoVerifyService.upload(new File(filePath)).subscribe(new RequestCallback<EmptyResponse>() {
            @Override
            public void onError(String error) {
                ToastUtil.showText(error);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(EmptyResponse data) {
                ToastUtil.showTextRes(R.string.upload_success_and_wait_for_verify);
                loadingDialog.dismiss();
            }
        });
    }

    private void refreshUserInfo() {
        // Read again on every call, so changes made on other screens show up when this fragment
        // resumes.
        userInfo = AccountService.getUserInfo();
        if (userInfo == null) {
            // With no account, every view keeps whatever it showed before.
            return;
        }

        ImageUtil.loadImage(userInfo.getAvatar(), ivHead);
        tvName.setText(userInfo.getNickname());
        tvId.setText(getString(R.string.format_id, userInfo.getUsernum()));
        setVipBadge(userInfo.getVip());
        GuardInfo guardInfo = userInfo.getGuardInfo();
        // Guard counts are only rewritten when guard data exists; otherwise the previous numbers
        // stay.
        if (guardInfo != null) {
            tvIGuardNum.setText(String.valueOf(guardInfo.getIGuardNum()));
            tvGuardMeNum.setText(String.valueOf(guardInfo.getGuardMeNum()));
        }
        // Status 1 shows verify_ok, 2 shows verify_now, and both drop the arrow. Any other value,
        // 0 included, clears the text and shows a right arrow.
        switch (userInfo.getVerifyStatus()) {
            case 1:
                tvVerifyStatus.setText(R.string.verify_ok);
                tvVerifyStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case 2:
                tvVerifyStatus.setText(R.string.verify_now);
                tvVerifyStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            // Status 0 lands here, and it is also the only status for which a tap on
            // videoVerifyLayout opens verification.
            default:
                tvVerifyStatus.setText(null);
                tvVerifyStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_right, 0);
                break;
        }
    }

    private void setVipBadge(int vipLevel) {
        // Level 0 means no badge, so the view is hidden and no icon is looked up.
        if (vipLevel == 0) {
            tvVip.setVisibility(View.GONE);
        } else {
            // The icon key is built from the level, so level 3 looks up "vip_3_big".
            IconInfo vipInfo = ConfigManager.getInstance().getIcon(String.format("vip_%s_big", vipLevel));
            if (vipInfo == null) {
                // When the icon is not yet known, visibility and size are left untouched; init
                // calls this method again after the config request succeeds.
                return;
            }
            tvVip.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = tvVip.getLayoutParams();
            // keep the icon's aspect ratio at a height of 14dp
            layoutParams.width = ScreenUtil.dp2px(vipInfo.getWidth() != 0 && vipInfo.getHeight() != 0 ? vipInfo.getWidth() * 14 / vipInfo.getHeight() : 70);
            layoutParams.height = ScreenUtil.dp2px(14);
            // The icon is drawn as the text view's background, so the width and height set above
            // decide how it is scaled.
            ImageLoader.loadBackground(vipInfo.getUrl(), tvVip);
        }
    }

    @Override
    public View getContentView() {
        // No view object is given here; the layout comes from the resource id returned by
        // getContentViewId.
        return null;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void init() {
        // The config is requested only when ConfigManager holds none, so a fragment created after
        // the config has loaded sends no request.
        if (ConfigManager.getInstance().getConfig() == null) {
            UserService.loadConfig().subscribe(new RequestCallback<AppConfig>() {
                @Override
                public void onSuccess(AppConfig data) {
                    super.onSuccess(data);
                    // The first refresh may have skipped the badge because the icon was missing.
                    // If userInfo is still null, the next onResume refresh draws the badge
                    // instead.
                    if (userInfo != null) {
                        setVipBadge(userInfo.getVip());
                    }
                }

                @Override
                public void onError(String error) {
                }
            });
        }
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    /**
     * btn_private_settings, btn_task_center and btn_guard_me have no fields in this class but are
     * still routed here by id.
     */
    @OnClick({R.id.bar_base_info, R.id.btn_charge, R.id.btn_bug_vip, R.id.btn_private_settings, R.id.btn_task_center,
            R.id.btn_guard_me, R.id.btn_my_earnings, R.id.btn_price_setting, R.id.videoVerifyLayout, R.id.btn_settings, R.id.btn_share, R.id.btn_i_guard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_base_info:
                // Without account data there is no user id to open, so the tap does nothing.
                if (userInfo == null) {
                    return;
                }
                Navigator.startUserPage(getActivity(), userInfo.getUserId());
                break;
            case R.id.btn_i_guard:
                // Each web page is opened with a localized title string and the same trailing true
                // flag.
                Navigator.startWeb(getActivity(), "https://user.service.example/guardlist.php", getString(R.string.i_guard), true);
                break;
            case R.id.btn_guard_me:
                Navigator.startWeb(getActivity(), "https://user.service.example/myguardian.php", getString(R.string.guard_me), true);
                break;
            case R.id.btn_task_center:
                Navigator.startWeb(getActivity(), "https://user.service.example/task_center.php", getString(R.string.task_center), true);
                break;
            case R.id.btn_my_earnings:
                Navigator.startWeb(getActivity(), "https://pay.service.example/income.php", getString(R.string.my_earnings), true);
                break;
            case R.id.btn_price_setting:
                Navigator.startPriceSetting(getActivity());
                break;
            case R.id.btn_private_settings:
                Navigator.startWeb(getActivity(), "https://setting.service.example/setprivacy.php", getString(R.string.private_settings), true);
                break;
            case R.id.btn_settings:
                Navigator.startSettings(getActivity());
                break;
            case R.id.btn_share:
                Navigator.startWeb(getActivity(), "https://pay.service.example/share.php", getString(R.string.share), true);
                break;
            case R.id.btn_charge:
                Navigator.startCharge(getActivity());
                break;
            case R.id.btn_bug_vip:
                // The device manufacturer string from Build.MANUFACTURER is appended as the brand
                // query value, and the page is opened with a null title.
                String vipShopUrl = String.format("%s?brand=%s", "https://pay.service.example/vipshop.php", Build.MANUFACTURER);
                Navigator.startWeb(getActivity(), vipShopUrl, null, true);

                break;
            case R.id.videoVerifyLayout:
                // Taps are ignored unless the status is 0, so users who are already verified or
                // pending cannot start verification again.
                if (userInfo == null || userInfo.getVerifyStatus() != 0) {
                    return;
                }
                openVideoVerify();
                break;

        }
    }
}
