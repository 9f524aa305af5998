/*
 * Connects ActivityNewsPinlun's annotated view fields and its keybord_send click handler to views
 * found under a root view, and releases them again in unbind. The one-argument constructor uses
 * the activity window's decor view as that root. Only keybord_send gets a listener, which forwards
 * each click to onViewClicked.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivityNewsPinlun_ViewBinding implements Unbinder {
  private ActivityNewsPinlun target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View keybordSendView;

  @UiThread
  public ActivityNewsPinlun_ViewBinding(ActivityNewsPinlun target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityNewsPinlun_ViewBinding(final ActivityNewsPinlun target, View source) {
    this.target = target;

    View view;
    target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    target.publishBtn = Utils.findRequiredViewAsType(source, R.id.publish_btn, "field 'publishBtn'", TextView.class);
    target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
    target.plList = Utils.findRequiredViewAsType(source, R.id.pl_list, "field 'plList'", RecyclerView.class);
    target.keybordInput = Utils.findRequiredViewAsType(source, R.id.keybord_input, "field 'keybordInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.keybord_send, "field 'keybordSend' and method 'onViewClicked'");
    target.keybordSend = Utils.castView(view, R.id.keybord_send, "field 'keybordSend'", Button.class);
    keybordSendView = view;
    // DebouncingOnClickListener filters out rapid repeat taps before calling onViewClicked, so one
    // tap sends at most one upload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.keybordInputShow = Utils.findRequiredViewAsType(source, R.id.keybord_input_show, "field 'keybordInputShow'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityNewsPinlun target = this.target;
    // A second unbind throws, because target is set to null on the line below before the fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLoginTitle = null;
    target.publishBtn = null;
    target.toolbarLogin = null;
    target.plList = null;
    target.keybordInput = null;
    target.keybordSend = null;
    target.keybordInputShow = null;

    keybordSendView.setOnClickListener(null);
    keybordSendView = null;
  }
}
