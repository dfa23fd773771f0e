/*
 * Form that binds one payout account, Alipay for type "1" and WeChat for any other type. Intent
 * extras prefill the name, account and openid. The type picks the icon and hint and, for WeChat,
 * disables name editing and hides layout_wx. A "first" value of 1 hides the verification-code
 * layout. The get-code button requests a code for the type and starts a 60-second countdown that
 * blocks re-clicks. Submit validates the input and sends bangding. On success it posts
 * FinishBindEvent so the hub screen closes too, then finishes this screen.
 */
package com.syvafen.wiser.city.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cpic.team.basetools.base.BaseActivity;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.None;
import com.syvafen.wiser.city.event.FinishBindEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class BangDingDetailActivity extends BaseActivity {

    @BindView(R.id.common_noright_back)
    ImageView commonNorightBack;
    @BindView(R.id.common_noright_title)
    TextView commonNorightTitle;
    @BindView(R.id.common_noright_right)
    ImageView commonNorightRight;
    /**
     * open_id is set only when the WeChat path supplied "openid". For Alipay the extra is absent,
     * so it stays null and is passed as such.
     */
    private String type, name, account,open_id;
    @BindView(R.id.name)
    EditText tv_name;
    @BindView(R.id.account)
    EditText tv_account;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.sure)
    Button sure;
    @BindView(R.id.activity_forget_tv_getcode)
    TextView button;

    /**
     * Created in initView and reused across clicks, so each start restarts the same 60-second
     * countdown.
     */
    private TimeCount time;
    @BindView(R.id.layout_wx)
    LinearLayout layoutWx;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.layout)
    LinearLayout layout;


    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");
        account = getIntent().getStringExtra("account");
        open_id=getIntent().getStringExtra("openid");
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_bangding_detail);
        ButterKnife.bind(this);

    }

    @Override
    protected void initView() {
        commonNorightTitle.setText("绑定账号");
        // Only "1" means Alipay. Every other value, including the hub's "2", takes the WeChat
        // branch.
        if (type.equals("1")) {
            image.setImageResource(R.mipmap.zhifubaod);
            tv_account.setHint("请输入您的支付宝账号");
        } else {
            tv_name.setEnabled(false);
            layoutWx.setVisibility(View.GONE);
            image.setImageResource(R.mipmap.weixind);
            tv_account.setHint("请输入您的微信账号");
        }
        // A missing "first" extra defaults to 1, which treats the binding as first and hides the
        // code input.
        if (getIntent().getIntExtra("first", 1) == 1) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }
        // 60000 ms total with 1000 ms ticks. The label uses integer division, so 59998 ms left
        // shows "59s".
        time = new TimeCount(60000, 1000);
    }

    @Override
    protected void initData() {
        tv_name.setText(name);
        tv_account.setText(account);
    }

    @Override
    protected void registerListener() {
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("1")) {
                    // Alipay requires both fields, and either being empty stops the submit with
                    // the same warning.
                    if (tv_account.getText().toString().equals("") || tv_name.getText().toString().equals("")) {
                        showWarningToast("请输入账号名称");
                        return;
                    }
                } else {
                    // For WeChat only the name is checked. The account field is not validated.
                    if (tv_name.getText().toString().equals("")) {
                        showWarningToast("请输入账号名称");
                        return;
                    }
                }
                // The code is required only on a rebind whose prefilled name is non-empty. name
                // still holds the intent value here, because the next assignment to it comes after
                // this check.
                if (getIntent().getIntExtra("first", 1) == 1 || name.equals("")) {
                } else {
                    if ("".equals(code.getText().toString())) {
                        showWarningToast("验证码不得为空");
                        return;
                    }
                }
                dialog.show();
                // The edited text replaces the prefilled values before it is sent.
                name = tv_name.getText().toString();
                account = tv_account.getText().toString();
                // The code text is always sent, even when it is empty on a first binding.
                ApiServiceSupport.getInstance().getUserAction().bangding(type, name, account,open_id,code.getText().toString()).enqueue(new WrapperCallback<None>() {
                    @Override
                    public void onHttpFailed(String message) {
                        dialog.dismiss();
                        showFailedToast(message);
                    }

                    @Override
                    public void onSuccess(None none, Response response) {
                        dialog.dismiss();
                        showSuccessToast("绑定成功");
                        // Posting before finish lets the hub screen receive the event and close
                        // along with this one.
                        EventBus.getDefault().post(new FinishBindEvent());
                        finish();
                    }

                    @Override
                    public void onFailed(String message) {
                        dialog.dismiss();
                        showFailedToast(message);
                    }
                });
            }
        });
        commonNorightBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCodeAction();
                // The countdown starts at once, without waiting for the code request, so the
                // button is blocked even if the request fails.
                time.start();
            }
        });
    }

    private void getCodeAction() {
        if(dialog != null){
            dialog.show();
        }
        // The code request sends only the account type, nothing from the form fields.
        ApiServiceSupport.getInstance().getUserAction().code(type).enqueue(new WrapperCallback<None>() {
            @Override
            public void onHttpFailed(String message) {
                showFailedToast(message);
                dialog.dismiss();
            }

            @Override
            public void onSuccess(None none, Response response) {
                showSuccessToast("验证码发送成功");
                dialog.dismiss();
            }

            @Override
            public void onFailed(String message) {
                showFailedToast(message);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views again after super.onCreate, in addition to the bind in loadXml.
        ButterKnife.bind(this);
    }

    /**
     * Inner class, so it can update this activity's get-code button directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            button.setText("获取验证码");
            // Re-enables the button that onTick disabled, once the 60 seconds have run out.
            button.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Set on every tick, so the button stays unclickable for the whole countdown.
            button.setClickable(false);
            button.setText(millisUntilFinished / 1000 + "s");
        }
    }

}
