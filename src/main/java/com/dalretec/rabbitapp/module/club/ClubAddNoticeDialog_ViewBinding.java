/*
 * Binds the dialog's three input views and sends taps on the add, preview, save and close views to
 * its click method. The constructor keeps each clickable view so that unbind can detach its
 * listener later. unbind also clears the dialog's fields and may be called only once.
 */
package com.dalretec.rabbitapp.module.club;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

public class ClubAddNoticeDialog_ViewBinding implements Unbinder {
    private ClubAddNoticeDialog target;

    private View btnAddView;
    private View btnPreviewView;
    private View btnSaveView;
    private View ivCloseView;

    @UiThread
    public ClubAddNoticeDialog_ViewBinding(ClubAddNoticeDialog target, View source) {
        this.target = target;

        // Required lookups throw if the layout lacks the id; the quoted text names the field or
        // method in the error message.
        target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
        target.et_desc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'et_desc'", EditText.class);
        target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btn_add, "method 'click'");
        btnAddView = view;
        // The debouncing listener filters repeat taps before they reach click, which then applies
        // its own guard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four listeners pass the tapped view, so click picks the action by the view's
                // id.
                target.click(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_preview, "method 'click'");
        btnPreviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_save, "method 'click'");
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_close, "method 'click'");
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ClubAddNoticeDialog target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_title = null;
        target.et_desc = null;
        target.iv_pic = null;

        // Removing the listeners drops the references to the dialog held by their inner classes,
        // and nulling the fields drops the views.
        btnAddView.setOnClickListener(null);
        btnAddView = null;
        btnPreviewView.setOnClickListener(null);
        btnPreviewView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
