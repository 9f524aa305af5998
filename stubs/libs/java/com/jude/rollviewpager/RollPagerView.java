// Stand-in for RollViewPager (com.jude.rollviewpager.RollPagerView): a ViewPager carousel that, once it has an
// adapter with more than one page, moves on to the next page every 4 seconds while it is attached to a window.
package com.jude.rollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;

public class RollPagerView extends FrameLayout {
    private static final long DELAY_MS = 4000;
    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playing;
    private boolean attached;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            handler.postDelayed(this, DELAY_MS);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    /**
     * Attributes go only to FrameLayout: the real RollPagerView reads its rollviewpager_
     * attributes (play delay, hint settings), while this stub fixes the delay at 4 s and shows no
     * page hint.
     */
    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(StaticPagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        updatePlaying();
    }

    public boolean isPlaying() {
        return playing;
    }

    private void updatePlaying() {
        boolean shouldPlay = attached && viewPager.getAdapter() != null
                && viewPager.getAdapter().getCount() > 1;
        if (shouldPlay && !playing) {
            handler.postDelayed(next, DELAY_MS);
        } else if (!shouldPlay && playing) {
            handler.removeCallbacks(next);
        }
        playing = shouldPlay;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        updatePlaying();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        updatePlaying();
    }
}
