/*
 * Binds ActivityMyYaoQing's annotated view fields to views found under a root view, and routes
 * clicks on the invite button to onViewClicked. unbind reverses this by clearing every bound field
 * and the click listener.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityMyYaoQing_ViewBinding implements Unbinder {
  private ActivityMyYaoQing target;

  private View buttonYaoqingView;

  @UiThread
  public ActivityMyYaoQing_ViewBinding(ActivityMyYaoQing target) {
    // The window's decor view is used as the root, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMyYaoQing_ViewBinding(final ActivityMyYaoQing target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.gongzhong = Utils.findRequiredViewAsType(source, R.id.gongzhong, "field 'gongzhong'", TextView.class);
    target.dengji = Utils.findRequiredViewAsType(source, R.id.dengji, "field 'dengji'", TextView.class);
    target.jianyanText = Utils.findRequiredViewAsType(source, R.id.jianyan_text, "field 'jianyanText'", TextView.class);
    target.jianyanValue = Utils.findRequiredViewAsType(source, R.id.jianyan_value, "field 'jianyanValue'", ProgressBar.class);
    target.myQR = Utils.findRequiredViewAsType(source, R.id.myQR, "field 'myQR'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button_yaoqing, "field 'buttonYaoqing' and method 'onViewClicked'");
    target.buttonYaoqing = Utils.castView(view, R.id.button_yaoqing, "field 'buttonYaoqing'", TextView.class);
    // The button is kept here so that unbind can still remove its listener after the target's
    // field is cleared.
    buttonYaoqingView = view;
    // The debouncing listener drops repeated taps that arrive together, so one quick double tap
    // opens a single action sheet.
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
    ActivityMyYaoQing target = this.target;
    // Clearing target first makes a second unbind call throw, rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLoginTitle = null;
    target.toolbarLogin = null;
    target.userImage = null;
    target.userName = null;
    target.gongzhong = null;
    target.dengji = null;
    target.jianyanText = null;
    target.jianyanValue = null;
    target.myQR = null;
    target.buttonYaoqing = null;

    buttonYaoqingView.setOnClickListener(null);
    buttonYaoqingView = null;
  }
}
