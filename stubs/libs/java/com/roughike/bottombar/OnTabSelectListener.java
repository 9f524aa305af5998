// Stand-in for BottomBar (com.roughike.bottombar.OnTabSelectListener).
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
