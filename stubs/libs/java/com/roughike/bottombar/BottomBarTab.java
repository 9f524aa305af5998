// Stand-in for BottomBar (com.roughike.bottombar.BottomBarTab): one tab, an optional icon over its title. Its view id
// is the tab's id from the tab XML.
package com.roughike.bottombar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomBarTab extends LinearLayout {
    private static final int ACTIVE = 0xFF3F51B5;
    private static final int INACTIVE = 0xFF888888;
    private final ImageView icon;
    private final TextView title;

    BottomBarTab(Context context, int id, CharSequence titleText, Drawable iconDrawable) {
        super(context);
        setId(id);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        icon = new ImageView(context);
        if (iconDrawable != null) {
            icon.setImageDrawable(iconDrawable);
        } else {
            icon.setVisibility(GONE);
        }
        addView(icon);
        title = new TextView(context);
        title.setText(titleText);
        title.setTextSize(12);
        title.setGravity(Gravity.CENTER);
        addView(title);
        setActive(false);
    }

    void setActive(boolean active) {
        setSelected(active);
        int color = active ? ACTIVE : INACTIVE;
        title.setTextColor(color);
        icon.setColorFilter(color);
    }

    /** The app never gives a tab a badge (no setBadgeCount), so there is none to take away. */
    public void removeBadge() {
    }
}
