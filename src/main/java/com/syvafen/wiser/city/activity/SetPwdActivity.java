/*
 * Lets the user change their password by entering the old one and a new one, checking them locally
 * before calling userSetPwd. initView looks up the views. initData registers with EventBus and
 * loads the default SharedPreferences that the success path edits, so both must run before a
 * successful reply arrives. On success the stored "pwd" preference is removed and the page closes.
 * A FinishEvent posted on the default bus also closes the page, until onDestroy unregisters it.
 */
package com.syvafen.wiser.city.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import com.syvafen.wiser.city.bean.None;
import com.syvafen.wiser.city.event.FinishEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/**
 * 修改密码页面
 */
public class SetPwdActivity extends BaseActivity {
    private Button btnNext;
    private Dialog dialog;
    private EditText etOldPwd;
    private EditText etPwd;
    private ImageView ivBack;
    private SharedPreferences sp;
    private TextView tvTitle;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_setpwd);
    }

    @Override
    protected void initView() {
        btnNext = (Button) findViewById(R.id.activity_forget_btn_next);
        ivBack = (ImageView) findViewById(R.id.common_noright_back);
        tvTitle = (TextView) findViewById(R.id.common_noright_title);
        etOldPwd = (EditText) findViewById(R.id.activity_forget_et_mobile);
        etPwd = (EditText) findViewById(R.id.newPwd);
        // Progress dialog shown while the request runs and dismissed in each of the three
        // callbacks.
        dialog = ProgressDialogHandle.getProgressDialog(this, null);
        tvTitle.setText("修改密码");
    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy; without that pairing the default bus would keep
        // delivering to, and referencing, a destroyed activity.
        EventBus.getDefault().register(this);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
    }

    /**
     * Any FinishEvent on the default bus closes this page, so another screen can close it.
     */
    @Subscribe
    public void onEventMainThread(FinishEvent finishEvent) {
        finish();
    }

    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void registerListener() {
        this.ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        this.btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Checks run in a fixed order and stop at the first failure: old password present,
                // new password present, new differs from old, new at least 6 characters. If the
                // old field is empty, the whole block is skipped and the warning below is shown.
                // For example, old "abc123" with new "abc12" passes the first three checks and
                // fails on length 5.
                if (!(SetPwdActivity.this.etOldPwd == null || "".equals(SetPwdActivity.this.etOldPwd.getText().toString()))) {
                    if (SetPwdActivity.this.etPwd.getText().toString().equals("")) {
                        SetPwdActivity.this.showWarningToast("请输入新密码");
                        return;
                    } else if (SetPwdActivity.this.etPwd.getText().toString().equals(SetPwdActivity.this.etOldPwd.getText().toString())) {
                        SetPwdActivity.this.showWarningToast("旧密码不得与新密码相同");
                        return;
                    } else if (SetPwdActivity.this.etPwd.getText().toString().length() < 6) {
                        SetPwdActivity.this.showWarningToast("密码不得小于6位");
                        return;
                    } else {
                        SetPwdActivity.this.updatePwdAction();
                        return;
                    }
                }
                SetPwdActivity.this.showWarningToast("请输入旧密码");
            }
        });
    }

    private void updatePwdAction() {
        if (this.dialog != null) {
            this.dialog.show();
        }
        // Sends both passwords exactly as typed, without trimming; spaces count toward the length
        // check above as well.
        ApiServiceSupport.getInstance().getTaylorAction()
                .userSetPwd(this.etOldPwd.getText().toString(), this.etPwd.getText().toString())
                .enqueue(new WrapperCallback<None>() {
                    public void onHttpFailed(String message) {
                        if (SetPwdActivity.this.dialog != null) {
                            SetPwdActivity.this.dialog.dismiss();
                        }
                        SetPwdActivity.this.showFailedToast(message);
                    }

                    public void onSuccess(None none, Response response) {
                        if (SetPwdActivity.this.dialog != null) {
                            SetPwdActivity.this.dialog.dismiss();
                        }
                        SharedPreferences.Editor editor = SetPwdActivity.this.sp.edit();
                        // Removes the stored "pwd" entry, the only preference touched here. commit
                        // writes synchronously, so the removal is saved before the activity
                        // finishes.
                        editor.remove("pwd");
                        editor.commit();
                        SetPwdActivity.this.showSuccessToast("操作成功");
                        SetPwdActivity.this.finish();
                    }


                    public void onFailed(String message) {
                        if (SetPwdActivity.this.dialog != null) {
                            SetPwdActivity.this.dialog.dismiss();
                        }
                        SetPwdActivity.this.showFailedToast(message);
                    }
                });
    }
}
