/*
 * Builds a small modal dialog with title, content, option and dismiss text views from a layout,
 * configured through chained setters that each return the same instance and then shown with show.
 * By default the dismiss view closes the dialog, and closing also drops the activity reference, so
 * show does nothing afterwards and an instance can be shown only once.
 */
package com.dalretec.apppublicmodule.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valtaren.xianyu.R;

public class HintDialog {
    private Activity context;
    /**
     * Set by every constructor call, so it refers to the most recently built dialog.
     */
    private static HintDialog instance;
    private Dialog dialog;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_option)
    TextView tvOption;
    @BindView(R.id.tv_dismiss)
    TextView tvDismiss;

    public HintDialog(Activity context) {
        this.context = context;
        instance = this;
        initView();
    }

    protected void initView() {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_limit_hint_layout, null);
        // Fills the four bound view fields; it must come before the listener below, which uses
        // tvDismiss.
        ButterKnife.bind(this,view);
        dialog = new Dialog(context);
        dialog.setContentView(view);
        //获取当前Activity所在的窗体
        Display display = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Integer math: a 1080-pixel-wide display gives 1080 * 3 / 4 = 810 pixels.
        params.width = display.getWidth() * 3 / 4;
        dialog.getWindow().setAttributes(params);

        //关闭按钮
        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
    }

    public HintDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    public HintDialog setOption(View.OnClickListener onClickListener, String text) {
        // A null listener keeps the earlier one, and empty or null text falls back to the default
        // label.
        if(null != onClickListener)
            tvOption.setOnClickListener(onClickListener);
        tvOption.setText(TextUtils.isEmpty(text) ? "知道了" : text);
        return this;
    }

    public HintDialog setDismiss(View.OnClickListener onClickListener, String text) {
        // A non-null listener replaces the default close action, so the dialog then stays open
        // unless that listener closes it.
        if(null != onClickListener)
            tvDismiss.setOnClickListener(onClickListener);
        if (!TextUtils.isEmpty(text)) tvDismiss.setText(text);
        tvDismiss.setVisibility(View.VISIBLE);
        return this;
    }

    public HintDialog showDismissButton() {
        tvDismiss.setVisibility(View.VISIBLE);
        return this;
    }

    public void show() {
        if (dialog != null && context != null && !context.isFinishing())
            dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null) dialog.dismiss();
        context = null;
    }
}
