/*
 * Assigns the bind activity's annotated view fields from views found under a root view, routes
 * clicks on the confirm button to onViewClicked, and clears all of it again in unbind. The
 * one-argument constructor uses the window's decor view as the root. Each lookup is a required
 * one, so a layout missing one of these ids fails when binding instead of leaving a null field.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActiityBindAlipayAcount_ViewBinding implements Unbinder {
  private ActiityBindAlipayAcount target;

  /**
   * Kept so unbind can take the click listener off the same view it was set on.
   */
  private View bindTrueView;

  @UiThread
  public ActiityBindAlipayAcount_ViewBinding(ActiityBindAlipayAcount target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActiityBindAlipayAcount_ViewBinding(final ActiityBindAlipayAcount target, View source) {
    this.target = target;

    View view;
    target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    target.publishBtn = Utils.findRequiredViewAsType(source, R.id.publish_btn, "field 'publishBtn'", TextView.class);
    target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
    target.bindName = Utils.findRequiredViewAsType(source, R.id.bind_name, "field 'bindName'", EditText.class);
    target.bindId = Utils.findRequiredViewAsType(source, R.id.bind_id, "field 'bindId'", EditText.class);
    target.bindAcount = Utils.findRequiredViewAsType(source, R.id.bind_acount, "field 'bindAcount'", EditText.class);
    target.linearLayout4 = Utils.findRequiredViewAsType(source, R.id.linearLayout4, "field 'linearLayout4'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bind_true, "field 'bindTrue' and method 'onViewClicked'");
    target.bindTrue = Utils.castView(view, R.id.bind_true, "field 'bindTrue'", TextView.class);
    bindTrueView = view;
    // The debouncing listener forwards a click to onViewClicked, so rapid repeat taps do not each
    // start a bind request.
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
    ActiityBindAlipayAcount target = this.target;
    // unbind works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLoginTitle = null;
    target.publishBtn = null;
    target.toolbarLogin = null;
    target.bindName = null;
    target.bindId = null;
    target.bindAcount = null;
    target.linearLayout4 = null;
    target.bindTrue = null;

    // Removing the listener stops a late click from reaching onViewClicked on a cleared activity.
    bindTrueView.setOnClickListener(null);
    bindTrueView = null;
  }
}
