/*
 * Shows a non-cancelable notice asking the user to update the beauty feature, with a tappable
 * download link inside the message text. init takes the link from the stored init config and falls
 * back to a fixed address when the config, its beauty section or its upload URL is missing or
 * empty. Tapping the link opens it in a browser and copies it to the clipboard. The acknowledge
 * button only forwards to an optional OkListener, so closing the dialog is left to that listener.
 */
package com.dalretec.rabbitapp.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Beauty;

import storage.UserDataStore;

import utils.FastClickGuard;
import utils.ScreenUtils;
import utils.AppUtils;

/**
 * 美颜提示弹窗
 */
public class BeautyTipsConfirmDialog extends BaseDialogFragment {

    @Override
    public void init() {
        // Together with cancelOutside returning false, this means neither back presses nor outside
        // taps can close the dialog.
        setCancelable(false);
        String downloadUrl;
        InitConfig initConfig = UserDataStore.getInstance().getInitConfig();
        InitConfig_Beauty mBeautyConfig = (initConfig != null ? initConfig.realmGet$beauty() : null);
        if (mBeautyConfig != null && !TextUtils.isEmpty(mBeautyConfig.realmGet$upload_url())) {
            downloadUrl = mBeautyConfig.realmGet$upload_url();
        } else {
            downloadUrl = "https://sj.qq.com/appdetail/com.example.app";
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString downloadUrlStr = new SpannableString(downloadUrl);
        // The span covers the whole URL. onClick builds a browsable VIEW intent from the span
        // text, and returns early when the fragment no longer has a context.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (getContext() == null) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(downloadUrlStr.toString()));
                // After the browser is launched, the same URL is also copied to the clipboard
                // under a label made of the app name followed by 下载链接.
                startActivity(intent);
                //粘贴板
                ClipboardUtil.clipboardCopyText(getContext(), String.format("%s下载链接", AppUtils.getAppName(getContext())), downloadUrlStr.toString());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in a fixed orange with no underline, in place of the default link
                // style.
                ds.setColor(Color.parseColor("#FF861D"));
                ds.setUnderlineText(false);
            }
        };
        downloadUrlStr.setSpan(clickableSpan, 0, downloadUrl.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("更新美颜功能可点击链接：").append(downloadUrlStr).append("进行下载！");
        tv_download_link.setText(builder);
        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpan.
        tv_download_link.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @BindView(R.id.tv_download_link)
    public TextView tv_download_link;

    @Override
    public int getLayoutID() {
        return R.layout.dialog_beauty_tips_confirm;
    }

    @Override
    public boolean cancelOutside() {
        return false;
    }

    @Override
    public int getDialogWidth() {
        // Leaves a 43 dp margin on each side. On a 1080 px screen at density 3 that gives 1080 -
        // 129 * 2 = 822 px.
        return (int) (ScreenUtils.screenWidth - ScreenUtils.dp2px(43) * 2);
    }


    public OkListener okListener;

    public void setOkListener(OkListener okListener) {
        this.okListener = okListener;
    }

    public interface OkListener {
        void doOkAction();
    }


    /**
     * Taps that FastClickGuard reports as too quick are ignored, and nothing happens when no
     * listener was set.
     */
    @OnClick(R.id.btn_known)
    public void click(View view) {
        if (FastClickGuard.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_known) {
            if (okListener != null) {
                okListener.doOkAction();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops the listener so the destroyed dialog no longer holds a reference to whoever
        // registered it.
        okListener = null;
        super.onDestroy();
    }
}
