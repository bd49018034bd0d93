/*
 * Turns a deep-link Uri into a share dialog for one image. create() takes the "content" query
 * parameter, and the constructor Base64-decodes, decrypts and parses it into ShareData. run() then
 * makes sure the image is in a local file, reusing a cached copy or downloading it, before
 * showShareDialog() builds the dialog. shareData.image is overwritten with that local path before
 * the dialog appears, and every share button hands that path to AppNavigator for WeChat or QQ.
 */
package com.valtaren.xianyu.tag.action;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.valtaren.apppublicmodule.widget.LoadingDialog2;
import com.valtaren.modellib.api.FileDownloader;
import com.valtaren.modellib.data.model.ShareData;
import com.valtaren.modellib.net.callback.ApiListCallback;
import com.valtaren.xianyu.R;
import com.valtaren.xianyu.AppNavigator;
import com.valtaren.xianyu.thirdparty.wx.QQShareInfo;
import com.valtaren.xianyu.thirdparty.wx.ShareInfo;
import com.pingan.baselibs.utils.CryptoUtil;
import com.pingan.baselibs.utils.ImageLoader2;
import com.pingan.baselibs.utils.ToastUtil;

import java.io.File;

import okhttp3.ResponseBody;

public class ShareAction extends BaseAction {

    /**
     * A missing "content" parameter gives null, which the constructor treats like an empty string,
     * leaving shareData unset.
     */
    public static ShareAction create(Activity context, Uri uri) {
        return new ShareAction(context,
                uri.getQueryParameter("content"));
    }

    /**
     * Stays null when the content is empty or cannot be decoded, and run() then does nothing. Once
     * run() reaches the dialog, image holds a local file path instead of the original URL.
     */
    private ShareData shareData;

    private ShareAction(Activity context, String s) {
        super(context);
        if (TextUtils.isEmpty(s)) {
            return;
        }
        // The content is Base64 text that decodes to encrypted bytes; these are decrypted with a
        // fixed key string and parsed as ShareData JSON. Only IllegalArgumentException is caught
        // here, which Base64.decode throws for malformed input.
        try {
            shareData = new Gson().fromJson(new String(CryptoUtil.decrypt(
                    Base64.decode(s, Base64.DEFAULT), "YOUR_SHARE_CONTENT_KEY")), ShareData.class);
        } catch (IllegalArgumentException e) {
            shareData = null;
        }
    }

    @Override
    public void run() {
        // An empty image means there is nothing to share, so no dialog is shown.
        if (shareData == null ||
                TextUtils.isEmpty(shareData.image)) {
            return;
        }

        String imageUrl = shareData.image;
        // the downloaded image is cached under a file name derived from its URL
        String fileName = Base64.encodeToString(imageUrl.getBytes(),
                Base64.URL_SAFE | Base64.NO_WRAP);
        // The file sits in the app's external Pictures directory. URL_SAFE keeps '/' and '+' out
        // of the name so it stays a single file name, and NO_WRAP keeps line breaks out. The same
        // URL always maps to the same file, so a later run finds the copy saved by an earlier one.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
        final String localPath = file.getAbsolutePath();
        // A file already on disk is reused without downloading again.
        if (file.exists()) {
            shareData.image = localPath;
            showShareDialog();
        } else {
            // The loading dialog is dismissed in both the completion and the error callback.
            final LoadingDialog2 loadingDialog = new LoadingDialog2(context);
            loadingDialog.show();
            FileDownloader.download(shareData.image, localPath)
                    .subscribe(new ApiListCallback<ResponseBody>() {
                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // The path is swapped in only after the download completes, so on
                            // error shareData keeps the remote URL and no share dialog is shown.
                            shareData.image = localPath;
                            showShareDialog();
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onError(String errorMsg) {
                            ToastUtil.show(R.string.load_share_data_failed);
                            loadingDialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Requires shareData.image to be a local file path, because it is loaded through Uri.fromFile
     * below and sent as is to the share calls.
     */
    private void showShareDialog() {
        View contentView = context.getLayoutInflater().inflate(R.layout.dialog_share, null);
        ViewHolder holder = new ViewHolder(contentView);
        final AlertDialog alertDialog = new AlertDialog
                .Builder(context)
                .setView(contentView)
                .create();
        // One listener serves all five views and dispatches by view id. The WeChat entries need
        // wxShare and the QQ entries need qqShare. When that part is null, the click does nothing
        // and the dialog stays open.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_weixin:
                        // tv_weixin and tv_weixin_circle differ only in the third ShareInfo
                        // argument, false here and true below. Both pass the WeChat appId from
                        // shareData.
                        if (shareData.wxShare != null) {
                            ShareInfo shareInfo = new ShareInfo(
                                    0,
                                    shareData.image,
                                    false);
                            AppNavigator.shareToWeixin(
                                    context,
                                    shareData.wxShare.appId,
                                    shareInfo,
                                    0);
                            alertDialog.dismiss();
                        }
                        break;
                    case R.id.tv_weixin_circle:
                        if (shareData.wxShare != null) {
                            ShareInfo shareInfo = new ShareInfo(
                                    0,
                                    shareData.image,
                                    true);
                            AppNavigator.shareToWeixin(
                                    context,
                                    shareData.wxShare.appId,
                                    shareInfo,
                                    0);
                            alertDialog.dismiss();
                        }
                        break;
                    case R.id.tv_qq:
                        // As with WeChat, tv_qq passes false and tv_qzone passes true as the third
                        // QQShareInfo argument, each with the QQ appId from shareData.
                        if (shareData.qqShare != null) {
                            QQShareInfo shareInfo = new QQShareInfo(
                                    0,
                                    shareData.image,
                                    false
                            );
                            AppNavigator.shareToQQ(
                                    context,
                                    shareData.qqShare.appId,
                                    shareInfo,
                                    0);
                            alertDialog.dismiss();
                        }
                        break;
                    case R.id.tv_qzone:
                        if (shareData.qqShare != null) {
                            QQShareInfo shareInfo = new QQShareInfo(
                                    0,
                                    shareData.image,
                                    true);
                            AppNavigator.shareToQQ(
                                    context,
                                    shareData.qqShare.appId,
                                    shareInfo,
                                    0);
                            alertDialog.dismiss();
                        }
                        break;
                    case R.id.btn_close:
                        alertDialog.dismiss();
                        break;
                }
            }
        };
        holder.btnClose.setOnClickListener(listener);
        holder.tvQq.setOnClickListener(listener);
        holder.tvQzone.setOnClickListener(listener);
        holder.tvWeixin.setOnClickListener(listener);
        holder.tvWeixinCircle.setOnClickListener(listener);

        ImageLoader2.load(Uri
                        .fromFile(new File(shareData.image))
                        .toString(),
                holder.image);

        // The width is applied after show(), once the dialog window is set up. The background
        // drawable is then cleared so only the inflated layout's own background shows.
        alertDialog.show();
        WindowManager.LayoutParams params = alertDialog
                .getWindow()
                .getAttributes();
        params.width = context.getResources().getDimensionPixelSize(R.dimen.dialog_share_width);
        alertDialog.getWindow().setAttributes(params);
        alertDialog.getWindow().setBackgroundDrawable(null);
    }

    /**
     * The fields are filled by ButterKnife.bind through the generated
     * ShareAction$ViewHolder_ViewBinding, which fails during construction if any of the six ids is
     * missing from dialog_share.
     */
    static class ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.tv_weixin)
        TextView tvWeixin;
        @BindView(R.id.tv_weixin_circle)
        TextView tvWeixinCircle;
        @BindView(R.id.tv_qq)
        TextView tvQq;
        @BindView(R.id.tv_qzone)
        TextView tvQzone;
        @BindView(R.id.btn_close)
        ImageButton btnClose;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
