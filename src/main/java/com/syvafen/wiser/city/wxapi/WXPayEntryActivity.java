/*
 * Shows the outcome of a WeChat payment. The launch intent, and any later one through onNewIntent,
 * is passed to the WeChat API. onResp keeps only type 5 responses, stores the error code as a
 * string and signals the handler, which updates the icon and text. On success it marks the payment
 * done; if FloatUtils.bill_id is set, it also posts FinishPayEvent, closes itself and opens
 * TradeDetailActivity for that bill. Every other code posts SetEnableEvent. After success, the
 * back and confirm buttons post FinishPayEvent and finish; otherwise they act as back.
 */
package com.syvafen.wiser.city.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cpic.team.basetools.base.BaseActivity;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.activity.TradeDetailActivity;
import com.syvafen.wiser.city.event.FinishPayEvent;
import com.syvafen.wiser.city.event.SetEnableEvent;
import com.syvafen.wiser.city.utils.FloatUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    private TextView tvResult;
    private ImageView ivBack, ivIcon;

    private IWXAPI api;
    private Button btnEnsure;
    /**
     * Set only by the handler on code 0; it decides what the back and confirm buttons do.
     */
    private Boolean isSucess = false;
    //微信支付回调错误码3种情况
    private String errorCode = "";
    @Override
    protected void getIntentData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.pay_result);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // handleIntent reads the result carried by the intent and calls onReq or onResp on this
        // activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void initView() {
        tvResult = (TextView) findViewById(R.id.pay_result);
        ivBack = (ImageView) findViewById(R.id.pay_ivbcak);
        ivIcon = (ImageView) findViewById(R.id.pay_icon);
        btnEnsure = (Button) findViewById(R.id.pay_ensure);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void registerListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only after a successful payment is the pay flow closed through FinishPayEvent;
                // otherwise the user simply returns to the previous screen.
                if (isSucess) {
                    EventBus.getDefault().post(new FinishPayEvent());
                    finish();
                } else {
                    onBackPressed();
                }
            }
        });
        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSucess) {
                    EventBus.getDefault().post(new FinishPayEvent());
                    finish();
                } else {
                    onBackPressed();
                }
            }
        });
    }

    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // errorCode is the text form of the SDK errCode, so "0" is success, "-1" error, "-2"
            // user cancel, and any other value falls to the last branch.
            if(errorCode.equals("0")){
//                支付成功
                ivIcon.setImageResource(R.mipmap.success);
                tvResult.setText("支付成功");
                isSucess=true;
                // bill_id is static state set elsewhere; when it is null the activity stays open
                // and waits for a button press.
                if(FloatUtils.bill_id != null){
                    EventBus.getDefault().post(new FinishPayEvent());
                    finish();
                    Intent intent = new Intent(WXPayEntryActivity.this, TradeDetailActivity.class);
                    intent.putExtra("id",FloatUtils.bill_id);
                    startActivity(intent);
                }

            }else if (errorCode.equals("-1")){
//                支付错误（可能是重复请求）
                ivIcon.setImageResource(R.mipmap.faluire);
                tvResult.setText("支付失败");
                // Posted on every non-success outcome, in place of FinishPayEvent.
                EventBus.getDefault().post(new SetEnableEvent());


            }else if (errorCode.equals("-2")){
//                用户点击取消并返回
                ivIcon.setImageResource(R.mipmap.faluire);
                tvResult.setText("支付取消");
                EventBus.getDefault().post(new SetEnableEvent());

            }else{
//                未知错误
                ivIcon.setImageResource(R.mipmap.faluire);
                tvResult.setText("未知错误");
                EventBus.getDefault().post(new SetEnableEvent());
            }
            // Returning false lets Handler go on to its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent current when this activity instance is
        // reused for a new result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.i("oye",baseResp.errCode + "---" + baseResp.getType());
        // Only payment responses, which the comment below marks as type 5, update the screen;
        // other types are just logged.
        if (baseResp.getType() == 5) {
            //支付返回状态   0----成功   -1----错误  -2----用户点击取消并返回
            errorCode=String.valueOf(baseResp.errCode);
            // The message is only a signal: its what value 0 is never read, and the handler uses
            // errorCode set just above.
            handler.sendEmptyMessage(0);
        }
    }
}
