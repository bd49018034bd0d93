/*
 * Shows download progress for an upgrade package and offers installation once it finishes. init
 * starts the download with this dialog as progress listener, applies the forced rule (value 2
 * hides the cancel view and blocks cancelling) and wires both buttons. onProgress updates the bar
 * and label, and at 100 or above it sets downloadFinished, which switches the confirm button from
 * going to the home screen to installing. setUpgrade must run before show, because init reads
 * upgrade without checking it.
 */
package com.dalretec.rabbitapp.dialog;

import AppContext.AppContextHolder;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.dalretec.modellib.data.model.InitConfig_Upgrade;
import com.dalretec.rabbitapp.download.DownFileService;
import com.dalretec.rabbitapp.download.utils.DownLoadUtil;

public class UploadApkProgressDialog extends BaseDialogFragment implements DownFileService.DownloadProgressListener{

    public InitConfig_Upgrade upgrade;
    public boolean forceUpdate = false;
    public boolean downloadFinished = false;

    public UploadApkProgressDialog() {

    }



    public UploadApkProgressDialog setUpgrade(InitConfig_Upgrade upgrade) {
        this.upgrade = upgrade;
        return this;
    }


    @BindView(R.id.cancel_tv)
    public TextView cancel_tv;
    @BindView(R.id.sure_tv)
    public TextView sure_tv;
    @BindView(R.id.progress_bar)
    public ProgressBar progress_bar;
    @BindView(R.id.progress_tv)
    public TextView progress_tv;
    @BindView(R.id.cancel_view)
    public View cancel_view;

    @Override
    public boolean cancelOutside() {
        return !forceUpdate;
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_upload_progress_layout;
    }

    @Override
    public  void init() {

        // The listener is set before the download starts, so every progress update goes to this
        // dialog.
        DownLoadUtil.instance.setListener(this).download(AppContextHolder.getContext(), upgrade.realmGet$download());
        forceUpdate = upgrade.realmGet$upgrade() == 2;
        setCancelable(!forceUpdate);
        cancel_tv.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
        cancel_view.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
        // A maximum of 100 matches the progress values, which the label shows with a percent sign.
        progress_bar.setMax(100);

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the download finishes, the confirm button only sends the user to the home
                // screen and leaves the dialog open.
                if(downloadFinished){
                    DownLoadUtil.instance.install(getContext());
                }else {
                    Intent intent = new Intent(Intent.ACTION_MAIN); //返回桌面
                    intent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intent);
                }
            }
        });
    }



    @Override
    public void onProgress(int progress) {
        progress_bar.setProgress(progress);
        // The text changes are posted to progress_tv's queue so they run on the UI thread. For
        // example, progress 100 first sets "100%", then that is replaced by the finished text in
        // the same run.
        progress_tv.post(new Runnable() {
            @Override
            public void run() {
                progress_tv.setText(progress+"%");
                if (progress>=100){
                    progress_tv.setText("下载完成");
                    sure_tv.setText("点击安装");
                    downloadFinished = true;
                }
            }
        });

    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        //关闭时回调取消结果
        if (resultListener != null) resultListener.onDialogResult(104, null);
        super.onDismiss(dialog);
    }
}
