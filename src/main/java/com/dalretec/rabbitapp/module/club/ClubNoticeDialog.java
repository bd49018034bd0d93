/*
 * Shows one ClubNoticeInfo given through setInfo before init runs; without that info, or without a
 * view, init does nothing and the close icon gets no listener.
 */
package com.dalretec.rabbitapp.module.club;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valtaren.xianyu.R;

import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;
import com.pingan.baselibs.base.BaseDialogFragment;

import ImageLoaders.ImageLoader;

/**
 * Shows a club notice: title, text and, when it has one, its picture.
 */
public class ClubNoticeDialog extends BaseDialogFragment {
    private ClubNoticeInfo info;

    public ClubNoticeDialog setInfo(ClubNoticeInfo info) {
        this.info = info;
        return this;
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_club_notice;
    }

    @Override
    public void init() {
        View root = getView();
        if (root == null || info == null) {
            return;
        }
        ((TextView) root.findViewById(R.id.tv_title)).setText(info.title);
        ((TextView) root.findViewById(R.id.tv_desc)).setText(info.desc);
        ImageView picture = root.findViewById(R.id.iv_pic);
        // A null or empty image hides the picture view so no empty frame is left. Otherwise the
        // view is made visible again, in case an earlier bind hid it, and the image is loaded into
        // it.
        if (TextUtils.isEmpty(info.image)) {
            picture.setVisibility(View.GONE);
        } else {
            picture.setVisibility(View.VISIBLE);
            ImageLoader.load(info.image, picture, 10);
        }
        // The close icon is the only control given a listener here, and it just dismisses the
        // dialog.
        root.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
