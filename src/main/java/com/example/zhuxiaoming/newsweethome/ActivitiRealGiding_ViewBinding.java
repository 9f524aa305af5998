/*
 * Assigns the progress activity's six annotated view fields from views found under a root view and
 * sets them back to null in unbind; this binding sets up no click handlers.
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

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ActivitiRealGiding_ViewBinding implements Unbinder {
  private ActivitiRealGiding target;

  /**
   * Uses the window's decor view as the root, so the content view must already be set.
   */
  @UiThread
  public ActivitiRealGiding_ViewBinding(ActivitiRealGiding target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitiRealGiding_ViewBinding(ActivitiRealGiding target, View source) {
    this.target = target;

    target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    target.publishBtn = Utils.findRequiredViewAsType(source, R.id.publish_btn, "field 'publishBtn'", TextView.class);
    target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
    target.gidIng = Utils.findRequiredViewAsType(source, R.id.mystate, "field 'gidIng'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.mystate_refresh, "field 'refreshLayout'", RefreshLayout.class);
    target.noItemsShow = Utils.findRequiredViewAsType(source, R.id.noItemsShow, "field 'noItemsShow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiRealGiding target = this.target;
    // unbind works once; a second call throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLoginTitle = null;
    target.publishBtn = null;
    target.toolbarLogin = null;
    target.gidIng = null;
    target.refreshLayout = null;
    target.noItemsShow = null;
  }
}
