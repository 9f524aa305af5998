/*
 * Looks up each view of the activity's layout by id and stores it in the matching field of the
 * activity, failing at bind time if an id is missing or holds the wrong widget type. Five
 * clickable views (cancel, OK and three buttons) get debounced listeners that all forward to the
 * activity's single onViewClicked handler, which tells them apart by the view passed in. The
 * binder keeps its own references to those five views so unbind can detach their listeners after
 * the activity's fields are cleared. Build it once after the content view is set, and call unbind
 * at most once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.example.zhuxiaoming.newsweethome.publicUtils.MyUdfGridView;

public class ActivityGidForEditOrShow_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as released,
   * which is what unbind checks to reject a second call.
   */
  private ActivityGidForEditOrShow target;

  /**
   * Private copies of the clickable views, needed because unbind nulls the activity's own fields
   * before it removes the listeners.
   */
  private View buttonCancelView;

  private View bottonOkView;

  private View btn1View;

  private View btn2View;

  private View btn3View;

  @UiThread
  public ActivityGidForEditOrShow_ViewBinding(ActivityGidForEditOrShow target) {
    // Binds against the window's decor view, so every id in the activity's content layout, the
    // toolbar included, is reachable; the content view must already be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityGidForEditOrShow_ViewBinding(final ActivityGidForEditOrShow target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the id is absent from
    // source, and casts the view to the given class, so a layout change that drops or retypes a
    // widget fails here instead of leaving a null field.
    target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    target.publishBtn = Utils.findRequiredViewAsType(source, R.id.publish_btn, "field 'publishBtn'", TextView.class);
    target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
    target.gjWorkAddress = Utils.findRequiredViewAsType(source, R.id.gj_work_address, "field 'gjWorkAddress'", EditText.class);
    target.gjMainProjectFeeBox = Utils.findRequiredViewAsType(source, R.id.gj_main_project_fee_box, "field 'gjMainProjectFeeBox'", LinearLayout.class);
    target.gjRefrenceFeeString = Utils.findRequiredViewAsType(source, R.id.gj_refrence_fee_string, "field 'gjRefrenceFeeString'", TextView.class);
    target.gjMainProjectNum = Utils.findRequiredViewAsType(source, R.id.gj_main_project_num, "field 'gjMainProjectNum'", EditText.class);
    target.gjRefrenceUnitString = Utils.findRequiredViewAsType(source, R.id.gj_refrence_unit_string, "field 'gjRefrenceUnitString'", TextView.class);
    target.gjRefrenceConteng = Utils.findRequiredViewAsType(source, R.id.gj_refrence_conteng, "field 'gjRefrenceConteng'", TextView.class);
    target.gjMainProjectTotal = Utils.findRequiredViewAsType(source, R.id.gj_main_project_total, "field 'gjMainProjectTotal'", EditText.class);
    target.gjOtherProjectContent = Utils.findRequiredViewAsType(source, R.id.gj_other_project_content, "field 'gjOtherProjectContent'", EditText.class);
    target.gjOtherProjectTotal = Utils.findRequiredViewAsType(source, R.id.gj_other_project_total, "field 'gjOtherProjectTotal'", EditText.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", SuperTextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", SuperTextView.class);
    target.gjWorderCountdays = Utils.findRequiredViewAsType(source, R.id.gj_worder_countdays, "field 'gjWorderCountdays'", TextView.class);
    target.gidHasFapiao = Utils.findRequiredViewAsType(source, R.id.gid_hasFapiao, "field 'gidHasFapiao'", CheckBox.class);
    target.gidTax = Utils.findRequiredViewAsType(source, R.id.gid_tax, "field 'gidTax'", TextView.class);
    target.gidTotal = Utils.findRequiredViewAsType(source, R.id.gid_total, "field 'gidTotal'", TextView.class);
    target.gidDingjing = Utils.findRequiredViewAsType(source, R.id.gid_dingjing, "field 'gidDingjing'", TextView.class);
    target.gidDingjingBox = Utils.findRequiredViewAsType(source, R.id.gid_dingjing_box, "field 'gidDingjingBox'", RelativeLayout.class);
    target.gjGidInfoBox = Utils.findRequiredViewAsType(source, R.id.gj_gid_info_box, "field 'gjGidInfoBox'", LinearLayout.class);
    target.shWorkerAddress = Utils.findRequiredViewAsType(source, R.id.sh_worker_address, "field 'shWorkerAddress'", EditText.class);
    target.shWorkerContent = Utils.findRequiredViewAsType(source, R.id.sh_worker_content, "field 'shWorkerContent'", EditText.class);
    target.shGidImgList = Utils.findRequiredViewAsType(source, R.id.sh_gid_img_list, "field 'shGidImgList'", MyUdfGridView.class);
    target.gjGidImgList = Utils.findRequiredViewAsType(source, R.id.gj_gid_img_list, "field 'gjGidImgList'", MyUdfGridView.class);
    target.shGidMainProjectTotal = Utils.findRequiredViewAsType(source, R.id.sh_gid_main_project_total, "field 'shGidMainProjectTotal'", EditText.class);
    target.shGidInfoBox = Utils.findRequiredViewAsType(source, R.id.sh_gid_info_box, "field 'shGidInfoBox'", LinearLayout.class);
    // For clickable views the view is found untyped first, so that one instance can be cast into
    // the field, kept for unbind and given a listener; the message names both the field and the
    // method so a failure shows which binding broke.
    view = Utils.findRequiredView(source, R.id.button_cancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = Utils.castView(view, R.id.button_cancel, "field 'buttonCancel'", LinearLayout.class);
    buttonCancelView = view;
    // ButterKnife's debouncing listener ignores a further click that arrives before the main
    // thread re-enables clicks, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets the activity's handler switch on its id; all five
        // listeners share this one method.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.botton_ok, "field 'bottonOk' and method 'onViewClicked'");
    target.bottonOk = Utils.castView(view, R.id.botton_ok, "field 'bottonOk'", LinearLayout.class);
    bottonOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnOkTitle = Utils.findRequiredViewAsType(source, R.id.btnok_title, "field 'btnOkTitle'", TextView.class);
    // Bound as a plain View with no cast, since the field takes any view type.
    target.viewLiner = Utils.findRequiredView(source, R.id.view_liner, "field 'viewLiner'");
    target.CancelTextView = Utils.findRequiredViewAsType(source, R.id.CancelTextView, "field 'CancelTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onViewClicked'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", TextView.class);
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onViewClicked'");
    target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", TextView.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn3, "field 'btn3' and method 'onViewClicked'");
    target.btn3 = Utils.castView(view, R.id.btn3, "field 'btn3'", TextView.class);
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnBox = Utils.findRequiredViewAsType(source, R.id.btn_Box, "field 'btnBox'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityGidForEditOrShow target = this.target;
    // A second unbind throws instead of silently doing nothing, and target is nulled first so any
    // later call sees the released state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references into the view tree so the views can be
    // collected once the activity is gone; code that reads these fields after unbind gets null.
    target.toolbarLoginTitle = null;
    target.publishBtn = null;
    target.toolbarLogin = null;
    target.gjWorkAddress = null;
    target.gjMainProjectFeeBox = null;
    target.gjRefrenceFeeString = null;
    target.gjMainProjectNum = null;
    target.gjRefrenceUnitString = null;
    target.gjRefrenceConteng = null;
    target.gjMainProjectTotal = null;
    target.gjOtherProjectContent = null;
    target.gjOtherProjectTotal = null;
    target.startTime = null;
    target.endTime = null;
    target.gjWorderCountdays = null;
    target.gidHasFapiao = null;
    target.gidTax = null;
    target.gidTotal = null;
    target.gidDingjing = null;
    target.gidDingjingBox = null;
    target.gjGidInfoBox = null;
    target.shWorkerAddress = null;
    target.shWorkerContent = null;
    target.shGidImgList = null;
    target.gjGidImgList = null;
    target.shGidMainProjectTotal = null;
    target.shGidInfoBox = null;
    target.buttonCancel = null;
    target.bottonOk = null;
    target.btnOkTitle = null;
    target.viewLiner = null;
    target.CancelTextView = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.btnBox = null;

    // Listeners are removed through the binder's own copies because the activity fields above are
    // already null; each anonymous listener holds the activity, so a listener left attached would
    // keep the activity reachable from its view.
    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;
    bottonOkView.setOnClickListener(null);
    bottonOkView = null;
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
  }
}
