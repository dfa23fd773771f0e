/*
 * Feedback screen: the title's right-hand action sends the typed text through
 * getTaylorAction().Advice under its own progress dialog. Its other arguments are the fixed
 * literals "1" and "2" and null, so only the text varies between submissions. A successful reply
 * closes the screen. The back icon leaves without sending anything.
 */
package com.syvafen.wiser.city.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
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
import com.syvafen.wiser.city.bean.None;

import retrofit2.Response;

/**
 * 描述：意见反馈
 */
public class AdviceActivity extends BaseActivity {
    @BindView(R.id.common_back)
    ImageView commonBack;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.common_right)
    TextView commonRight;
    /**
     * Declared here and created in initView, which must happen before any submit click; every
     * callback dismisses it.
     */
    private Dialog dialog;
    @BindView(R.id.advise)
    EditText advise;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_advice);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        dialog = ProgressDialogHandle.getProgressDialog(this, null);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void registerListener() {
        commonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a fully empty field is refused; whitespace-only text is sent.
                if (advise.getText().toString().equals("")) {
                    showWarningToast("您还未填写任何内容");
                } else {
                    dialog.show();
                    ApiServiceSupport.getInstance().getTaylorAction().Advice("1","2", advise.getText().toString(), null).enqueue(new WrapperCallback<None>() {
                        @Override
                        public void onHttpFailed(String message) {
                            // The dialog is dismissed before the toast in every path, so a failure
                            // never leaves the screen blocked.
                            dialog.dismiss();
                            showFailedToast(message);
                        }

                        @Override
                        public void onSuccess(None result, Response response) {
                            dialog.dismiss();
                            showSuccessToast("提交成功");
                            // finish runs only on success, so after a failure the feedback text
                            // stays in place for another try.
                            finish();
                        }

                        @Override
                        public void onFailed(String msg) {
                            dialog.dismiss();
                            showFailedToast(msg);
                        }
                    });

                }

            }
        });
        commonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
