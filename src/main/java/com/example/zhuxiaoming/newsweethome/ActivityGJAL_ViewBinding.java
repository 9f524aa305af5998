/*
 * Binds ActivityGJAL's title, toolbar, list and refresh-layout fields to views found by id, and
 * clears them on unbind. The constructor that takes only the activity searches its window's decor
 * view, so the content view must already be set. unbind throws if called a second time.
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

public class ActivityGJAL_ViewBinding implements Unbinder {
  private ActivityGJAL target;

  @UiThread
  public ActivityGJAL_ViewBinding(ActivityGJAL target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityGJAL_ViewBinding(ActivityGJAL target, View source) {
    this.target = target;

    // A missing id, or a view of a different class, raises IllegalStateException naming the quoted
    // field.
    target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
    target.ordersShowList = Utils.findRequiredViewAsType(source, R.id.orders_showList, "field 'ordersShowList'", RecyclerView.class);
    target.myOrdersRefresh = Utils.findRequiredViewAsType(source, R.id.myOrders_refresh, "field 'myOrdersRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityGJAL target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind throw on the line above.
    this.target = null;

    target.toolbarLoginTitle = null;
    target.toolbarLogin = null;
    target.ordersShowList = null;
    target.myOrdersRefresh = null;
  }
}
