/*
 * Fills ActivityShowUserInfoInMap's view fields from its layout, sends clicks on five of those
 * views to the activity's onViewClicked, and clears everything again in unbind. The constructor
 * looks up each view by id inside a source view, checks it against the field's declared type and
 * assigns it. A missing or wrongly typed view stops binding with an exception whose text names the
 * field. The five clickable views are also kept in this object's own fields, because unbind needs
 * them to remove the listeners after the activity's fields have been nulled.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.jude.rollviewpager.RollPagerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityShowUserInfoInMap_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that is how a second unbind call is detected.
   */
  private ActivityShowUserInfoInMap target;

  /**
   * The raw view behind the 'guangzhu' field, held only so unbind can detach its click listener.
   * The next four fields play the same role for their buttons.
   */
  private View guangzhuView;

  private View userCallView;

  private View userMsgView;

  private View userMessageView;

  private View buttonXiadangView;

  @UiThread
  public ActivityShowUserInfoInMap_ViewBinding(ActivityShowUserInfoInMap target) {
    // Binds against the window's decor view, so it must be called after the activity has set its
    // content view; otherwise the required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityShowUserInfoInMap_ViewBinding(final ActivityShowUserInfoInMap target, View source) {
    this.target = target;

    // Reused for each of the five clickable views: it holds the untyped lookup result long enough
    // to cast it, store it and attach a listener.
    View view;
    target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    target.publishBtn = Utils.findRequiredViewAsType(source, R.id.publish_btn, "field 'publishBtn'", TextView.class);
    target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
    target.rollView = Utils.findRequiredViewAsType(source, R.id.roll_view, "field 'rollView'", RollPagerView.class);
    target.shanghuAdv = Utils.findRequiredViewAsType(source, R.id.shanghu_adv, "field 'shanghuAdv'", CollapsingToolbarLayout.class);
    target.userHeadImage = Utils.findRequiredViewAsType(source, R.id.user_head_image, "field 'userHeadImage'", CircleImageView.class);
    target.userShowName = Utils.findRequiredViewAsType(source, R.id.user_show_name, "field 'userShowName'", TextView.class);
    target.userRzTypeString = Utils.findRequiredViewAsType(source, R.id.user_rz_type_string, "field 'userRzTypeString'", TextView.class);
    target.userJuli = Utils.findRequiredViewAsType(source, R.id.user_juli, "field 'userJuli'", TextView.class);
    target.userLevelString = Utils.findRequiredViewAsType(source, R.id.user_level_string, "field 'userLevelString'", TextView.class);
    target.userJianyangValue = Utils.findRequiredViewAsType(source, R.id.user_jianyang_value, "field 'userJianyangValue'", TextView.class);
    target.userJianyangProgress = Utils.findRequiredViewAsType(source, R.id.user_jianyang_progress, "field 'userJianyangProgress'", ProgressBar.class);
    // Clickable views are looked up untyped first and then cast, so the same View object can be
    // both stored and given a listener. The message also names onViewClicked, so a failure shows
    // that the method depends on this view.
    view = Utils.findRequiredView(source, R.id.guangzhu, "field 'guangzhu' and method 'onViewClicked'");
    target.guangzhu = Utils.castView(view, R.id.guangzhu, "field 'guangzhu'", TextView.class);
    guangzhuView = view;
    // The debouncing listener drops a click that arrives before an earlier debounced click has
    // been handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onViewClicked, so that method must tell the buttons
        // apart by the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    target.userSignText = Utils.findRequiredViewAsType(source, R.id.user_sign_text, "field 'userSignText'", TextView.class);
    target.userHeadBox = Utils.findRequiredViewAsType(source, R.id.user_head_box, "field 'userHeadBox'", LinearLayout.class);
    target.gjRefrenceFeeString = Utils.findRequiredViewAsType(source, R.id.gj_refrence_fee_string, "field 'gjRefrenceFeeString'", TextView.class);
    target.gjRefrenceConteng = Utils.findRequiredViewAsType(source, R.id.gj_refrence_conteng, "field 'gjRefrenceConteng'", TextView.class);
    target.gjBxMessage = Utils.findRequiredViewAsType(source, R.id.gj_bx_message, "field 'gjBxMessage'", TextView.class);
    target.gjSex = Utils.findRequiredViewAsType(source, R.id.gj_sex, "field 'gjSex'", SuperTextView.class);
    target.gjBornplace = Utils.findRequiredViewAsType(source, R.id.gj_bornplace, "field 'gjBornplace'", SuperTextView.class);
    target.gjAge = Utils.findRequiredViewAsType(source, R.id.gj_age, "field 'gjAge'", SuperTextView.class);
    target.gjRegisterTime = Utils.findRequiredViewAsType(source, R.id.gj_register_time, "field 'gjRegisterTime'", SuperTextView.class);
    target.gongjiangBox = Utils.findRequiredViewAsType(source, R.id.gongjiang_box, "field 'gongjiangBox'", LinearLayout.class);
    target.countGidAndMoney = Utils.findRequiredViewAsType(source, R.id.count_gid_and_money, "field 'countGidAndMoney'", TextView.class);
    target.shIntroduce = Utils.findRequiredViewAsType(source, R.id.sh_introduce, "field 'shIntroduce'", SuperTextView.class);
    target.shProviderService = Utils.findRequiredViewAsType(source, R.id.sh_provider_service, "field 'shProviderService'", SuperTextView.class);
    target.shRegisterScope = Utils.findRequiredViewAsType(source, R.id.sh_register_scope, "field 'shRegisterScope'", SuperTextView.class);
    target.shAddress = Utils.findRequiredViewAsType(source, R.id.sh_address, "field 'shAddress'", SuperTextView.class);
    target.shanghuBox = Utils.findRequiredViewAsType(source, R.id.shanghu_box, "field 'shanghuBox'", LinearLayout.class);
    target.commentAll = Utils.findRequiredViewAsType(source, R.id.comment_all, "field 'commentAll'", SuperTextView.class);
    target.exampleAll = Utils.findRequiredViewAsType(source, R.id.example_all, "field 'exampleAll'", SuperTextView.class);
    target.stateShow = Utils.findRequiredViewAsType(source, R.id.state_show, "field 'stateShow'", SuperTextView.class);
    // Same pattern as 'guangzhu': untyped lookup, cast, keep the raw view, attach a debounced
    // listener.
    view = Utils.findRequiredView(source, R.id.userCall, "field 'userCall' and method 'onViewClicked'");
    target.userCall = Utils.castView(view, R.id.userCall, "field 'userCall'", TextView.class);
    userCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userMsg, "field 'userMsg' and method 'onViewClicked'");
    target.userMsg = Utils.castView(view, R.id.userMsg, "field 'userMsg'", TextView.class);
    userMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userMessage, "field 'userMessage' and method 'onViewClicked'");
    target.userMessage = Utils.castView(view, R.id.userMessage, "field 'userMessage'", TextView.class);
    userMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_xiadang, "field 'buttonXiadang' and method 'onViewClicked'");
    target.buttonXiadang = Utils.castView(view, R.id.button_xiadang, "field 'buttonXiadang'", TextView.class);
    buttonXiadangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local so the activity's fields can still be cleared after this.target
    // is nulled.
    ActivityShowUserInfoInMap target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the activity drop its references to the layout's views. Any
    // later use of these fields in the activity will see null.
    target.toolbarLoginTitle = null;
    target.publishBtn = null;
    target.toolbarLogin = null;
    target.rollView = null;
    target.shanghuAdv = null;
    target.userHeadImage = null;
    target.userShowName = null;
    target.userRzTypeString = null;
    target.userJuli = null;
    target.userLevelString = null;
    target.userJianyangValue = null;
    target.userJianyangProgress = null;
    target.guangzhu = null;
    target.userSignText = null;
    target.userHeadBox = null;
    target.gjRefrenceFeeString = null;
    target.gjRefrenceConteng = null;
    target.gjBxMessage = null;
    target.gjSex = null;
    target.gjBornplace = null;
    target.gjAge = null;
    target.gjRegisterTime = null;
    target.gongjiangBox = null;
    target.countGidAndMoney = null;
    target.shIntroduce = null;
    target.shProviderService = null;
    target.shRegisterScope = null;
    target.shAddress = null;
    target.shanghuBox = null;
    target.commentAll = null;
    target.exampleAll = null;
    target.stateShow = null;
    target.userCall = null;
    target.userMsg = null;
    target.userMessage = null;
    target.buttonXiadang = null;

    // Each listener captures the activity, so removing it stops the views from holding the
    // activity. The views must be reached through this object's fields because the activity's own
    // fields are already null.
    guangzhuView.setOnClickListener(null);
    guangzhuView = null;
    userCallView.setOnClickListener(null);
    userCallView = null;
    userMsgView.setOnClickListener(null);
    userMsgView = null;
    userMessageView.setOnClickListener(null);
    userMessageView = null;
    buttonXiadangView.setOnClickListener(null);
    buttonXiadangView = null;
  }
}
