/*
 * Lets a user reset a forgotten password by phone: an SMS code is requested for the entered mobile
 * number, then the number, the new password and the code are sent together. Input is checked on
 * the client before each request. A shared progress dialog is shown while a request runs and is
 * dismissed in every callback. A successful code request starts a 60-second countdown that
 * disables the get-code text. A successful reset stores the number in default shared preferences,
 * drops any stored password and closes the screen, which also closes when a FinishEvent is posted
 * on EventBus.
 */
package com.syvafen.wiser.city.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cpic.team.basetools.base.BaseActivity;
import com.cpic.team.basetools.utils.ProgressDialogHandle;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.LoginDao;
import com.syvafen.wiser.city.bean.None;
import com.syvafen.wiser.city.event.FinishEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class ForgetPwdActivity extends BaseActivity {

    private Button btnNext;
    private ImageView ivBack;
    private TextView tvTitle;
    private EditText etMobile, etCode, etPwd;
    /**
     * Counts down 60 000 ms in 1 000 ms steps; it is started only after a code has been sent
     * successfully.
     */
    private TimeCount time;
    private TextView tvGetCode;
    private Dialog dialog;
    /**
     * Rejects a typed space in the password field: returning an empty string discards the inserted
     * text, while null keeps it. Only an insertion equal to exactly one space is caught, so pasted
     * text such as "a b" gets through, which is why the next button also scans the password for
     * spaces.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.equals(" ")) {
                return "";
            } else {
                return null;
            }
        }
    };
    /**
     * Default shared preferences, assigned in initData and used on a successful reset to store the
     * mobile number under "login".
     */
    private SharedPreferences sp;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_forget_pwd);
    }

    @Override
    protected void initView() {
        btnNext = (Button) findViewById(R.id.activity_forget_btn_next);
        ivBack = (ImageView) findViewById(R.id.common_noright_back);
        tvTitle = (TextView) findViewById(R.id.common_noright_title);
        etMobile = (EditText) findViewById(R.id.activity_forget_et_mobile);
        etCode = (EditText) findViewById(R.id.activity_forget_et_code);
        etPwd = (EditText) findViewById(R.id.newPwd);
        dialog = ProgressDialogHandle.getProgressDialog(this, null);
        tvGetCode = (TextView) findViewById(R.id.activity_forget_tv_getcode);
        time = new TimeCount(60000, 1000);
        tvTitle.setText("忘记密码");
        etPwd.setFilters(new InputFilter[]{filter});
    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy; without this registration FinishEvent posts
        // would not reach onEventMainThread.
        EventBus.getDefault().register(ForgetPwdActivity.this);
        sp = PreferenceManager.getDefaultSharedPreferences(ForgetPwdActivity.this);
    }

    /**
     * Called by EventBus for each posted FinishEvent while this screen is registered, and closes
     * it.
     */
    @Subscribe
    public void onEventMainThread(FinishEvent finishEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(ForgetPwdActivity.this);
    }

    @Override
    protected void registerListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String mobile = etMobile.getText().toString();
                // The mobile number must be non-empty and exactly 11 characters before a code is
                // requested; only the length is checked, so any 11 characters pass.
                if ("".equals(mobile)) {
                    showLongToast("手机号码不得为空");
                    return;
                }
                if (mobile.length() != 11) {
                    showLongToast("手机号码格式不正确");
                    return;
                }

                getCode();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure: empty mobile, empty code,
                // mobile not 11 characters, empty password, password under 6 characters, password
                // containing a space. For example, a password of "abc12" fails the length check
                // and no request is sent.
                if (etMobile == null || "".equals(etMobile.getText().toString())) {
                    showShortToast("手机号码不得为空");
                    return;
                }

                if (etCode == null || "".equals(etCode.getText().toString())) {
                    showShortToast("验证码不得为空");
                    return;
                }

                if (etMobile.getText().length() != 11) {
                    showShortToast("请输入正确的手机号");
                    return;
                } else if (etPwd.getText().toString().equals("")) {
                    showShortToast("密码不得为空");
                } else if (etPwd.getText().toString().length() < 6) {
                    showShortToast("密码不得小于6位");
                } else {

                    String password = etPwd.getText().toString();
                    char[] chars = password.toCharArray();
                    // Catches spaces the input filter lets through, such as ones inside pasted
                    // text.
                    for (int i = 0; i < password.length(); i++) {
                        char c = chars[i];
                        if (String.valueOf(c).equals(" ")) {
                            showWarningToast("密码不得输入空格");
                            return;
                        }
                    }
                    forgetAction();
                }
            }
        });
    }

    /**
     * Sends the mobile number, new password and code, read from the fields at call time, in that
     * argument order. All three callbacks dismiss the dialog first so it does not stay open after
     * the request ends.
     */
    private void forgetAction() {

        if (dialog != null) {
            dialog.show();
        }
        ApiServiceSupport
                .getInstance()
                .getTaylorAction()
                .Password(etMobile.getText().toString(), etPwd.getText().toString(), etCode.getText().toString()).enqueue(new WrapperCallback<LoginDao>() {

            @Override
            public void onHttpFailed(String message) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showFailedToast(message);
            }

            @Override
            public void onSuccess(LoginDao result, Response response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The number is kept under "login" and "pwd" is removed, since a stored password
                // would no longer match; commit writes synchronously before the activity finishes.
                SharedPreferences.Editor ed = sp.edit();
                ed.putString("login", etMobile.getText().toString());
                ed.remove("pwd");
                ed.commit();
                showSuccessToast("操作成功");
                finish();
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
     * Requests an SMS code for the entered number, passing "2" as the second argument. The
     * countdown starts only in onSuccess, so a failed request leaves the get-code text clickable
     * for a retry.
     */
    private void getCode() {
        if (dialog != null) {
            dialog.show();
        }
        ApiServiceSupport.getInstance().getTaylorAction().Code(etMobile.getText().toString(), "2").enqueue(new WrapperCallback<None>() {

            @Override
            public void onHttpFailed(String message) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showFailedToast(message);
            }

            @Override
            public void onSuccess(None result, Response response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                time.start();
                showSuccessToast("发送成功，请注意查收短信");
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


    private int count = 30;

    /**
     * Drives the get-code text: each tick keeps it unclickable and shows the seconds left, and
     * onFinish restores the label and clickability.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            tvGetCode.setText("获取验证码");
            tvGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setClickable(false);
            // Integer division truncates, so 45 500 ms left shows "45s重新验证".
            tvGetCode.setText(millisUntilFinished / 1000 + "s重新验证");
        }
    }

}
