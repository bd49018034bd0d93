/*
 * Base for pager pages that load their content on demand rather than when created. newInstance
 * stores an autoLoad flag in the arguments; onCreate reads it back, and onCreateView triggers one
 * load when it is set. Each lazyLoad call passes whether it is the first load, and loadData
 * forwards to onRefreshRequired, the hook subclasses override.
 */
package com.pingan.baselibs.pagerfragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pingan.baselibs.base.BaseFragment;

public abstract class BasePagerFragment extends  BaseFragment {

    private boolean autoLoad;
    private boolean firstLoad = true;

    /**
     * The argument bundle must not be null, since the flag is written into it before the fragment
     * is instantiated with it.
     */
    public static Fragment newInstance(Context context, Class<? extends Fragment> cls, Bundle argument, boolean autoLoad) {
        argument.putBoolean("autoLoad", autoLoad);
        return Fragment.instantiate(context, cls.getName(), argument);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key reads as false, so pages made without newInstance never load by
            // themselves.
            autoLoad = arguments.getBoolean("autoLoad");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e ("BasePagerFragment","BasePagerFragment onCreateView");
        View root = super.onCreateView(inflater, container, savedInstanceState);
        if (autoLoad) {
            lazyLoad(true);
            // Cleared so a later view recreation of the same instance does not trigger another
            // automatic load.
            autoLoad = false;
        }
        return root;
    }

    public final void lazyLoad(boolean mustLazyLoad) {
        loadData(firstLoad, mustLazyLoad);
        // Only the very first call passes true; for example, a first call gives loadData(true, x)
        // and every later one loadData(false, x).
        if (firstLoad) {
            firstLoad = false;
        }
    }

    /**
     * The mustLazyLoad value from lazyLoad arrives here as isVisible and is passed on as
     * isSelected.
     */
    public void loadData(boolean first, boolean isVisible) {
        onRefreshRequired(first, isVisible);
    }

    /**
     * needRefresh is set on the page's first load, isSelected while the page is the one shown.
     */
    public void onRefreshRequired(boolean needRefresh, boolean isSelected) {
    }
}
