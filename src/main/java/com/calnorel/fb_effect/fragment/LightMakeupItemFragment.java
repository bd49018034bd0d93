/*
 * Lists the light-makeup items in a RecyclerView through a MultiTypeAdapter bound to
 * LightMakeupItemViewBinder. initView uses the list already held by FBConfigTools, or requests it
 * through a callback when none is held. On either path, once items are filled, initRecyclerView
 * attaches the adapter, scrolls to the cached position and posts ACTION_SYNC_PROGRESS. Each lazy
 * start marks the secondary view state as light makeup, posts the same event and rebinds the list.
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
import com.calnorel.fb_effect.R;
import com.calnorel.fb_effect.adapter.LightMakeupItemViewBinder;
import com.calnorel.fb_effect.base.FBBaseLazyFragment;
import com.calnorel.fb_effect.model.FBState;
import com.calnorel.fb_effect.model.FBViewState;
import com.calnorel.fb_effect.model.LightMakeupConfig;
import com.calnorel.fb_effect.utils.FBConfigCallBack;
import com.calnorel.fb_effect.utils.FBConfigTools;
import com.calnorel.fb_effect.utils.FBUICacheUtils;
import com.calnorel.fb_effect.utils.MyItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class LightMakeupItemFragment extends FBBaseLazyFragment {
    /**
     * The adapter receives this same list through setItems, so it must be filled before
     * initRecyclerView runs.
     */
    private final List<LightMakeupConfig.LightMakeup> items = new ArrayList<>();
    private final MultiTypeAdapter listAdapter = new MultiTypeAdapter();
    private RecyclerView rvlightMakeUp;
    private View container;

    /**
     * Uses FBState.isDark rather than the payload, so initView can pass null.
     */
    @Subscribe(tags = {
            @Tag("ACTION_CHANGE_THEME")
    }, thread = EventThread.MAIN_THREAD)
    public void changeTheme(@Nullable Object obj) {
        Log.e("切换主题:", FBState.isDark ? "黑色" : "白色");
        if (FBState.isDark){
            container.setBackground(ContextCompat.getDrawable(getContext(), R.color.dark_background));
        }else {
            container.setBackground(ContextCompat.getDrawable(getContext(), R.color.light_background));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_filter;
    }

    public void initRecyclerView() {
        listAdapter.register(LightMakeupConfig.LightMakeup.class , new LightMakeupItemViewBinder());
        listAdapter.setItems(items);
        rvlightMakeUp.setAdapter(listAdapter);
        // The cached position is reset to 0 when LightMakeupFragment is destroyed.
        rvlightMakeUp.smoothScrollToPosition(FBUICacheUtils.getLightMakeupPosition());
        RxBus.get().post("ACTION_SYNC_PROGRESS", "");
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        container = findViewById(R.id.container);
        rvlightMakeUp = (RecyclerView) findViewById(R.id.rv_filter);
        rvlightMakeUp.addItemDecoration(new MyItemDecoration(5));
        // container is assigned first; changeTheme would throw NullPointerException without it.
        changeTheme(null);
        // Cleared so that a recreated view does not append a second copy of the config list.
        items.clear();
        LightMakeupConfig lightMakeupConfig =  FBConfigTools.getInstance().getLightMakeupList();
        if (lightMakeupConfig == null) {
            // On failure, the message is shown in a Toast and initRecyclerView is never called, so
            // the list stays empty with no adapter attached.
            FBConfigTools.getInstance().getLightMakeupConfig(new FBConfigCallBack<List<LightMakeupConfig.LightMakeup>>() {
                @Override
                public void fail(Exception e) {
                    e.printStackTrace();
                    Log.i("gao", "fail: " + e.getMessage());
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void success(List<LightMakeupConfig.LightMakeup> infoList) {
                    items.addAll(infoList);
                    initRecyclerView();
                }
            });
        } else {
            items.addAll(lightMakeupConfig.getLight_makeup());
            initRecyclerView();
        }
    }

    @Override
    public void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        FBState.currentSecondViewState = FBViewState.LIGHT_MAKEUP;
        RxBus.get().post("ACTION_SYNC_PROGRESS", "");
        // Rebinds every row each time this page starts.
        listAdapter.notifyDataSetChanged();
    }
}
