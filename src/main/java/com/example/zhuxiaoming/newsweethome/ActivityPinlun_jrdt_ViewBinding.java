/*
 * ButterKnife binding for ActivityPinlun_jrdt: it looks up each annotated view by id under a root
 * view, stores it in the activity's field, and wires the send button to the activity's
 * onViewClicked. Lookups go through butterknife's Utils, which fail at bind time if an id is
 * missing or has the wrong type. unbind reverses all of it once: it nulls the fields and removes
 * the button's listener, and a second call throws.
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

public class ActivityPinlun_jrdt_ViewBinding implements Unbinder {
  private ActivityPinlun_jrdt target;

  /**
   * Held only so unbind can remove the listener attached to the send button.
   */
  private View keybordSendView;

  @UiThread
  public ActivityPinlun_jrdt_ViewBinding(ActivityPinlun_jrdt target) {
    // Searches from the decor view, so ids anywhere in the activity's window content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPinlun_jrdt_ViewBinding(final ActivityPinlun_jrdt target, View source) {
    this.target = target;

    View view;
    target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    target.publishBtn = Utils.findRequiredViewAsType(source, R.id.publish_btn, "field 'publishBtn'", TextView.class);
    target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
    target.plList = Utils.findRequiredViewAsType(source, R.id.pl_list, "field 'plList'", RecyclerView.class);
    target.keybordInput = Utils.findRequiredViewAsType(source, R.id.keybord_input, "field 'keybordInput'", EditText.class);
    // Fetched as a plain View first because it needs both a typed field and a click listener.
    view = Utils.findRequiredView(source, R.id.keybord_send, "field 'keybordSend' and method 'onViewClicked'");
    target.keybordSend = Utils.castView(view, R.id.keybord_send, "field 'keybordSend'", Button.class);
    keybordSendView = view;
    // The anonymous listener captures target and filters out repeated clicks arriving in quick
    // succession before calling the activity.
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
    ActivityPinlun_jrdt target = this.target;
    // this.target is nulled just below, so this check is what rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLoginTitle = null;
    target.publishBtn = null;
    target.toolbarLogin = null;
    target.plList = null;
    target.keybordInput = null;
    target.keybordSend = null;
    target.keybordInputShow = null;

    // Detaching the listener releases its captured reference to the activity.
    keybordSendView.setOnClickListener(null);
    keybordSendView = null;
  }
}
