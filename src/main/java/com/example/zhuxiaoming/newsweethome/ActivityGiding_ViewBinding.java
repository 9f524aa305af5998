/*
 * Fills the six view fields of ActivityGiding from its layout by id and clears them again on
 * unbind; a missing or wrongly typed view throws IllegalStateException at bind time, naming the
 * field.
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

public class ActivityGiding_ViewBinding implements Unbinder {
  private ActivityGiding target;

  @UiThread
  public ActivityGiding_ViewBinding(ActivityGiding target) {
    // Uses the decor view so the toolbar, list and refresh ids in the content layout are all
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityGiding_ViewBinding(ActivityGiding target, View view) {
    this.target = target;
    target.toolbarLoginTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    target.publishBtn = Utils.findRequiredViewAsType(view, R.id.publish_btn, "field 'publishBtn'", TextView.class);
    target.toolbarLogin = Utils.findRequiredViewAsType(view, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
    target.mystate = Utils.findRequiredViewAsType(view, R.id.mystate, "field 'mystate'", RecyclerView.class);
    target.mystateRefresh = Utils.findRequiredViewAsType(view, R.id.mystate_refresh, "field 'mystateRefresh'", SmartRefreshLayout.class);
    target.noItemsShow = Utils.findRequiredViewAsType(view, R.id.noItemsShow, "field 'noItemsShow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityGiding target = this.target;
    // Releasing twice throws, and target is cleared before the fields so the released state is
    // recorded first; after unbind every bound field of the activity is null.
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
