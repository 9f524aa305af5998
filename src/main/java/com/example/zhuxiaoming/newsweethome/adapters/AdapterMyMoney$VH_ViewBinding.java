/*
 * Fills and clears the view fields of an AdapterMyMoney.VH. The constructor finds each required
 * view in the row by id, casts it to its expected type and stores it on the holder, and unbind
 * drops those references. unbind may run only once per binding, and a second call throws
 * IllegalStateException.
 */
package com.example.zhuxiaoming.newsweethome.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhuxiaoming.newsweethome.R;

public class AdapterMyMoney$VH_ViewBinding implements Unbinder {
  private AdapterMyMoney.VH target;

  @UiThread
  public AdapterMyMoney$VH_ViewBinding(AdapterMyMoney.VH target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when the id is missing from the row or
    // holds a view of another type.
    target.srType = Utils.findRequiredViewAsType(source, R.id.sr_type, "field 'srType'", TextView.class);
    target.srTime = Utils.findRequiredViewAsType(source, R.id.sr_time, "field 'srTime'", TextView.class);
    target.srJe = Utils.findRequiredViewAsType(source, R.id.sr_je, "field 'srJe'", TextView.class);
    target.txTime = Utils.findRequiredViewAsType(source, R.id.tx_time, "field 'txTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the reference into a local first lets the fields below still be cleared after
    // this.target is nulled.
    AdapterMyMoney.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srType = null;
    target.srTime = null;
    target.srJe = null;
    target.txTime = null;
  }
}
