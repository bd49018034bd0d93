/*
 * Shows a floating ad made of an image and a background that can slide sideways. setData stores
 * the ad and loads its images, or hides the view when the ad is null. Tapping close hides the
 * view, reports the close and drops the ad. Tapping the image reports the tap and opens the ad's
 * target. slideIn and slideOut move the view between its resting place and its own measured width,
 * using the width that init computes.
 */
package com.dalretec.rabbitapp.module.home.floatad;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.dalretec.modellib.data.model.FloatAdInfo;
import com.pingan.baselibs.base.BaseFrameView;
import com.pingan.baselibs.utils.image.ImageLoader;

import router.UrlRouter;
import utils.AnimUtils;
import utils.FastClickGuard;

/**
 * 首页浮窗广告
 */
public class FloatAdView extends BaseFrameView {

    @BindView(R.id.iv_ad)
    public ImageView iv_ad;
    @BindView(R.id.iv_bg_ad)
    public ImageView iv_bg_ad;
    @BindView(R.id.iv_close)
    public ImageView iv_close;

    /**
     * Null means no ad: click does nothing for the image and skips reporting for close, and
     * slideIn returns early.
     */
    public FloatAdInfo adData;
    public AdTracker adTracker;

    /**
     * The natural width measured in init, used as the horizontal distance that moves the view out
     * of sight.
     */
    public int adWidth;

    public FloatAdView(@NonNull Context context) {
        super(context);
    }

    public FloatAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @OnClick({R.id.iv_close, R.id.iv_ad})
    public void click(View v) {
        // Drops rapid repeat taps so one tap does not send two reports or open the target twice.
        if (FastClickGuard.isFastClick()) return;

        if (v.getId() == R.id.iv_close) {
            setVisibility(GONE);
            if (adData != null) {
                if (!TextUtils.isEmpty(adData.getReportUrl())) {
                    // The marker is appended as it is, so a report URL ending in ?id=7 becomes
                    // ?id=7&click=close; the report URL must already carry a query string.
                    adTracker.track(String.format("%s%s", adData.getReportUrl(), "&click=close"));
                }
                // Clearing the ad after closing keeps later slideIn calls from bringing the hidden
                // view back.
                adData = null;
            }
        } else if (v.getId() == R.id.iv_ad) {
            if (adData != null) {
                if (!TextUtils.isEmpty(adData.getReportUrl())) {
                    adTracker.track(String.format("%s%s", adData.getReportUrl(), "&click=target"));
                }
                // The cast assumes the view was inflated with an Activity context; any other
                // context throws ClassCastException here.
                UrlRouter.open((Activity) getContext(), adData.getTarget());
            }
        }
    }

    public void slideOut() {
        // Moves from 0 to adWidth over 300 ms at constant speed, shifting the view right by its
        // own width.
        AnimUtils.animate(this, "translationX", 0.0F, this.adWidth, 300,
                new LinearInterpolator()).start();
    }

    public void slideIn() {
        if (this.adData == null) {
            return;
        }
        AnimUtils.animate(this, "translationX", this.adWidth, 0.0F, 300,
                new LinearInterpolator()).start();
    }

    @Override
    public void init() {
        super.init();
        // Measuring with UNSPECIFIED on both axes gives the content's natural width before any
        // layout pass, so adWidth is known as soon as init runs.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        adWidth = getMeasuredWidth();
        adTracker = new AdTracker();
    }

    public void setData(FloatAdInfo adData) {
        this.adData = adData;
        if (adData == null) {
            // A non-null ad does not change visibility here.
            setVisibility(GONE);
            return;
        }

        if (adData.getImage() != null) {
            ImageLoader.load(adData.getImage(), iv_ad);
        }

        if (adData.getBackgroundImage() != null) {
            ImageLoader.load(adData.getBackgroundImage(), iv_bg_ad);
        }
    }

    @Override
    public int getViewId() {
        return R.layout.view_float_ad;
    }
}
