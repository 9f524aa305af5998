/*
 * Fills ActivityMyFocuse's @BindView fields: the constructor looks up each id under a root view
 * and assigns the matching field, and fails if a view is missing or of the wrong type. unbind
 * later sets every one of those fields back to null and clears the stored target, so it can run
 * only once.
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

public class ActivityMyFocuse_ViewBinding implements Unbinder {
  private ActivityMyFocuse target;

  @UiThread
  public ActivityMyFocuse_ViewBinding(ActivityMyFocuse target) {
    // The root is the window's decor view, so this form only finds the views after setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMyFocuse_ViewBinding(ActivityMyFocuse target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field if the id is absent or the
    // view cannot be cast to the given class.
    target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    target.publishBtn = Utils.findRequiredViewAsType(source, R.id.publish_btn, "field 'publishBtn'", TextView.class);
    target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
    target.myfocuselist = Utils.findRequiredViewAsType(source, R.id.myfocuselist, "field 'myfocuselist'", RecyclerView.class);
    target.myfocuseRefresh = Utils.findRequiredViewAsType(source, R.id.myfocuse_refresh, "field 'myfocuseRefresh'", SmartRefreshLayout.class);
    target.noItemsShow = Utils.findRequiredViewAsType(source, R.id.noItemsShow, "field 'noItemsShow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMyFocuse target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLoginTitle = null;
    target.publishBtn = null;
    target.toolbarLogin = null;
    target.myfocuselist = null;
    target.myfocuseRefresh = null;
    target.noItemsShow = null;
  }
}
