/*
 * Fragment that shows mask items in a RecyclerView and refreshes one row when a bus event arrives.
 * On view setup it fills its item list from the cached mask config, or fetches the config
 * asynchronously when the cache is empty, and then builds the adapter. The event handler reads the
 * shared pending mask position, resets it to -1, and updates that row only if it is in range.
 */
package com.calnorel.fb_effect.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.calnorel.fb_effect.R;
import com.calnorel.fb_effect.adapter.FBMaskAdapter;
import com.calnorel.fb_effect.base.FBBaseLazyFragment;
import com.calnorel.fb_effect.model.FBMaskConfig;
import com.calnorel.fb_effect.utils.FBConfigCallBack;
import com.calnorel.fb_effect.utils.FBConfigTools;
import com.calnorel.fb_effect.utils.FBSelectedPosition;

import java.util.ArrayList;
import java.util.List;

public class FBMaskFragment extends FBBaseLazyFragment {
    /**
     * Null until initRecyclerView runs, so changedPoint must check it before use.
     */
    public FBMaskAdapter maskAdapter;
    private final List<FBMaskConfig.FBMask> items = new ArrayList<>();

    @Subscribe(tags = {
            @Tag("ACTION_SYNC_MASK_ITEM_CHANGED")}, thread = EventThread.MAIN_THREAD)
    public void changedPoint(Object event) {
        if (maskAdapter == null) {
            Log.e("FBStickerFragment", "maskAdapter is null, cannot notify item changed.");
            return;
        }
        // Consume the pending position so it is refreshed only once
        int updatePos = FBSelectedPosition.POSITION_MASK;
        FBSelectedPosition.POSITION_MASK = -1;
        if (updatePos >= 0 && updatePos < maskAdapter.getItemCount()) {
            maskAdapter.notifyItemChanged(updatePos);
        } else {
            Log.w("FBStickerFragment", "Invalid position: " + updatePos);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fb_sticker;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        if (getContext() == null) {
            return;
        }
        // Cleared so that a re-created view does not append duplicate masks.
        items.clear();
        FBMaskConfig config = FBConfigTools.getInstance().getMaskList();
        if (config == null || config.getMasks() == null || config.getMasks().size() == 0) {
            // The list is only bound in success, so on failure no adapter is set and only the
            // error toast appears.
            FBConfigTools.getInstance().getMasksConfig(new FBConfigCallBack<List<FBMaskConfig.FBMask>>() {
                @Override
                public void success(List<FBMaskConfig.FBMask> masks) {
                    items.addAll(masks);
                    initRecyclerView();
                }

                @Override
                public void fail(Exception e) {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        items.addAll(config.getMasks());
        initRecyclerView();
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.fbRecyclerView);
        // The assignment inside the call keeps the adapter for changedPoint.
        recyclerView.setAdapter(maskAdapter = new FBMaskAdapter(items));
    }
}
