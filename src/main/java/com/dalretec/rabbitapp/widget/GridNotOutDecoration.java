package com.dalretec.rabbitapp.widget;

/**
 * Grid gaps between the cells only, none along the outer edges.
 */
public class GridNotOutDecoration extends GridSpacingItemDecoration {

    public GridNotOutDecoration(int spanCount, int spacing) {
        super(spanCount, spacing, false);
    }
}
