/*
 * A frame view with no behaviour of its own.
 */
package com.dalretec.rabbitapp.module.club.fragment;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pingan.baselibs.base.BaseFrameView;

public class InviteListView extends BaseFrameView {


    public InviteListView(@NonNull Context context) {
        super(context);
    }

    /**
     * Each constructor hands its arguments unchanged to BaseFrameView, covering creation from code
     * and from layout XML.
     */
    public InviteListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InviteListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
