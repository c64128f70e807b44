/*
 * A menu row that inflates its own layout, sets the label once from XML, and later shows or hides
 * an unread badge through setTextUnread.
 */
package com.example.registrytool.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.registrytool.R;

/**
 * 菜单行：左侧标签（app:leftText）、红色未读数角标和右箭头。
 */
public class MarkPhoneTextView extends LinearLayout {
    private final TextView tvUnread;

    public MarkPhoneTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // A background set in XML is kept; white is only the fallback.
        if (getBackground() == null) setBackgroundResource(R.color.white);
        inflate(context, R.layout.view_mark_phone_text_view, this);
        tvUnread = findViewById(R.id.tv_mark_unread);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarkPhoneTextView);
        ((TextView) findViewById(R.id.tv_mark_left)).setText(a.getString(R.styleable.MarkPhoneTextView_leftText));
        a.recycle();
    }

    /** 显示未读数；空或 "0" 时隐藏角标。 */
    public void setTextUnread(String count) {
        tvUnread.setText(count);
        // The text is set before the check, so the badge holds the latest value even while hidden;
        // "3" shows it, while null, "" or "0" hide it, but "00" or " " still show.
        tvUnread.setVisibility(TextUtils.isEmpty(count) || count.equals("0") ? View.GONE : View.VISIBLE);
    }
}
