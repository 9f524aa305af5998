/*
 * Binds the many views of ActivityRenZheng by id and connects three clickable views, publish_btn,
 * rz_xy and submit, to onDetailsClicked, onRzXyClicked and onSubmitClicked. Each of these three
 * views is stored in its own field, so unbind can detach its listener after the activity's fields
 * are nulled. One local variable, view, is reused for the three click lookups, so each must be
 * copied into its field before the next reassignment. Any id missing from the layout, or bound to
 * another widget type, throws during binding.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;

public class ActivityRenZheng_ViewBinding implements Unbinder {
    private ActivityRenZheng target;

    /**
     * Besides target, these three are the only references the binding keeps; unbind needs them to
     * remove the click listeners.
     */
    private View publishBtnView;
    private View rzXyView;
    private View submitView;

    @UiThread
    public ActivityRenZheng_ViewBinding(ActivityRenZheng target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityRenZheng_ViewBinding(final ActivityRenZheng target, View source) {
        this.target = target;

        target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
        // The message names both the field and the method, so a missing id reports what needed it.
        View view = Utils.findRequiredView(source, R.id.publish_btn, "field 'publishBtn' and method 'onDetailsClicked'");
        target.publishBtn = Utils.castView(view, R.id.publish_btn, "field 'publishBtn'", TextView.class);
        publishBtnView = view;
        // The listener captures the final target parameter and calls onDetailsClicked with no view
        // argument; the debounce turns rapid repeat taps into one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDetailsClicked();
            }
        });
        target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
        // The typed lookup requires com.allen.library SuperTextView widgets for these ids and
        // throws if the layout uses another class.
        target.rzRzClass = Utils.findRequiredViewAsType(source, R.id.rz_rzClass, "field 'rzRzClass'", SuperTextView.class);
        target.rzRzType = Utils.findRequiredViewAsType(source, R.id.rz_rzType, "field 'rzRzType'", SuperTextView.class);
        target.rzRzBx = Utils.findRequiredViewAsType(source, R.id.rz_rzBx, "field 'rzRzBx'", SuperTextView.class);
        target.rzBox = Utils.findRequiredViewAsType(source, R.id.rz_box, "field 'rzBox'", LinearLayout.class);
        target.rzName = Utils.findRequiredViewAsType(source, R.id.rz_name, "field 'rzName'", SuperTextView.class);
        target.rzSex = Utils.findRequiredViewAsType(source, R.id.rz_sex, "field 'rzSex'", SuperTextView.class);
        target.rzId = Utils.findRequiredViewAsType(source, R.id.rz_id, "field 'rzId'", SuperTextView.class);
        target.userInfoInputBox = Utils.findRequiredViewAsType(source, R.id.userInfoInput_box, "field 'userInfoInputBox'", LinearLayout.class);
        target.rzGid = Utils.findRequiredViewAsType(source, R.id.rz_gid, "field 'rzGid'", SuperTextView.class);
        target.rzGname = Utils.findRequiredViewAsType(source, R.id.rz_gname, "field 'rzGname'", SuperTextView.class);
        target.rzGadress = Utils.findRequiredViewAsType(source, R.id.rz_gadress, "field 'rzGadress'", SuperTextView.class);
        target.rzGscope = Utils.findRequiredViewAsType(source, R.id.rz_gscope, "field 'rzGscope'", SuperTextView.class);
        target.rzGposition = Utils.findRequiredViewAsType(source, R.id.rz_gposition, "field 'rzGposition'", SuperTextView.class);
        target.grouInfoInputBox = Utils.findRequiredViewAsType(source, R.id.grouInfoInput_box, "field 'grouInfoInputBox'", LinearLayout.class);
        target.rzIdForce = Utils.findRequiredViewAsType(source, R.id.rz_id_force, "field 'rzIdForce'", ImageView.class);
        target.rzIdBack = Utils.findRequiredViewAsType(source, R.id.rz_id_back, "field 'rzIdBack'", ImageView.class);
        target.userInfoImgInputBox = Utils.findRequiredViewAsType(source, R.id.userInfoImgInput_box, "field 'userInfoImgInputBox'", LinearLayout.class);
        target.rzGidForce = Utils.findRequiredViewAsType(source, R.id.rz_gid_force, "field 'rzGidForce'", ImageView.class);
        target.rzfy6 = Utils.findRequiredViewAsType(source, R.id.rzfy_6, "field 'rzfy6'", LinearLayout.class);
        target.gInfoImgInputBox = Utils.findRequiredViewAsType(source, R.id.gInfoImgInput_box, "field 'gInfoImgInputBox'", LinearLayout.class);
        // The earlier view is already held in publishBtnView, so reusing the variable loses
        // nothing.
        view = Utils.findRequiredView(source, R.id.rz_xy, "field 'rzXy' and method 'onRzXyClicked'");
        target.rzXy = Utils.castView(view, R.id.rz_xy, "field 'rzXy'", TextView.class);
        rzXyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRzXyClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmitClicked'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
        submitView = view;
        // A submit click reaches onSubmitClicked once per burst of taps, through the same
        // debouncing listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClicked();
            }
        });
        target.srollBox = Utils.findRequiredViewAsType(source, R.id.sroll_box, "field 'srollBox'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityRenZheng target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled first, so a second call fails at the check above with a clear
        // message and does not reach the already-cleared listener fields.
        this.target = null;

        target.toolbarLoginTitle = null;
        target.publishBtn = null;
        target.toolbarLogin = null;
        target.rzRzClass = null;
        target.rzRzType = null;
        target.rzRzBx = null;
        target.rzBox = null;
        target.rzName = null;
        target.rzSex = null;
        target.rzId = null;
        target.userInfoInputBox = null;
        target.rzGid = null;
        target.rzGname = null;
        target.rzGadress = null;
        target.rzGscope = null;
        target.rzGposition = null;
        target.grouInfoInputBox = null;
        target.rzIdForce = null;
        target.rzIdBack = null;
        target.userInfoImgInputBox = null;
        target.rzGidForce = null;
        target.rzfy6 = null;
        target.gInfoImgInputBox = null;
        target.rzXy = null;
        target.submit = null;
        target.srollBox = null;

        // The stored View fields are used here because target.publishBtn, target.rzXy and
        // target.submit were nulled just above.
        publishBtnView.setOnClickListener(null);
        publishBtnView = null;
        rzXyView.setOnClickListener(null);
        rzXyView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
