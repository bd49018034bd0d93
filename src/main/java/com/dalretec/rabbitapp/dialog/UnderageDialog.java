/*
 * Shows a dialog that can't be cancelled by back press or outside tap, and reports which of its
 * two buttons was pressed to an optional ActionListener. Clicks arrive through the binding class,
 * pass a fast-click check, then call doCancelAction or doOkAction. The click handler does not
 * dismiss the dialog, so the listener decides what follows.
 */
package com.dalretec.rabbitapp.dialog;

import android.view.View;

import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseDialogFragment;

import utils.FastClickGuard;
import utils.ScreenUtils;

public class UnderageDialog extends BaseDialogFragment {
    public ActionListener callback;
    public interface ActionListener {
        void doOkAction();
        void doCancelAction();
    }
    public void setCallback(ActionListener callback) {
        this.callback = callback;
    }
    public void clearCallback() {
        this.callback = null;
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_underage;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_save})
    public void click(View view) {
        // A click the guard rejects is ignored entirely, so neither callback fires.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            if (callback != null)
                callback.doCancelAction();
        } else if (id == R.id.btn_save) {
            if (callback != null)
                callback.doOkAction();
        }
    }

    @Override
    public int getDialogWidth() {
        // The width is the screen width minus 43dp on each side. For example, a 1080px screen at
        // 3x density gives 1080 - 2 * 129 = 822px.
        return ScreenUtils.screenWidth - 2 * ScreenUtils.dp2px(43f);
    }

    @Override
    public boolean cancelOutside() {
        return false;
    }

    @Override
    public void init() {
        setCancelable(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
