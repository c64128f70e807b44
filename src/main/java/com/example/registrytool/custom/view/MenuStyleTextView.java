/*
 * A menu row that inflates a layout into itself, fills the label, right text and hint from XML,
 * then lets screens set or read the right text and darken the label. Subclasses pass their own
 * layout and styleable to the protected constructor and inherit all of this unchanged.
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
 * 菜单行：左侧标签、右侧文字和右箭头。标签、文字和提示来自 app:leftText、app:rightText、app:rightHint。
 */
public class MenuStyleTextView extends LinearLayout {
    private final TextView tvLeft;
    private final TextView tvRight;

    public MenuStyleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.view_menu_style_text_view, R.styleable.MenuStyleTextView);
    }

    /**
     * For rows with the same ids and attributes in another layout. The styleable must hold
     * leftText, rightText and rightHint, so its indices are those of MenuStyleTextView.
     */
    protected MenuStyleTextView(Context context, AttributeSet attrs, int layout, int[] styleable) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Only a row without an XML background turns white.
        if (getBackground() == null) setBackgroundResource(R.color.white);
        // Must run before the lookups below, which search the children it adds.
        inflate(context, layout, this);
        tvLeft = findViewById(R.id.tv_menu_left);
        tvRight = findViewById(R.id.tv_menu_right);
        TypedArray a = context.obtainStyledAttributes(attrs, styleable);
        tvLeft.setText(a.getString(R.styleable.MenuStyleTextView_leftText));
        tvRight.setText(a.getString(R.styleable.MenuStyleTextView_rightText));
        // With no rightText attribute the view's text is empty, so this hint is what shows.
        tvRight.setHint(a.getString(R.styleable.MenuStyleTextView_rightHint));
        a.recycle();
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }

    public String getRightText() {
        // Returns the shown text only, never the hint, so a row that shows just its hint gives an
        // empty string.
        return tvRight.getText().toString();
    }

    /** 左侧标签改用深色（菜单项）。 */
    public void setLeftTextColor() {
        // Passing a null theme reads the colour as defined, without theme attributes; this
        // overload of getColor needs API 23 or later.
        tvLeft.setTextColor(getResources().getColor(R.color.color333, null));
    }
}
