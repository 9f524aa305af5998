// Stand-in for SuperTextView 2.x (com.allen.library.SuperTextView): a row with left texts (top, middle, bottom), a
// centre text, right texts (top, middle), a right icon and an optional switch. Layout texts come from the attributes
// sLeftTextString, sLeftTopTextString, sLeftBottomTextString, sCenterTextString, sRightTextString,
// sRightTopTextString, and sRightViewType="switch" shows the switch.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Builds a horizontal row in code: a left column of three texts, a centre text weighted to fill
 * the space between, a right column of two texts, then an icon and a switch, with the side texts,
 * icon and switch hidden until given content, and setters that return the view for chaining.
 */
public class SuperTextView extends LinearLayout {
    private final TextView leftTopTv;
    private final TextView leftTv;
    private final TextView leftBottomTv;
    private final TextView centerTv;
    private final TextView rightTopTv;
    private final TextView rightTv;
    private final ImageView rightIv;
    private final Switch rightSwitch;
    private OnSwitchCheckedChangeListener switchCheckedChangeListener;

    public interface OnSuperTextViewClickListener {
        void onClickListener(SuperTextView superTextView);
    }

    public interface OnSwitchCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

    public interface OnCenterTvClickListener {
        void onClickListener();
    }

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        setPadding(pad, dp(8), pad, dp(8));
        setMinimumHeight(dp(48));

        LinearLayout left = column(Gravity.START);
        leftTopTv = text(left, 13, 0xFF999999);
        leftTv = text(left, 15, 0xFF333333);
        leftBottomTv = text(left, 13, 0xFF999999);
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        centerTv = new TextView(context);
        centerTv.setTextSize(15);
        centerTv.setTextColor(0xFF333333);
        centerTv.setGravity(Gravity.CENTER);
        addView(centerTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        LinearLayout right = column(Gravity.END);
        rightTopTv = text(right, 13, 0xFF999999);
        rightTv = text(right, 14, 0xFF666666);
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        rightIv = new ImageView(context);
        rightIv.setVisibility(GONE);
        addView(rightIv, new LayoutParams(dp(24), dp(24)));

        rightSwitch = new Switch(context);
        rightSwitch.setVisibility(GONE);
        rightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (switchCheckedChangeListener != null) {
                    switchCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
        addView(rightSwitch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Only the six text attributes and sRightViewType are read here, and only when the app
        // defines attributes of those names; the library also reads attributes for colours, sizes
        // and icons, which this stub ignores.
        if (attrs != null) {
            setString(leftTv, attr(context, attrs, "sLeftTextString"));
            setString(leftTopTv, attr(context, attrs, "sLeftTopTextString"));
            setString(leftBottomTv, attr(context, attrs, "sLeftBottomTextString"));
            centerTv.setText(attr(context, attrs, "sCenterTextString"));
            setString(rightTv, attr(context, attrs, "sRightTextString"));
            setString(rightTopTv, attr(context, attrs, "sRightTopTextString"));
            if ("switch".equals(attr(context, attrs, "sRightViewType"))) {
                rightSwitch.setVisibility(VISIBLE);
            }
        }
    }

    /** Reads one string attribute of the app's package by name (null when absent). */
    private static String attr(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        try {
            return a.getString(0);
        } finally {
            a.recycle();
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private LinearLayout column(int gravity) {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(VERTICAL);
        column.setGravity(gravity | Gravity.CENTER_VERTICAL);
        return column;
    }

    private TextView text(LinearLayout parent, int sp, int color) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setVisibility(GONE);
        parent.addView(tv);
        return tv;
    }

    /** Shows the text, or hides its view when the text is empty. */
    private static void setString(TextView tv, CharSequence value) {
        tv.setText(value);
        tv.setVisibility(value == null || value.length() == 0 ? GONE : VISIBLE);
    }

    public SuperTextView setLeftTopString(CharSequence value) {
        setString(leftTopTv, value);
        return this;
    }

    public SuperTextView setLeftBottomString(CharSequence value) {
        setString(leftBottomTv, value);
        return this;
    }

    public String getLeftBottomString() {
        return leftBottomTv.getText().toString();
    }

    /** The centre text view always takes the space between the left and right texts. */
    public SuperTextView setCenterString(CharSequence value) {
        centerTv.setText(value);
        return this;
    }

    public SuperTextView setRightString(CharSequence value) {
        setString(rightTv, value);
        return this;
    }

    public SuperTextView setRightTopString(CharSequence value) {
        setString(rightTopTv, value);
        return this;
    }

    public TextView getRightTopTextView() {
        return rightTopTv;
    }

    /** color is a colour value (ARGB), as in the library. */
    public SuperTextView setLeftBottomTextColor(int color) {
        leftBottomTv.setTextColor(color);
        return this;
    }

    public SuperTextView setCenterTextColor(int color) {
        centerTv.setTextColor(color);
        return this;
    }

    public SuperTextView setLeftBottomTextIsBold(boolean bold) {
        leftBottomTv.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        return this;
    }

    public SuperTextView setCenterTextIsBold(boolean bold) {
        centerTv.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        return this;
    }

    public SuperTextView setRightIcon(Drawable drawable) {
        rightIv.setImageDrawable(drawable);
        rightIv.setVisibility(drawable == null ? GONE : VISIBLE);
        return this;
    }

    /** The library draws its shape background here; this stand-in keeps the view's own background. */
    public SuperTextView useShape() {
        return this;
    }

    /** Changing the state calls the OnSwitchCheckedChangeListener, as a user toggle does. */
    public SuperTextView setSwitchIsChecked(boolean checked) {
        rightSwitch.setChecked(checked);
        return this;
    }

    public SuperTextView setSwitchCheckedChangeListener(OnSwitchCheckedChangeListener listener) {
        switchCheckedChangeListener = listener;
        return this;
    }

    public SuperTextView setOnSuperTextViewClickListener(final OnSuperTextViewClickListener listener) {
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickListener(SuperTextView.this);
            }
        });
        return this;
    }

    public SuperTextView setCenterTvClickListener(final OnCenterTvClickListener listener) {
        centerTv.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickListener();
            }
        });
        return this;
    }
}
