/*
 * Binds FragmentHomeJrdt's three view fields from its layout and clears them again.
 * ButterKnife.bind in the fragment creates it with the inflated view. unbind nulls the fields and
 * the stored target, so a second call throws IllegalStateException.
 */
package com.example.zhuxiaoming.newsweethome.adapter_home_children;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhuxiaoming.newsweethome.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentHomeJrdt_ViewBinding implements Unbinder {
  private FragmentHomeJrdt target;

  @UiThread
  public FragmentHomeJrdt_ViewBinding(FragmentHomeJrdt target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has a different type; the
    // quoted field name appears in that error.
    target.jrdtList = Utils.findRequiredViewAsType(source, R.id.jrdt_list, "field 'jrdtList'", RecyclerView.class);
    target.jrdtRefresh = Utils.findRequiredViewAsType(source, R.id.jrdt_refresh, "field 'jrdtRefresh'", SmartRefreshLayout.class);
    target.noItemsShow = Utils.findRequiredViewAsType(source, R.id.noItemsShow, "field 'noItemsShow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHomeJrdt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any repeated call fails the check above.
    this.target = null;

    target.jrdtList = null;
    target.jrdtRefresh = null;
    target.noItemsShow = null;
  }
}
