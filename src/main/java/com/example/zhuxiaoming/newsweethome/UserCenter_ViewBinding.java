/*
 * Fills UserCenter's view fields from the layout and routes clicks on the picture row to
 * onViewClicked; unbind reverses each of these steps.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;

public class UserCenter_ViewBinding implements Unbinder {
    private UserCenter target;

    /**
     * Kept so unbind can remove the click listener that was set on it.
     */
    private View myMhPictureView;

    @UiThread
    public UserCenter_ViewBinding(UserCenter target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserCenter_ViewBinding(final UserCenter target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field if the id is missing or has
        // another type, so no field is left null.
        target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
        target.publishBtn = Utils.findRequiredViewAsType(source, R.id.publish_btn, "field 'publishBtn'", TextView.class);
        target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
        target.myRealLocation = Utils.findRequiredViewAsType(source, R.id.my_real_location, "field 'myRealLocation'", SuperTextView.class);
        target.myVirsulLocation = Utils.findRequiredViewAsType(source, R.id.my_virsul_location, "field 'myVirsulLocation'", SuperTextView.class);
        // The picture row is found as a plain view first, so the same object can fill the field
        // and also take the click listener.
        view = Utils.findRequiredView(source, R.id.my_mh_picture, "field 'my_mh_picture' and method 'onViewClicked'");
        target.my_mh_picture = Utils.castView(view, R.id.my_mh_picture, "field 'my_mh_picture'", SuperTextView.class);
        myMhPictureView = view;
        // The debouncing listener drops a click that comes too soon after another one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.business_introduce = Utils.findRequiredViewAsType(source, R.id.business_introduce, "field 'business_introduce'", SuperTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserCenter target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarLoginTitle = null;
        target.publishBtn = null;
        target.toolbarLogin = null;
        target.myRealLocation = null;
        target.myVirsulLocation = null;
        target.my_mh_picture = null;
        target.business_introduce = null;

        myMhPictureView.setOnClickListener(null);
        myMhPictureView = null;
    }
}
