/*
 * Shows the effect-filter entries in a RecyclerView, taking them from the config FBConfigTools
 * already holds or, if that is null, from an asynchronous callback, and then binds them and
 * scrolls to the cached position. changeTheme repaints the background for ACTION_CHANGE_THEME
 * events. Lazy start marks the filter views as current and posts a progress sync. Destroy resets
 * the cached position and applies filter value "0".
 */
package com.calnorel.fb_effect.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.calnorel.facebeauty.FBEffect;
import com.calnorel.facebeauty.model.FBFilterEnum;
import com.calnorel.fb_effect.R;
import com.calnorel.fb_effect.adapter.FBEffectFilterItemViewBinder;
import com.calnorel.fb_effect.base.FBBaseLazyFragment;
import com.calnorel.fb_effect.model.FBEffectFilterConfig;
import com.calnorel.fb_effect.model.FBState;
import com.calnorel.fb_effect.model.FBViewState;
import com.calnorel.fb_effect.utils.FBConfigCallBack;
import com.calnorel.fb_effect.utils.FBConfigTools;
import com.calnorel.fb_effect.utils.FBUICacheUtils;
import com.calnorel.fb_effect.utils.MyItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class FBEffectFilterFragment extends FBBaseLazyFragment {
    /**
     * Shared by both loading paths and by the adapter, which reads this same list instance.
     */
    private final List<FBEffectFilterConfig.FBEffectFilter> items = new ArrayList<>();
    private final MultiTypeAdapter listAdapter = new MultiTypeAdapter();
    private RecyclerView rvFilter;
    private View container;

    /**
     * Called directly from initView once container is assigned, so the first background is painted
     * before any event arrives.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("ACTION_CHANGE_THEME"),
    })
    public void changeTheme(@Nullable Object ok) {
        Log.e("切换主题:", FBState.isDark ? "黑色" : "白色");
        if (FBState.isDark)
            container.setBackground(ContextCompat.getDrawable(getContext(), R.color.dark_background));
        else
            container.setBackground(ContextCompat.getDrawable(getContext(), R.color.light_background));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_filter;
    }

    public void initRecyclerView() {
        listAdapter.Oy8Nq05EUI(FBEffectFilterConfig.FBEffectFilter.class, new FBEffectFilterItemViewBinder());
        listAdapter.IQPOU8(items);
        rvFilter.setAdapter(listAdapter);
        // Brings the cached filter position into view, which is 0 after onDestroy resets it.
        rvFilter.smoothScrollToPosition(FBUICacheUtils.getEffectFilterPosition());
        // The empty payload only signals subscribers to resync progress for the current state.
        RxBus.get().post("ACTION_SYNC_PROGRESS", "");
    }

    @Override
    public void initView(View v, Bundle state) {
        container = findViewById(R.id.container);
        rvFilter = (RecyclerView) findViewById(R.id.rv_filter);
        rvFilter.addItemDecoration(new MyItemDecoration(5));
        changeTheme(null);

        // Cleared first so a recreated view does not append a second copy of the filters.
        items.clear();
        FBEffectFilterConfig effectFilterConfig = FBConfigTools.getInstance().getEffectFilterConfig();

        // When the config is null, initRecyclerView runs only on success. On failure the list
        // stays empty, no adapter is set, and the message is shown as a toast.
        if (effectFilterConfig == null) {
            FBConfigTools.getInstance().getEffectFiltersConfig(new FBConfigCallBack<List<FBEffectFilterConfig.FBEffectFilter>>() {
                @Override
                public void fail(Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void success(List<FBEffectFilterConfig.FBEffectFilter> data) {
                    items.addAll(data);
                    initRecyclerView();
                }
            });
        } else {
            items.addAll(effectFilterConfig.getFilters());
            initRecyclerView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting here means the next instance starts at position 0 rather than the old
        // selection.
        FBUICacheUtils.setEffectFilterPosition(0);
        FBEffect.shareInstance().setFilter(FBFilterEnum.FBFilterEffect.getValue(), "0");
    }

    @Override
    public void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        // Both states are set before the sync is posted, so subscribers see FILTER and
        // FILTER_EFFECT.
        FBState.currentSecondViewState = FBViewState.FILTER;
        FBState.currentSliderViewState = FBViewState.FILTER_EFFECT;
        RxBus.get().post("ACTION_SYNC_PROGRESS", "");
        // Rebinds every row each time the fragment becomes visible.
        listAdapter.notifyDataSetChanged();
    }
}
