/*
 * Connects ActivityMySetInfo's six view fields to the views in its layout and sends taps on the
 * submit view to onViewClicked. unbind undoes this: it clears the fields and removes the click
 * listener, and it may run only once.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivityMySetInfo_ViewBinding implements Unbinder {
  private ActivityMySetInfo target;

  /**
   * Kept so that unbind can remove the click listener from the submit view.
   */
  private View submitView;

  @UiThread
  public ActivityMySetInfo_ViewBinding(ActivityMySetInfo target) {
    // Uses the window's decor view as the root from which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMySetInfo_ViewBinding(final ActivityMySetInfo target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field name if the id is absent or the view has
    // another type.
    target.loginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'loginTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'mToolbar'", Toolbar.class);
    target.stroe_intro = Utils.findRequiredViewAsType(source, R.id.stroe_intro, "field 'stroe_intro'", EditText.class);
    target.store_server = Utils.findRequiredViewAsType(source, R.id.store_server, "field 'store_server'", EditText.class);
    target.callPhone = Utils.findRequiredViewAsType(source, R.id.callPhone, "field 'callPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    submitView = view;
    // The debouncing listener ignores a click that follows another too quickly, which stops a
    // double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMySetInfo target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginTitle = null;
    target.mToolbar = null;
    target.stroe_intro = null;
    target.store_server = null;
    target.callPhone = null;
    target.submit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
