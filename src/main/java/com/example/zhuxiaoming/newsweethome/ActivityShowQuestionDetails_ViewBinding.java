/*
 * Binds four views of the question-details activity's layout to its fields by id, and clears them
 * again on unbind. Each lookup searches the source view, which is the window's decor view by
 * default, and fails if the id is missing or the view has the wrong type.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActivityShowQuestionDetails_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null by unbind, so a repeated unbind can be
   * detected.
   */
  private ActivityShowQuestionDetails target;

  @UiThread
  public ActivityShowQuestionDetails_ViewBinding(ActivityShowQuestionDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityShowQuestionDetails_ViewBinding(ActivityShowQuestionDetails target, View source) {
    this.target = target;

    target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    target.publishBtn = Utils.findRequiredViewAsType(source, R.id.publish_btn, "field 'publishBtn'", TextView.class);
    target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityShowQuestionDetails target = this.target;
    // A second unbind throws here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLoginTitle = null;
    target.publishBtn = null;
    target.toolbarLogin = null;
    target.content = null;
  }
}
