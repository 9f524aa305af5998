/*
 * Binds ActivitySearchPlace's search input, result list, map view and drawer, and sends clicks
 * from four views, search_clear, search_close, search_search and button_done, to one method,
 * onViewClicked(View). Unlike the other bindings, this one passes the clicked view to the method,
 * and that view is what lets one method serve four views. Each of the four clickable views is held
 * in its own field so unbind can detach its listener after the activity's fields are cleared.
 * Lookups throw during binding if an id is missing or the widget type differs.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;

public class ActivitySearchPlace_ViewBinding implements Unbinder {
    private ActivitySearchPlace target;

    /**
     * These hold the four clickable views for unbind; the activity's own fields are nulled before
     * the listeners are removed.
     */
    private View searchClearView;
    private View searchCloseView;
    private View searchSearchView;
    private View buttonDoneView;

    @UiThread
    public ActivitySearchPlace_ViewBinding(ActivitySearchPlace target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitySearchPlace_ViewBinding(final ActivitySearchPlace target, View source) {
        this.target = target;

        target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", AutoCompleteTextView.class);
        // The message names the field and the shared method, so a missing search_clear id reports
        // both.
        View view = Utils.findRequiredView(source, R.id.search_clear, "field 'searchClear' and method 'onViewClicked'");
        target.searchClear = Utils.castView(view, R.id.search_clear, "field 'searchClear'", ImageView.class);
        searchClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the view that was clicked, here the search_clear image, so the shared
                // method receives the view it must handle.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_close, "field 'searchClose' and method 'onViewClicked'");
        target.searchClose = Utils.castView(view, R.id.search_close, "field 'searchClose'", ImageView.class);
        searchCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_search, "field 'searchSearch' and method 'onViewClicked'");
        target.searchSearch = Utils.castView(view, R.id.search_search, "field 'searchSearch'", TextView.class);
        searchSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.searchPoi = Utils.findRequiredViewAsType(source, R.id.search_poi, "field 'searchPoi'", ListView.class);
        // The layout id "map" must be a com.amap.api.maps.MapView, or the typed lookup throws.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
        // The same variable is reused; searchSearchView already holds the previous view before
        // this reassignment.
        view = Utils.findRequiredView(source, R.id.button_done, "field 'buttonDone' and method 'onViewClicked'");
        target.buttonDone = Utils.castView(view, R.id.button_done, "field 'buttonDone'", TextView.class);
        buttonDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Id drawer_layout must be a LinearLayout and zxfw_drawer a DrawerLayout; the typed
        // lookups throw if the layout gives either id another class.
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", LinearLayout.class);
        target.zxfwDrawer = Utils.findRequiredViewAsType(source, R.id.zxfw_drawer, "field 'zxfwDrawer'", DrawerLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitySearchPlace target = this.target;
        // Clearing target before the fields makes a second unbind fail here with a clear message.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchInput = null;
        target.searchClear = null;
        target.searchClose = null;
        target.searchSearch = null;
        target.searchPoi = null;
        target.mMapView = null;
        target.buttonDone = null;
        target.drawerLayout = null;
        target.zxfwDrawer = null;

        // The stored views are used because the activity's matching fields were nulled above;
        // removing each listener releases its hold on the activity.
        searchClearView.setOnClickListener(null);
        searchClearView = null;
        searchCloseView.setOnClickListener(null);
        searchCloseView = null;
        searchSearchView.setOnClickListener(null);
        searchSearchView = null;
        buttonDoneView.setOnClickListener(null);
        buttonDoneView = null;
    }
}
