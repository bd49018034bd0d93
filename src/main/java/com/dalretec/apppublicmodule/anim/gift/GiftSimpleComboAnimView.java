/*
 * Plays one gift-combo banner: it slides in from the left and counts the combo up through a
 * GiftNumberView. It then waits until the count has stood still for three seconds, may show a
 * shell popup, and finally fades out and clears its parent. setData starts the sequence, the end
 * of startSlideIn starts the counting, and updateCombo merges later combos into the same banner
 * and extends the count. The number view's onNumberStop schedules the ticker once, and the ticker
 * then chooses between repeating, showing the popup and dismissing. GiftShellCache supplies the
 * shell panel data, is marked once a panel is filled and drops this combo when the fade ends.
 */
package com.dalretec.apppublicmodule.anim.gift;

import shell.ShellManager;

import image.ImageLoader;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.pingan.baselibs.base.BaseFrameView;
import com.dalretec.apppublicmodule.R;
import com.dalretec.apppublicmodule.R2;
import com.dalretec.modellib.data.model.ChatShellInfo;
import com.dalretec.modellib.data.model.gift.GiftModel;

import utils.ScreenUtils;

/**
 * desc   : 礼物连击动画效果
 */
public class GiftSimpleComboAnimView extends BaseFrameView implements GiftNumberView.NumberChangeListener {

    @BindView(R2.id.rootView)
    public RelativeLayout rootView;
    @BindView(R2.id.ivHead)
    public ImageView ivHead;
    @BindView(R2.id.tvNick)
    public TextView tvNick;
    @BindView(R2.id.tvDesc)
    public TextView tvDesc;
    @BindView(R2.id.ivGift)
    public ImageView ivGift;
    @BindView(R2.id.tvNum)
    public GiftNumberView tvNum;
    @BindView(R2.id.vPrize)
    public GiftComboPrizeAnimView vPrize;
    @BindView(R2.id.xIv)
    public ImageView xIv;

    //消返
    @BindView(R2.id.ll_anim_shell)
    public LinearLayout ll_anim_shell;
    @BindView(R2.id.iv_prize_shell)
    public ImageView iv_prize_shell;
    @BindView(R2.id.iv_more_shell)
    public ImageView iv_more_shell;
    @BindView(R2.id.tv_more_shell_desc)
    public TextView tv_more_shell_desc;
    @BindView(R2.id.tv_more_shell)
    public TextView tv_more_shell;
    @BindView(R2.id.tv_shell)
    public TextView tv_shell;
    /**
     * Set by updateShell when a cache entry exists; the ticker clears it after showing the popup
     * so that its next run dismisses instead.
     */
    public boolean hasShell;
    public ShellManager shellManager;
    //~消返

    public int viewWidth;
    public int viewHeight;

    /**
     * Gates updateCombo: until it is true, setNumber only sets the new ceiling and never restarts
     * counting.
     */
    public boolean animEnded;//开场动画是否结束
    public boolean finished;//连击动画是否结束
    public long elapsedMs = 0L;//连击数字停留指定时间，才消失
    /**
     * Never cleared, so the ticker is posted at most once from onNumberStop; after that it reposts
     * itself.
     */
    public boolean scheduled;//执行定时任务
    public GiftModel model;

    public GiftSimpleComboAnimView(@NonNull Context context) {
        super(context);
    }

    public GiftSimpleComboAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftSimpleComboAnimView(@NonNull Context context,
                                   @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The first model is kept as is. Later ones only copy multi_amount, reward and receiveTime
     * into it, so sender, receiver and startCombo stay those of the first gift. A non-null reward
     * is passed to vPrize each time.
     */
    public final void updateModel(GiftModel model) {
        if (this.model != null) {
            this.model.multi_amount = model.multi_amount;
            this.model.reward = model.reward;
            this.model.receiveTime = model.receiveTime;
        } else {
            this.model = model;
        }
        if (this.model.reward != null) {
            vPrize.setReward(this.model.reward);
        }

    }

    @Override
    public void onNumberStop() {
        if (getContext() == null) {
            return;
        }

        // Once dismissal has begun, further stops from the number view schedule nothing.
        if (finished) {
            return;
        }

        if (!scheduled) {
            scheduled = true;
            postDelayed(ticker, 1000);
        }
    }

    public Runnable ticker = new Runnable() {
        @Override
        public void run() {

            if (getContext() == null) {
                return;
            }
            // Ticks every 1000 ms; dismissal needs three ticks with no new combo while the count
            // stands still. Example: the count stops at 0 s and a combo at 2.5 s resets it and
            // counts until 2.8 s, so the ticks at 3, 4 and 5 s reach 3000 and the view finishes at
            // 5 s. A tick while the count still runs adds nothing.
            if (!tvNum.numberValid) {
                elapsedMs += 1000;
            }
            if (elapsedMs >= 3000) {
                finished = true;
                // hasShell is cleared only after showShellDialog, which returns early when it is
                // false. The ticker reposts after the popup duration, and that run, with elapsedMs
                // still at 3000 or more unless updateCombo has reset it, calls dismissWithFade.
                if (hasShell){
                    // getLocationOnScreen writes the panel's on-screen x and y into the array the
                    // shell manager supplies, which then serves as the popup's anchor.
                    ll_anim_shell.getLocationOnScreen(shellManager.getAnchorLocation());
                    showShellDialog();
                    postDelayed(this, shellManager.getPopupDuration());
                    hasShell = false;
                }else {
                    dismissWithFade();
                }
            } else {
                postDelayed(this, 1000);
            }

        }
    };

    /**
     * Shows the shell panel only for a cache entry with a non-empty total_shell; the extra image
     * appears only when both animMoreShell and animMoreShellDesc are present.
     */
    public final void updateShell(final GiftModel model) {
        ChatShellInfo shellInfo = GiftShellCache.getInstance().getShellInfo(GiftShellCache.buildKey(model));
        hasShell = shellInfo != null;
        if (hasShell) {
            // An empty total_shell hides the panel, clears hasShell and returns before markPlayed().
            if (TextUtils.isEmpty(shellInfo.total_shell)) {
                ll_anim_shell.setVisibility(GONE);
                hasShell = false;
                return;
            }
            //更新余额
            shellManager.setTotalShell(shellInfo.total_shell);
            ll_anim_shell.setVisibility(VISIBLE);
            tv_shell.setText(Html.fromHtml(shellInfo.animPrizeShell, Html.FROM_HTML_MODE_LEGACY));
            if (!TextUtils.isEmpty(shellInfo.animMoreShell) && !TextUtils.isEmpty(shellInfo.animMoreShellDesc)) {
                tv_more_shell.setText(shellInfo.animMoreShell);
                tv_more_shell_desc.setText(shellInfo.animMoreShellDesc);
                iv_more_shell.setVisibility(VISIBLE);
                ImageLoader.loadRoundedImage(shellInfo.image_url, iv_more_shell, ScreenUtils.dp2px(10));
            } else {
                iv_more_shell.setVisibility(GONE);
            }
            //标记已播放
            GiftShellCache.getInstance().markPlayed(GiftShellCache.buildKey(model));
        } else {
            ll_anim_shell.setVisibility(GONE);
        }
    }

    /**
     * Each combo resets the idle time to zero, so the ticker needs three further still ticks
     * before dismissal.
     */
    public void updateCombo(final GiftModel model) {
        if (getContext() == null) {
            return;
        }
        updateModel(model);
        updateShell(model);
        elapsedMs = 0L;
        // Passes the merged total as the new ceiling; setNumber decides whether counting restarts.
        tvNum.setNumber(model.multi_amount, animEnded);
    }

    @Override
    public int getViewId() {
        return R.layout.view_gift_simple_combo_item;
    }

    /**
     * True while the banner is on screen and its dismissal has not begun.
     */
    public boolean isActive() {
        return isShown() && !finished;
    }

    public final void showShellDialog() {
        if (!hasShell) {
            return;
        }
        shellManager.showPopup(getContext());
    }

    @Override
    public void init() {
        super.init();
        // The cast requires rootView to sit inside a FrameLayout; the params are edited in place
        // before the measure below.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        lp.leftMargin = ScreenUtils.dp2px(10);
        lp.width = ScreenUtils.screenWidth;

        // Unspecified specs measure the content at its natural size, which gives viewWidth and
        // viewHeight before any layout pass for the slide-in and fade offsets.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        tvNum.setChangeListener(this);
        // Bounce mode with 300 ms pops, so each step of the count waits for one pop.
        tvNum.setDurTime(300);
        tvNum.setChangeType(1);

        shellManager = new ShellManager();

    }

    public void startSlideIn() {
        // The keyframes are spread evenly over the 1000 ms by the linear interpolator. Example:
        // viewWidth 600 gives -600, -300, 50, 0, 10, 0 px, five 200 ms segments that overshoot
        // right by 50 px and settle after a small 10 px bounce.
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX",
                -viewWidth, -viewWidth >> 1, 50, 0, 10, 0);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, translationX).setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Counting starts here, from the model's startCombo up to multi_amount; combos
                // that arrive before this point only set the ceiling.
                animEnded = true;
                vPrize.startAnim();
                tvNum.updateNumber(model.startCombo, model.multi_amount);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.start();

    }

    /**
     * A null model is ignored. Otherwise the banner's content is filled in and the slide-in
     * started here leads on to the counting, so the sizes measured in init must already be set.
     */
    public void setData(final GiftModel model) {

        if (model == null) {
            return;
        }

        updateModel(model);
        updateShell(model);
        ImageLoader.loadImage(model.image, ivGift);
        ImageLoader.loadHeadImage(model.sendUserPic, ivHead);
        tvNick.setText(model.sendUserName);

        String desc = String.format(getContext().getString(R.string.str_gift_combo_desc),
                model.receiveUserName);

        tvDesc.setText(Html.fromHtml(desc, 0));

        startSlideIn();
    }

    public void dismissWithFade() {
        // Moves up by a quarter of viewHeight while fading; for example, viewHeight 120 gives an
        // end offset of -30 px over 300 ms.
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", 0, -viewHeight >> 2);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1, 0);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, translationY, alpha)
                .setDuration(300);

        animator.start();

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //移除缓存的动画
                GiftShellCache.getInstance().removeCombo(model);

                // Clears every child of the parent, not just this banner.
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeAllViews();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
