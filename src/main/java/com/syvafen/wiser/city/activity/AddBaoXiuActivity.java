/*
 * Screen for sending a repair request as new or as an edit, with the mode set by the intent
 * extras. When an "id" extra is present, the typed text is sent with that id through repairadd.
 * Otherwise the passed "content" is prefilled and sent back with "edit_id" through repairedit. The
 * progress dialog, inherited since none is declared here, is shown before either call and
 * dismissed in every callback. Only a successful reply closes the screen.
 */
package com.syvafen.wiser.city.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cpic.team.basetools.base.BaseActivity;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.None;

import retrofit2.Response;

public class AddBaoXiuActivity extends BaseActivity {
    @BindView(R.id.common_back)
    ImageView commonBack;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.common_right)
    TextView commonRight;
    @BindView(R.id.content)
    EditText content;
    private String id;
    private String sscontent;
    private String edit_id;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        // Any of these extras may be null; id alone picks the mode, both here in initView and
        // again in the submit handler.
        id = getIntent().getStringExtra("id");
        sscontent = getIntent().getStringExtra("content");
        edit_id = getIntent().getStringExtra("edit_id");
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_add_baoxiu);
        // Binding must follow setContentView so the @BindView fields resolve against the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        commonTitle.setText("报修申请");
        commonRight.setText("提交");
        // Without an id this is an edit of an existing request
        if (id == null) {
            content.setText(sscontent);
        }

    }

    @Override
    protected void initData() {
        commonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a truly empty field is rejected; whitespace-only text is still submitted.
                if (content.getText().toString().equals("")) {
                    showWarningToast("请输入内容");
                } else {
                    dialog.show();
                    if (id == null) {
                        // Edit path: edit_id names the existing request and is sent as null if the
                        // caller did not pass it.
                        ApiServiceSupport.getInstance().getUserAction().repairedit(edit_id, content.getText().toString()).enqueue(new WrapperCallback<None>() {
                            @Override
                            public void onHttpFailed(String message) {
                                showFailedToast(message);
                                dialog.dismiss();
                            }

                            @Override
                            public void onSuccess(None result, Response response) {
                                dialog.dismiss();
                                showSuccessToast("编辑成功");
                                // finish runs only on success, so after any failure the typed text
                                // stays on screen for another try.
                                finish();
                            }

                            @Override
                            public void onFailed(String msg) {
                                showFailedToast(msg);
                                dialog.dismiss();
                            }

                        });
                    } else {
                        // New-request path: the id from the intent is sent together with the
                        // current text.
                        ApiServiceSupport.getInstance().getUserAction().repairadd(id, content.getText().toString()).enqueue(new WrapperCallback<None>() {
                            @Override
                            public void onHttpFailed(String message) {
                                showFailedToast(message);
                                dialog.dismiss();
                            }

                            @Override
                            public void onSuccess(None result, Response response) {
                                dialog.dismiss();
                                showSuccessToast("报修成功");
                                finish();
                            }

                            @Override
                            public void onFailed(String msg) {
                                showFailedToast(msg);
                                dialog.dismiss();
                            }

                        });
                    }

                }

            }
        });
    }

    @Override
    protected void registerListener() {
        commonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
