/*
 * Looks up each view of an order row by resource id, stores it in the matching field of an
 * AdapterOrdersAll.VH, and hooks five of those views to the holder's click methods: userCall to
 * callPhone, userMsg to sendSms, and superButton2, superButton3 and superButton4 to btn2, btn3 and
 * btn4. The constructor does all binding once per holder. unbind undoes it by nulling each field
 * and detaching each listener, and it may run only once. The five clickable views are also kept in
 * this class's own fields, because unbind still needs them after it has cleared the holder's
 * fields.
 */
package com.example.zhuxiaoming.newsweethome.adapter_myorders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.example.zhuxiaoming.newsweethome.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdapterOrdersAll$VH_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets this to null, and that null is how a second unbind
   * call is detected.
   */
  private AdapterOrdersAll.VH target;

  /**
   * This and the next four fields keep the views that got click listeners, so unbind can remove
   * those listeners.
   */
  private View userCallView;

  private View userMsgView;

  private View superButton2View;

  private View superButton3View;

  private View superButton4View;

  @UiThread
  public AdapterOrdersAll$VH_ViewBinding(final AdapterOrdersAll.VH target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the row layout or the view is not a TextView. The quoted
    // text names the field in that error message.
    target.sysGidState = Utils.findRequiredViewAsType(source, R.id.sysGidState, "field 'sysGidState'", TextView.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userGongzhong = Utils.findRequiredViewAsType(source, R.id.user_gongzhong, "field 'userGongzhong'", TextView.class);
    target.userDengji = Utils.findRequiredViewAsType(source, R.id.user_dengji, "field 'userDengji'", TextView.class);
    target.jianyanText = Utils.findRequiredViewAsType(source, R.id.jianyan_text, "field 'jianyanText'", TextView.class);
    target.jianyanValue = Utils.findRequiredViewAsType(source, R.id.jianyan_value, "field 'jianyanValue'", ProgressBar.class);
    target.gidCreateDay = Utils.findRequiredViewAsType(source, R.id.gidCreateDay, "field 'gidCreateDay'", TextView.class);
    // The view is fetched and cast in separate steps here because the same View object is needed
    // both for the field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.userCall, "field 'userCall' and method 'callPhone'");
    target.userCall = Utils.castView(view, R.id.userCall, "field 'userCall'", TextView.class);
    userCallView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, then forwards the click to the holder's callPhone.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.userMsg, "field 'userMsg' and method 'sendSms'");
    target.userMsg = Utils.castView(view, R.id.userMsg, "field 'userMsg'", TextView.class);
    userMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSms();
      }
    });
    target.userMessage = Utils.findRequiredViewAsType(source, R.id.userMessage, "field 'userMessage'", TextView.class);
    target.gidMainContent = Utils.findRequiredViewAsType(source, R.id.gidMainContent, "field 'gidMainContent'", TextView.class);
    target.gidMainPrice = Utils.findRequiredViewAsType(source, R.id.gidMainPrice, "field 'gidMainPrice'", TextView.class);
    target.gidMainNum = Utils.findRequiredViewAsType(source, R.id.gidMainNum, "field 'gidMainNum'", TextView.class);
    target.mainTotal = Utils.findRequiredViewAsType(source, R.id.mainTotal, "field 'mainTotal'", TextView.class);
    target.otherContent = Utils.findRequiredViewAsType(source, R.id.otherContent, "field 'otherContent'", TextView.class);
    target.gidFuxiangTotal = Utils.findRequiredViewAsType(source, R.id.gidFuxiangTotal, "field 'gidFuxiangTotal'", TextView.class);
    target.isFapiao = Utils.findRequiredViewAsType(source, R.id.isFapiao, "field 'isFapiao'", TextView.class);
    target.taxTotal = Utils.findRequiredViewAsType(source, R.id.taxTotal, "field 'taxTotal'", TextView.class);
    target.gidTotal = Utils.findRequiredViewAsType(source, R.id.gidTotal, "field 'gidTotal'", TextView.class);
    // superButton1 is only bound and gets no listener, so tapping it does nothing here.
    target.superButton1 = Utils.findRequiredViewAsType(source, R.id.superButton1, "field 'superButton1'", SuperButton.class);
    view = Utils.findRequiredView(source, R.id.superButton2, "field 'superButton2' and method 'btn2'");
    target.superButton2 = Utils.castView(view, R.id.superButton2, "field 'superButton2'", SuperButton.class);
    superButton2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn2();
      }
    });
    view = Utils.findRequiredView(source, R.id.superButton3, "field 'superButton3' and method 'btn3'");
    target.superButton3 = Utils.castView(view, R.id.superButton3, "field 'superButton3'", SuperButton.class);
    superButton3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn3();
      }
    });
    view = Utils.findRequiredView(source, R.id.superButton4, "field 'superButton4' and method 'btn4'");
    target.superButton4 = Utils.castView(view, R.id.superButton4, "field 'superButton4'", SuperButton.class);
    superButton4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn4();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the holder's fields can still be nulled
    // below.
    AdapterOrdersAll.VH target = this.target;
    // A second unbind finds target already null and throws instead of failing on the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sysGidState = null;
    target.userImage = null;
    target.userName = null;
    target.userGongzhong = null;
    target.userDengji = null;
    target.jianyanText = null;
    target.jianyanValue = null;
    target.gidCreateDay = null;
    target.userCall = null;
    target.userMsg = null;
    target.userMessage = null;
    target.gidMainContent = null;
    target.gidMainPrice = null;
    target.gidMainNum = null;
    target.mainTotal = null;
    target.otherContent = null;
    target.gidFuxiangTotal = null;
    target.isFapiao = null;
    target.taxTotal = null;
    target.gidTotal = null;
    target.superButton1 = null;
    target.superButton2 = null;
    target.superButton3 = null;
    target.superButton4 = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the holder reachable.
    userCallView.setOnClickListener(null);
    userCallView = null;
    userMsgView.setOnClickListener(null);
    userMsgView = null;
    superButton2View.setOnClickListener(null);
    superButton2View = null;
    superButton3View.setOnClickListener(null);
    superButton3View = null;
    superButton4View.setOnClickListener(null);
    superButton4View = null;
  }
}
