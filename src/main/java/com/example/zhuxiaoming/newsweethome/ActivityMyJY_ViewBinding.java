/*
 * Wires the views of an ActivityMyJY screen to its fields and clears them again. The constructor
 * looks up each required view by id under a source view and stores it in the matching field of the
 * target activity. unbind() later nulls those same fields. It must run once, after the
 * constructor.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivityMyJY_ViewBinding implements Unbinder {
  private ActivityMyJY target;

  @UiThread
  public ActivityMyJY_ViewBinding(ActivityMyJY target) {
    // Uses the window's decor view as the lookup root, so every id resolves against the whole
    // activity layout. The window must already hold the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMyJY_ViewBinding(ActivityMyJY target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from the source tree or the view is not of the
    // given class. The quoted field name is used in that failure message.
    target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    target.publishBtn = Utils.findRequiredViewAsType(source, R.id.publish_btn, "field 'publishBtn'", TextView.class);
    target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
    target.jyValue = Utils.findRequiredViewAsType(source, R.id.jy_value, "field 'jyValue'", TextView.class);
    target.curLevel = Utils.findRequiredViewAsType(source, R.id.curLevel, "field 'curLevel'", TextView.class);
    target.jyDetails = Utils.findRequiredViewAsType(source, R.id.jy_details, "field 'jyDetails'", RecyclerView.class);
    target.jyRefresh = Utils.findRequiredViewAsType(source, R.id.jy_refresh, "field 'jyRefresh'", SmartRefreshLayout.class);
    target.jyCurval = Utils.findRequiredViewAsType(source, R.id.jy_curval, "field 'jyCurval'", TextView.class);
    target.jyTotal = Utils.findRequiredViewAsType(source, R.id.jy_total, "field 'jyTotal'", TextView.class);
    target.jyProgress = Utils.findRequiredViewAsType(source, R.id.jy_progress, "field 'jyProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMyJY target = this.target;
    // A second unbind() call finds target already null and throws, so the fields are cleared at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity.
    this.target = null;

    target.toolbarLoginTitle = null;
    target.publishBtn = null;
    target.toolbarLogin = null;
    target.jyValue = null;
    target.curLevel = null;
    target.jyDetails = null;
    target.jyRefresh = null;
    target.jyCurval = null;
    target.jyTotal = null;
    target.jyProgress = null;
  }
}
