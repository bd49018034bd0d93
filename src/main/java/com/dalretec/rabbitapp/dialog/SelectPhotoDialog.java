package com.dalretec.rabbitapp.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseDialogFragment;

/**
 * Bottom sheet for adding a photo: "choose from album" closes it and answers the result listener
 * with request code 1; cancel only closes it.
 */
public class SelectPhotoDialog extends BaseDialogFragment {

    @Override
    public int getLayoutID() {
        return R.layout.dialog_select_photo;
    }

    @Override
    public int getDialogWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void init() {
        View root = getView();
        root.findViewById(R.id.tv_album).setOnClickListener(v -> {
            dismiss();
            if (resultListener != null) {
                resultListener.onDialogResult(1, null);
            }
        });
        root.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }
}
