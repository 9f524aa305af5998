/*
 * Binds the views of an ActivityEditGidForGj layout into that activity's fields, and clears them
 * again later. A constructor finds each view by resource id under a source view and casts it to
 * the field's type. unbind later sets every field it filled back to null. The binding holds the
 * activity only between these two calls, and unbind can run once.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;

public class ActivityEditGidForGj_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind. It is null afterwards, which is how unbind
   * detects a second call.
   */
  private ActivityEditGidForGj target;

  @UiThread
  public ActivityEditGidForGj_ViewBinding(ActivityEditGidForGj target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    // Otherwise the required lookups below find nothing and fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityEditGidForGj_ViewBinding(ActivityEditGidForGj target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent under
    // source or the view is not of the given class. A layout change that drops or retypes one of
    // these views therefore fails here, at bind time.
    target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
    target.zsg_ckgj = Utils.findRequiredViewAsType(source, R.id.zsg_ckgj, "field 'zsg_ckgj'", TextView.class);
    target.zsg_dw = Utils.findRequiredViewAsType(source, R.id.zsg_dw, "field 'zsg_dw'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.mainContentCount = Utils.findRequiredViewAsType(source, R.id.mainContentCount, "field 'mainContentCount'", EditText.class);
    target.otherContentCount1 = Utils.findRequiredViewAsType(source, R.id.otherContentCount1, "field 'otherContentCount1'", EditText.class);
    target.otherContentCount = Utils.findRequiredViewAsType(source, R.id.otherContentCount, "field 'otherContentCount'", EditText.class);
    target.dindangTotal = Utils.findRequiredViewAsType(source, R.id.dindangTotal, "field 'dindangTotal'", TextView.class);
    target.dj_layout = Utils.findRequiredViewAsType(source, R.id.dj_layout, "field 'dj_layout'", RelativeLayout.class);
    target.dj = Utils.findRequiredViewAsType(source, R.id.dj, "field 'dj'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.otherContent = Utils.findRequiredViewAsType(source, R.id.otherContent, "field 'otherContent'", EditText.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", SuperTextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", SuperTextView.class);
    target.hasFapiao = Utils.findRequiredViewAsType(source, R.id.hasFapiao, "field 'hasFapiao'", CheckBox.class);
    target.dindangTax = Utils.findRequiredViewAsType(source, R.id.dindangTax, "field 'dindangTax'", TextView.class);
    // viewLiner and view1 are taken as plain View, so any widget type with that id is accepted.
    target.viewLiner = Utils.findRequiredView(source, R.id.view_liner, "field 'viewLiner'");
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", LinearLayout.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", LinearLayout.class);
    target.counDay = Utils.findRequiredViewAsType(source, R.id.counDay, "field 'counDay'", TextView.class);
    target.CancelTextView = Utils.findRequiredViewAsType(source, R.id.CancelTextView, "field 'CancelTextView'", TextView.class);
    target.submitTextView = Utils.findRequiredViewAsType(source, R.id.submitTextView, "field 'submitTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityEditGidForGj target = this.target;
    // Reading target and then nulling it before the fields are cleared makes a second call throw
    // here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fields the constructor set. A field added there needs a matching line here,
    // or the activity keeps that view reference after unbind.
    target.toolbarLoginTitle = null;
    target.toolbarLogin = null;
    target.zsg_ckgj = null;
    target.zsg_dw = null;
    target.remark = null;
    target.mainContentCount = null;
    target.otherContentCount1 = null;
    target.otherContentCount = null;
    target.dindangTotal = null;
    target.dj_layout = null;
    target.dj = null;
    target.address = null;
    target.otherContent = null;
    target.startTime = null;
    target.endTime = null;
    target.hasFapiao = null;
    target.dindangTax = null;
    target.viewLiner = null;
    target.tvCancel = null;
    target.view1 = null;
    target.tvOk = null;
    target.counDay = null;
    target.CancelTextView = null;
    target.submitTextView = null;
  }
}
