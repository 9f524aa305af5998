// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.header.BezierRadarHeader): a coloured band with a spinner.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class BezierRadarHeader extends FrameLayout implements RefreshHeader {
    private boolean enableHorizontalDrag;

    public BezierRadarHeader(Context context) {
        this(context, null);
    }

    public BezierRadarHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF3F51B5);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        ProgressBar progress = new ProgressBar(context);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Kept for the caller; this stand-in has no horizontal drag effect. */
    public BezierRadarHeader setEnableHorizontalDrag(boolean enable) {
        enableHorizontalDrag = enable;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * This does nothing, so the band looks the same whether or not a refresh is running, unlike
     * the library's header, which animates while refreshing.
     */
    @Override
    public void onRefreshStateChanged(boolean refreshing) {
    }
}
