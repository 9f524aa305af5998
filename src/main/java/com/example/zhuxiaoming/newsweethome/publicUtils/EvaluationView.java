package com.example.zhuxiaoming.newsweethome.publicUtils;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhuxiaoming.newsweethome.R;

/**
 * Good / medium / bad picker. The choices are numbered 1 (好评), 2 (中评) and 3 (差评); 1 is
 * selected at the start. Each tap selects one choice and reports its number to the listener.
 */
public class EvaluationView extends LinearLayout {
    private static final String[] TEXTS = {"好评", "中评", "差评"};

    private TextView[] items = new TextView[TEXTS.length];
    private int mEvaluationType = 1;
    private OnEvaluationSelectListener mEvaluationSelectListener;

    public EvaluationView(Context context) {
        this(context, null);
    }

    public EvaluationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        for (int i = 0; i < TEXTS.length; i++) {
            final int type = i + 1;
            TextView item = new TextView(context);
            item.setText(TEXTS[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setClickable(true);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(type);
                    if (mEvaluationSelectListener != null) {
                        mEvaluationSelectListener.onEvaluationSelect(type);
                    }
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            items[i] = item;
        }
        select(mEvaluationType);
    }

    /**
     * Marks the chosen item in the accent color and the others in gray.
     */
    private void select(int type) {
        mEvaluationType = type;
        for (int i = 0; i < items.length; i++) {
            items[i].setTextColor(i + 1 == type
                    ? ContextCompat.getColor(getContext(), R.color.colorAccent) : Color.GRAY);
        }
    }

    public void setmEvaluationSelectListener(OnEvaluationSelectListener listener) {
        this.mEvaluationSelectListener = listener;
    }

    public interface OnEvaluationSelectListener {
        void onEvaluationSelect(int evaluationType);
    }
}
