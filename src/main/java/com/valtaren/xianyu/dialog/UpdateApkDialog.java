/*
 * Shows an update prompt built from an UpdateInfo and starts the APK download when the option
 * button is pressed. An update type of 2 makes the update forced: the dismiss button and divider
 * are hidden and the dialog cannot be cancelled. A forced update opens a non-cancellable progress
 * dialog that the download reports into through onProgress. An optional update just shows a toast
 * and closes.
 */
package com.valtaren.xianyu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valtaren.modellib.data.model.UpdateInfo;
import com.valtaren.xianyu.R;
import com.valtaren.xianyu.download.DownFileService;
import com.valtaren.xianyu.download.utils.DownLoadUtil;
import com.pingan.baselibs.utils.ToastUtil;

/**
 * 检查更新彈窗
 */
public class UpdateApkDialog extends Dialog implements DownFileService.OnProgressListener{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_dismiss)
    TextView tvDismiss;
    @BindView(R.id.divider)
    View divider;

    /**
     * Stays false when updateInfo is null, since initView then returns before reading it.
     */
    private boolean forceUpdate=false;
    private String versionName="1.0.0";
    private UpdateInfo updateInfo;
    private Context context;
    private ProgressDialog progressDialog;
    public UpdateApkDialog(@NonNull Context context, UpdateInfo updateInfo) {
        super(context);
        this.context=context;
        this.updateInfo=updateInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_layout);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        // With no update info, the layout text is left as is and onClick ignores every click.
        if(null==updateInfo){
            return;
        }

        tvTitle.setText(updateInfo.getTitle());
        tvContent.setText(updateInfo.getContent());
        forceUpdate=updateInfo.getUpdateType()==2;
        versionName=updateInfo.getVersion();
        tvDismiss.setVisibility(forceUpdate?View.GONE:View.VISIBLE);
        divider.setVisibility(forceUpdate?View.GONE:View.VISIBLE);
        setCancelable(!forceUpdate);
    }

    @OnClick({R.id.tv_dismiss, R.id.tv_option})
    public void onClick(View view) {
        if(null==updateInfo){
            return;
        }

        switch (view.getId()) {
            case R.id.tv_dismiss:
                dismiss();
                break;
            case R.id.tv_option:
                // Registers this dialog as the progress listener before the download starts, so
                // forced updates can drive the progress bar.
                DownLoadUtil.instance.setListener(UpdateApkDialog.this)
                        .startDownload(context,updateInfo.getDownloadUrl());
                if(!forceUpdate){
                    ToastUtil.show("正在下载中...");
                    dismiss();
                }else{
                    // The update dialog is not dismissed on this path, so the progress dialog is
                    // shown over it.
                    showProgress(updateInfo.getTitle(),updateInfo.getContent());
                }
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Width is set after super.show so the window attributes apply; for example, a display
        // 1080 pixels wide gives 1080*3/4 = 810. The context must be an Activity or the cast
        // throws.
        Display dp = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = dp.getWidth() * 3 / 4;
        this.getWindow().setAttributes(lp);
    }

    @Override
    public void onProgress(int progress) {
        // Only the forced path creates progressDialog, so progress reported during optional
        // updates is ignored here.
        if(progressDialog!=null){
            progressDialog.setMax(100);
            progressDialog.setProgress(progress);
            // Progress is treated as a percentage, and reaching 100 closes the dialog.
            if(progress==100){
                progressDialog.dismiss();
            }
        }
    }

    private void showProgress(String title,String msg){

        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(msg);
        progressDialog.setTitle(title);
        progressDialog.setProgress(0);
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(keyListener);
        progressDialog.show();
    }

    private OnKeyListener keyListener = new OnKeyListener() {

        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Back still closes the progress dialog even though it is not cancellable.
                // Returning false leaves the key event unconsumed.
                progressDialog.dismiss();
            }
            return false;
        }

    };
}
