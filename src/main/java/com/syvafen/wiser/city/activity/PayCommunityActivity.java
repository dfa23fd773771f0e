/*
 * Shows a community fee bill for the id and type passed in the intent and, when the bill is
 * payable, lets the user pay it through Alipay or WeChat with an optional points deduction.
 * initData fetches the bill and the user's points in parallel. The bill response decides whether
 * the summary panel or the payment form is shown, and it stores ids for payment. The points switch
 * derives use_integral from the money text and the points balance. The pay button sends ids,
 * pay_status and use_integral to the server and hands the returned order data to the chosen SDK;
 * the Alipay result comes back through mHandler on the main thread.
 */
package com.syvafen.wiser.city.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.cpic.team.basetools.ali.PayResult;
import com.cpic.team.basetools.base.BaseActivity;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.Ali;
import com.syvafen.wiser.city.bean.AliDao;
import com.syvafen.wiser.city.bean.Bills;
import com.syvafen.wiser.city.bean.BillsDao;
import com.syvafen.wiser.city.bean.User;
import com.syvafen.wiser.city.bean.UserDao;
import com.syvafen.wiser.city.bean.WePay2;
import com.syvafen.wiser.city.bean.WePayDao2;
import com.syvafen.wiser.city.utils.FloatUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import retrofit2.Response;

public class PayCommunityActivity extends BaseActivity {

    @BindView(R.id.common_noright_back)
    ImageView commonNorightBack;
    @BindView(R.id.common_noright_title)
    TextView commonNorightTitle;
    @BindView(R.id.common_noright_right)
    ImageView commonNorightRight;
    @BindView(R.id.detail_com)
    TextView detailCom;
    @BindView(R.id.unit_com)
    TextView unitCom;
    @BindView(R.id.address_com)
    TextView addressCom;
    @BindView(R.id.name_com)
    TextView nameCom;
    @BindView(R.id.layout_com)
    LinearLayout layoutCom;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.unit)
    TextView unit;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.cb_zfb)
    CheckBox cbZfb;
    @BindView(R.id.layout_zhifubao)
    LinearLayout layoutZhifubao;
    @BindView(R.id.cb_wx)
    CheckBox cbWx;
    @BindView(R.id.layout_weixin)
    LinearLayout layoutWeixin;
    @BindView(R.id.pay)
    Button pay;
    @BindView(R.id.layout_ing)
    LinearLayout layoutIng;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.cb_score)
    SwitchButton cbScore;
    @BindView(R.id.input_money)
    TextView inputMoney;

    /**
     * title, id and type come from the intent. ids is assigned only when the bill response takes
     * the payment-form branch, and it is the order key both pay requests send.
     */
    private String title, ids, id, type;
    /**
     * 1 selects Alipay and 2 selects WeChat, as set by the two option rows. It picks the endpoint
     * and is also sent to the server as a string.
     */
    private int pay_status = 1;
    /**
     * The what value that tags Alipay result messages, so handleMessage can tell them apart; any
     * other what is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    private IWXAPI api;
    /**
     * integral is the user's points balance from userDetail and stays 0 until that call returns.
     * use_integral is the deduction sent with the payment; only the points switch changes it, and
     * it starts at 0.
     */
    private float integral, use_integral;

    /**
     * Created on the main thread, so handleMessage runs there and may touch views even though the
     * Alipay result is produced on a worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw result string returned by PayTask.pay, parsed here into a
                    // status and info.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // Only status "9000" closes the screen. "8000" and every other status leave it
                    // open with pay re-enabled, so the user can act again.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showShortToast("支付成功");
                        pay.setEnabled(true);
                        PayCommunityActivity.this.finish();

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(PayCommunityActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        pay.setEnabled(true);

                    } else {
                        Toast.makeText(PayCommunityActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        pay.setEnabled(true);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_community_pay);
        ButterKnife.bind(this);
        layoutCom.setVisibility(View.VISIBLE);
        layoutIng.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        tvType.setText(title);
        commonNorightTitle.setText(title);
        cbZfb.setChecked(true);
        // This API object is reused by the WeChat pay callback, which registers the appid returned
        // by the server on it before sending.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");


    }

    @Override
    protected void initData() {
        // Only the bills callbacks dismiss this dialog; the userDetail request runs alongside it
        // without touching the dialog.
        dialog.show();
        ApiServiceSupport.getInstance().getUserAction().bills(id, type).enqueue(new WrapperCallback<BillsDao>() {
            @Override
            public void onHttpFailed(String message) {
                showFailedToast(message);
                dialog.dismiss();
            }

            @Override
            public void onSuccess(BillsDao billsDao, Response response) {
                dialog.dismiss();
                // An is_status of "1" shows the summary with the last payment time and amount. Any
                // other value shows the payment form and stores ids, so pay has an order id only
                // after this branch.
                if (billsDao.getEntity().is_status.equals("1")) {
                    layoutCom.setVisibility(View.VISIBLE);
                    layoutIng.setVisibility(View.GONE);
                    addressCom.setText(billsDao.getEntity().house);
                    unitCom.setText(billsDao.getEntity().coust);
                    nameCom.setText(billsDao.getEntity().user_name);
                    detailCom.setText("最近缴费：" + billsDao.getEntity().time + " 丨 缴费金额：" + billsDao.getEntity().money + "元");
                } else {
                    layoutCom.setVisibility(View.GONE);
                    layoutIng.setVisibility(View.VISIBLE);
                    name.setText(title);
                    // money holds the bare amount that the points switch parses, while inputMoney
                    // shows it with a currency sign as the amount due.
                    money.setText(billsDao.getEntity().money);
                    address.setText(billsDao.getEntity().house);
                    unit.setText(billsDao.getEntity().coust);
                    name.setText(billsDao.getEntity().user_name);
                    ids = billsDao.getEntity().ids;
                    inputMoney.setText("¥" + billsDao.getEntity().money);
                }
            }

            @Override
            public void onFailed(String message) {
                showFailedToast(message);
                dialog.dismiss();
            }
        });
        ApiServiceSupport.getInstance().getUserAction().userDetail(null).enqueue(new WrapperCallback<UserDao>() {
            @Override
            public void onHttpFailed(String message) {
                showFailedToast(message);
            }

            @Override
            public void onSuccess(UserDao userDao, Response response) {
                // Until this arrives integral stays 0, so toggling the points switch earlier
                // deducts nothing.
                integral = userDao.getEntity().base.integral;
                score.setText("可用积分  " + userDao.getEntity().base.integral + "分");
            }

            @Override
            public void onFailed(String message) {
                showFailedToast(message);
            }
        });
    }

    @Override
    protected void registerListener() {
        commonNorightBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The rows set both boxes opposite each other and update pay_status together with them.
        layoutWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay_status = 2;
                cbWx.setChecked(true);
                cbZfb.setChecked(false);
            }
        });

        layoutZhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay_status = 1;
                cbWx.setChecked(false);
                cbZfb.setChecked(true);
            }
        });

        cbScore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Example: with money 100 and integral 30, all 30 points are deducted and the
                // display shows FloatUtils.sub(100, 30). With money 20 and integral 30, the
                // display shows ¥0.0 and only 20 is deducted, so use_integral never exceeds the
                // bill.
                if (isChecked) {
                    // money must hold text that Float.parseFloat accepts; otherwise this throws
                    // NumberFormatException.
                    if (Float.parseFloat(money.getText().toString()) >= integral) {
                        inputMoney.setText("¥" + FloatUtils.sub(Float.parseFloat(money.getText().toString()), integral));
                        use_integral = integral;
                    } else {
                        inputMoney.setText("¥0.0");
                        use_integral = Float.parseFloat(money.getText().toString());
                    }
                } else {
                    // Switching off restores the full amount and sends no deduction.
                    inputMoney.setText("¥" + money.getText().toString());
                    use_integral = 0;
                }
            }
        });

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at once so a second tap cannot start another order. Each failure
                // callback below re-enables it, and so does every Alipay outcome in mHandler.
                pay.setEnabled(false);
                dialog.show();
                if (pay_status == 1) {
                    // Both pay requests send the same three values; only the endpoint and the
                    // response type depend on pay_status.
                    ApiServiceSupport.getInstance().getUserAction().payComAli(ids, String.valueOf(pay_status), String.valueOf(use_integral)).enqueue(new WrapperCallback<AliDao>() {
                        @Override
                        public void onHttpFailed(String message) {
                            dialog.dismiss();
                            showFailedToast(message);
                            pay.setEnabled(true);
                        }

                        @Override
                        public void onSuccess(AliDao aliDao, Response response) {
                            dialog.dismiss();
                            // The entity's data string goes to the Alipay SDK unchanged. pay stays
                            // disabled until mHandler reports the result.
                            aliPayAction(aliDao.getEntity().data);
                        }

                        @Override
                        public void onFailed(String message) {
                            dialog.dismiss();
                            showFailedToast(message);
                            pay.setEnabled(true);
                        }
                    });
                } else {
                    ApiServiceSupport.getInstance().getUserAction().payComWX(ids, String.valueOf(pay_status), String.valueOf(use_integral)).enqueue(new WrapperCallback<WePayDao2>() {
                        @Override
                        public void onHttpFailed(String message) {
                            dialog.dismiss();
                            showFailedToast(message);
                            pay.setEnabled(true);
                        }

                        @Override
                        public void onSuccess(WePayDao2 wePayDao, Response response) {
                            dialog.dismiss();
                            // Every PayReq field except packageValue and extData is copied from
                            // the server's response. registerApp uses the returned appid before
                            // sendReq. This class handles no result for this path, so pay stays
                            // disabled after sendReq.
                            PayReq req = new PayReq();
                            req.appId = wePayDao.getEntity().data.appid;
                            Log.i("oye", wePayDao.getEntity().data.appid);
                            req.partnerId = wePayDao.getEntity().data.partnerid;
                            req.prepayId = wePayDao.getEntity().data.prepayid;
                            req.packageValue = "Sign=WXPay";
                            req.nonceStr = wePayDao.getEntity().data.noncestr;
                            req.timeStamp = wePayDao.getEntity().data.timestamp;
                            req.sign = wePayDao.getEntity().data.sign;
                            req.extData = "app data";
                            api.registerApp(wePayDao.getEntity().data.appid);
                            api.sendReq(req);
                        }

                        @Override
                        public void onFailed(String message) {
                            dialog.dismiss();
                            showFailedToast(message);
                            pay.setEnabled(true);
                        }
                    });
                }
            }
        });
    }

    /**
     * PayTask.pay blocks until the user leaves the Alipay flow, so it runs on a new thread. Its
     * result string is posted to mHandler, which handles it on the main thread.
     */
    private void aliPayAction(final String payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayCommunityActivity.this);
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);

            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After super.onCreate returns, bind assigns the annotated fields against the content view
        // that is set at that point.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
