/*
 * Connects the ActivityMyMoney fields to their views and routes clicks on the withdraw row to
 * onViewClicked. The constructor finds each required view under a source view. For the tixiang row
 * it also keeps the view and attaches a click listener. unbind() nulls the fields and detaches
 * that listener, and may be called only once.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivityMyMoney_ViewBinding implements Unbinder {
  private ActivityMyMoney target;

  private View tixiangView;

  @UiThread
  public ActivityMyMoney_ViewBinding(ActivityMyMoney target) {
    // The decor view is the lookup root, so this constructor works only after the layout has been
    // set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMyMoney_ViewBinding(final ActivityMyMoney target, View source) {
    this.target = target;

    target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    View view;
    // The row is first fetched as a plain View so the same reference can be cast into the field,
    // kept for unbind(), and given the click listener.
    view = Utils.findRequiredView(source, R.id.tixiang, "field 'tixiang' and method 'onViewClicked'");
    target.tixiang = Utils.castView(view, R.id.tixiang, "field 'tixiang'", LinearLayout.class);
    tixiangView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // opens the withdrawal screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.moneyDetails = Utils.findRequiredViewAsType(source, R.id.money_details, "field 'moneyDetails'", RecyclerView.class);
    target.moneyRefresh = Utils.findRequiredViewAsType(source, R.id.money_refresh, "field 'moneyRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMyMoney target = this.target;
    // Calling unbind() a second time throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLoginTitle = null;
    target.toolbarLogin = null;
    target.tvMoney = null;
    target.tixiang = null;
    target.moneyDetails = null;
    target.moneyRefresh = null;

    // The click listener is removed so the kept row view no longer calls into the activity after
    // unbinding.
    tixiangView.setOnClickListener(null);
    tixiangView = null;
  }
}
