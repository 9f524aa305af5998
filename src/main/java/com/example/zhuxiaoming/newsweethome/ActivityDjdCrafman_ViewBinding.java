/*
 * Binds the view fields of ActivityDjdCrafman to views found under a root view, and clears them in
 * unbind. The one-argument constructor searches from the window's decor view, so the activity must
 * have set its content view first. Fields are filled one at a time in a fixed order, and the first
 * id that is missing or has another view type stops binding with an exception. unbind first clears
 * the stored target, then nulls each field in the same order, and a second call throws
 * IllegalStateException.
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

import com.allen.library.SuperTextView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

/**
 * Binds the view fields of ActivityDjdCrafman. Ids and view types must match that class's
 * declarations and its layout. Some field names differ from their ids: startTime uses start_time,
 * endTime uses end_time, ordersShowList uses orders_showList, and imgShow to imgShow3 use
 * img_show_1 to img_show_3.
 */
public class ActivityDjdCrafman_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind.
   */
  private ActivityDjdCrafman target;

  @UiThread
  public ActivityDjdCrafman_ViewBinding(ActivityDjdCrafman target) {
    // The decor view covers the whole window, so ids anywhere in the content view are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityDjdCrafman_ViewBinding(ActivityDjdCrafman target, View source) {
    this.target = target;

    // Each lookup casts to the class passed last; that class must match both the view in the
    // layout and the field's declared type.
    target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
    target.publish_btn = Utils.findRequiredViewAsType(source, R.id.publish_btn, "field 'publish_btn'", TextView.class);
    target.zsg_ckgj = Utils.findRequiredViewAsType(source, R.id.zsg_ckgj, "field 'zsg_ckgj'", TextView.class);
    target.zsg_dw = Utils.findRequiredViewAsType(source, R.id.zsg_dw, "field 'zsg_dw'", TextView.class);
    target.mainContentCount = Utils.findRequiredViewAsType(source, R.id.mainContentCount, "field 'mainContentCount'", TextView.class);
    target.otherContentCount1 = Utils.findRequiredViewAsType(source, R.id.otherContentCount1, "field 'otherContentCount1'", TextView.class);
    target.otherContentCount = Utils.findRequiredViewAsType(source, R.id.otherContentCount, "field 'otherContentCount'", TextView.class);
    target.dindangTotal = Utils.findRequiredViewAsType(source, R.id.dindangTotal, "field 'dindangTotal'", TextView.class);
    // dj_layout is bound as a RelativeLayout and pj_layout as a LinearLayout, so changing either
    // container type in the layout means changing it here and in the field.
    target.dj_layout = Utils.findRequiredViewAsType(source, R.id.dj_layout, "field 'dj_layout'", RelativeLayout.class);
    target.dj = Utils.findRequiredViewAsType(source, R.id.dj, "field 'dj'", TextView.class);
    target.yfk = Utils.findRequiredViewAsType(source, R.id.yfk, "field 'yfk'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.otherContent = Utils.findRequiredViewAsType(source, R.id.otherContent, "field 'otherContent'", TextView.class);
    // Both time rows are bound as SuperTextView, not TextView.
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", SuperTextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", SuperTextView.class);
    target.hasFapiao = Utils.findRequiredViewAsType(source, R.id.hasFapiao, "field 'hasFapiao'", TextView.class);
    target.dindangTax = Utils.findRequiredViewAsType(source, R.id.dindangTax, "field 'dindangTax'", TextView.class);
    target.counDay = Utils.findRequiredViewAsType(source, R.id.counDay, "field 'counDay'", TextView.class);
    // The order list is bound as a RecyclerView; this class binds it and does not set an adapter.
    target.ordersShowList = Utils.findRequiredViewAsType(source, R.id.orders_showList, "field 'ordersShowList'", RecyclerView.class);
    target.pj_layout = Utils.findRequiredViewAsType(source, R.id.pj_layout, "field 'pj_layout'", LinearLayout.class);
    target.pjlx = Utils.findRequiredViewAsType(source, R.id.pjlx, "field 'pjlx'", TextView.class);
    // The three rating bars are SimpleRatingBar views; the second field and its id are both
    // spelled pj_server_sta2, so renaming one means renaming the other.
    target.pj_server_star1 = Utils.findRequiredViewAsType(source, R.id.pj_server_star1, "field 'pj_server_star1'", SimpleRatingBar.class);
    target.pj_server_sta2 = Utils.findRequiredViewAsType(source, R.id.pj_server_sta2, "field 'pj_server_sta2'", SimpleRatingBar.class);
    target.pj_server_star3 = Utils.findRequiredViewAsType(source, R.id.pj_server_star3, "field 'pj_server_star3'", SimpleRatingBar.class);
    target.imgShow = Utils.findRequiredViewAsType(source, R.id.img_show_1, "field 'imgShow'", ImageView.class);
    target.imgShow2 = Utils.findRequiredViewAsType(source, R.id.img_show_2, "field 'imgShow2'", ImageView.class);
    target.imgShow3 = Utils.findRequiredViewAsType(source, R.id.img_show_3, "field 'imgShow3'", ImageView.class);
    // btn1 to btn3 are bound as TextView, so any click handling for them lies outside this class.
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", TextView.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", TextView.class);
    target.btn3 = Utils.findRequiredViewAsType(source, R.id.btn3, "field 'btn3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDjdCrafman target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the fields ensures that a second unbind throws.
    this.target = null;

    // Each field is nulled so that the activity no longer holds its views once unbound.
    target.toolbarLoginTitle = null;
    target.toolbarLogin = null;
    target.publish_btn = null;
    target.zsg_ckgj = null;
    target.zsg_dw = null;
    target.mainContentCount = null;
    target.otherContentCount1 = null;
    target.otherContentCount = null;
    target.dindangTotal = null;
    target.dj_layout = null;
    target.dj = null;
    target.yfk = null;
    target.address = null;
    target.otherContent = null;
    target.startTime = null;
    target.endTime = null;
    target.hasFapiao = null;
    target.dindangTax = null;
    target.counDay = null;
    target.ordersShowList = null;
    target.pj_layout = null;
    target.pjlx = null;
    target.pj_server_star1 = null;
    target.pj_server_sta2 = null;
    target.pj_server_star3 = null;
    target.imgShow = null;
    target.imgShow2 = null;
    target.imgShow3 = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
  }
}
