/*
 * Finds six views of ActivityMyShouCan by id and assigns them to its fields, starting from the
 * window's decor view by default. No click listener is set here, so publishBtn gets a view but no
 * handler.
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

public class ActivityMyShouCan_ViewBinding implements Unbinder {
  private ActivityMyShouCan target;

  @UiThread
  public ActivityMyShouCan_ViewBinding(ActivityMyShouCan target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMyShouCan_ViewBinding(ActivityMyShouCan target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has another
    // type.
    target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    target.publishBtn = Utils.findRequiredViewAsType(source, R.id.publish_btn, "field 'publishBtn'", TextView.class);
    target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
    target.myshoucanlist = Utils.findRequiredViewAsType(source, R.id.myshoucanlist, "field 'myshoucanlist'", RecyclerView.class);
    target.myshoucanRefresh = Utils.findRequiredViewAsType(source, R.id.myshoucan_refresh, "field 'myshoucanRefresh'", SmartRefreshLayout.class);
    target.noItemsShow = Utils.findRequiredViewAsType(source, R.id.noItemsShow, "field 'noItemsShow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMyShouCan target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views after unbinding.
    target.toolbarLoginTitle = null;
    target.publishBtn = null;
    target.toolbarLogin = null;
    target.myshoucanlist = null;
    target.myshoucanRefresh = null;
    target.noItemsShow = null;
  }
}
