package com.example.zhuxiaoming.newsweethome.publicUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that measures to the full height of all its rows, so it can sit inside a ScrollView
 * or a list row without scrolling on its own.
 */
public class MyUdfGridView extends GridView {

    public MyUdfGridView(Context context) {
        super(context);
    }

    public MyUdfGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyUdfGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size a measure spec can carry, given as AT_MOST, lets every row be laid out.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
