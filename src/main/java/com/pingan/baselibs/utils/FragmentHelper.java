package com.pingan.baselibs.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentHelper {

    /**
     * Shows the fragment of the given class for tab index in the container, hiding current; each
     * class and index gets one instance, found again by its tag. Returns the fragment shown.
     */
    public static Fragment show(Context context, FragmentManager manager, Fragment current, int containerId,
                                Class<? extends Fragment> cls, int index) {
        String tag = cls.getName() + "#" + index;
        Fragment target = manager.findFragmentByTag(tag);
        if (target != null && target == current) {
            return current;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        if (target == null) {
            target = manager.getFragmentFactory().instantiate(context.getClassLoader(), cls.getName());
            transaction.add(containerId, target, tag);
        } else {
            transaction.show(target);
        }
        transaction.commitAllowingStateLoss();
        return target;
    }
}
