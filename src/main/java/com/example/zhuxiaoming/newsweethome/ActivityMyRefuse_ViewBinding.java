/*
 * Connects ActivityMyRefuse to its layout with ButterKnife: it binds the five fields by view id
 * and routes submit clicks to onViewClicked. The submit view is kept so unbind can remove its
 * click listener as well as clear the fields.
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

public class ActivityMyRefuse_ViewBinding implements Unbinder {
  private ActivityMyRefuse target;

  /**
   * Needed only by unbind. The target's field is nulled there, so this separate reference is what
   * lets the listener be detached.
   */
  private View refuseSubmitView;

  @UiThread
  public ActivityMyRefuse_ViewBinding(ActivityMyRefuse target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMyRefuse_ViewBinding(final ActivityMyRefuse target, View source) {
    this.target = target;

    View view;
    target.loginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'loginTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'mToolbar'", Toolbar.class);
    target.refuseQuestion = Utils.findRequiredViewAsType(source, R.id.refuse_question, "field 'refuseQuestion'", EditText.class);
    target.refuseEmail = Utils.findRequiredViewAsType(source, R.id.refuse_email, "field 'refuseEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.refuse_submit, "field 'refuseSubmit' and method 'onViewClicked'");
    target.refuseSubmit = Utils.castView(view, R.id.refuse_submit, "field 'refuseSubmit'", TextView.class);
    refuseSubmitView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not send the
    // feedback twice.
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
    ActivityMyRefuse target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginTitle = null;
    target.mToolbar = null;
    target.refuseQuestion = null;
    target.refuseEmail = null;
    target.refuseSubmit = null;

    refuseSubmitView.setOnClickListener(null);
    refuseSubmitView = null;
  }
}
