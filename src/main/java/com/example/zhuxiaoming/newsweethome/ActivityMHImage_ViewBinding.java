/*
 * Finds each view that ActivityMHImage marks with @BindView, assigns it to the matching field, and
 * sets those fields back to null on unbind.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhuxiaoming.newsweethome.publicUtils.MyUdfGridView;

public class ActivityMHImage_ViewBinding implements Unbinder {
  private ActivityMHImage target;

  /**
   * The window's decor view is the search root, so any view in the activity's layout can be found.
   */
  @UiThread
  public ActivityMHImage_ViewBinding(ActivityMHImage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMHImage_ViewBinding(ActivityMHImage target, View source) {
    this.target = target;

    // Each lookup throws if the view is absent or of another type, naming the field in the
    // message.
    target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
    target.imgList = Utils.findRequiredViewAsType(source, R.id.img_list, "field 'imgList'", MyUdfGridView.class);
    target.CancelTextView = Utils.findRequiredViewAsType(source, R.id.CancelTextView, "field 'CancelTextView'", TextView.class);
    target.submitTextView = Utils.findRequiredViewAsType(source, R.id.submitTextView, "field 'submitTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMHImage target = this.target;
    // A second unbind fails here, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLoginTitle = null;
    target.toolbarLogin = null;
    target.imgList = null;
    target.CancelTextView = null;
    target.submitTextView = null;
  }
}
