/*
 * Finds the six views that ActivityMyAcount marks with @BindView, assigns each to its field, and
 * sets all of them back to null on unbind.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;

public class ActivityMyAcount_ViewBinding implements Unbinder {
  private ActivityMyAcount target;

  /**
   * Searches from the window's decor view, which covers the whole layout set in onCreate.
   */
  @UiThread
  public ActivityMyAcount_ViewBinding(ActivityMyAcount target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMyAcount_ViewBinding(ActivityMyAcount target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type, and the message names the
    // field.
    target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    target.publishBtn = Utils.findRequiredViewAsType(source, R.id.publish_btn, "field 'publishBtn'", TextView.class);
    target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
    target.myAlipayAcount = Utils.findRequiredViewAsType(source, R.id.myAlipayAcount, "field 'myAlipayAcount'", SuperTextView.class);
    target.myWxAcount = Utils.findRequiredViewAsType(source, R.id.myWxAcount, "field 'myWxAcount'", SuperTextView.class);
    target.myYlAcount = Utils.findRequiredViewAsType(source, R.id.myYlAcount, "field 'myYlAcount'", SuperTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMyAcount target = this.target;
    // Unbinding twice throws, since target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLoginTitle = null;
    target.publishBtn = null;
    target.toolbarLogin = null;
    target.myAlipayAcount = null;
    target.myWxAcount = null;
    target.myYlAcount = null;
  }
}
