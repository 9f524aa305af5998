/*
 * Fills ActivityMyHouse's three @BindView fields from a root view, throwing if a view is missing
 * or has the wrong type. unbind sets those fields back to null and can run only once.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActivityMyHouse_ViewBinding implements Unbinder {
  private ActivityMyHouse target;

  @UiThread
  public ActivityMyHouse_ViewBinding(ActivityMyHouse target) {
    // Uses the decor view as the root, which needs setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMyHouse_ViewBinding(ActivityMyHouse target, View source) {
    this.target = target;

    target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    target.addMore = Utils.findRequiredViewAsType(source, R.id.add_more, "field 'addMore'", TextView.class);
    target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMyHouse target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLoginTitle = null;
    target.addMore = null;
    target.toolbarLogin = null;
  }
}
