/*
 * Connects ActivityComment's annotated view fields to the views with the matching ids and routes
 * clicks on pj_submit to onViewClicked; unbind reverses both. The one-argument constructor
 * searches the activity window's decor view, so the content view must already be set. Each lookup
 * is required, so an id that is missing or has the wrong view type stops binding with an error
 * that names the field. After unbind, the activity's fields are null and the submit button has no
 * listener.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zhuxiaoming.newsweethome.publicUtils.EvaluationView;
import com.example.zhuxiaoming.newsweethome.publicUtils.MyUdfGridView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityComment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses a null value to detect a second call.
   */
  private ActivityComment target;

  /**
   * Kept only so that unbind can remove the click listener it set.
   */
  private View pjSubmitView;

  @UiThread
  public ActivityComment_ViewBinding(ActivityComment target) {
    // Uses the decor view as the search root, so every id in the activity's whole window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityComment_ViewBinding(final ActivityComment target, View source) {
    this.target = target;

    View view;
    // Each call finds the view by id and checks its type; the quoted text names the field in the
    // error raised when either check fails.
    target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    target.publishBtn = Utils.findRequiredViewAsType(source, R.id.publish_btn, "field 'publishBtn'", TextView.class);
    target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.pjGood = Utils.findRequiredViewAsType(source, R.id.pj_good, "field 'pjGood'", EvaluationView.class);
    target.headBox = Utils.findRequiredViewAsType(source, R.id.head_box, "field 'headBox'", LinearLayout.class);
    target.contentTitle = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'contentTitle'", TextView.class);
    target.pjContent = Utils.findRequiredViewAsType(source, R.id.pj_content, "field 'pjContent'", EditText.class);
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", TextView.class);
    target.pjImgList = Utils.findRequiredViewAsType(source, R.id.pj_img_list, "field 'pjImgList'", MyUdfGridView.class);
    target.pjRealCheck = Utils.findRequiredViewAsType(source, R.id.pj_real_check, "field 'pjRealCheck'", CheckBox.class);
    target.gczl_layout = Utils.findRequiredViewAsType(source, R.id.gczl_layout, "field 'gczl_layout'", LinearLayout.class);
    target.fwtd_layout = Utils.findRequiredViewAsType(source, R.id.fwtd_layout, "field 'fwtd_layout'", LinearLayout.class);
    target.cssx_layout = Utils.findRequiredViewAsType(source, R.id.cssx_layout, "field 'cssx_layout'", LinearLayout.class);
    target.pjServerStar1 = Utils.findRequiredViewAsType(source, R.id.pj_server_star1, "field 'pjServerStar1'", SimpleRatingBar.class);
    target.pjServerStar2 = Utils.findRequiredViewAsType(source, R.id.pj_server_sta2, "field 'pjServerStar2'", SimpleRatingBar.class);
    target.pjServerStar3 = Utils.findRequiredViewAsType(source, R.id.pj_server_star3, "field 'pjServerStar3'", SimpleRatingBar.class);
    // pj_submit is looked up once and serves both as the pjSubmit field and as the click source
    // for onViewClicked.
    view = Utils.findRequiredView(source, R.id.pj_submit, "field 'pjSubmit' and method 'onViewClicked'");
    target.pjSubmit = Utils.castView(view, R.id.pj_submit, "field 'pjSubmit'", Button.class);
    pjSubmitView = view;
    // The debouncing listener filters rapid repeated taps, so a double tap does not start two
    // submits.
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
    ActivityComment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLoginTitle = null;
    target.publishBtn = null;
    target.toolbarLogin = null;
    target.userImage = null;
    target.name = null;
    target.pjGood = null;
    target.headBox = null;
    target.contentTitle = null;
    target.pjContent = null;
    target.imgTitle = null;
    target.pjImgList = null;
    target.pjRealCheck = null;
    target.gczl_layout = null;
    target.fwtd_layout = null;
    target.cssx_layout = null;
    target.pjServerStar1 = null;
    target.pjServerStar2 = null;
    target.pjServerStar3 = null;
    target.pjSubmit = null;

    // Removing the listener drops the button's reference to the activity through the anonymous
    // click handler.
    pjSubmitView.setOnClickListener(null);
    pjSubmitView = null;
  }
}
