package com.example.registrytool.custom.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.registrytool.R;

/**
 * Base of the screens with the back/title/right app bar (layout_app_bar).
 */
public abstract class BaseRecedeActivity extends MyProgressBaseActivity {

    protected abstract int getLayoutResId();

    protected abstract String getAppBarTitle();

    /** Right text of the bar; null hides it. */
    protected abstract String getAppBarRight();

    protected abstract View.OnClickListener getClickBarRight();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
    }

    /**
     * Fills the app bar, back closes the screen; showUnderline shows the bar's bottom line.
     * Then onInstantiation runs.
     */
    protected void viewViewById(boolean showUnderline) {
        RelativeLayout rlAppBarBack = findViewById(R.id.rl_app_bar_back);
        TextView tvAppBarTitle = findViewById(R.id.tv_app_bar_title);
        TextView tvAppBarRight = findViewById(R.id.tv_app_bar_right);
        View viewAppUnderline = findViewById(R.id.view_app_underline);
        // The back arrow sits inside this touch area.
        rlAppBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvAppBarTitle.setText(getAppBarTitle());
        String right = getAppBarRight();
        if (right == null) {
            tvAppBarRight.setVisibility(View.GONE);
        } else {
            tvAppBarRight.setVisibility(View.VISIBLE);
            tvAppBarRight.setText(right);
            tvAppBarRight.setOnClickListener(getClickBarRight());
        }
        viewAppUnderline.setVisibility(showUnderline ? View.VISIBLE : View.GONE);
        onInstantiation();
    }

    /**
     * Runs after the app bar is set up; screens fill their views here.
     */
    protected void onInstantiation() {
    }
}
