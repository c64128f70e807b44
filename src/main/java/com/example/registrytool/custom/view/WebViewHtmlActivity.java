/*
 * Binds the app bar and web view with ButterKnife, then shows the title extra in the bar and loads
 * the urlAddress extra into the web view. The bar's right text is hidden and the back area closes
 * the screen.
 */
package com.example.registrytool.custom.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.registrytool.R;

/**
 * Shows the page at the urlAddress extra under the title extra.
 */
public class WebViewHtmlActivity extends BaseMapActivity {

    @BindView(R.id.iv_app_bar_back)
    ImageView ivAppBarBack;
    @BindView(R.id.rl_app_bar_back)
    RelativeLayout rlAppBarBack;
    @BindView(R.id.tv_app_bar_title)
    TextView tvTitleWebview;
    @BindView(R.id.tv_app_bar_right)
    TextView tvAppBarRight;
    @BindView(R.id.view_app_underline)
    View viewAppUnderline;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_html);
        // Binding must follow setContentView, or the bound views cannot be found.
        ButterKnife.bind(this);
        tvAppBarRight.setVisibility(View.GONE);
        // A missing title extra gives null, which leaves the title empty.
        tvTitleWebview.setText(getIntent().getStringExtra("title"));
        // Links open inside this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // The page loads with the WebView's default settings, as none are changed here, so
        // JavaScript stays off.
        webView.loadUrl(getIntent().getStringExtra("urlAddress"));
    }

    @OnClick(R.id.rl_app_bar_back)
    public void onViewClicked() {
        finish();
    }
}
