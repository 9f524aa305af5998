/*
 * Attaches each view field of ActivityDjdForStore to the view with the matching resource id under
 * a root view, and clears those same fields again on unbind. Construction does every lookup at
 * once, so the layout must contain all twenty-four ids with the expected widget types. unbind
 * nulls the same twenty-four fields and can run only once per binding.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

public class ActivityDjdForStore_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null here means the bindings are already
   * cleared.
   */
  private ActivityDjdForStore target;

  @UiThread
  public ActivityDjdForStore_ViewBinding(ActivityDjdForStore target) {
    // Uses the activity window's decor view as the root, so the ids are searched across the whole
    // window; the content view must already be set, or the lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityDjdForStore_ViewBinding(ActivityDjdForStore target, View source) {
    // Stored before any lookup so that unbind can later reach the same activity.
    this.target = target;

    // Each lookup finds the id under source and casts it to the given class; the quoted text names
    // the field in the exception thrown when the view is absent or of another type.
    target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    target.publish_btn = Utils.findRequiredViewAsType(source, R.id.publish_btn, "field 'publish_btn'", TextView.class);
    target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.sg_context = Utils.findRequiredViewAsType(source, R.id.sg_context, "field 'sg_context'", TextView.class);
    target.otherContentCount = Utils.findRequiredViewAsType(source, R.id.otherContentCount, "field 'otherContentCount'", TextView.class);
    // The hasFapiao field is bound to the is_tax_string id and typed as a TextView, so its name
    // and id differ here.
    target.hasFapiao = Utils.findRequiredViewAsType(source, R.id.is_tax_string, "field 'hasFapiao'", TextView.class);
    target.dindangTax = Utils.findRequiredViewAsType(source, R.id.dindangTax, "field 'dindangTax'", TextView.class);
    target.dindangTotal = Utils.findRequiredViewAsType(source, R.id.dindangTotal, "field 'dindangTotal'", TextView.class);
    target.dj_layout = Utils.findRequiredViewAsType(source, R.id.dj_layout, "field 'dj_layout'", RelativeLayout.class);
    target.dj = Utils.findRequiredViewAsType(source, R.id.dj, "field 'dj'", TextView.class);
    target.yfk = Utils.findRequiredViewAsType(source, R.id.yfk, "field 'yfk'", TextView.class);
    target.pjlx = Utils.findRequiredViewAsType(source, R.id.pjlx, "field 'pjlx'", TextView.class);
    // Three SimpleRatingBar views are bound in a row; the second field is spelled pj_server_sta2
    // in both the field and the id.
    target.pj_server_star1 = Utils.findRequiredViewAsType(source, R.id.pj_server_star1, "field 'pj_server_star1'", SimpleRatingBar.class);
    target.pj_server_sta2 = Utils.findRequiredViewAsType(source, R.id.pj_server_sta2, "field 'pj_server_sta2'", SimpleRatingBar.class);
    target.pj_server_star3 = Utils.findRequiredViewAsType(source, R.id.pj_server_star3, "field 'pj_server_star3'", SimpleRatingBar.class);
    target.imgShow1 = Utils.findRequiredViewAsType(source, R.id.img_show_1, "field 'imgShow1'", ImageView.class);
    target.imgShow2 = Utils.findRequiredViewAsType(source, R.id.img_show_2, "field 'imgShow2'", ImageView.class);
    target.imgShow3 = Utils.findRequiredViewAsType(source, R.id.img_show_3, "field 'imgShow3'", ImageView.class);
    // The RecyclerView is only bound here; its adapter and layout manager are left to the
    // activity.
    target.ordersShowList = Utils.findRequiredViewAsType(source, R.id.orders_showList, "field 'ordersShowList'", RecyclerView.class);
    target.pj_layout = Utils.findRequiredViewAsType(source, R.id.pj_layout, "field 'pj_layout'", LinearLayout.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", TextView.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", TextView.class);
    target.btn3 = Utils.findRequiredViewAsType(source, R.id.btn3, "field 'btn3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDjdForStore target = this.target;
    // A second call to unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before clearing fields, so a repeated call hits the
    // check above.
    this.target = null;

    // Nulling every field releases the activity's references to the views; any activity code that
    // reads these fields after unbind gets null.
    target.toolbarLoginTitle = null;
    target.publish_btn = null;
    target.toolbarLogin = null;
    target.address = null;
    target.sg_context = null;
    target.otherContentCount = null;
    target.hasFapiao = null;
    target.dindangTax = null;
    target.dindangTotal = null;
    target.dj_layout = null;
    target.dj = null;
    target.yfk = null;
    target.pjlx = null;
    target.pj_server_star1 = null;
    target.pj_server_sta2 = null;
    target.pj_server_star3 = null;
    target.imgShow1 = null;
    target.imgShow2 = null;
    target.imgShow3 = null;
    target.ordersShowList = null;
    target.pj_layout = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
  }
}
