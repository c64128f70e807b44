/*
 * A plain TextView subclass with only the XML constructor, so it is made from layouts and not from
 * a context alone.
 */
package com.example.registrytool.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 列表项里用的文字控件（姓名、电话）。
 */
public class MyTextView extends TextView {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
