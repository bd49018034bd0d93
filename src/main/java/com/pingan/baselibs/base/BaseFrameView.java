package com.pingan.baselibs.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A FrameLayout that inflates getViewId (if any) into itself, binds it with ButterKnife and runs init, all
 * from the constructor. destroyView unbinds.
 */
public abstract class BaseFrameView extends FrameLayout {

    private Unbinder unbinder;

    public BaseFrameView(@NonNull Context context) {
        super(context);
        setUp();
    }

    public BaseFrameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public BaseFrameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    private void setUp() {
        if (getViewId() != 0) {
            inflate(getContext(), getViewId(), this);
        }
        unbinder = ButterKnife.bind(this);
        init();
    }

    /**
     * The layout to inflate; 0 for none.
     */
    public int getViewId() {
        return 0;
    }

    public void init() {
    }

    public void destroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
