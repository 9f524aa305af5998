package com.example.zhuxiaoming.newsweethome.publicUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * Sizes a grid cell from its parent's width.
 */
public class SetGridViewItemWidthUtils {

    /**
     * Sets the cell's width to the grid's column width and, when isSquare is true, its height to
     * the same value. A GridView that has worked out its columns gives the width directly.
     * Otherwise the parent's inner width is split the way a GridView with
     * numColumns="auto_fit" does it: as many columns of at least itemMinWidthDp as fit with
     * horizontalSpacingDp between them (but no fewer than minColumns), stretched to fill the row.
     * For example a 340dp wide grid with (80, 2, 2) gets 4 columns of 83.5dp.
     */
    public static void setGridViewItemWidth(View convertView, ViewGroup parent, int itemMinWidthDp,
                                            int horizontalSpacingDp, int minColumns, boolean isSquare) {
        int width = 0;
        if (parent instanceof GridView) {
            width = ((GridView) parent).getColumnWidth();
        }
        if (width <= 0) {
            float density = parent.getResources().getDisplayMetrics().density;
            int available = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            if (available <= 0) {
                available = parent.getResources().getDisplayMetrics().widthPixels;
            }
            int minWidth = Math.round(itemMinWidthDp * density);
            int spacing = Math.round(horizontalSpacingDp * density);
            int columns = Math.max(minColumns, (available + spacing) / (minWidth + spacing));
            columns = Math.max(1, columns);
            width = (available - spacing * (columns - 1)) / columns;
        }
        ViewGroup.LayoutParams params = convertView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, isSquare ? width : ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (params.width == width && (!isSquare || params.height == width)) {
            return;
        } else {
            params.width = width;
            if (isSquare) {
                params.height = width;
            }
        }
        convertView.setLayoutParams(params);
    }
}
