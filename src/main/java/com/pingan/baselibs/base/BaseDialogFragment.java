package com.pingan.baselibs.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.valtaren.xianyu.R;

/**
 * Dialog base: inflates getLayoutID, binds it with ButterKnife and runs init; the window takes
 * getDialogWidth (by default the layout root's width) x getDiaLogHeight at getGravity. Results go
 * back through resultListener.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public ResultListener resultListener;
    /**
     * True once the dialog has been dismissed.
     */
    public boolean dismissed;
    private Unbinder unbinder;
    private int layoutWidth = WindowManager.LayoutParams.WRAP_CONTENT;

    public static void showDialogFragment(FragmentActivity activity, BaseDialogFragment dialog) {
        dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    public abstract int getLayoutID();

    public void init() {
    }

    /**
     * Reads the arguments; called from onCreate, with null when there are none.
     */
    public void parseBundle(Bundle bundle) {
    }

    public int getDialogStyle() {
        return R.style.BaseDialog;
    }

    /**
     * The layout root's own layout_width (a fixed width, or match_parent for the screen's).
     */
    public int getDialogWidth() {
        return layoutWidth;
    }

    public int getDiaLogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public boolean cancelOutside() {
        return true;
    }

    public BaseDialogFragment setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getDialogStyle());
        parseBundle(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against a parent, the root reads its layout_width, which the dialog's window drops.
        View view = inflater.inflate(getLayoutID(), container != null ? container : new FrameLayout(inflater.getContext()), false);
        layoutWidth = view.getLayoutParams().width;
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dismissed = false;
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(cancelOutside());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(getDialogWidth(), getDiaLogHeight());
            window.setGravity(getGravity());
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        dismissed = true;
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public interface ResultListener {
        void onDialogResult(int requestCode, Intent data);
    }
}
