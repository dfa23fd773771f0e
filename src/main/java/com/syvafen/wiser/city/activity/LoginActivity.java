/*
 * Runs the login screen: it checks the typed mobile number and password, sends them to the app
 * server, and on success writes the returned profile into default SharedPreferences. It then
 * records the user's own chat account in the local chat database and logs into the Easemob chat
 * server. On chat success it loads groups and conversations, then either opens MainActivity (when
 * the "is_loginout" extra is true) or just finishes. The preferences handle from onResume and the
 * progress dialog from initView are shared across the click handler and the asynchronous
 * callbacks. A FinishEvent on the default EventBus also closes the screen.
 */
package com.syvafen.wiser.city.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cpic.team.basetools.base.BaseActivity;
import com.cpic.team.basetools.utils.ProgressDialogHandle;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.Login;
import com.syvafen.wiser.city.bean.LoginDao;
import com.syvafen.wiser.city.event.FinishEvent;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.easeui.dbutils.DataBaseHelper;
import com.easemob.easeui.dbutils.EaseAccount;
import com.easemob.exceptions.EaseMobException;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    /**
     * The mobile text must be exactly 11 characters to pass validation, and it is refilled from
     * the "login" preference on every resume.
     */
    @BindView(R.id.activity_login_et_name)
    EditText et_mobile;
    @BindView(R.id.activity_login_et_pwd)
    EditText et_password;
    @BindView(R.id.activity_login_btn_login)
    Button btn_login;
    @BindView(R.id.activity_login_tv_register)
    TextView tv_register;
    @BindView(R.id.common_title)
    TextView tvTitle;
    @BindView(R.id.common_right)
    TextView tv_forgot;
    @BindView(R.id.login_ivother)
    ImageView tv_other;
    @BindView(R.id.common_back)
    ImageView ivBack;
    /**
     * Read from the launching intent and false when absent; it is forwarded to RegisterActivity
     * and decides where the chat-login success path goes.
     */
    private boolean is_loginout = false;
    private Intent intent;
    /**
     * Assigned in onResume rather than at creation, so loginAction depends on onResume having run
     * before the login button is clicked.
     */
    private SharedPreferences sp;
    /**
     * Built in initView; it is shown while the server request is in flight and dismissed by each
     * request outcome and each chat-login outcome.
     */
    private Dialog dialog;
    private UMShareAPI mShareAPI = null;

    /**
     * Drops an inserted chunk that is exactly one space by returning an empty replacement, while
     * null keeps the input unchanged. Text inserted together with other characters, such as
     * pasting "ab cd", is not equal to " " and passes, which is why the login click scans for
     * spaces again.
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


    @Override
    protected void getIntentData(Bundle bundle) {
        is_loginout = getIntent().getBooleanExtra("is_loginout", false);
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        tvTitle.setText("登录");
        tv_forgot.setText("忘记密码?");

        // Results from activities started for third-party auth reach this API through
        // onActivityResult at the end of the class.
        mShareAPI = UMShareAPI.get(this);


    }

    @Override
    protected void initView() {
        dialog = ProgressDialogHandle.getProgressDialog(this, null);
    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy; FinishEvent is only delivered to this instance
        // while it is registered.
        EventBus.getDefault().register(this);
        // With the back icon hidden, its click listener below cannot be reached through the UI.
        ivBack.setVisibility(View.GONE);
        et_password.setFilters(new InputFilter[]{filter});

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The setText below fires the mobile TextWatcher, so each resume also clears the password
        // field. For example, returning from ForgetPwdActivity leaves the password empty.
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        et_mobile.setText(sp.getString("login", ""));
    }

    /**
     * Any FinishEvent posted to the default bus while this activity is registered closes it.
     */
    @Subscribe
    public void onEventMainThread(FinishEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void registerListener() {
        et_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the number clears the password, so a password typed for one number
                // is not carried over to another.
                et_password.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tv_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, ForgetPwdActivity.class);
                startActivity(intent);
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order (empty fields, number length, password length, spaces),
                // and the first failure shows a toast and stops. For example, the 10-character
                // "1380013800" fails the length check.
                if (et_mobile.getText().toString() == null || et_password.getText().toString() == null || "".equals(et_mobile.getText().toString()) || "".equals(et_password.getText().toString())) {
                    showWarningToast("用户名和密码不得为空");
                    return;
                }

                // Only the character count is checked, so any 11-character text passes here.
                if (et_mobile.getText().toString().length() != 11) {
                    showWarningToast("请输入正确的手机号");
                    return;
                }
                if (et_password.getText().toString().length() < 6) {
                    showWarningToast(" 密码不得小于6位");
                    return;
                }


                // Scans every character of the password. "abc def" has 7 characters and passes the
                // length check, but it is stopped at index 3.
                String password = et_password.getText().toString();
                char[] ch = password.toCharArray();
                for (int i = 0; i < password.length(); i++) {
                    char c = ch[i];
                    if (String.valueOf(c).equals(" ")) {
                        showWarningToast("密码不得输入空格");
                        return;
                    }
                }
                loginAction();
            }
        });
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwarding the flag lets the registration flow make the same
                // MainActivity-or-finish choice.
                intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("is_loginout", is_loginout);
                startActivity(intent);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tv_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
            }
        });
    }



    /**
     * 登录
     */
    private void loginAction() {
        // The editor is created before the request, but nothing is written until onSuccess
        // commits.
        final SharedPreferences.Editor editor = sp.edit();
        if (dialog != null) {
            dialog.show();
        }

        // The request is enqueued asynchronously, and WrapperCallback routes the response to one
        // of the three callbacks below, each of which dismisses the dialog.
        ApiServiceSupport.getInstance().getUserAction().Login(et_mobile.getText().toString(), et_password.getText().toString()).enqueue(new WrapperCallback<LoginDao>() {
            @Override
            public void onHttpFailed(String message) {
                dialog.dismiss();
                showFailedToast(message);
            }

            @Override
            public void onSuccess(LoginDao result, Response response) {
                dialog.dismiss();

                // Saving the typed number under "login" is what onResume reads to prefill the
                // field next time; any stored "pwd" entry is removed.
                editor.putString("login", et_mobile.getText().toString());
                editor.remove("pwd");
                editor.putString("token", result.getEntity().token);
                editor.putString("user_name", result.getEntity().user_name);
                editor.putString("age", result.getEntity().age);
                editor.putString("nation", result.getEntity().nation);
                editor.putString("id", result.getEntity().id);
                editor.putString("district", result.getEntity().district);
                editor.putString("ease_user", result.getEntity().ease_user);
                editor.putString("ease_pwd", result.getEntity().ease_pwd);
                editor.putString("gender", result.getEntity().gender);
                editor.putString("is_online", result.getEntity().is_online);
                editor.putString("user_img", result.getEntity().user_img);
                editor.putString("is_friend", result.getEntity().is_friend);
                editor.putString("is_supplier", result.getEntity().is_supplier);
                editor.putString("my_code", result.getEntity().my_code);
                editor.putString("invite_code", result.getEntity().invite_code);
                editor.putString("mobile", result.getEntity().mobile);
                editor.putString("balance", result.getEntity().balance);
                editor.putString("integral", result.getEntity().integral);
                editor.putString("visit_time", result.getEntity().visit_time);
                editor.putString("token", result.getEntity().token);
                editor.putString("public_tel", result.getEntity().public_tel);
                // commit writes synchronously, so the profile and the is_login flag are on disk
                // before the chat steps below start.
                editor.putBoolean("is_login", true);
                editor.commit();

                // The local chat account is saved before the chat login, using the same entity
                // whose ease credentials are passed on next.
                EaseSaveSelf(result.getEntity());

                LoginEase(result.getEntity().ease_user, result.getEntity().ease_pwd);

            }

            @Override
            public void onFailed(String error) {
                dialog.dismiss();
                showFailedToast(error);
            }
        });
    }

    /**
     * 登陆后 把自己信息存到环聊数据库
     */
    private void EaseSaveSelf(Login entity) {
        DataBaseHelper db = DataBaseHelper.getHelper(getApplicationContext());

        // Stays true unless a stored account's ease id equals entity.ease_user.
        Boolean isNew = true;
        try {
            // Reads every stored account and compares them one by one, so logging in twice with
            // the same chat user does not insert a second row.
            List<EaseAccount> accountList = db.getEaseDao().queryForAll();
            for (EaseAccount account : accountList) {
                if (account.getEase_id().equals(entity.ease_user)) {
                    isNew = false;
                    break;
                }
            }

            // An existing row is not updated, so it keeps the name and image stored when it was
            // first created.
            EaseAccount account = new EaseAccount(entity.ease_user, entity.user_name, entity.user_img);
            if (isNew == true) {
                db.getEaseDao().create(account);
            }

        } catch (SQLException e) {
            // A database error is printed and ignored, and the chat login in loginAction still
            // runs afterwards.
            e.printStackTrace();
        }
    }

    /**
     * 登录环信服务器
     */
    private void LoginEase(String ease_user, String ease_pwd) {
        // The chat SDK's callbacks are moved to the UI thread with runOnUiThread before they touch
        // the dialog, show toasts or start activities.
        EMChatManager.getInstance().login(ease_user, ease_pwd, new EMCallBack() {

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // 加载所有群聊对话
                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();

                        Log.e("main", "登陆聊天服务器成功！");
                        EMChat.getInstance().setAutoLogin(true);

                        try {
                            // The EaseMobException is caught here, so a failed blacklist fetch
                            // does not stop the navigation below.
                            EMContactManager.getInstance()
                                    .getBlackListUsernamesFromServer();
                        } catch (EaseMobException e) {
                            e.printStackTrace();
                        }

                        // When the flag is true, MainActivity is started and then this screen
                        // finishes; otherwise finishing returns to whatever screen launched the
                        // login.
                        if (is_loginout) {
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            finish();
                        }

                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                // The preferences written after the app-server login stay in place; the user only
                // sees a toast and remains on this screen.
                Log.e("main", "登陆聊天服务器失败！");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showFailedToast("登陆聊天服务器失败！");
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }
                });
            }

        });
    }


    private void threeCenterLogin(String uid, String nickname, String headimgurl) {
        SharedPreferences.Editor editor = sp.edit();

        if (dialog != null) {
            dialog.show();
        }

    }


    /**
     * For any action other than 0, the "openid", "nickname" and "headimgurl" entries are passed to
     * threeCenterLogin, and a missing key passes null.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                entry.getKey().toString();
                entry.getValue().toString();

            }
            if (action == 0) {

            } else {
                threeCenterLogin(data.get("openid"), data.get("nickname"), data.get("headimgurl"));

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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets UMShareAPI finish auth flows that returned to this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
