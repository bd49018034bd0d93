/*
 * Shows an upgrade prompt built from an InitConfig_Upgrade, filling in the title, description and
 * version during init. An upgrade value of 2 makes it forced: the dismiss button is hidden and
 * cancelling is turned off. Pressing the option button sets optionClicked, closes this dialog and
 * opens UploadApkProgressDialog with the same upgrade and result listener. Any dismissal without
 * that press sends code 104 to the result listener. setUpgrade must run before the dialog is
 * shown, because init and onClick do nothing while upgrade is null.
 */
package com.dalretec.rabbitapp.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.dalretec.modellib.data.model.InitConfig_Upgrade;

public class UpdateApkDialog extends BaseDialogFragment {

    public boolean forceUpdate = false;
    public boolean optionClicked;

    public InitConfig_Upgrade upgrade;
    public String version = "1.0.0";

    public UpdateApkDialog() {

    }

    public UpdateApkDialog setUpgrade(InitConfig_Upgrade upgrade) {
        this.upgrade = upgrade;
        // An upgrade value of 2 sets forceUpdate. Any other value leaves the dialog cancelable and
        // keeps the dismiss button visible.
        forceUpdate = upgrade.realmGet$upgrade() == 2;
        setCancelable(!forceUpdate);
        return this;
    }

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_dismiss)
    public Button tvDismiss;

    @Override
    public boolean cancelOutside() {
        return !forceUpdate;
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_update_layout;
    }

    @Override
    public  void init() {
        if (upgrade == null) return;
        tvTitle.setText(upgrade.realmGet$title());
        tvContent.setText(upgrade.realmGet$description());
        version = upgrade.realmGet$version();
        tvDismiss.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.tv_dismiss, R.id.tv_option})
    public void onClick(View view) {
        if (upgrade == null) return;
        switch (view.getId()) {
            case R.id.tv_dismiss: {
                dismiss();
                break;
            }
            case R.id.tv_option: {
                optionClicked = true;
                dismiss();
                new UploadApkProgressDialog()
                        .setUpgrade(upgrade)
                        .setResultListener(resultListener)
                        .show(getFragmentManager(),null);
                break;
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        //如果没有进行选择，则认为是取消
        if (resultListener != null && !optionClicked) resultListener.onDialogResult(104, null);
        super.onDismiss(dialog);
    }
}
