/*
 * Connects each @BindView field of ActivityCraftsman to its view by id, and clears those fields
 * again in unbind. The one-argument constructor searches from the window's decor view, so the
 * content view must already be set; ActivityCraftsman calls ButterKnife.bind after setContentView
 * for this reason. Each lookup throws when a view is missing or has another type, and names the
 * quoted field in the message. unbind may run once; a second call throws.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityCraftsman_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which sets it to null so that a repeated unbind can be
   * detected.
   */
  private ActivityCraftsman target;

  @UiThread
  public ActivityCraftsman_ViewBinding(ActivityCraftsman target) {
    // The decor view is the root of the whole window, so any id inside the activity's content view
    // is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityCraftsman_ViewBinding(ActivityCraftsman target, View source) {
    this.target = target;

    // Each id must exist in the inflated layout, and its view must be of the class given here,
    // which also must match the field's declared type, or binding fails at this line.
    target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
    target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    target.publishBtn = Utils.findRequiredViewAsType(source, R.id.publish_btn, "field 'publishBtn'", TextView.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.gongzhong = Utils.findRequiredViewAsType(source, R.id.gongzhong, "field 'gongzhong'", TextView.class);
    target.dengji = Utils.findRequiredViewAsType(source, R.id.dengji, "field 'dengji'", TextView.class);
    target.jianyanText = Utils.findRequiredViewAsType(source, R.id.jianyan_text, "field 'jianyanText'", TextView.class);
    target.jianyanValue = Utils.findRequiredViewAsType(source, R.id.jianyan_value, "field 'jianyanValue'", ProgressBar.class);
    target.juli = Utils.findRequiredViewAsType(source, R.id.juli, "field 'juli'", TextView.class);
    target.guangzhu = Utils.findRequiredViewAsType(source, R.id.guangzhu, "field 'guangzhu'", TextView.class);
    target.ms = Utils.findRequiredViewAsType(source, R.id.ms, "field 'ms'", TextView.class);
    target.ckj = Utils.findRequiredViewAsType(source, R.id.ckj, "field 'ckj'", TextView.class);
    target.zx = Utils.findRequiredViewAsType(source, R.id.zx, "field 'zx'", TextView.class);
    target.qdl = Utils.findRequiredViewAsType(source, R.id.qdl, "field 'qdl'", SuperTextView.class);
    target.isBx = Utils.findRequiredViewAsType(source, R.id.isBx, "field 'isBx'", SuperTextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", SuperTextView.class);
    target.jg = Utils.findRequiredViewAsType(source, R.id.jg, "field 'jg'", SuperTextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", SuperTextView.class);
    target.zcsj = Utils.findRequiredViewAsType(source, R.id.zcsj, "field 'zcsj'", SuperTextView.class);
    target.suggest_all = Utils.findRequiredViewAsType(source, R.id.suggest_all, "field 'suggest_all'", SuperTextView.class);
    target.userCall = Utils.findRequiredViewAsType(source, R.id.userCall, "field 'userCall'", TextView.class);
    target.userMsg = Utils.findRequiredViewAsType(source, R.id.userMsg, "field 'userMsg'", TextView.class);
    target.xiadangBtn = Utils.findRequiredViewAsType(source, R.id.button_xiadang, "field 'xiadangBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityCraftsman target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so this binding no longer refers to the
    // activity.
    this.target = null;

    // Nulling every field releases the activity's references to its views after unbind.
    target.toolbarLogin = null;
    target.toolbarLoginTitle = null;
    target.publishBtn = null;
    target.userImage = null;
    target.userName = null;
    target.gongzhong = null;
    target.dengji = null;
    target.jianyanText = null;
    target.jianyanValue = null;
    target.juli = null;
    target.guangzhu = null;
    target.ms = null;
    target.ckj = null;
    target.zx = null;
    target.qdl = null;
    target.isBx = null;
    target.sex = null;
    target.jg = null;
    target.age = null;
    target.zcsj = null;
    target.suggest_all = null;
    target.userCall = null;
    target.userMsg = null;
    target.xiadangBtn = null;
  }
}
