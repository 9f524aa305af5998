/*
 * Connects ActivityMyOrders to its layout with ButterKnife: each bound field is looked up by view
 * id in the given root and assigned, and unbind clears them again. The one-argument constructor
 * uses the window's decor view as the root, so the content view must already be set. A view that
 * is missing or of the wrong type makes the lookup throw, with the field name in the message.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivityMyOrders_ViewBinding implements Unbinder {
  private ActivityMyOrders target;

  @UiThread
  public ActivityMyOrders_ViewBinding(ActivityMyOrders target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMyOrders_ViewBinding(ActivityMyOrders target, View source) {
    this.target = target;

    target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
    target.tabMyorders = Utils.findRequiredViewAsType(source, R.id.tab_myorders, "field 'tabMyorders'", TabLayout.class);
    target.ordersShowList = Utils.findRequiredViewAsType(source, R.id.orders_showList, "field 'ordersShowList'", RecyclerView.class);
    target.myOrdersRefresh = Utils.findRequiredViewAsType(source, R.id.myOrders_refresh, "field 'myOrdersRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMyOrders target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLoginTitle = null;
    target.toolbarLogin = null;
    target.tabMyorders = null;
    target.ordersShowList = null;
    target.myOrdersRefresh = null;
  }
}
