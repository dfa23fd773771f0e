/*
 * Runs the bill payment confirmation screen: the amounts come from the launching Intent, the user
 * picks Alipay (pay_status 1) or WeChat (pay_status 2), and a tap on pay submits the order to the
 * backend. When true_money is exactly zero a separate "2" endpoint records the bill and the screen
 * jumps straight to TradeDetailActivity. Otherwise the server's payment data goes to the Alipay
 * SDK on a worker thread, whose result returns through mHandler, or to the WeChat API. EventBus
 * events re-enable the pay button or close the screen; the activity registers in loadXml and
 * unregisters in onDestroy.
 */
package com.syvafen.wiser.city.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.syvafen.wiser.city.bean.None;
import com.syvafen.wiser.city.bean.NoneList;
import com.syvafen.wiser.city.bean.WePay;
import com.syvafen.wiser.city.bean.WePayDao;
import com.syvafen.wiser.city.event.FinishPayEvent;
import com.syvafen.wiser.city.event.SetEnableEvent;
import com.syvafen.wiser.city.utils.FloatUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/**
 * 确认支付
 */
public class EnsurePayActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in loadXml through the generated binding class, so these views
     * are null until then and initView relies on that call having run.
     */
    @BindView(R.id.name)
    TextView tv_name;
    @BindView(R.id.common_noright_back)
    ImageView commonNorightBack;
    @BindView(R.id.common_noright_title)
    TextView commonNorightTitle;
    @BindView(R.id.all_money)
    TextView allMoney;
    @BindView(R.id.use_score)
    TextView useScore;
    @BindView(R.id.true_money)
    TextView trueMoney;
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

    private String name;
    private String id;
    private float all_money;
    private float true_money;
    private float use_score;
    private float get_score;
    /**
     * Selected payment channel: 1 is Alipay, 2 is WeChat. It starts at 1 to match cbZfb being
     * checked in initView, and it is also sent to the server as a string.
     */
    private int pay_status = 1;
    /**
     * Set from the server response and read by mHandler to open TradeDetailActivity after a
     * successful Alipay result.
     */
    private String bill_id;
    /**
     * Passed through unchanged to every payment call; it is null if the extra is absent.
     */
    private String cut_money;
    private IWXAPI api;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        // Missing float extras default to 0f, so a caller that omits "true_money" sends the user
        // down the zero-amount branch of the pay click handler.
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
        all_money = getIntent().getFloatExtra("all_money", 0f);
        true_money = getIntent().getFloatExtra("true_money", 0f);
        use_score = getIntent().getFloatExtra("use_score", 0f);
        get_score = getIntent().getFloatExtra("get_score", 0f);
        cut_money = getIntent().getStringExtra("cut_money");
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_ensure_order);
        ButterKnife.bind(this);
        // Registration has to happen before the @Subscribe handlers below can receive events;
        // onDestroy removes it.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEventMainThread(SetEnableEvent setEnableEvent) {
        // Undoes the disable done at the start of the pay click; it is one of the ways the button
        // returns after a WeChat payment, whose success callback does not re-enable it.
        pay.setEnabled(true);
    }

    @Subscribe
    public void onEventMainThread(FinishPayEvent finishPayEvent) {
        // This activity also posts FinishPayEvent itself just before finishing, so any other
        // registered subscriber closes too, and this handler calls finish on an already finishing
        // screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        tv_name.setText(name);
        // Float concatenation keeps the decimal form: 10f shows as "¥10.0" and 12.5f as "¥12.5".
        trueMoney.setText("¥" + true_money);
        useScore.setText(use_score + "分");
        allMoney.setText("¥" + all_money);
        commonNorightTitle.setText("买单");
        // Created once per screen; the WeChat success path registers the same app id again before
        // sending the request.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        cbZfb.setChecked(true);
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
        // The two layouts act as a radio group: each click sets pay_status and keeps the two
        // checkboxes mutually exclusive by hand.
        layoutWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_status = 2;
                cbWx.setChecked(true);
                cbZfb.setChecked(false);
            }
        });
        layoutZhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_status = 1;
                cbWx.setChecked(false);
                cbZfb.setChecked(true);
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks double submission. Failure callbacks, a non-9000 Alipay status or a
                // SetEnableEvent enable it again; the success paths finish the screen instead.
                pay.setEnabled(false);
                dialog.show();
                // Exact float comparison: only 0f takes the no-charge endpoints, while 0.01f still
                // goes through a payment SDK.
                if (true_money == 0) {
                    if (pay_status == 1) {
                        // Every amount is sent as String.valueOf of a float, so 10f is sent as
                        // "10.0".
                        ApiServiceSupport.getInstance().getUserAction().payFeeAli2(id, String.valueOf(true_money), String.valueOf(use_score), String.valueOf(all_money), String.valueOf(pay_status), cut_money).enqueue(new WrapperCallback<NoneList>() {
                            @Override
                            public void onHttpFailed(String errorMsg) {
                                dialog.dismiss();
                                showFailedToast(errorMsg);
                                pay.setEnabled(true);
                            }

                            @Override
                            public void onSuccess(NoneList result, Response response) {
                                // onSuccess and onNoMoreDatas2 are handled the same way, so
                                // whichever one WrapperCallback calls, the returned bill_id opens
                                // the trade detail screen.
                                bill_id = result.bill_id;
                                dialog.dismiss();
                                Intent intent = new Intent(EnsurePayActivity.this, TradeDetailActivity.class);
                                intent.putExtra("id", bill_id);
                                startActivity(intent);
                                // Posted before finish so other subscribers to FinishPayEvent
                                // close along with this screen.
                                EventBus.getDefault().post(new FinishPayEvent());
                                finish();
                            }

                            @Override
                            public void onNoMoreDatas2(NoneList result) {
                                dialog.dismiss();
                                bill_id = result.bill_id;
                                dialog.dismiss();
                                Intent intent = new Intent(EnsurePayActivity.this, TradeDetailActivity.class);
                                intent.putExtra("id", bill_id);
                                startActivity(intent);
                                EventBus.getDefault().post(new FinishPayEvent());
                                finish();
                            }

                            @Override
                            public void onFailed(String message) {
                                pay.setEnabled(true);
                                dialog.dismiss();
                                showFailedToast(message);
                            }
                        });
                    } else {
                        ApiServiceSupport.getInstance().getUserAction().payFeeWx2(id, String.valueOf(true_money), String.valueOf(use_score), String.valueOf(all_money), String.valueOf(pay_status), cut_money).enqueue(new WrapperCallback<NoneList>() {
                            @Override
                            public void onHttpFailed(String errorMsg) {
                                pay.setEnabled(true);
                                dialog.dismiss();
                                showFailedToast(errorMsg);
                            }

                            @Override
                            public void onSuccess(NoneList result, Response response) {
                                dialog.dismiss();
                                bill_id = result.bill_id;
                                dialog.dismiss();
                                Intent intent = new Intent(EnsurePayActivity.this, TradeDetailActivity.class);
                                intent.putExtra("id", bill_id);
                                startActivity(intent);
                                EventBus.getDefault().post(new FinishPayEvent());
                                finish();
                            }

                            @Override
                            public void onNoMoreDatas2(NoneList result) {
                                dialog.dismiss();
                                bill_id = result.bill_id;
                                dialog.dismiss();
                                Intent intent = new Intent(EnsurePayActivity.this, TradeDetailActivity.class);
                                intent.putExtra("id", bill_id);
                                startActivity(intent);
                                EventBus.getDefault().post(new FinishPayEvent());
                                finish();
                            }

                            @Override
                            public void onFailed(String message) {
                                pay.setEnabled(true);
                                dialog.dismiss();
                                showFailedToast(message);
                            }
                        });
                    }
                } else {
                    if (pay_status == 1) {
                        // The paid Alipay path expects result.data to hold the order string for
                        // the SDK; the screen stays open until mHandler receives the SDK result.
                        ApiServiceSupport.getInstance().getUserAction().payFeeAli(id, String.valueOf(true_money), String.valueOf(use_score), String.valueOf(all_money), String.valueOf(pay_status), cut_money).enqueue(new WrapperCallback<None>() {
                            @Override
                            public void onHttpFailed(String errorMsg) {
                                dialog.dismiss();
                                showFailedToast(errorMsg);
                                pay.setEnabled(true);
                            }

                            @Override
                            public void onSuccess(None result, Response response) {
                                aliPayAction(result.data);
                                // Saved for mHandler, which passes it to TradeDetailActivity when
                                // the status is 9000.
                                bill_id = result.bill_id;
                                dialog.dismiss();
                            }

                            @Override
                            public void onFailed(String message) {
                                pay.setEnabled(true);
                                dialog.dismiss();
                                showFailedToast(message);
                            }
                        });
                    } else {
                        // The WeChat path returns the fields needed to build a PayReq instead of a
                        // ready string.
                        ApiServiceSupport.getInstance().getUserAction().payFeeWx(id, String.valueOf(true_money), String.valueOf(use_score), String.valueOf(all_money), String.valueOf(pay_status), cut_money).enqueue(new WrapperCallback<WePayDao>() {
                            @Override
                            public void onHttpFailed(String errorMsg) {
                                pay.setEnabled(true);
                                dialog.dismiss();
                                showFailedToast(errorMsg);
                            }

                            @Override
                            public void onSuccess(WePayDao result, Response response) {
                                // Stored in the static FloatUtils.bill_id rather than the field,
                                // so code outside this activity can read it after WeChat reports
                                // back.
                                FloatUtils.bill_id = result.bill_id;
                                dialog.dismiss();
                                // Every PayReq field except packageValue and extData is copied
                                // from the WePay entity; "Sign=WXPay" is the fixed package value
                                // the WeChat SDK expects for app payments.
                                PayReq req = new PayReq();
                                req.appId = ((WePay) result.getEntity()).appid;
                                req.partnerId = ((WePay) result.getEntity()).partnerid;
                                req.prepayId = ((WePay) result.getEntity()).prepayid;
                                req.packageValue = "Sign=WXPay";
                                req.nonceStr = ((WePay) result.getEntity()).noncestr;
                                req.timeStamp = ((WePay) result.getEntity()).timestamp;
                                req.sign = ((WePay) result.getEntity()).sign;
                                req.extData = "app data";
                                api.registerApp("YOUR_WECHAT_APP_ID");
                                // Hands control to the WeChat app; no result is handled here, so
                                // this screen keeps the button disabled until an event arrives.
                                api.sendReq(req);
                            }

                            @Override
                            public void onFailed(String message) {
                                pay.setEnabled(true);
                                dialog.dismiss();
                                showFailedToast(message);
                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * Tag that lets mHandler tell Alipay results apart from other messages.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * PayTask.pay blocks until the user leaves the Alipay flow, so it runs on a new thread; the
     * raw result string goes back through mHandler so the UI is updated on the main thread.
     */
    private void aliPayAction(final String payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(EnsurePayActivity.this);
                // The second argument asks the SDK to show its own loading indicator.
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


    /**
     * Built during field initialization on the main thread, so the no-argument constructor binds
     * it to the main looper and handleMessage may touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw SDK string; the value of getResult() is discarded
                    // and only the status code decides the outcome.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showShortToast("支付成功");
                        Intent intent = new Intent(EnsurePayActivity.this, TradeDetailActivity.class);
                        intent.putExtra("id", bill_id);
                        startActivity(intent);
                        EventBus.getDefault().post(new FinishPayEvent());
                        finish();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(EnsurePayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                            // A pending result re-enables the button so the user can act again
                            // while confirmation is outstanding.
                            pay.setEnabled(true);
                        } else {
                            // 其他值就可以判断为支付失败
                            Toast.makeText(EnsurePayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            pay.setEnabled(true);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

}
