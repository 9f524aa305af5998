/*
 * Binds the views of the fragment's layout to its fields and sends taps on fourteen of them to the
 * fragment's one onViewClicked handler. The constructor looks each view up by id in the root view,
 * casts it to the field's type and stores it on the fragment. For each clickable view it also
 * keeps its own reference and attaches a debouncing listener. unbind undoes both steps: it nulls
 * every fragment field, then detaches each stored listener. The target reference doubles as the
 * bound or cleared state, so a second unbind fails.
 */
package com.example.zhuxiaoming.newsweethome.fragment_sys_main_tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.example.zhuxiaoming.newsweethome.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentTabMy_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private FragmentTabMy target;

  /**
   * The clickable views are held here as well as on the fragment, so unbind can still reach them
   * to remove listeners after the fragment fields have been nulled.
   */
  private View qiandaoView;
  private View userFocuseView;
  private View userLibView;
  private View myAddFriendsView;
  private View loginEnterView;
  private View myStateView;
  private View userCenterView;
  private View myOrdersView;
  private View myGjrzView;
  private View userJiFengView;
  private View userHousesView;
  private View userMoneyView;
  private View userRefuseView;
  private View userSysUpdateView;

  @UiThread
  public FragmentTabMy_ViewBinding(final FragmentTabMy target, View source) {
    this.target = target;

    View view;
    // The view is fetched once and then cast, because the same instance is needed for the field,
    // the stored reference and the listener; the description names both uses so a failure message
    // points at either.
    view = Utils.findRequiredView(source, R.id.qiandao, "field 'qiandao' and method 'onViewClicked'");
    target.qiandao = Utils.castView(view, R.id.qiandao, "field 'qiandao'", TextView.class);
    qiandaoView = view;
    // A DebouncingOnClickListener ignores further clicks until the main thread has reset it after
    // the first, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls this same method, so onViewClicked has to tell them apart by
        // the id of p0.
        target.onViewClicked(p0);
      }
    });
    // Views that take no clicks are found and cast in a single call, and nothing else keeps a
    // reference to them.
    target.toolbarMy = Utils.findRequiredViewAsType(source, R.id.toolbar_my, "field 'toolbarMy'", Toolbar.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.userGz = Utils.findRequiredViewAsType(source, R.id.userGz, "field 'userGz'", SuperButton.class);
    view = Utils.findRequiredView(source, R.id.userFocuse, "field 'userFocuse' and method 'onViewClicked'");
    target.userFocuse = Utils.castView(view, R.id.userFocuse, "field 'userFocuse'", SuperTextView.class);
    userFocuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userLib, "field 'userLib' and method 'onViewClicked'");
    target.userLib = Utils.castView(view, R.id.userLib, "field 'userLib'", SuperTextView.class);
    userLibView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userDengji = Utils.findRequiredViewAsType(source, R.id.userDengji, "field 'userDengji'", SuperButton.class);
    target.userLevelText = Utils.findRequiredViewAsType(source, R.id.userLevelText, "field 'userLevelText'", TextView.class);
    target.userLevelValue = Utils.findRequiredViewAsType(source, R.id.userLevelValue, "field 'userLevelValue'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.my_addFriends, "field 'myAddFriends' and method 'onViewClicked'");
    target.myAddFriends = Utils.castView(view, R.id.my_addFriends, "field 'myAddFriends'", TextView.class);
    myAddFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // loginTrue and loginFalse are bound as plain LinearLayouts; the fragment decides which one is
    // shown.
    target.loginTrue = Utils.findRequiredViewAsType(source, R.id.login_true, "field 'loginTrue'", LinearLayout.class);
    target.guesterUserImage = Utils.findRequiredViewAsType(source, R.id.guester_user_image, "field 'guesterUserImage'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.login_enter, "field 'loginEnter' and method 'onViewClicked'");
    target.loginEnter = Utils.castView(view, R.id.login_enter, "field 'loginEnter'", SuperButton.class);
    loginEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginFalse = Utils.findRequiredViewAsType(source, R.id.login_false, "field 'loginFalse'", LinearLayout.class);
    target.headPersnal = Utils.findRequiredViewAsType(source, R.id.head_persnal, "field 'headPersnal'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.myState, "field 'myState' and method 'onViewClicked'");
    target.myState = Utils.castView(view, R.id.myState, "field 'myState'", SuperTextView.class);
    myStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userCenter, "field 'userCenter' and method 'onViewClicked'");
    target.userCenter = Utils.castView(view, R.id.userCenter, "field 'userCenter'", SuperTextView.class);
    userCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myOrders, "field 'myOrders' and method 'onViewClicked'");
    target.myOrders = Utils.castView(view, R.id.myOrders, "field 'myOrders'", SuperTextView.class);
    myOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_gjrz, "field 'myGjrz' and method 'onViewClicked'");
    target.myGjrz = Utils.castView(view, R.id.my_gjrz, "field 'myGjrz'", SuperTextView.class);
    myGjrzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userJiFeng, "field 'userJiFeng' and method 'onViewClicked'");
    target.userJiFeng = Utils.castView(view, R.id.userJiFeng, "field 'userJiFeng'", SuperTextView.class);
    userJiFengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userHouses, "field 'userHouses' and method 'onViewClicked'");
    target.userHouses = Utils.castView(view, R.id.userHouses, "field 'userHouses'", SuperTextView.class);
    userHousesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userMoney, "field 'userMoney' and method 'onViewClicked'");
    target.userMoney = Utils.castView(view, R.id.userMoney, "field 'userMoney'", SuperTextView.class);
    userMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userRefuse, "field 'userRefuse' and method 'onViewClicked'");
    target.userRefuse = Utils.castView(view, R.id.userRefuse, "field 'userRefuse'", SuperTextView.class);
    userRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userSysUpdate, "field 'userSysUpdate' and method 'onViewClicked'");
    target.userSysUpdate = Utils.castView(view, R.id.userSysUpdate, "field 'userSysUpdate'", SuperTextView.class);
    userSysUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The scroll view is bound last; the order of lookups does not matter, but all must succeed or
    // construction stops at the first missing id.
    target.myList = Utils.findRequiredViewAsType(source, R.id.my_list, "field 'myList'", ScrollView.class);
  }

  /**
   * Subclasses that override unbind must call this version so the fields and listeners are still
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field cleared at once; a null here means unbind
    // already ran, and the call throws IllegalStateException.
    FragmentTabMy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references into the view hierarchy, so the views can
    // be collected while the fragment object lives on.
    target.qiandao = null;
    target.toolbarMy = null;
    target.userImage = null;
    target.userName = null;
    target.userGz = null;
    target.userFocuse = null;
    target.userLib = null;
    target.userDengji = null;
    target.userLevelText = null;
    target.userLevelValue = null;
    target.myAddFriends = null;
    target.loginTrue = null;
    target.guesterUserImage = null;
    target.loginEnter = null;
    target.loginFalse = null;
    target.headPersnal = null;
    target.myState = null;
    target.userCenter = null;
    target.myOrders = null;
    target.myGjrz = null;
    target.userJiFeng = null;
    target.userHouses = null;
    target.userMoney = null;
    target.userRefuse = null;
    target.userSysUpdate = null;
    target.myList = null;

    // Removing each listener releases the anonymous class that holds the fragment, so the view no
    // longer keeps the fragment alive through it.
    qiandaoView.setOnClickListener(null);
    qiandaoView = null;
    userFocuseView.setOnClickListener(null);
    userFocuseView = null;
    userLibView.setOnClickListener(null);
    userLibView = null;
    myAddFriendsView.setOnClickListener(null);
    myAddFriendsView = null;
    loginEnterView.setOnClickListener(null);
    loginEnterView = null;
    myStateView.setOnClickListener(null);
    myStateView = null;
    userCenterView.setOnClickListener(null);
    userCenterView = null;
    myOrdersView.setOnClickListener(null);
    myOrdersView = null;
    myGjrzView.setOnClickListener(null);
    myGjrzView = null;
    userJiFengView.setOnClickListener(null);
    userJiFengView = null;
    userHousesView.setOnClickListener(null);
    userHousesView = null;
    userMoneyView.setOnClickListener(null);
    userMoneyView = null;
    userRefuseView.setOnClickListener(null);
    userRefuseView = null;
    userSysUpdateView.setOnClickListener(null);
    userSysUpdateView = null;
  }
}
