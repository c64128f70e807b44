/*
 * A horizontal label-and-input row that inflates a layout into itself, fills the label, text and
 * hint from XML attributes once in the constructor, and then hands out the input and icon views so
 * screens can read, set or wire them. The protected constructor lets subclasses swap in their own
 * layout and styleable while keeping the same lookups and attribute reading.
 */
package com.example.registrytool.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.registrytool.R;

/**
 * 输入行：左侧标签、右侧输入框和可选的右侧图标（setRlRight 后显示）。
 * 标签、初始文字和提示来自 app:leftText、app:rightText、app:rightHint。
 */
public class CustomEditView extends LinearLayout {
    /**
     * Looked up once in the constructor; the layout passed in must hold et_edit_right, or
     * construction fails at the first setText.
     */
    private final EditText etRight;
    private final View rlRight;
    private final ImageView ivRight;

    public CustomEditView(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.view_custom_edit_view, R.styleable.CustomEditView);
    }

    /**
     * For rows with the same ids and attributes in another layout. The styleable must hold
     * leftText, rightText and rightHint, so its indices are those of CustomEditView.
     */
    protected CustomEditView(Context context, AttributeSet attrs, int layout, int[] styleable) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // A background given in XML is kept; only a row without one falls back to white.
        if (getBackground() == null) setBackgroundResource(R.color.white);
        // Inflating into this attaches the layout's children under the row, so the findViewById
        // calls below must come after it.
        inflate(context, layout, this);
        etRight = findViewById(R.id.et_edit_right);
        rlRight = findViewById(R.id.rl_edit_right);
        ivRight = findViewById(R.id.iv_edit_right);
        // An attribute missing from XML gives null here, and setText or setHint with null leaves
        // that part empty.
        TypedArray a = context.obtainStyledAttributes(attrs, styleable);
        ((TextView) findViewById(R.id.tv_edit_left)).setText(a.getString(R.styleable.CustomEditView_leftText));
        etRight.setText(a.getString(R.styleable.CustomEditView_rightText));
        etRight.setHint(a.getString(R.styleable.CustomEditView_rightHint));
        // The TypedArray goes back to the pool once all three values are read and must not be
        // touched after this.
        a.recycle();
    }

    /** 输入框里的文字。 */
    public String getRightEditText() {
        // Never null; an empty field gives an empty string, and the text is returned untrimmed.
        return etRight.getText().toString();
    }

    public void setRightEditText(String text) {
        etRight.setText(text);
    }

    /**
     * Returns the live input view so callers can add listeners or change its input settings
     * directly.
     */
    public EditText getHintRightEditText() {
        return etRight;
    }

    public ImageView getHintRightIv() {
        return ivRight;
    }

    /** 显示右侧图标区域。 */
    public void setRlRight() {
        // Only shows the area; nothing in this class hides it again.
        rlRight.setVisibility(View.VISIBLE);
    }
}
