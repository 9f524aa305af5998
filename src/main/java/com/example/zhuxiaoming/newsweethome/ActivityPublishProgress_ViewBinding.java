/*
 * Binds ActivityPublishProgress's views by id and routes clicks on the publish_submit button to
 * its onViewClicked method. Only that button gets a listener, so its View is the only one the
 * binding keeps, so that unbind can detach the listener. Any lookup whose id is missing or has the
 * wrong widget type throws while binding.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zhuxiaoming.newsweethome.publicUtils.MyUdfGridView;

public class ActivityPublishProgress_ViewBinding implements Unbinder {
    private ActivityPublishProgress target;

    /**
     * Kept apart from target.publishSubmit because unbind nulls the activity's fields and still
     * needs this reference to remove the listener.
     */
    private View publishSubmitView;

    @UiThread
    public ActivityPublishProgress_ViewBinding(ActivityPublishProgress target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityPublishProgress_ViewBinding(final ActivityPublishProgress target, View source) {
        this.target = target;

        target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'mToolbar'", Toolbar.class);
        target.contentTitle = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'contentTitle'", TextView.class);
        target.contentInput = Utils.findRequiredViewAsType(source, R.id.content_input, "field 'contentInput'", EditText.class);
        target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", TextView.class);
        target.imgList = Utils.findRequiredViewAsType(source, R.id.img_list, "field 'imgList'", MyUdfGridView.class);
        // The lookup and the type check are split so the untyped View can be stored and given the
        // listener; the message names both the field and the method that need this id.
        View view = Utils.findRequiredView(source, R.id.publish_submit, "field 'publishSubmit' and method 'onViewClicked'");
        target.publishSubmit = Utils.castView(view, R.id.publish_submit, "field 'publishSubmit'", Button.class);
        publishSubmitView = view;
        // The debouncing listener passes on only the first of several rapid clicks, so a double
        // tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.newsTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'newsTitle'", EditText.class);
        target.checkTrue = Utils.findRequiredViewAsType(source, R.id.check_true, "field 'checkTrue'", CheckBox.class);
        target.hearLocation = Utils.findRequiredViewAsType(source, R.id.hear_location, "field 'hearLocation'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityPublishProgress target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarLoginTitle = null;
        target.mToolbar = null;
        target.contentTitle = null;
        target.contentInput = null;
        target.imgTitle = null;
        target.imgList = null;
        target.publishSubmit = null;
        target.newsTitle = null;
        target.checkTrue = null;
        target.hearLocation = null;

        // Removing the listener drops the button's link to the anonymous listener, which holds the
        // activity.
        publishSubmitView.setOnClickListener(null);
        publishSubmitView = null;
    }
}
