/*
 * Connects the activity's @BindView fields to their views: the one-argument constructor searches
 * the window's decor view, and the two-argument one looks up each id in the given source view and
 * casts it to the field's type. unbind clears every field so the activity no longer holds its
 * views, and a second call throws IllegalStateException because target is already null.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhuxiaoming.newsweethome.publicUtils.MyUdfGridView;

public class ActivityXiaDangForStore_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private ActivityXiaDangForStore target;

  @UiThread
  public ActivityXiaDangForStore_ViewBinding(ActivityXiaDangForStore target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityXiaDangForStore_ViewBinding(ActivityXiaDangForStore target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field when the id is missing from the layout, so
    // every field is non-null once the constructor returns.
    target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
    target.imgList = Utils.findRequiredViewAsType(source, R.id.img_list, "field 'imgList'", MyUdfGridView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.sg_context = Utils.findRequiredViewAsType(source, R.id.sg_context, "field 'sg_context'", EditText.class);
    target.otherContentCount = Utils.findRequiredViewAsType(source, R.id.otherContentCount, "field 'otherContentCount'", EditText.class);
    target.hasFapiao = Utils.findRequiredViewAsType(source, R.id.hasFapiao, "field 'hasFapiao'", CheckBox.class);
    target.dindangTax = Utils.findRequiredViewAsType(source, R.id.dindangTax, "field 'dindangTax'", TextView.class);
    target.dindangTotal = Utils.findRequiredViewAsType(source, R.id.dindangTotal, "field 'dindangTotal'", TextView.class);
    target.dj_layout = Utils.findRequiredViewAsType(source, R.id.dj_layout, "field 'dj_layout'", RelativeLayout.class);
    target.dj = Utils.findRequiredViewAsType(source, R.id.dj, "field 'dj'", TextView.class);
    target.CancelTextView = Utils.findRequiredViewAsType(source, R.id.CancelTextView, "field 'CancelTextView'", TextView.class);
    target.submitTextView = Utils.findRequiredViewAsType(source, R.id.submitTextView, "field 'submitTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityXiaDangForStore target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so a repeated call hits the check above.
    this.target = null;

    target.toolbarLoginTitle = null;
    target.toolbarLogin = null;
    target.imgList = null;
    target.address = null;
    target.sg_context = null;
    target.otherContentCount = null;
    target.hasFapiao = null;
    target.dindangTax = null;
    target.dindangTotal = null;
    target.dj_layout = null;
    target.dj = null;
    target.CancelTextView = null;
    target.submitTextView = null;
  }
}
