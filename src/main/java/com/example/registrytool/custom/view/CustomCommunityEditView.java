/*
 * Builds a CustomEditView row from view_custom_community_edit_view and the CustomCommunityEditView
 * styleable, so reading and setting its text work as in the parent.
 */
package com.example.registrytool.custom.view;

import android.content.Context;
import android.util.AttributeSet;

import com.example.registrytool.R;

/**
 * 小区表单的行（小区名称、访客须知）：同 CustomEditView，但文字可多行且不可直接输入，点击整行由对话框修改。
 */
public class CustomCommunityEditView extends CustomEditView {

    public CustomCommunityEditView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.view_custom_community_edit_view, R.styleable.CustomCommunityEditView);
    }
}
