/*
 * Binds the ActivityGDProgress layout's views into the activity and wires its submit button to the
 * activity's onViewClicked. unbind undoes both. The button's view is kept in a field of its own so
 * unbind can detach the listener after the activity's references are cleared.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zhuxiaoming.newsweethome.publicUtils.MyUdfGridView;

public class ActivityGDProgress_ViewBinding implements Unbinder {
  private ActivityGDProgress target;

  /**
   * Kept apart from target.publishSubmit because unbind nulls that field before it removes the
   * listener.
   */
  private View publishSubmitView;

  @UiThread
  public ActivityGDProgress_ViewBinding(ActivityGDProgress target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityGDProgress_ViewBinding(final ActivityGDProgress target, View source) {
    this.target = target;

    target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'mToolbar'", Toolbar.class);
    target.contentTitle = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'contentTitle'", TextView.class);
    target.contentInput = Utils.findRequiredViewAsType(source, R.id.content_input, "field 'contentInput'", EditText.class);
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", TextView.class);
    target.imgList = Utils.findRequiredViewAsType(source, R.id.img_list, "field 'imgList'", MyUdfGridView.class);
    // Fetched uncast first so the same view serves as both the field value and the click target.
    // castView then throws IllegalStateException if the view is not a Button.
    View view = Utils.findRequiredView(source, R.id.publish_submit, "field 'publishSubmit' and method 'onViewClicked'");
    target.publishSubmit = Utils.castView(view, R.id.publish_submit, "field 'publishSubmit'", Button.class);
    publishSubmitView = view;
    // The debouncing listener drops a repeat click that arrives before clicks are re-enabled on
    // the main thread. A fast double tap therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'newsTitle'", EditText.class);
    target.checkTrue = Utils.findRequiredViewAsType(source, R.id.check_true, "field 'checkTrue'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityGDProgress target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLoginTitle = null;
    target.mToolbar = null;
    target.contentTitle = null;
    target.contentInput = null;
    target.imgTitle = null;
    target.imgList = null;
    target.publishSubmit = null;
    target.newsTitle = null;
    target.checkTrue = null;

    // Removes the listener, which captures the activity, so the button no longer refers to it
    // after unbinding.
    publishSubmitView.setOnClickListener(null);
    publishSubmitView = null;
  }
}
