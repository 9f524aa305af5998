// Stand-in for AlertView (com.bigkoo.alertview.AlertView): a dialog with a title, a message, optional extra views
// (addExtView) and buttons; ActionSheet sits at the bottom of the screen with the buttons stacked, Alert is centred
// with the buttons in a row. A button click calls onItemClick(this, position) (cancel = -1, then destructive and
// other buttons from 0 in order) and closes the dialog.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertView {
    private static final int CANCELPOSITION = -1;

    public enum Style {
        ActionSheet,
        Alert
    }

    private final Dialog dialog;
    private final LinearLayout root;
    private final LinearLayout extContainer;
    private final OnItemClickListener onItemClickListener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others, Context context,
                     Style style, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (title != null) {
            TextView titleView = text(context, title, 17, 0xFF333333, pad);
            root.addView(titleView);
        }
        if (msg != null) {
            root.addView(text(context, msg, 14, 0xFF666666, pad));
        }
        extContainer = new LinearLayout(context);
        extContainer.setOrientation(LinearLayout.VERTICAL);
        root.addView(extContainer);

        LinearLayout buttons = new LinearLayout(context);
        // Alert buttons always sit in one row here, unlike the library, which stacks Alert buttons
        // in a list once there are more than two.
        buttons.setOrientation(style == Style.Alert ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        int position = 0;
        if (style == Style.Alert && cancel != null) {
            addButton(buttons, style, text(context, cancel, 16, 0xFF007AFF, pad), CANCELPOSITION);
        }
        if (destructive != null) {
            for (String item : destructive) {
                addButton(buttons, style, text(context, item, 16, 0xFFFF3B30, pad), position++);
            }
        }
        if (others != null) {
            for (String item : others) {
                addButton(buttons, style, text(context, item, 16, 0xFF007AFF, pad), position++);
            }
        }
        if (style == Style.ActionSheet && cancel != null) {
            addButton(buttons, style, text(context, cancel, 16, 0xFF007AFF, pad), CANCELPOSITION);
        }
        root.addView(buttons);

        // Shown as a Dialog window here; the library instead adds its own view to the activity's
        // content view and animates it in and out.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (style == Style.ActionSheet) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    private static TextView text(Context context, String value, int sp, int color, int pad) {
        TextView tv = new TextView(context);
        tv.setText(value);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        return tv;
    }

    private void addButton(LinearLayout buttons, Style style, TextView button, final int position) {
        button.setClickable(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
                dismiss();
            }
        });
        if (style == Style.Alert) {
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        } else {
            buttons.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public AlertView addExtView(View extView) {
        extContainer.addView(extView);
        return this;
    }

    /** Lifts the dialog content by marginBottom pixels (0 puts it back). */
    public void setMarginBottom(int marginBottom) {
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), marginBottom);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
