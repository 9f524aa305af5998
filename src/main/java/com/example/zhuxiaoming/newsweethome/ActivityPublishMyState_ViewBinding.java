/*
 * Finds the six views that ActivityPublishMyState declares with @BindView and assigns them to its
 * fields, then clears them again on unbind. The one-argument constructor searches the activity's
 * decor view, and the two-argument one searches any given root view. findRequiredViewAsType throws
 * if an id is missing or has a different widget type, so a layout mismatch fails at bind time and
 * not later when the view is used.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivityPublishMyState_ViewBinding implements Unbinder {
    private ActivityPublishMyState target;

    @UiThread
    public ActivityPublishMyState_ViewBinding(ActivityPublishMyState target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityPublishMyState_ViewBinding(ActivityPublishMyState target, View source) {
        this.target = target;

        target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
        target.publishBtn = Utils.findRequiredViewAsType(source, R.id.publish_btn, "field 'publishBtn'", TextView.class);
        target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
        target.mystate = Utils.findRequiredViewAsType(source, R.id.mystate, "field 'mystate'", RecyclerView.class);
        target.mystateRefresh = Utils.findRequiredViewAsType(source, R.id.mystate_refresh, "field 'mystateRefresh'", SmartRefreshLayout.class);
        target.noItemsShow = Utils.findRequiredViewAsType(source, R.id.noItemsShow, "field 'noItemsShow'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityPublishMyState target = this.target;
        // The target is cleared before the fields, so a second unbind throws this exception and
        // does not touch the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarLoginTitle = null;
        target.publishBtn = null;
        target.toolbarLogin = null;
        target.mystate = null;
        target.mystateRefresh = null;
        target.noItemsShow = null;
    }
}
