/*
 * Runs a withdrawal screen. It shows the withdrawable amount passed in the starting intent, lets
 * the user pick Alipay or WeChat, and submits the entered amount to the server. Every onResume
 * calls initData, which fetches the user's details into datas. Both the account binding button and
 * the submit button read datas and do nothing until it is filled. The loading dialog shown in
 * initView and before each submit is dismissed in every callback path, and a successful withdrawal
 * closes the screen.
 */
package com.syvafen.wiser.city.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.syvafen.wiser.city.bean.TixianDao;
import com.syvafen.wiser.city.bean.User;
import com.syvafen.wiser.city.bean.UserDao;

import retrofit2.Response;

/**
 * The button row and the two payment rows act as a pair of radio buttons kept in step by the click
 * listeners.
 */
public class TixianActivity extends BaseActivity {

    @BindView(R.id.common_back)
    ImageView commonBack;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.common_right)
    TextView commonRight;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.edit_money)
    EditText editMoney;
    @BindView(R.id.cb_zfb)
    CheckBox cbZfb;
    @BindView(R.id.layout_zhifubao)
    LinearLayout layoutZhifubao;
    @BindView(R.id.cb_wx)
    CheckBox cbWx;
    @BindView(R.id.layout_weixin)
    LinearLayout layoutWeixin;
    @BindView(R.id.sure)
    Button sure;
    @BindView(R.id.record)
    TextView record;
    @BindView(R.id.ali)
    TextView ali;
    @BindView(R.id.wx)
    TextView wx;
    private SharedPreferences sp;
    /**
     * User details from the last successful initData; holds the bound Alipay and WeChat names and
     * accounts.
     */
    private User.Base datas;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_tixian);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        commonTitle.setText("提现");
        commonRight.setText("账户绑定");
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The amount comes from the "extract" extra; its text is also what the "all" label copies
        // into the input.
        money.setText(getIntent().getStringExtra("extract"));
        ali.setText("支付宝可提现金额:  " + getIntent().getStringExtra("ali"));
        wx.setText("微信提现金额:   " + getIntent().getStringExtra("wx"));
        // The Alipay and WeChat amount labels are filled in but kept hidden.
        ali.setVisibility(View.GONE);
        wx.setVisibility(View.GONE);
        // Shown here and dismissed by whichever initData callback runs, including both failure
        // paths.
        dialog.show();
        // Alipay is selected by default, so a submit before any row tap takes the Alipay branch.
        cbZfb.setChecked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the user details each time the screen comes to the front, for example on
        // return from BangDingActivity, so newly bound accounts reach datas.
        initData();
    }

    @Override
    protected void initData() {
        ApiServiceSupport.getInstance().getUserAction().userDetail(null).enqueue(new WrapperCallback<UserDao>() {
            @Override
            public void onHttpFailed(String errorMessage) {
                dialog.dismiss();
                showFailedToast(errorMessage);
            }

            @Override
            public void onSuccess(UserDao userDao, Response response) {
                dialog.dismiss();
                // datas is set only here; the binding screen and the submit handler both read its
                // fields, and do nothing while it is null.
                datas = userDao.getEntity().base;
            }

            @Override
            public void onFailed(String msg) {
                dialog.dismiss();
                showFailedToast(msg);
            }
        });
    }

    @Override
    protected void registerListener() {
        commonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the full displayed amount into the input as text.
                editMoney.setText(money.getText().toString());
            }
        });
        layoutWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting one row unchecks the other, so at most one method is checked after a
                // row tap.
                cbWx.setChecked(true);
                cbZfb.setChecked(false);
            }
        });
        layoutZhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbWx.setChecked(false);
                cbZfb.setChecked(true);
            }
        });
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TixianActivity.this, TixianRecordActivity.class);
                startActivity(intent);
            }
        });

        commonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored until userDetail has answered successfully.
                if (datas == null) return;
                Intent intent = new Intent(TixianActivity.this, BangDingActivity.class);
                intent.putExtra("alipay_name", datas.alipay_name);
                intent.putExtra("alipay_account", datas.alipay_account);
                intent.putExtra("wxpay_account", datas.wxpay_account);
                intent.putExtra("wxpay_name", datas.wxpay_name);
                startActivity(intent);
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (datas == null) return;
                // Only an empty box is rejected here; the text is sent to the server exactly as
                // typed.
                if (editMoney.getText().toString().equals("")) {
                    showWarningToast("请输入金额");
                } else {
                    // Any state with cbZfb unchecked, including both boxes unchecked, takes the
                    // WeChat branch.
                    if (cbZfb.isChecked()) {
                        // Alipay counts as bound when alipay_name is non-empty; the account field
                        // is not checked.
                        if (datas.alipay_name.equals("")) {
                            showWarningToast("请绑定支付宝账号");
                        } else {
                            dialog.show();
                            // "1" is the value sent on the Alipay branch, and "2" on the WeChat
                            // branch below.
                            ApiServiceSupport.getInstance().getUserAction().tixian(
                                    "1", editMoney.getText().toString()
                            ).enqueue(new WrapperCallback<TixianDao>() {
                                @Override
                                public void onHttpFailed(String errorMessage) {
                                    showFailedToast(errorMessage);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onSuccess(TixianDao tixianDao, Response response) {
                                    showSuccessToast("提现成功");
                                    dialog.dismiss();
                                    // Closes the screen on success; a failure keeps it open with
                                    // the amount still entered.
                                    finish();
                                }

                                @Override
                                public void onFailed(String msg) {
                                    dialog.dismiss();
                                    showFailedToast(msg);
                                }
                            });
                        }
                    } else {
                        // The warning needs both fields empty: a name with an empty account, or
                        // the reverse, still submits.
                        if (datas.wxpay_name.equals("") && datas.wxpay_account.equals("")) {
                            showWarningToast("请绑定微信账号");
                        } else {
                            dialog.show();
                            ApiServiceSupport.getInstance().getUserAction().tixian(
                                    "2", editMoney.getText().toString()
                            ).enqueue(new WrapperCallback<TixianDao>() {
                                @Override
                                public void onHttpFailed(String errorMessage) {
                                    showFailedToast(errorMessage);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onSuccess(TixianDao tixianDao, Response response) {
                                    // The WeChat success message differs from the Alipay one.
                                    showSuccessToast("提现申请成功，预计2-3个工作日到账");
                                    dialog.dismiss();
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
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
