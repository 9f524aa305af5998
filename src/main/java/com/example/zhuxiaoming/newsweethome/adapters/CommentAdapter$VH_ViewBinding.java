/*
 * Fills and clears the view fields of a CommentAdapter.VH. The constructor finds ten required
 * views by id (two avatars, two names, two texts, two MyUdfGridView image grids, and the right and
 * left containers), casts each one and stores it on the holder. unbind clears the binding's
 * reference and then every field, and it throws IllegalStateException if called a second time.
 */
package com.example.zhuxiaoming.newsweethome.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhuxiaoming.newsweethome.R;
import com.example.zhuxiaoming.newsweethome.publicUtils.MyUdfGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentAdapter$VH_ViewBinding implements Unbinder {
  private CommentAdapter.VH target;

  @UiThread
  public CommentAdapter$VH_ViewBinding(CommentAdapter.VH target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when a view is absent or of another type,
    // so a layout change shows up as soon as a row holder is built.
    target.user_image = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'user_image'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.pj_content = Utils.findRequiredViewAsType(source, R.id.pj_content, "field 'pj_content'", TextView.class);
    target.pj_img_list = Utils.findRequiredViewAsType(source, R.id.pj_img_list, "field 'pj_img_list'", MyUdfGridView.class);
    target.user_image2 = Utils.findRequiredViewAsType(source, R.id.user_image2, "field 'user_image2'", CircleImageView.class);
    target.name2 = Utils.findRequiredViewAsType(source, R.id.name2, "field 'name2'", TextView.class);
    target.hf_content = Utils.findRequiredViewAsType(source, R.id.hf_content, "field 'hf_content'", TextView.class);
    target.hf_img_list = Utils.findRequiredViewAsType(source, R.id.hf_img_list, "field 'hf_img_list'", MyUdfGridView.class);
    target.right_layout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'right_layout'", RelativeLayout.class);
    target.left_layout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'left_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.VH target = this.target;
    // This check limits unbind to one call per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_image = null;
    target.name = null;
    target.pj_content = null;
    target.pj_img_list = null;
    target.user_image2 = null;
    target.name2 = null;
    target.hf_content = null;
    target.hf_img_list = null;
    target.right_layout = null;
    target.left_layout = null;
  }
}
