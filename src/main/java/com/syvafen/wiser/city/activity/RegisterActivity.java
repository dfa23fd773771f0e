/*
 * Runs phone-number sign-up. The user requests an SMS code, enters the password twice and submits;
 * a successful server reply is stored in default SharedPreferences, mirrored into the local
 * EaseAccount table and followed by a login to the chat server. Input is checked on the device
 * first. Network calls go through ApiServiceSupport with a WrapperCallback that shows a progress
 * dialog and dismisses it in every callback. A TimeCount countdown locks the code button for a
 * minute after a code is sent, and after chat login succeeds the screen posts FinishEvent and
 * closes, first opening MainActivity when it was started with is_loginout set.
 */
package com.syvafen.wiser.city.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cpic.team.basetools.base.BaseActivity;
import com.cpic.team.basetools.utils.ProgressDialogHandle;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.base.MyApplication;
import com.syvafen.wiser.city.bean.Login;
import com.syvafen.wiser.city.bean.LoginDao;
import com.syvafen.wiser.city.bean.None;
import com.syvafen.wiser.city.event.FinishEvent;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.easeui.dbutils.DataBaseHelper;
import com.easemob.easeui.dbutils.EaseAccount;

import java.sql.SQLException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.common_noright_back)
    ImageView ivBack;
    @BindView(R.id.common_noright_title)
    TextView tvTitle;
    @BindView(R.id.activity_login_et_name)
    EditText name;
    @BindView(R.id.activity_forget_tv_getcode)
    TextView getcode;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.newPwd)
    EditText newPwd;
    @BindView(R.id.againPwd)
    EditText againPwd;
    @BindView(R.id.activity_login_btn_login)
    Button login;
    private Dialog dialog;
    /**
     * Read from the launching intent's "is_loginout" extra, with false as the default. It decides
     * whether MainActivity opens after chat login.
     */
    private boolean is_loginout = false;
    /**
     * Default preferences obtained through MyApplication.context. agent_id is read from here, and
     * the whole login profile is written here.
     */
    private SharedPreferences sp;
    /**
     * Created in initData with a 60 s span and 1 s ticks. getCodeAction starts it on success, so
     * initData must have run before a code is requested.
     */
    private TimeCount time;
    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        is_loginout = getIntent().getBooleanExtra("is_loginout",false);
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_register);
        // Binding right after setContentView makes the @BindView fields usable in initView.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("注册");
        dialog = ProgressDialogHandle.getProgressDialog(this, null);
        sp = PreferenceManager.getDefaultSharedPreferences(MyApplication.context);
        // Both password boxes drop a typed space through filter. The click handler still scans for
        // spaces, because filter only rejects input that is exactly one space.
        newPwd.setFilters(new InputFilter[]{filter});
        againPwd.setFilters(new InputFilter[]{filter});
    }

    @Override
    protected void initData() {
        time = new TimeCount(60000,1000);
    }

    @Override
    protected void registerListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order and show only the first failing message: phone
                // and password not empty, code not empty, phone exactly 11 characters, both
                // passwords equal, password at least 6 characters, no space anywhere.
                if(name.getText().toString()!=null&&newPwd.getText().toString()!=null&&!"".equals(name.getText().toString())&&!"".equals(newPwd.getText().toString())) {
                    if(code.getText().toString()!=null&&!"".equals(code.getText().toString())) {
                        if (name.getText().toString().length() != 11)
                            showWarningToast("请输入正确的手机号");
                        else if(!newPwd.getText().toString().equals(againPwd.getText().toString()))
                            showWarningToast("两次输入的密码不一致");
                        else if(newPwd.getText().toString().length()<6)
                            showWarningToast(" 密码不得小于6位");
                        else {
                            String pw = newPwd.getText().toString();
                            char[] c = pw.toCharArray();
                            // Catches spaces that got past filter. For example, a pasted "abc 12"
                            // arrives as one six-character insert; filter keeps it, it passes the
                            // length check, and it is rejected here before any request is sent.
                            for (int i = 0 ; i<pw.length();i++){

                                char a =  c[i];
                                String s = String.valueOf(a);
                                if(s.equals(" "))
                                {
                                    showWarningToast("密码不得输入空格");
                                    return;
                                }
                            }
                            RegisterAction();
                        }
                    }else
                    {
                        showWarningToast("验证码不得为空");
                    }
                }else
                {
                    showWarningToast("用户名和密码不得为空");
                }
            }
        });
        getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked before asking for a code, so any 11-character entry
                // is sent.
                if(name.getText().toString().length()!=11)
                    showWarningToast("请输入正确的手机号");
                else
                {
                    getCodeAction();
                }
            }
        });
    }

    private void getCodeAction() {
        if(dialog!=null)
            dialog.show();
        // Asks the server for an SMS code for the entered number, with "1" as the second argument.
        // The dialog is dismissed in all three callbacks, so it does not stay up however the call
        // ends.
        ApiServiceSupport.getInstance().getTaylorAction().Code(name.getText().toString(), "1").enqueue(new WrapperCallback<None>() {
            @Override
            public void onHttpFailed(String message) {
                if(dialog!=null)
                    dialog.dismiss();
                showFailedToast(message);
            }

            @Override
            public void onSuccess(None none, Response response) {
                if(dialog!=null)
                    dialog.dismiss();
                // The countdown starts only after the server accepts the request, so a failed
                // request leaves the button usable at once.
                time.start();
                showSuccessToast("发送成功，请注意查收短信");
            }

            @Override
            public void onFailed(String message) {
                if(dialog!=null)
                    dialog.dismiss();
                showFailedToast(message);
            }
        });
    }

    private void RegisterAction() {
        if(dialog!=null)
            dialog.show();
        // Sends the phone, password and code, an empty fourth argument, and the stored agent_id,
        // or "0" when none was saved.
        ApiServiceSupport.getInstance().getTaylorAction().Register(name.getText().toString(),newPwd.getText().toString(),code.getText().toString(),"",sp.getString("agent_id","0")).enqueue(new WrapperCallback<LoginDao>() {
            @Override
            public void onHttpFailed(String message) {
                if(dialog!=null)
                    dialog.dismiss();
                showFailedToast(message);
            }
            @Override
            public void onSuccess(LoginDao loginDao, Response response) {
                if(dialog!=null)
                    dialog.dismiss();
                // Stores the returned profile under fixed keys, removes any saved "pwd" and sets
                // is_login to true. commit writes synchronously, before the local account save and
                // the chat login.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("login", name.getText().toString());
                editor.remove("pwd");
                editor.putString("token", loginDao.getEntity().token);
                editor.putString("user_name", loginDao.getEntity().user_name);
                editor.putString("age", loginDao.getEntity().age);
                editor.putString("nation", loginDao.getEntity().nation);
                editor.putString("id", loginDao.getEntity().id);
                editor.putString("district", loginDao.getEntity().district);
                editor.putString("ease_user", loginDao.getEntity().ease_user);
                editor.putString("ease_pwd", loginDao.getEntity().ease_pwd);
                editor.putString("gender", loginDao.getEntity().gender);
                editor.putString("is_online", loginDao.getEntity().is_online);
                editor.putString("user_img", loginDao.getEntity().user_img);
                editor.putString("is_friend", loginDao.getEntity().is_friend);
                editor.putString("is_supplier", loginDao.getEntity().is_supplier);
                editor.putString("mobile", loginDao.getEntity().mobile);
                editor.putString("my_code", loginDao.getEntity().my_code);
                editor.putString("invite_code", loginDao.getEntity().invite_code);
                editor.putString("balance", loginDao.getEntity().balance);
                editor.putString("integral", loginDao.getEntity().integral);
                editor.putString("visit_time", loginDao.getEntity().visit_time);
                editor.putString("token", loginDao.getEntity().token);
                editor.putString("public_tel", loginDao.getEntity().public_tel);
                editor.putBoolean("is_login", true);

                editor.commit();
                // The local account row is written before chat login, so it exists even if chat
                // login later fails.
                EaseSaveSelf(loginDao.getEntity());
                LoginEase(loginDao.getEntity().ease_user, loginDao.getEntity().ease_pwd);
            }

            @Override
            public void onFailed(String message) {
                if(dialog!=null)
                    dialog.dismiss();
                showFailedToast(message);
            }
        });

    }

    private void EaseSaveSelf(Login data) {
        DataBaseHelper dbhelper = DataBaseHelper.getHelper(getApplicationContext());
        Boolean is_not_friend = true;
        try {
            List<EaseAccount> accounts = dbhelper.getEaseDao().queryForAll();
            for (EaseAccount ea : accounts) {
                if (ea.getEase_id().equals(data.ease_user)) {
                    is_not_friend = false;
                    break;
                }
            }
            // Adds a row tying the chat id to the user's name and avatar, the same fields
            // RecordActivity uses to label conversations. A SQLException is printed, and the
            // caller goes on to chat login.
            EaseAccount easeAccount = new EaseAccount(data.ease_user, data.user_name, data.user_img);
            dbhelper.getEaseDao().create(easeAccount);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void LoginEase(String name, String password) {
        EMChatManager.getInstance().login(name, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The UI work is posted to the main thread with runOnUiThread, since it starts
                // activities and finishes this one.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();
                        Log.e("main", "登陆聊天服务器成功！");
                        // Turns on the chat SDK's automatic login after groups and conversations
                        // have been loaded.
                        EMChat.getInstance().setAutoLogin(true);
                        // FinishEvent is posted before this screen closes; what happens next
                        // depends on which screens subscribe to it.
                        EventBus.getDefault().post(new FinishEvent());
                        // When started with is_loginout true, MainActivity opens before this
                        // screen finishes. Otherwise finishing returns to the activity beneath
                        // this one in the back stack.
                        if(is_loginout)
                        {
                            Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }else
                        {
                            finish();
                        }

                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                // On a chat login failure the screen stays open and shows a toast. The preferences
                // and the local account row already written are left in place.
                Log.e("main", "登陆聊天服务器失败！");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showFailedToast("登陆聊天服务器失败！");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });

    }



    /**
     * 此方法可以限制EditText不能输入空格
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An InputFilter returns replacement text, or null to keep the input. A single
            // inserted space becomes empty and is dropped, while any other insert, including
            // multi-character text with spaces, is kept.
            return source.equals(" ")?"":null;
        }
    };
    /**
     * Drives the code button's label and clickability while the resend wait runs.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            // When the span ends, the original label returns and the button accepts taps again.
            getcode.setText("获取验证码");
            getcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getcode.setClickable(false);
            // Shows whole seconds left by integer division; for example, 45300 ms left shows 45
            // before the fixed suffix. Clickable is cleared on every tick, so taps are ignored
            // until onFinish.
            getcode.setText((millisUntilFinished / 1000)+"s重新验证");
        }

    }

}
