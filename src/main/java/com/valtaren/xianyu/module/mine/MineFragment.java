/*
 * Shows the current user's profile page and turns taps on its entries into navigation. Each
 * onResume reloads the user from UserManager and refreshes the avatar, name, id, VIP badge, guard
 * counts, verification status and price-setting entry. The same user object is kept in userInfo so
 * that the click handler can use its id and verification status. One handler, keyed by view id,
 * opens web pages, native screens or a login-checked video verification flow.
 */
package com.valtaren.xianyu.module.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtaren.modellib.common.CommonHeaders;
import com.valtaren.modellib.data.model.GuardInfo;
import com.valtaren.modellib.data.model.UserInfo;
import com.valtaren.modellib.repository.UserManager;
import com.valtaren.record.widget.RecordPanel;
import com.valtaren.xianyu.AppNavigator;
import com.valtaren.xianyu.R;
import com.valtaren.xianyu.base.BaseMainFragment;
import com.pingan.baselibs.utils.ImageLoader2;
import com.pingan.baselibs.utils.LoginChecker;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.web.GoBackCustomAction;

public class MineFragment extends BaseMainFragment {

      @BindView(R.id.iv_head)
      ImageView ivHead;
      @BindView(R.id.tv_name)
      TextView tvName;
      @BindView(R.id.tv_vip)
      TextView tvVip;
      @BindView(R.id.tv_id)
      TextView tvId;
      @BindView(R.id.bar_base_info)
      LinearLayout barBaseInfo;
      @BindView(R.id.btn_charge)
      TextView btnCharge;
      @BindView(R.id.btn_bug_vip)
      TextView btnBugVip;
      @BindView(R.id.btn_my_earnings)
      TextView btnMyEarnings;
      @BindView(R.id.btn_price_setting)
      TextView btnPriceSetting;
      @BindView(R.id.tv_verify_status)
      TextView tvVerifyStatus;
      @BindView(R.id.btn_video_verify)
      TextView btnVideoVerify;
      @BindView(R.id.btn_settings)
      TextView btnSettings;
      @BindView(R.id.tv_guard_me_num)
      TextView tvGuardMeNum;
      @BindView(R.id.tv_i_guard_num)
      TextView tvIGuardNum;
      @BindView(R.id.videoVerifyLayout)
      RelativeLayout videoVerifyLayout;
      @BindView(R.id.btn_share)
      TextView btn_share;
      @BindView(R.id.btn_i_guard)
      LinearLayout btn_i_guard;

      /**
       * Null until the first updateUI, and it stays null while UserManager returns no user; the
       * click cases that read it check for null first.
       */
      private UserInfo userInfo;
      private RecordPanel recordPanel;

      @Override
      public View getContentView() {
          return null;
      }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void init() {

    }

      @Override
      public void initView() {
          recordPanel = new RecordPanel(getActivity());
      }

      @Override
      public void onResume() {
          super.onResume();
          // Refreshing on every resume picks up changes made on the screens opened from here once
          // the user comes back.
          updateUI();
      }

      private void updateUI() {
          userInfo = UserManager.getCurrentUser();
          // With no current user the views keep whatever they last showed.
          if (userInfo == null) {
              return;
          }

          ImageLoader2.load(userInfo.getAvatar(), ivHead);//头像加载

          tvName.setText(userInfo.getNickname());
          // The shown id comes from getDisplayId, while the user-info click passes getUserId.
          tvId.setText(getString(R.string.format_id, userInfo.getDisplayId()));

          updateVipBadge(userInfo.getVipLevel());

          // 设置
          boolean limited = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.LIMITED, false);
          // LIMITED is read from local properties on each refresh and defaults to false, so the
          // price-setting entry is shown unless the flag is stored as true.
          btnPriceSetting.setVisibility(limited ? View.GONE : View.VISIBLE);

          // 守护
          GuardInfo guardInfo = userInfo.getGuardInfo();
          // Without guard info the two counters keep their previous text.
          if (guardInfo != null) {
              tvIGuardNum.setText(String.valueOf(guardInfo.getIGuardCount()));
              tvGuardMeNum.setText(String.valueOf(guardInfo.getGuardMeCount()));
          }

          // 视频验证
          switch (userInfo.getVerifyStatus()) {
              // Statuses 1 and 2 show text with no arrow. Any other value, 0 included, clears the
              // text and shows a right arrow, and only 0 lets the row start verification in
              // onViewClicked.
              case 1:
                  tvVerifyStatus.setText(R.string.verify_ok);
                  tvVerifyStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                  break;
              case 2:
                  tvVerifyStatus.setText(R.string.verify_now);
                  tvVerifyStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                  break;
              default:
                  tvVerifyStatus.setText(null);
                  tvVerifyStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_right, 0);
                  break;
          }
      }

      /**
       * 根据vip等级显示对应的标识，0为非vip。
       *
       * @param level vip等级
       */
      private void updateVipBadge(int level) {
          // Levels 1 to 3 pick the white, blue and yellow icons. Any other nonzero level, such as
          // 4 or -1, shows the badge with the icon it had before.
          if (level == 0) {
              tvVip.setVisibility(View.GONE);
          } else {
              tvVip.setVisibility(View.VISIBLE);
              switch (level) {
                  case 1:
                      tvVip.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_white_vip, 0, 0, 0);
                      break;
                  case 2:
                      tvVip.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_blue_vip, 0, 0, 0);
                      break;
                  case 3:
                      tvVip.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_yellow_vip, 0, 0, 0);
                      break;
              }
          }
      }

      /**
       * Handles all eleven listed ids. Private settings and guard-me have no bound field and exist
       * here only as click targets.
       */
      @OnClick({R.id.bar_base_info,
              R.id.btn_share,
              R.id.btn_bug_vip,
              R.id.btn_charge,
              R.id.btn_my_earnings,
              R.id.btn_private_settings,
              R.id.btn_price_setting,
              R.id.btn_i_guard,
              R.id.btn_guard_me,
              R.id.videoVerifyLayout,
              R.id.btn_settings})
      public void onViewClicked(View view) {
          switch (view.getId()) {
              case R.id.bar_base_info:
                  // A tap before any resume has found a user is ignored.
                  if (userInfo == null) {
                      return;
                  }
                  AppNavigator.openUserInfo(getActivity(), userInfo.getUserId());
                  break;
              case R.id.btn_share:
                // The share page opens with SharePageGoBackCustomAction, so going back inside that
                // web view runs it.
                AppNavigator.openWebWithBackAction(getActivity(), "https://pay.app.example/share.php", getString(R.string.share), true, new SharePageGoBackCustomAction());
                break;
              case R.id.btn_bug_vip:
                  // The VIP shop page is opened with a null title.
                  AppNavigator.openWeb(getActivity(), "https://pay.app.example/vipshop.php", null, true);
                  break;
              case R.id.btn_charge:
                  AppNavigator.openRecharge(getActivity());
                  break;
              case R.id.btn_i_guard:
                  AppNavigator.openWeb(getActivity(), "https://user.app.example/guardlist.php", getString(R.string.i_guard), true);
                  break;
              case R.id.btn_guard_me:
                  AppNavigator.openWeb(getActivity(), "https://user.app.example/myguardian.php", getString(R.string.guard_me), true);
                  break;
              case R.id.btn_my_earnings:
                  AppNavigator.openWeb(getActivity(), "https://pay.app.example/income.php", getString(R.string.my_earnings), true);
                  break;
              case R.id.btn_private_settings:
                  AppNavigator.openWeb(getActivity(), "https://setting.app.example/setprivacy.php", getString(R.string.private_settings), true);
                  break;
              case R.id.btn_price_setting:
                  AppNavigator.openPriceSetting(getActivity());
                  break;
              case R.id.videoVerifyLayout:
                  // Only status 0, the state that shows the arrow, starts verification; statuses 1
                  // and 2 and a missing user are ignored.
                  if (userInfo == null || userInfo.getVerifyStatus() != 0) {
                      return;
                  }
                  startVideoVerify();
                  break;
              case R.id.btn_settings:
                  AppNavigator.openSettings(getActivity());
                  break;
          }
      }

      /**
       * 开始视频验证。
       */
      private void startVideoVerify() {
          // The verification screen opens only from the success callback of the login check.
          LoginChecker.check(getActivity(), new LoginChecker.LoginCallback() {
              @Override
              public void onRequestSuccess() {
                    AppNavigator.openVideoVerify(getActivity());
              }
          });
      }

      @Override
      protected boolean showTitleBar() {
          return false;
      }

    /**
     * Back action for the share web view. From a URL that starts with the share page address it
     * loads the share description page, and from anywhere else it loads the share page, both with
     * the common headers, so repeated back presses alternate between the two pages.
     */
    static class SharePageGoBackCustomAction implements GoBackCustomAction {
        @Override
        public void onGoBack(WebView webView) {
            if (webView.getUrl().startsWith("https://pay.app.example/share.php")) {
                webView.loadUrl("https://pay.app.example/share/description.php", CommonHeaders.getHeaders());
            } else {
                webView.loadUrl("https://pay.app.example/share.php", CommonHeaders.getHeaders());
            }
        }
    }
}
