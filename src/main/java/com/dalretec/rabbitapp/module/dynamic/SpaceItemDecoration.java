package com.dalretec.rabbitapp.module.dynamic;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a vertical list: space between rows, edge on the left and right of every row.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int edge;

    public SpaceItemDecoration(int space, int edge) {
        this.space = space;
        this.edge = edge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = edge;
        outRect.right = edge;
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? space : 0;
        outRect.bottom = space;
    }
}
