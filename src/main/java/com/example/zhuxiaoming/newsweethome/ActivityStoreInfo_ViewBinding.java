/*
 * Fills ActivityStoreInfo's sixteen view fields from its layout and clears them again in unbind.
 * Each field is looked up by id inside the source view and checked against its declared type. A
 * missing or mistyped view throws, with the field named in the message. No click listeners are
 * attached here; the activity sets its own after binding.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;

public class ActivityStoreInfo_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null and uses that to reject a second call.
   */
  private ActivityStoreInfo target;

  @UiThread
  public ActivityStoreInfo_ViewBinding(ActivityStoreInfo target) {
    // Binds against the window's decor view, so it has to run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityStoreInfo_ViewBinding(ActivityStoreInfo target, View source) {
    this.target = target;

    target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
    target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    target.publishBtn = Utils.findRequiredViewAsType(source, R.id.publish_btn, "field 'publishBtn'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.dengji = Utils.findRequiredViewAsType(source, R.id.dengji, "field 'dengji'", TextView.class);
    target.jianyanText = Utils.findRequiredViewAsType(source, R.id.jianyan_text, "field 'jianyanText'", TextView.class);
    target.jianyanValue = Utils.findRequiredViewAsType(source, R.id.jianyan_value, "field 'jianyanValue'", ProgressBar.class);
    target.juli = Utils.findRequiredViewAsType(source, R.id.juli, "field 'juli'", TextView.class);
    target.guangzhu = Utils.findRequiredViewAsType(source, R.id.guangzhu, "field 'guangzhu'", TextView.class);
    target.qdl = Utils.findRequiredViewAsType(source, R.id.qdl, "field 'qdl'", SuperTextView.class);
    target.isBx = Utils.findRequiredViewAsType(source, R.id.isBx, "field 'isBx'", SuperTextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", SuperTextView.class);
    target.suggest_all = Utils.findRequiredViewAsType(source, R.id.suggest_all, "field 'suggest_all'", SuperTextView.class);
    // The field name xiadangBtn differs from the id button_xiadang; the message string uses the
    // field name.
    target.xiadangBtn = Utils.findRequiredViewAsType(source, R.id.button_xiadang, "field 'xiadangBtn'", TextView.class);
    target.userCall = Utils.findRequiredViewAsType(source, R.id.userCall, "field 'userCall'", TextView.class);
    target.userMsg = Utils.findRequiredViewAsType(source, R.id.userMsg, "field 'userMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityStoreInfo target = this.target;
    // Throws on a second unbind instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the activity no longer refers to the layout's views. The activity's
    // mRview is not bound here and is left untouched.
    target.toolbarLogin = null;
    target.toolbarLoginTitle = null;
    target.publishBtn = null;
    target.userName = null;
    target.dengji = null;
    target.jianyanText = null;
    target.jianyanValue = null;
    target.juli = null;
    target.guangzhu = null;
    target.qdl = null;
    target.isBx = null;
    target.sex = null;
    target.suggest_all = null;
    target.xiadangBtn = null;
    target.userCall = null;
    target.userMsg = null;
  }
}
