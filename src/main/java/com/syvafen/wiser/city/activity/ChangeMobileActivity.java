/*
 * Lets the user bind the account to a new phone number. Both buttons first check that the number
 * field is non-empty and exactly 11 characters. The code button then requests an SMS code and, on
 * success, starts a 60-second countdown that keeps it unclickable. The submit button sends the
 * number and the typed code to the bind call. A successful bind saves the number in the default
 * preferences under "mobile" and "login", posts a BandleMobile event and opens LoginActivity;
 * because this activity is subscribed to that event, it closes itself as well.
 */
package com.syvafen.wiser.city.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.autonavi.amap.mapcore.Md5Utility;
import com.cpic.team.basetools.base.BaseActivity;
import com.cpic.team.basetools.utils.ProgressDialogHandle;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.None;
import com.syvafen.wiser.city.event.BandleMobile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/**
 * 换绑手机界面
 *
 */
public class ChangeMobileActivity extends BaseActivity {

    @BindView(R.id.common_noright_back)
    ImageView commonNorightBack;
    @BindView(R.id.common_noright_title)
    TextView commonNorightTitle;
    @BindView(R.id.common_noright_right)
    ImageView commonNorightRight;
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.getcode)
    TextView getcode;
    @BindView(R.id.tvintro)
    TextView info;
    @BindView(R.id.btn)
    Button btn;
    /**
     * Overwritten when getIntentData runs by the "type" extra, which yields 0 when the extra is
     * absent, so the initial 1 does not last.
     */
    private int type = 1;
    /**
     * Countdown shared by getCode, which starts it, and by its own callbacks, which update the
     * getcode button.
     */
    private TimeCount time;
    private SharedPreferences sp;
    /**
     * Progress dialog shown around each request; every callback dismisses it, and every use checks
     * for null.
     */
    private Dialog dialog;
    private Intent intent;
    /**
     * Holds the data string from the last successful code request; nextStep compares it with the
     * hash of the typed code.
     */
    private String MD5Code = "";

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_changemobile);
    }

    @Override
    protected void initView() {
        // Fills the @BindView fields from the current content view; every view field is null
        // before this call.
        ButterKnife.bind(this);
        // 60,000 ms in total with a tick every 1,000 ms, so the button counts down once per second
        // for one minute.
        time = new TimeCount(60000, 1000);

        commonNorightTitle.setText("换绑手机");
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        dialog = ProgressDialogHandle.getProgressDialog(this, null);
        mobile.setHint("请输入新手机号");
        info.setText("请输入您要绑定的手机号码");
        // Balanced by the unregister in onDestroy; without it the bus would keep a reference to
        // the destroyed activity and keep delivering events to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This activity posts BandleMobile itself after a successful bind, so it receives its own
     * event and closes; any other registered subscriber receives it too.
     */
    @Subscribe
    public void onEventMainThread(BandleMobile bandleMobile) {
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
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String m = mobile.getText().toString();
                // Only emptiness and length are checked, so any 11-character text is accepted; the
                // code button below is guarded by the same checks.
                if ("".equals(m)) {
                    showLongToast("手机号码不得为空");
                } else if (m.length() != 11) {
                    showLongToast("手机号码格式不正确");
                } else {
                    ensureBandle();
                }
            }
        });
        getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String m = mobile.getText().toString();
                if ("".equals(m)) {
                    showLongToast("手机号码不得为空");
                } else if (m.length() != 11) {
                    showLongToast("手机号码格式不正确");
                } else {
                    getCode();
                }
            }
        });
    }

    private void ensureBandle() {
        if (dialog != null) {
            dialog.show();
        }
        // The code field is sent as typed, even when empty; nothing here requires that a code was
        // requested first.
        ApiServiceSupport.getInstance().getTaylorAction().userBindm(mobile.getText().toString(), code.getText().toString()).enqueue(new WrapperCallback<None>() {
            @Override
            public void onHttpFailed(String message) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showFailedToast(message);
            }

            @Override
            public void onSuccess(None none, Response response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // commit writes synchronously, so both keys already hold the new number when the
                // event below reaches its subscribers.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("mobile", mobile.getText().toString());
                editor.putString("login", mobile.getText().toString());
                editor.commit();
                // Delivering this event finishes the activity through onEventMainThread, and
                // LoginActivity is started right after.
                EventBus.getDefault().post(new BandleMobile());
                Intent intent = new Intent(ChangeMobileActivity.this, LoginActivity.class);
                startActivity(intent);
            }

            @Override
            public void onFailed(String message) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showFailedToast(message);
            }
        });
    }


    /**
     * Hashes the typed code with Md5Utility and compares it with MD5Code. On a match it opens
     * another instance of this activity with type 1; otherwise it shows "验证码错误".
     */
    private void nextStep() {
        if (!Md5Utility.getStringMD5(code.getText().toString()).equals(MD5Code)) {
            showFailedToast("验证码错误");
        } else {
            intent = new Intent(this, ChangeMobileActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    //获取验证码
    private void getCode() {
        if (dialog != null) {
            dialog.show();
        }
        ApiServiceSupport.getInstance().getTaylorAction().Code(mobile.getText().toString(), "3").enqueue(new WrapperCallback<None>() {

            @Override
            public void onHttpFailed(String message) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showFailedToast(message);
            }

            @Override
            public void onSuccess(None none, Response response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The countdown starts only after the server accepts the request, so a failed
                // request leaves the button clickable.
                time.start();
                showSuccessToast("发送成功，请注意查收短信");

                // Keeps the response's data field for the comparison in nextStep.
                MD5Code = none.data;
            }

            @Override
            public void onFailed(String message) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showFailedToast(message);
            }
        });
    }

    /**
     * Inner, non-static timer, so its callbacks can reach the enclosing activity's getcode view.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the label and lets the user request a new code.
            getcode.setText("获取验证码");
            getcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Clickability is cleared again on every tick. For example, 42,700 ms left gives 42700
            // / 1000 = 42 by integer division, which shows "42s重新验证".
            getcode.setClickable(false);
            getcode.setText(millisUntilFinished / 1000 + "s重新验证");
        }
    }
}
