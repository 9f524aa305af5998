package com.example.zhuxiaoming.newsweethome.floatView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.Gravity;

import com.example.zhuxiaoming.newsweethome.R;

/**
 * Round floating button over the main screen (the customer-service call). It draws itself as a
 * filled circle and shows "客服" when the layout gives it no text.
 */
public class MyButton extends AppCompatButton {

    public MyButton(Context context) {
        this(context, null);
    }

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        setBackground(circle);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setPadding(0, 0, 0, 0);
        if (getText().length() == 0) {
            setText("客服");
        }
    }
}
