package com.example.registrytool.custom.view;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the screens that set their own content view (no app bar).
 */
public class BaseMapActivity extends MyProgressBaseActivity {

    /**
     * Lets the first view of the layout, its header, reach under a transparent status bar while
     * its content stays below it. Call after setContentView; type names the caller kind.
     */
    protected void onTheFirstLayout(String type) {
        Log.e(TAG, "onTheFirstLayout " + type);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        ViewGroup content = findViewById(android.R.id.content);
        if (content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(true);
        }
    }
}
