/*
 * Base frame view that holds a Callback, set through setCallBack, which a subview uses to close
 * the host screen, record the accepted state or ask for an exit confirmation. release is an empty
 * hook that subclasses can override and that the host calls when it is destroyed.
 */
package com.dalretec.rabbitapp.module.fastav;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;

import com.pingan.baselibs.base.BaseFrameView;

public class BaseFastView extends BaseFrameView {

    public Callback callBack;

    public void setCallBack(Callback callBack) {
        this.callBack = callBack;
    }

    public BaseFastView(@NonNull Context context) {
        super(context);
    }

    public BaseFastView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFastView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void release() {

    }

    public interface Callback {
        void closeActivity();
        void setAcceptedState(String state);
        void showExitConfirm(String msg);
    }
}
