/*
 * A switch row that inflates its layout, sets the label from XML, and hands out both the label and
 * the switch so screens set text, state and listeners themselves.
 */
package com.example.registrytool.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.example.registrytool.R;

/**
 * 开关行：左侧标签（app:leftText）和右侧开关。
 */
public class SwitchStyleTextView extends LinearLayout {
    private final TextView tvLeft;
    private final Switch swRight;

    public SwitchStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // An XML background is kept; white only when none is given.
        if (getBackground() == null) setBackgroundResource(R.color.white);
        inflate(context, R.layout.view_switch_style_text_view, this);
        tvLeft = findViewById(R.id.tv_switch_left);
        swRight = findViewById(R.id.sw_switch_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchStyleTextView);
        tvLeft.setText(a.getString(R.styleable.SwitchStyleTextView_leftText));
        a.recycle();
    }

    public TextView getHintLeftTv() {
        return tvLeft;
    }

    /**
     * The row keeps no switch state of its own; read isChecked from this view.
     */
    public Switch getHintRightSwitch() {
        return swRight;
    }
}
