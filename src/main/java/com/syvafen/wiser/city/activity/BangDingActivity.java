/*
 * Hub screen for binding two payout accounts. The Alipay row opens BangDingDetailActivity directly
 * with type "1" and the name and account passed in the intent. The WeChat row first runs Umeng
 * OAuth. umAuthListener is reused for two steps: when action is 0 it asks for the platform profile
 * with itself as listener, and the second onComplete opens the detail screen with type "2",
 * nickname and openid. The screen registers with EventBus in initView and unregisters in
 * onDestroy, so a FinishBindEvent from the detail screen also closes this one.
 */
package com.syvafen.wiser.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cpic.team.basetools.base.BaseActivity;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.event.FinishBindEvent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BangDingActivity extends BaseActivity {

    @BindView(R.id.common_noright_back)
    ImageView commonNorightBack;
    @BindView(R.id.common_noright_title)
    TextView commonNorightTitle;
    @BindView(R.id.common_noright_right)
    ImageView commonNorightRight;
    @BindView(R.id.ali_name)
    TextView aliName;
    @BindView(R.id.ali)
    LinearLayout ali;
    @BindView(R.id.wx_name)
    TextView wxName;
    @BindView(R.id.wx)
    LinearLayout wx;
    /**
     * These four values come from intent extras. The names both fill the rows and decide whether
     * the detail screen treats the binding as a first one.
     */
    private String wxpay_account;
    private String alipay_account;
    private String alipay_name;
    private String wxpay_name;
    /**
     * Set in initView. The WeChat click handler depends on it being non-null.
     */
    private UMShareAPI mShareAPI = null;


    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        alipay_name = getIntent().getStringExtra("alipay_name");
        alipay_account = getIntent().getStringExtra("alipay_account");
        wxpay_account = getIntent().getStringExtra("wxpay_account");
        wxpay_name = getIntent().getStringExtra("wxpay_name");
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_bang_ding);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        commonNorightTitle.setText("账户绑定");
        aliName.setText(alipay_name);
        wxName.setText(wxpay_name);
        mShareAPI = UMShareAPI.get(this);
        // Registration pairs with the unregister in onDestroy. Without it, the FinishBindEvent
        // posted after a successful binding would not close this screen.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With EventBus's default thread mode this runs on the posting thread. The detail screen posts
     * from its success callback just before it finishes.
     */
    @Subscribe
    public void onEventMainThread(FinishBindEvent finishBindEvent) {
        finish();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void registerListener() {
        commonNorightBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SHARE_MEDIA authType = SHARE_MEDIA.WEIXIN;
                mShareAPI.doOauthVerify(BangDingActivity.this, authType, umAuthListener);
            }
        });
        ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BangDingActivity.this, BangDingDetailActivity.class);
                // Type "1" tells the detail screen to show the Alipay icon and hint and to require
                // both name and account.
                intent.putExtra("type", "1");
                intent.putExtra("name", alipay_name);
                intent.putExtra("account", alipay_account);
                // An empty current name means nothing is bound yet and is sent as first=1, which
                // hides the code field. Any other name is sent as 2, which asks for a verification
                // code.
                if (alipay_name.equals("")) {
                    intent.putExtra("first", 1);
                } else {
                    intent.putExtra("first", 2);
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Handles both the authorization step and the profile step, because the same instance is
     * passed to getPlatformInfo.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                String key = entry.getKey().toString();
                // Only the keys are logged, one entry per key in the result map.
                Log.e("key", key);
            }
            // Authorization finished; request the user's profile next
            if (action == 0) {
                // Passing this listener again makes the profile result arrive in this same
                // onComplete with a non-zero action.
                mShareAPI.getPlatformInfo(BangDingActivity.this, platform, umAuthListener);
            } else {
                // Reached on the profile step. The data map there supplies the nickname and openid
                // that the detail screen forwards to the server.
                Intent intent = new Intent(BangDingActivity.this, BangDingDetailActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("name", data.get("nickname"));
                intent.putExtra("openid", data.get("openid"));
                // Uses the WeChat name from the intent, with the same empty-means-first rule as
                // the Alipay row.
                if (wxpay_name.equals("")) {
                    intent.putExtra("first", 1);
                } else {
                    intent.putExtra("first", 2);
                }
                startActivity(intent);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "登录取消", Toast.LENGTH_SHORT).show();
        }
    };
}
