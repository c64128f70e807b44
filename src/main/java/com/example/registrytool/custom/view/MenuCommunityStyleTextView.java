/*
 * Builds a MenuStyleTextView row from view_menu_community_style_text_view and its own styleable,
 * so text, hint and label colour behave as in the parent.
 */
package com.example.registrytool.custom.view;

import android.content.Context;
import android.util.AttributeSet;

import com.example.registrytool.R;

/**
 * 小区表单的菜单行（如小区地址）：左侧标签、右侧文字（可两行）和右箭头。
 */
public class MenuCommunityStyleTextView extends MenuStyleTextView {

    public MenuCommunityStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.view_menu_community_style_text_view, R.styleable.MenuCommunityStyleTextView);
    }
}
