// Stand-in for BottomBar (com.roughike.bottombar.BottomBar): a row of tabs read from the XML resource named by the
// attribute bb_tabXmlResource (<tabs><tab id="@+id/..." title="..." [icon="@drawable/..."]/>...</tabs>). The first
// tab starts selected; setting the listener reports the selected tab at once; a click on another tab selects it.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class BottomBar extends LinearLayout {
    private final List<BottomBarTab> tabs = new ArrayList<>();
    private int currentTabId;
    private OnTabSelectListener onTabSelectListener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int tabXml = 0;
        int attrId = context.getResources().getIdentifier("bb_tabXmlResource", "attr", context.getPackageName());
        if (attrs != null && attrId != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attrId});
            tabXml = a.getResourceId(0, 0);
            a.recycle();
        }
        if (tabXml != 0) {
            readTabs(tabXml);
        }
    }

    private void readTabs(int xmlRes) {
        XmlResourceParser parser = getResources().getXml(xmlRes);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"tab".equals(parser.getName())) {
                    continue;
                }
                int id = parser.getAttributeResourceValue(null, "id", 0);
                int titleRes = parser.getAttributeResourceValue(null, "title", 0);
                CharSequence title = titleRes != 0 ? getResources().getText(titleRes)
                        : parser.getAttributeValue(null, "title");
                int iconRes = parser.getAttributeResourceValue(null, "icon", 0);
                Drawable icon = iconRes != 0 ? getResources().getDrawable(iconRes, getContext().getTheme()) : null;
                addTab(new BottomBarTab(getContext(), id, title, icon));
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the BottomBar tab XML", e);
        } finally {
            parser.close();
        }
        if (!tabs.isEmpty()) {
            currentTabId = tabs.get(0).getId();
            tabs.get(0).setActive(true);
        }
    }

    private void addTab(final BottomBarTab tab) {
        tabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTabWithId(tab.getId());
            }
        });
    }

    private void selectTabWithId(int tabId) {
        // Tapping the tab that is already selected does nothing here, while the library's
        // BottomBar reports it to an OnTabReselectListener, which this stub lacks.
        if (tabId == currentTabId) {
            return;
        }
        currentTabId = tabId;
        for (BottomBarTab tab : tabs) {
            tab.setActive(tab.getId() == tabId);
        }
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(tabId);
        }
    }

    public BottomBarTab getTabWithId(int tabId) {
        for (BottomBarTab tab : tabs) {
            if (tab.getId() == tabId) {
                return tab;
            }
        }
        return null;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (listener != null && !tabs.isEmpty()) {
            listener.onTabSelected(currentTabId);
        }
    }
}
