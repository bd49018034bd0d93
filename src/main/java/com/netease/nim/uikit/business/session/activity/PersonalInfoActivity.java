/*
 * Shows another user's profile, identified by the id passed in the launching intent, and offers
 * chat, video call, gift, follow/unfollow, report and detail-page actions on it. init reads the id
 * and starts one asynchronous load, and a successful load fills every view through updateUserInfo
 * and stores the user in userInfo. Every click handler checks userInfo first, so buttons do
 * nothing until a load has succeeded. Following and unfollowing change both userInfo.isFollow and
 * the fan-count view in place, without reloading the profile. Gift and report close the screen and
 * return the user as JSON to the activity that started it.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import app.bridge.ExpressionParser;
import router.ServiceProvider;
import loading.LoadingDialog;
import app.user.UserRepository;
import com.dalretec.modellib.data.model.GrowingValue;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.IconInfo;
import app.net.response.SimpleSingleObserver;
import app.net.response.SingletonHolder;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.widget.GrowingItemView;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.image.ImageLoader;
import utils.IconLoader;
import com.pingan.baselibs.utils.ToastUtil;

import java.util.List;

public class PersonalInfoActivity extends BaseActivity {

    public static final int KEY_CODE = 100;
    /**
     * Intent extra key for the id of the user to show; init reads it.
     */
    public static final String KEY_FRIEND_ID = "friendid";

    @BindView(R.id.tv_report)
    TextView tv_report;

    @BindView(R.id.iv_head)
    ImageView iv_head;

    @BindView(R.id.rl_guardian)
    RelativeLayout rl_guardian;

    @BindView(R.id.iv_guardian)
    ImageView iv_guardian;

    @BindView(R.id.tv_nick)
    TextView tv_nick;

    @BindView(R.id.iv_gender)
    ImageView iv_gender;

    @BindView(R.id.tv_age)
    TextView tv_age;

    @BindView(R.id.flag_layout)
    LinearLayout flag_layout;

    @BindView(R.id.tv_info)
    TextView tv_info;

    @BindView(R.id.tv_sign)
    TextView tv_sign;

    @BindView(R.id.giv_rich_value)
    GrowingItemView givRichValue;

    @BindView(R.id.giv_charm_value)
    GrowingItemView givCharmValue;

    @BindView(R.id.giv_fans_value)
    GrowingItemView givFansValue;

    @BindView(R.id.btn_chat)
    TextView btn_chat;

    @BindView(R.id.btn_video)
    TextView btn_video;

    @BindView(R.id.btn_gift)
    TextView btn_gift;

    @BindView(R.id.btn_focus)
    TextView btn_focus;

    /**
     * One handler serves all six bound views and branches on the clicked view's id. Video calls
     * and the head-image detail page both go through the parser from ServiceProvider and are
     * skipped silently when it returns null.
     */
    @OnClick({R.id.btn_chat, R.id.btn_video, R.id.btn_gift, R.id.btn_focus, R.id.tv_report, R.id.iv_head})
    public void onViewClicked(View view) {

        int id = view.getId();

        // userInfo is set only by a successful load, so clicks made before that, or after a failed
        // load, are ignored.
        if (userInfo == null) return;

        if (id == R.id.btn_chat) {
            NimUIKit.startP2PSession(this, userInfo.userid);
        } else if (id == R.id.btn_video) {
            ExpressionParser giftSender = ServiceProvider.getParser();
            if (giftSender != null) {
                giftSender.startVideoCall(this, userInfo.userid, AVChatType.VIDEO.getValue());
            }
        } else if (id == R.id.btn_gift) {
            // Gift and report both put the loaded user, serialized with Gson, under "recUser" and
            // finish. The starting activity tells them apart only by RESULT_GIFT_CODE or
            // RESULT_REPORT_CODE.
            Intent result = new Intent();
            result.putExtra("recUser", new Gson().toJson(userInfo));
            setResult(RESULT_GIFT_CODE, result);
            finish();
        } else if (id == R.id.btn_focus) {
            onFollowClicked();
        } else if (id == R.id.tv_report) {
            Intent reportIntent = new Intent();
            reportIntent.putExtra("recUser", new Gson().toJson(userInfo));
            setResult(RESULT_REPORT_CODE, reportIntent);
            finish();
        } else if (id == R.id.iv_head) {
            ExpressionParser giftSender = ServiceProvider.getParser();
            if (giftSender != null) {
                giftSender.openFriendDetailsPage(this, userInfo.userid);
            }
        }
    }

    private LoadingDialog loadingDialog;

    /**
     * Result codes passed to setResult; they reach the caller only if it started this screen for a
     * result.
     */
    public static final int RESULT_GIFT_CODE = 101;
    public static final int RESULT_REPORT_CODE = 102;


    private String friendId = null;
    /**
     * Last successfully loaded user. The follow and unfollow callbacks change its isFollow flag
     * directly.
     */
    private UserInfo userInfo;

    @Override
    public int getContentViewId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initView() {
        // Hides the stock title view; showTitleBar also returns false.
        findViewById(androidx.appcompat.R.id.title).setVisibility(View.GONE);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    public void init() {

        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is absent, friendId stays null and is passed to the load unchanged.
            this.friendId = intent.getStringExtra(KEY_FRIEND_ID);
        }
        loadingDialog = new LoadingDialog(this);
        loadUserInfo();
    }

    /**
     * Shows the loading dialog and requests the user asynchronously; both callbacks dismiss the
     * dialog. On error only a toast appears and userInfo stays null, so every action button
     * remains inert.
     */
    private void loadUserInfo() {
        loadingDialog.show();
        UserRepository.getUserInfo(friendId).subscribe(new SimpleSingleObserver<UserInfo>() {
            @Override
            public void onError(String message) {
                ToastUtil.showToast(message);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(UserInfo data) {
                loadingDialog.dismiss();
                // A successful response with no data is treated like an empty result: the dialog
                // closes and no view changes.
                if (data != null) {
                    updateUserInfo(data);
                }
            }
        });
    }


    private void updateUserInfo(UserInfo data) {
        userInfo = data;
        // isFollow 0 means not followed: the button then offers follow with the unpressed icon,
        // and any other value offers unfollow with the pressed icon. onFollowClicked uses the same
        // test.
        btn_focus.setText(data.isFollow == 0 ? R.string.follow : R.string.unfollow);
        btn_focus.setCompoundDrawablesWithIntrinsicBounds(0, data.isFollow == 0 ? R.drawable.ic_pop_focus_n : R.drawable.ic_pop_focus_p, 0, 0);
        ImageLoader.load(data.avatar, iv_head);
        // The guardian block is shown only when guardian and its isAngel field are both non-null;
        // otherwise it is removed from the layout.
        if (data.guardian != null && data.guardian.isAngel != null) {
            rl_guardian.setVisibility(View.VISIBLE);
            ImageLoader.load(data.guardian.avatar, iv_guardian);
        } else {
            rl_guardian.setVisibility(View.GONE);
        }

        // append adds to the existing text rather than replacing it. An empty or null location is
        // replaced by a fixed fallback text.
        tv_info.append(String.format("ID:%s | ", data.username));
        tv_info.append(!TextUtils.isEmpty(data.location) ? data.location : "火星");
        if (data.growingList != null && !data.growingList.isEmpty()) {
            GrowingItemView[] growingItemViews = new GrowingItemView[]{givRichValue, givCharmValue, givFansValue};
            // Fills at most min(list size, 3) views in the order rich, charm, fans. A list of 5
            // fills all three; a list of 2 leaves the fans view unset, and the follow callbacks
            // then read a null from it.
            for (int i = 0; i < data.growingList.size() && i < growingItemViews.length; i++) {
                GrowingValue value = data.growingList.get(i);
                GrowingItemView itemView = growingItemViews[i];
                itemView.setGrowing(value);
            }
        }
        if (TextUtils.isEmpty(data.signtext)) {
            // INVISIBLE rather than GONE keeps the signature's space in the layout when it is
            // empty.
            tv_sign.setVisibility(View.INVISIBLE);
        } else {
            tv_sign.setVisibility(View.VISIBLE);
            tv_sign.setText(data.signtext);
        }

        // Only gender 1 gets the male icon; every other value, including 0, gets the female one.
        iv_gender.setImageResource(data.gender == 1 ? R.drawable.bg_pop_male : R.drawable.bg_pop_female);
        tv_age.setText(String.valueOf(data.age));
        tv_nick.setText(data.nickname);

        updateUserTags(data.tags);
    }

    private void updateUserTags(List<IconInfo> tags) {
        // Clears old tag icons first, so a repeated call does not duplicate them. Null or empty
        // tags leave the row empty.
        flag_layout.removeAllViews();
        if (tags != null && !tags.isEmpty()) {

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

            for (int i = 0; i < tags.size(); i++) {

                ImageView imageView = new ImageView(this);
                IconInfo tag = tags.get(i);

                // Tag sizes come in dp and are converted to pixels for the icon loader; for
                // example w = 20 at density 2.0 gives 40 px. The layout params themselves stay
                // WRAP_CONTENT.
                int tagWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tag.w, displayMetrics);
                int tagHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tag.h, displayMetrics);

                IconLoader.load(tag.url, imageView, tagWidth, tagHeight);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // A 5 dp gap after each icon, which is 10 px at density 2.0.
                int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics);
                layoutParams.rightMargin = margin;

                flag_layout.addView(imageView, layoutParams);
            }
        }
    }


    /**
     * Chooses the request from the current isFollow, so quick repeated taps before a callback
     * arrives all send the same request.
     */
    private void onFollowClicked() {

        if (userInfo == null) return;

        if (userInfo.isFollow == 0) {
            follow();
        } else {
            unfollow();
        }

    }

    /**
     * Sends the request via getUserByUid with the user's id. Only on success does the screen
     * switch to the followed state and raise the fan count by one; on error only a toast is shown.
     */
    private void follow() {
        UserRepository.getUserByUid(userInfo.userid).subscribe(new SimpleSingleObserver<SingletonHolder>() {

            @Override
            public void onSuccess(SingletonHolder data) {
                ToastUtil.showToast(R.string.follow_success);

                userInfo.isFollow = 1;
                btn_focus.setText(R.string.unfollow);
                btn_focus.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_pop_focus_p, 0, 0);

                // Changes the displayed GrowingValue in place and sets it back so the view
                // redraws; when the fans view was never filled, null is passed to setGrowing.
                GrowingValue growingValue = givFansValue.getGrowing();
                if (growingValue != null) {
                    growingValue.value++;
                }
                givFansValue.setGrowing(growingValue);
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * Mirror of follow using getUserByCode, switching back to the not-followed state on success.
     */
    private void unfollow() {
        UserRepository.getUserByCode(userInfo.userid).subscribe(new SimpleSingleObserver<SingletonHolder>() {

            @Override
            public void onSuccess(SingletonHolder data) {
                ToastUtil.showToast(R.string.del_follow_success);
                userInfo.isFollow = 0;
                btn_focus.setText(R.string.follow);
                btn_focus.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_pop_focus_n, 0, 0);

                GrowingValue growingValue = givFansValue.getGrowing();
                // The value > 0 check keeps the displayed fan count from going negative, for
                // example when it was 0 before the unfollow.
                if (growingValue != null && growingValue.value > 0) {
                    growingValue.value--;
                }
                givFansValue.setGrowing(growingValue);

            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(message);
            }
        });

    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }
}
