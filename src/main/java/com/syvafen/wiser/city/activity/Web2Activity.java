/*
 * Shows one notice in a WebView: the "id" extra is appended to a fixed base address as the
 * notice_id query value, JavaScript is turned on, and the page loads in initData with a custom
 * WebViewClient attached.
 */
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

public class Web2Activity extends BaseActivity {
    @BindView(R.id.common_noright_back)
    ImageView ivBack;
    @BindView(R.id.common_noright_title)
    TextView tvTitle;
    @BindView(R.id.webview)
    WebView webview;
    /**
     * Holds the base address until getIntentData appends the id; a missing extra is appended as
     * the text "null" by string concatenation.
     */
    private String id, url = "http://app.example/server.php/api/v1/user/ndetail?notice_id=";
    private int type = 0;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        // Runs before initData, so the WebView always loads the address with the id appended.
        url = url + id;
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_webview);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // The title is fixed and does not come from the loaded page.
        tvTitle.setText("消息详情");
    }

    @Override
    protected void initData() {
        webview.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView rather than passing it
        // to a browser.
        webview.setWebViewClient(new MyWebViewClient());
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

    public class MyWebViewClient extends WebViewClient {
        /**
         * Loads the given address into the same view and returns true.
         */
        public boolean shouldOverviewUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
