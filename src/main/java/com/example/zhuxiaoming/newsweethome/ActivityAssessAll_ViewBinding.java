/*
 * Looks up ActivityAssessAll's title, four filter tabs and result list in a view tree and stores
 * them into the activity's fields. It also sends each tab's click to the activity through a
 * debouncing listener. The tab views are kept here as well, so that unbind() can detach their
 * listeners after it has cleared the activity's fields. A binding can be unbound only once.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds ActivityAssessAll. The four filter tabs all share one handler, onViewClicked(View).
 */
public class ActivityAssessAll_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a second unbind() sees the null and throws.
   */
  private ActivityAssessAll target;

  /**
   * These four tab views are held only so unbind() can remove their click listeners; the same
   * objects are also stored in the activity's fields.
   */
  private View plAllView;

  private View plGoodView;

  private View plPadView;

  private View plErrView;

  @UiThread
  public ActivityAssessAll_ViewBinding(ActivityAssessAll target) {
    // Searches the window's whole decor view, so setContentView must already have run; a missing
    // id makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAssessAll_ViewBinding(final ActivityAssessAll target, View source) {
    this.target = target;

    View view;
    target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    // One lookup serves both the field and the click listener, and the message names both, so a
    // missing id reports each use.
    view = Utils.findRequiredView(source, R.id.pl_all, "field 'plAll' and method 'onViewClicked'");
    target.plAll = Utils.castView(view, R.id.pl_all, "field 'plAll'", TextView.class);
    plAllView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four tabs call the same method; the passed view is the only thing that tells them
        // apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pl_good, "field 'plGood' and method 'onViewClicked'");
    target.plGood = Utils.castView(view, R.id.pl_good, "field 'plGood'", TextView.class);
    plGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pl_pad, "field 'plPad' and method 'onViewClicked'");
    target.plPad = Utils.castView(view, R.id.pl_pad, "field 'plPad'", TextView.class);
    plPadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pl_err, "field 'plErr' and method 'onViewClicked'");
    target.plErr = Utils.castView(view, R.id.pl_err, "field 'plErr'", TextView.class);
    plErrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.plList = Utils.findRequiredViewAsType(source, R.id.pl_list, "field 'plList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAssessAll target = this.target;
    // The cleared target marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLoginTitle = null;
    target.plAll = null;
    target.plGood = null;
    target.plPad = null;
    target.plErr = null;
    target.plList = null;

    // Removing the listeners drops their captured reference to the activity, so the views no
    // longer point at it.
    plAllView.setOnClickListener(null);
    plAllView = null;
    plGoodView.setOnClickListener(null);
    plGoodView = null;
    plPadView.setOnClickListener(null);
    plPadView = null;
    plErrView.setOnClickListener(null);
    plErrView = null;
  }
}
