/*
 * Fills ActivityAddNewAddress's annotated view fields by looking each id up in a source view,
 * failing if one is missing or has the wrong type. It also routes submit clicks to the activity's
 * onViewClicked. unbind reverses this by clearing every field and the click listener, and it may
 * succeed only once per binding.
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

import com.allen.library.SuperTextView;

public class ActivityAddNewAddress_ViewBinding implements Unbinder {
  private ActivityAddNewAddress target;

  private View submitView;

  @UiThread
  public ActivityAddNewAddress_ViewBinding(ActivityAddNewAddress target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAddNewAddress_ViewBinding(final ActivityAddNewAddress target, View source) {
    this.target = target;

    target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    target.addMore = Utils.findRequiredViewAsType(source, R.id.add_more, "field 'addMore'", TextView.class);
    target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
    target.userCallphone = Utils.findRequiredViewAsType(source, R.id.user_callphone, "field 'userCallphone'", EditText.class);
    target.userJiguan = Utils.findRequiredViewAsType(source, R.id.user_jiguan, "field 'userJiguan'", TextView.class);
    target.userAddDetails = Utils.findRequiredViewAsType(source, R.id.user_add_details, "field 'userAddDetails'", EditText.class);
    target.rzRzBx = Utils.findRequiredViewAsType(source, R.id.rz_rzBx, "field 'rzRzBx'", SuperTextView.class);
    // Submit is fetched once as a plain View so the same instance can be cast into the field and
    // also receive the listener. It is kept in submitView so unbind can detach that listener.
    View view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    submitView = view;
    // The debouncing listener drops a repeated click arriving before the previous one is handled,
    // so a quick double tap sends only one address request.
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
    ActivityAddNewAddress target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLoginTitle = null;
    target.addMore = null;
    target.toolbarLogin = null;
    target.userName = null;
    target.userCallphone = null;
    target.userJiguan = null;
    target.userAddDetails = null;
    target.rzRzBx = null;
    target.submit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
