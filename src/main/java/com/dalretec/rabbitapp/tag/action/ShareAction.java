/*
 * Decodes a share config sent as Base64 text of encrypted JSON, from the content query parameter
 * when built by fromUri, and opens a share dialog for it. execute caches the config's image under
 * a name taken from the SHA-256 of its URL. When the file is absent, execute downloads it behind a
 * loading dialog. Once the file is in place, it swaps image for the local path before
 * showShareDialog runs. The dialog's qq, qzone, weixin and weixin circle buttons pass a ShareInfo
 * holding that local image and a share type to IntentNavigator.
 */
package com.dalretec.rabbitapp.tag.action;

import action.BaseAction;

import com.google.gson.Gson;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import channel.ChannelUtils;

import app.navigation.IntentNavigator;
import app.net.response.SafeNextSubscriber;
import app.user.ConfigRepository;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valtaren.xianyu.R;

import com.dalretec.modellib.data.model.ShareConfig;
import com.dalretec.rabbitapp.thirdparty.wx.ShareInfo;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.ResponseBody;

import util.CryptoUtils;
import utils.ToastUtils2;
import utils.IconLoader;

import loading.LoadingDialog;

/**
 * 打开分享
 */
public class ShareAction extends BaseAction {

    /**
     * Null until the constructor decodes it; execute later replaces its image URL with a local
     * file path, which the dialog then reads.
     */
    public ShareConfig shareConfig;

    /**
     * content is Base64 text of an encrypted JSON ShareConfig. Without it, or when it is not
     * Base64, shareConfig stays null.
     */
    public ShareAction(Activity activity, String content) {
        super(activity);
        if (content == null) {
            // No content: shareConfig stays null and execute() does nothing.
            return;
        }
        byte[] bytes;
        try {
            bytes = Base64.decode(content, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return;
        }
        // The decrypted bytes are read as JSON text in the platform default charset.
        bytes = CryptoUtils.decrypt(bytes, ChannelUtils.KEY);
        String json = new String(bytes);
        // Fields absent from the JSON stay null, which is why execute checks image and the click
        // handler checks qq and weixin.
        shareConfig = new Gson().fromJson(json, ShareConfig.class);
    }

    public static ShareAction fromUri(Activity activity, Uri uri){
        // Null when the URI has no content parameter, which the constructor treats as no config.
        String content = uri.getQueryParameter("content");
        return new ShareAction(activity, content);
    }

    @Override
    public void execute() {
        // Nothing is shown without a config or an image URL.
        if (shareConfig == null || TextUtils.isEmpty(shareConfig.image)) {
            return;
        }
        // The URL-safe Base64 text of the image URL's SHA-256 digest becomes the cache file name.
        // Each distinct URL maps to one file, so sharing it again skips the download. NO_WRAP keeps
        // the name free of line breaks, and URL_SAFE keeps it free of slashes.
        String fileName = Base64.encodeToString(sha256(shareConfig.image.getBytes()),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        File shareImage = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
        String shareImagePath = shareImage.getAbsolutePath();
        // Cache hit: the file from an earlier share of the same URL is reused without a download.
        if (shareImage.exists()) {
            shareConfig.image = shareImagePath;
            showShareDialog();
        } else {
            // Shown only while the download runs, and dismissed on both completion and error.
            LoadingDialog dialog = new LoadingDialog(activity);
            dialog.show();
            ConfigRepository.downloadFile(shareConfig.image, shareImagePath)
                    .subscribe(new SafeNextSubscriber<ResponseBody>() {
                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // Only once the download completes does image switch to the local
                            // path, so the dialog and share buttons get a file and not the URL.
                            shareConfig.image = shareImagePath;
                            showShareDialog();
                            dialog.dismiss();
                        }

                        @Override
                        public void onError(String message) {
                            // On failure image stays a URL and no share dialog opens.
                            ToastUtils2.showRes(R.string.load_share_data_failed);
                            dialog.dismiss();
                        }

                    });
        }
    }

    private static byte[] sha256(byte[] input) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(input);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected in practice.
            throw new IllegalStateException(e);
        }
    }

    public final void showShareDialog() {
        View contentView = activity.getLayoutInflater().inflate(R.layout.dialog_share, null);
        ViewHolder holder = new ViewHolder(contentView);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(contentView)
                .create();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareInfo info = new ShareInfo();
                // Defaults common to all buttons; each share case then sets shareType, 2 for qq, 3
                // for qzone, 0 for weixin and 1 for weixin circle.
                info.type = 0;
                info.img = shareConfig.image;
                info.shareType = 0;

                switch (v.getId()) {
                    case R.id.btn_close:
                        dialog.dismiss();
                        break;
                    case R.id.tv_qq:
                        // Returning here skips dismiss, so the dialog stays open when the config
                        // has no qq section; the other share cases follow the same pattern.
                        if (shareConfig.qq == null) {
                            return;
                        }
                        info.shareType = 2;
                        IntentNavigator.openQqAction(activity, shareConfig.qq.appid, info, 0);
                        dialog.dismiss();
                        break;
                    case R.id.tv_qzone:
                        if (shareConfig.qq == null) {
                            return;
                        }
                        info.shareType = 3;
                        IntentNavigator.openQqAction(activity, shareConfig.qq.appid, info, 0);
                        dialog.dismiss();
                        break;
                    case R.id.tv_weixin:
                        if (shareConfig.weixin == null) {
                            return;
                        }
                        info.shareType = 0;
                        IntentNavigator.openWxAction(activity, shareConfig.weixin.appid, info, 0);
                        dialog.dismiss();
                        break;
                    case R.id.tv_weixin_circle:
                        if (shareConfig.weixin == null) return;
                        info.shareType = 1;
                        IntentNavigator.openWxAction(activity, shareConfig.weixin.appid, info, 0);
                        dialog.dismiss();
                        break;
                }
            }
        };
        holder.btnClose.setOnClickListener(listener);
        holder.tvQq.setOnClickListener(listener);
        holder.tvQzone.setOnClickListener(listener);
        holder.tvWeixin.setOnClickListener(listener);
        holder.tvWeixinCircle.setOnClickListener(listener);

        // image is a local path by now, so it is turned into a file URI for IconLoader.
        Uri shareImageUri = Uri.fromFile(new File(shareConfig.image));
        IconLoader.load(shareImageUri.toString(), holder.image);
        dialog.show();
        // The width is set on the window after show(), and the background drawable is cleared so
        // the default dialog background is dropped.
        WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
        attr.width = activity.getResources().getDimensionPixelSize(R.dimen.dialog_share_width);
        dialog.getWindow().setAttributes(attr);
        dialog.getWindow().setBackgroundDrawable(null);
    }

    public static class ViewHolder {
        @BindView(R.id.image)
        public ImageView image;

        @BindView(R.id.tv_weixin)
        public TextView tvWeixin;

        @BindView(R.id.tv_weixin_circle)
        public TextView tvWeixinCircle;

        @BindView(R.id.tv_qq)
        public TextView tvQq;

        @BindView(R.id.tv_qzone)
        public TextView tvQzone;

        @BindView(R.id.btn_close)
        public ImageButton btnClose;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
