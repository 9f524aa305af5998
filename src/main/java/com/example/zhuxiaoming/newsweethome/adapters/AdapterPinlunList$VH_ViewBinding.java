/*
 * Fills and clears the view fields of an AdapterPinlunList.VH. The constructor finds each of the
 * nine required views in the row by id, casts it to its declared type (a CircleImageView for the
 * avatar, a LinearLayout for zan) and stores it on the holder. unbind nulls the binding's
 * reference first and then each field, and a second call throws IllegalStateException because the
 * reference is already gone.
 */
package com.example.zhuxiaoming.newsweethome.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhuxiaoming.newsweethome.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdapterPinlunList$VH_ViewBinding implements Unbinder {
  private AdapterPinlunList.VH target;

  @UiThread
  public AdapterPinlunList$VH_ViewBinding(AdapterPinlunList.VH target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is absent from the row
    // layout or holds a view of another type, so a layout mismatch surfaces when the row is
    // created.
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", CircleImageView.class);
    target.userWebname = Utils.findRequiredViewAsType(source, R.id.user_webname, "field 'userWebname'", TextView.class);
    target.userRz = Utils.findRequiredViewAsType(source, R.id.user_rz, "field 'userRz'", TextView.class);
    target.zanGood = Utils.findRequiredViewAsType(source, R.id.zan_good, "field 'zanGood'", ImageView.class);
    target.zanCount = Utils.findRequiredViewAsType(source, R.id.zan_count, "field 'zanCount'", TextView.class);
    target.zan = Utils.findRequiredViewAsType(source, R.id.zan, "field 'zan'", LinearLayout.class);
    target.pinlunContent = Utils.findRequiredViewAsType(source, R.id.pinlun_content, "field 'pinlunContent'", TextView.class);
    target.pinlunTime = Utils.findRequiredViewAsType(source, R.id.pinlun_time, "field 'pinlunTime'", TextView.class);
    target.huifuCount = Utils.findRequiredViewAsType(source, R.id.huifu_count, "field 'huifuCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterPinlunList.VH target = this.target;
    // Holding the reference in a local lets the fields below be cleared after this.target is set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImg = null;
    target.userWebname = null;
    target.userRz = null;
    target.zanGood = null;
    target.zanCount = null;
    target.zan = null;
    target.pinlunContent = null;
    target.pinlunTime = null;
    target.huifuCount = null;
  }
}
