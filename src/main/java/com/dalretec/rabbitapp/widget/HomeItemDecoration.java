/*
 * Adds grid spacing to the home list's items, skipping headers, anything past the adapter's data
 * (such as the footer), and multi-type entries of type 0. It subtracts the header count from each
 * view's adapter position to index the adapter's data, so setHeaderCount must match the headers
 * the adapter actually has. Every other item gets the superclass spacing.
 */
package com.dalretec.rabbitapp.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The home list's grid gaps: like GridSpacingItemDecoration after the header rows, with no gaps
 * for full-row banners (item type 0) or the load-more footer.
 */
public class HomeItemDecoration extends GridSpacingItemDecoration {
    private final BaseQuickAdapter adapter;
    /**
     * Kept here as well as in the superclass because getItemOffsets needs it to turn adapter
     * positions into data indices; it stays 0 until setHeaderCount runs.
     */
    private int headerCount;

    public HomeItemDecoration(BaseQuickAdapter adapter, int spanCount, int spacing) {
        super(spanCount, spacing, true);
        this.adapter = adapter;
    }

    public HomeItemDecoration(BaseQuickAdapter adapter, int spanCount, int left, int top, int right, int bottom) {
        super(spanCount, left, top, right, bottom, true);
        this.adapter = adapter;
    }

    @Override
    public void setHeaderCount(int headerCount) {
        super.setHeaderCount(headerCount);
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: with 2 headers, adapter position 5 maps to data index 3, while a header row
        // gives a negative index.
        int position = parent.getChildAdapterPosition(view) - headerCount;
        // Returning early leaves outRect as RecyclerView passed it in, zeroed, so the item gets no
        // gap.
        if (position < 0 || position >= adapter.getData().size()) {
            return;
        }
        Object item = adapter.getData().get(position);
        // Only MultiItemEntity data is checked for type 0; any other kind of data item always gets
        // spacing.
        if (item instanceof MultiItemEntity && ((MultiItemEntity) item).getItemType() == 0) {
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
    }
}
