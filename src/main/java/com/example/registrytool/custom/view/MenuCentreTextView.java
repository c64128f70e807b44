/*
 * A detail row that inflates its layout into itself, sets the label and right text from XML once,
 * and lets code replace only the right text afterwards.
 */
package com.example.registrytool.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.registrytool.R;

/**
 * 详情行：左侧标签和右侧文字，无箭头。标签和文字来自 app:leftText、app:rightText。
 */
public class MenuCentreTextView extends LinearLayout {
    private final TextView tvRight;

    public MenuCentreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // A background set in XML wins; white is only the fallback.
        if (getBackground() == null) setBackgroundResource(R.color.white);
        inflate(context, R.layout.view_menu_centre_text_view, this);
        tvRight = findViewById(R.id.tv_centre_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MenuCentreTextView);
        ((TextView) findViewById(R.id.tv_centre_left)).setText(a.getString(R.styleable.MenuCentreTextView_leftText));
        // A missing rightText attribute gives null, leaving the right side empty until
        // setRightText is called.
        tvRight.setText(a.getString(R.styleable.MenuCentreTextView_rightText));
        a.recycle();
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }
}
