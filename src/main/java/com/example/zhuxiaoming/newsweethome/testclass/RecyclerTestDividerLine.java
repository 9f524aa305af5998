/*
 * Leaves a one-pixel gap under every row of a RecyclerView and paints it light grey across the
 * list's padded width; getItemOffsets reserves the gap and onDraw fills it.
 */
package com.example.zhuxiaoming.newsweethome.testclass;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a 1px grey line under each row of a vertical list.
 */
public class RecyclerTestDividerLine extends RecyclerView.ItemDecoration {

    private static final int HEIGHT = 1;
    private final Paint paint = new Paint();

    public RecyclerTestDividerLine() {
        paint.setColor(Color.parseColor("#E0E0E0"));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom inset is set, so the last row also gets a line.
        outRect.set(0, 0, 0, HEIGHT);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The margin and the rounded translationY keep the bar under a moving row: a
            // translationY of 12.6 puts the bar 13px lower.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + HEIGHT, paint);
        }
    }
}
