/*
 * A cover row that inflates its layout, sets only the label from XML, and hands its right image
 * view to callers so they can load a picture into it.
 */
package com.example.registrytool.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.registrytool.R;

/**
 * 封面行：左侧标签（app:leftText）、右侧封面图和右箭头。
 */
public class MenuCoverStyleTextView extends LinearLayout {
    private final ImageView ivRight;

    public MenuCoverStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Keeps any XML background; white is used only when none is set.
        if (getBackground() == null) setBackgroundResource(R.color.white);
        // The children must be inflated before the image and label lookups below can find them.
        inflate(context, R.layout.view_menu_cover_style_text_view, this);
        ivRight = findViewById(R.id.iv_cover_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MenuCoverStyleTextView);
        ((TextView) findViewById(R.id.tv_cover_left)).setText(a.getString(R.styleable.MenuCoverStyleTextView_leftText));
        a.recycle();
    }

    /** 右侧封面图，选好的封面显示在这里。 */
    public ImageView getRightImage() {
        // Returns the live view itself, so whatever a caller loads into it shows in the row at
        // once.
        return ivRight;
    }
}
