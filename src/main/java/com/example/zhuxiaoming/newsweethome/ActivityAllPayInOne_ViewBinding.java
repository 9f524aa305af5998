/*
 * Connects the views of an ActivityAllPayInOne screen to its fields by resource id. Taps on five
 * of them (alipay, wxpay, ylpay, paytrue and walletPay) go to the activity's onViewClicked. The
 * constructor does every lookup up front, and the required-view helpers throw when a view is
 * missing or of the wrong type, so binding fails at once rather than leaving a null field. Each
 * clickable view is also kept in a private field so that unbind can detach its listener. unbind
 * may run only once, and afterwards the activity's bound fields are null again.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;

public class ActivityAllPayInOne_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  private ActivityAllPayInOne target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the other four view fields
   * below serve the same purpose.
   */
  private View alipayView;

  private View wxpayView;

  private View ylpayView;

  private View paytrueView;

  private View walletPayView;

  @UiThread
  public ActivityAllPayInOne_ViewBinding(ActivityAllPayInOne target) {
    // Views are searched under the window's decor view, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAllPayInOne_ViewBinding(final ActivityAllPayInOne target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the found view while that view is cast into the
    // activity field, stored for unbind and given its listener.
    View view;
    target.payContent = Utils.findRequiredViewAsType(source, R.id.payContent, "field 'payContent'", TextView.class);
    target.payTotal = Utils.findRequiredViewAsType(source, R.id.pay_total, "field 'payTotal'", EditText.class);
    target.alipaySelect = Utils.findRequiredViewAsType(source, R.id.alipay_select, "field 'alipaySelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.alipay, "field 'alipay' and method 'onViewClicked'");
    target.alipay = Utils.castView(view, R.id.alipay, "field 'alipay'", LinearLayout.class);
    alipayView = view;
    // DebouncingOnClickListener ignores further debounced taps until the main thread has handled
    // the first, so a fast double tap reaches onViewClicked once. All five listeners pass the
    // tapped view, and onViewClicked tells them apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wxpaySelect = Utils.findRequiredViewAsType(source, R.id.wxpay_select, "field 'wxpaySelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wxpay, "field 'wxpay' and method 'onViewClicked'");
    target.wxpay = Utils.castView(view, R.id.wxpay, "field 'wxpay'", LinearLayout.class);
    wxpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ylpaySelect = Utils.findRequiredViewAsType(source, R.id.ylpay_select, "field 'ylpaySelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ylpay, "field 'ylpay' and method 'onViewClicked'");
    target.ylpay = Utils.castView(view, R.id.ylpay, "field 'ylpay'", LinearLayout.class);
    ylpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.payTrueTotal = Utils.findRequiredViewAsType(source, R.id.pay_true_total, "field 'payTrueTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.paytrue, "field 'paytrue' and method 'onViewClicked'");
    target.paytrue = Utils.castView(view, R.id.paytrue, "field 'paytrue'", RelativeLayout.class);
    paytrueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These fields get no listener; they are only looked up and cast to their types.
    target.isDj = Utils.findRequiredViewAsType(source, R.id.is_dj, "field 'isDj'", SuperTextView.class);
    target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    target.publishBtn = Utils.findRequiredViewAsType(source, R.id.publish_btn, "field 'publishBtn'", TextView.class);
    target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
    target.sweetpayMoney = Utils.findRequiredViewAsType(source, R.id.sweetpay_money, "field 'sweetpayMoney'", TextView.class);
    target.walletPaySelect = Utils.findRequiredViewAsType(source, R.id.walletPay_select, "field 'walletPaySelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.walletPay, "field 'walletPay' and method 'onViewClicked'");
    target.walletPay = Utils.castView(view, R.id.walletPay, "field 'walletPay'", LinearLayout.class);
    walletPayView = view;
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
    ActivityAllPayInOne target = this.target;
    // Clearing target before anything else makes a second unbind fail here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payContent = null;
    target.payTotal = null;
    target.alipaySelect = null;
    target.alipay = null;
    target.wxpaySelect = null;
    target.wxpay = null;
    target.ylpaySelect = null;
    target.ylpay = null;
    target.payTrueTotal = null;
    target.paytrue = null;
    target.isDj = null;
    target.toolbarLoginTitle = null;
    target.publishBtn = null;
    target.toolbarLogin = null;
    target.sweetpayMoney = null;
    target.walletPaySelect = null;
    target.walletPay = null;

    // Each anonymous listener holds the activity, so removing them means views that outlive the
    // activity no longer keep it reachable.
    alipayView.setOnClickListener(null);
    alipayView = null;
    wxpayView.setOnClickListener(null);
    wxpayView = null;
    ylpayView.setOnClickListener(null);
    ylpayView = null;
    paytrueView.setOnClickListener(null);
    paytrueView = null;
    walletPayView.setOnClickListener(null);
    walletPayView = null;
  }
}
