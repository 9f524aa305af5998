/*
 * Binds the views of the ActivityXiaDang layout into that activity's fields with Butter Knife's
 * helpers, and clears them again. A constructor looks up each required view by resource id under a
 * root view and casts it to the field's type. unbind nulls every field that the constructor
 * assigned. It works once per binding object, because it drops its target reference before
 * clearing the fields.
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

public class ActivityXiaDang_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is how a second
   * unbind call knows the bindings are already cleared.
   */
  private ActivityXiaDang target;

  @UiThread
  public ActivityXiaDang_ViewBinding(ActivityXiaDang target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityXiaDang_ViewBinding(ActivityXiaDang target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws if the id is missing under the root or the view is of
    // another type. The quoted text names the field in that error message. The lookups do not
    // depend on one another, so their order does not matter.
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
    // viewLiner and view1 use findRequiredView with no cast, so any view type is accepted for
    // them.
    target.viewLiner = Utils.findRequiredView(source, R.id.view_liner, "field 'viewLiner'");
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", LinearLayout.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", LinearLayout.class);
    target.myLoginLayout = Utils.findRequiredViewAsType(source, R.id.my_login_layout, "field 'myLoginLayout'", LinearLayout.class);
    target.counDay = Utils.findRequiredViewAsType(source, R.id.counDay, "field 'counDay'", TextView.class);
    target.CancelTextView = Utils.findRequiredViewAsType(source, R.id.CancelTextView, "field 'CancelTextView'", TextView.class);
    target.submitTextView = Utils.findRequiredViewAsType(source, R.id.submitTextView, "field 'submitTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityXiaDang target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding holds nothing even while the
    // activity's fields are being reset.
    this.target = null;

    // Nulling each field drops the activity's references to its views, so the fields must not be
    // read after unbind.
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
    target.myLoginLayout = null;
    target.counDay = null;
    target.CancelTextView = null;
    target.submitTextView = null;
  }
}
