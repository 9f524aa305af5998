/*
 * Generated-style ButterKnife binding that fills the view fields of ActivityOutOfMyAcount from its
 * layout and sends clicks on three of those views to the activity's single onViewClicked handler.
 * Each lookup goes through butterknife's Utils, which fails at bind time if a required id is
 * absent or has the wrong view type. The three clickable views are also kept in fields here so
 * that unbind can later detach their listeners. The binding is one-shot: unbind clears every field
 * and may be called only once.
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

public class ActivityOutOfMyAcount_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which doubles as the marker that the bindings were already cleared.
   */
  private ActivityOutOfMyAcount target;

  /**
   * Kept only so unbind can remove the click listener installed on this view; the same holds for
   * the next two fields.
   */
  private View tixiangAcountView;

  private View tixiangAllView;

  private View tixiangTrueView;

  @UiThread
  public ActivityOutOfMyAcount_ViewBinding(ActivityOutOfMyAcount target) {
    // Uses the window's decor view as the search root, so any id in the activity's whole content
    // tree can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityOutOfMyAcount_ViewBinding(final ActivityOutOfMyAcount target, View source) {
    this.target = target;

    View view;
    target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    target.publishBtn = Utils.findRequiredViewAsType(source, R.id.publish_btn, "field 'publishBtn'", TextView.class);
    target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
    target.tixiangType = Utils.findRequiredViewAsType(source, R.id.tixiang_type, "field 'tixiangType'", TextView.class);
    // Found as a plain View and cast afterwards because the same view object is needed both for
    // the typed field and for attaching the click listener.
    view = Utils.findRequiredView(source, R.id.tixiang_acount, "field 'tixiangAcount' and method 'onViewClicked'");
    target.tixiangAcount = Utils.castView(view, R.id.tixiang_acount, "field 'tixiangAcount'", TextView.class);
    tixiangAcountView = view;
    // The debouncing listener filters out repeated clicks arriving in quick succession before
    // forwarding to the activity; the anonymous class captures target, which is why unbind must
    // detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tixiangNumber = Utils.findRequiredViewAsType(source, R.id.tixiang_number, "field 'tixiangNumber'", EditText.class);
    target.walletContent = Utils.findRequiredViewAsType(source, R.id.wallet_content, "field 'walletContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tixiang_all, "field 'tixiangAll' and method 'onViewClicked'");
    target.tixiangAll = Utils.castView(view, R.id.tixiang_all, "field 'tixiangAll'", TextView.class);
    tixiangAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tixiang_true, "field 'tixiangTrue' and method 'onViewClicked'");
    target.tixiangTrue = Utils.castView(view, R.id.tixiang_true, "field 'tixiangTrue'", TextView.class);
    tixiangTrueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityOutOfMyAcount target = this.target;
    // A second unbind call lands here, because the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLoginTitle = null;
    target.publishBtn = null;
    target.toolbarLogin = null;
    target.tixiangType = null;
    target.tixiangAcount = null;
    target.tixiangNumber = null;
    target.walletContent = null;
    target.tixiangAll = null;
    target.tixiangTrue = null;

    // Removing the listeners drops the references the anonymous classes hold to the activity, so
    // the views no longer keep it reachable.
    tixiangAcountView.setOnClickListener(null);
    tixiangAcountView = null;
    tixiangAllView.setOnClickListener(null);
    tixiangAllView = null;
    tixiangTrueView.setOnClickListener(null);
    tixiangTrueView = null;
  }
}
