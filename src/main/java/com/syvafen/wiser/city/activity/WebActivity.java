package com.syvafen.wiser.city.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cpic.team.basetools.base.BaseActivity;
import com.syvafen.wiser.city.R;

/**
 * Shows a web page: extras "url", "title" (may be absent) and "type" (1 = a news article, which
 * comes without a title). Back steps through the page history before it closes the screen.
 */
public class WebActivity extends BaseActivity {
    @BindView(R.id.common_noright_back)
    ImageView ivBack;
    @BindView(R.id.common_noright_title)
    TextView tvTitle;
    @BindView(R.id.webview)
    WebView webview;
    private String title, url;
    private int type;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_webview);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText(type == 1 ? "资讯详情" : title);
    }

    @Override
    protected void initData() {
        webview.getSettings().setJavaScriptEnabled(true);
        // links open inside this WebView instead of leaving the app
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(url);
    }

    @Override
    protected void registerListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
