/*
 * Loads one trade by the id passed in the intent and fills in logo, name, amounts, time and
 * points. If the server score is exactly "0.00", the user can pick a rating and send it once with
 * evaluate; after a successful send the screen closes. Otherwise the stored score is shown
 * read-only and the submit button stays hidden. The progress dialog is shown before each request
 * and dismissed in each of its callbacks.
 */
package com.syvafen.wiser.city.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cpic.team.basetools.base.BaseActivity;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.base.MyApplication;
import com.syvafen.wiser.city.bean.BillDao;
import com.syvafen.wiser.city.bean.None;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import retrofit2.Response;

public class TradeDetailActivity extends BaseActivity {

    @BindView(R.id.common_noright_back)
    ImageView commonNorightBack;
    @BindView(R.id.common_noright_title)
    TextView commonNorightTitle;
    @BindView(R.id.common_noright_right)
    ImageView commonNorightRight;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.integral)
    TextView integral;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.cut_money)
    TextView cutMoney;
    @BindView(R.id.rating)
    MaterialRatingBar rating;

    /**
     * The button is hidden in loadXml and shown only after the detail response marks the trade as
     * unrated.
     */
    @BindView(R.id.btn_e)
    Button btnE;
    private String id;

    @Override
    protected void getIntentData(Bundle saveInstance) {
        // The id stays a String: initData parses it with Integer.parseInt, so a missing or
        // non-numeric extra throws there. evaluate sends it unchanged.
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_trade_detail);
        ButterKnife.bind(this);
        btnE.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        commonNorightTitle.setText("订单详情");
    }

    @Override
    protected void initData() {
        dialog.show();
        ApiServiceSupport.getInstance().getUserAction().tradeDetail(Integer.parseInt(id)).enqueue(new WrapperCallback<BillDao>() {
            @Override
            public void onHttpFailed(String errorMsg) {
                showFailedToast(errorMsg);
                dialog.dismiss();
            }

            @Override
            public void onSuccess(BillDao entity, Response response) {
                dialog.dismiss();
                // This is an exact string match. "0.00" enables the bar at 0 stars and shows the
                // button. "4.00" parses to 4.0 stars, disabled. "0" or "0.0" would take the else
                // branch and show 0 disabled stars.
                if (entity.getEntity().score.equals("0.00")) {
                    btnE.setVisibility(View.VISIBLE);
                    rating.setEnabled(true);
                    rating.setRating(0);
                } else {
                    btnE.setVisibility(View.GONE);
                    rating.setEnabled(false);
                    rating.setRating(Float.parseFloat(entity.getEntity().score));
                }
                // Glide loads with the application context and shows empty_photo both while
                // loading and on error.
                Glide.with(MyApplication.context).load(entity.getEntity().logo).error(R.mipmap.empty_photo).dontAnimate().placeholder(R.mipmap.empty_photo).into(logo);
                name.setText(entity.getEntity().name);
                // Amounts are server strings shown with a ¥ prefix; the point fields get a 分
                // suffix.
                total.setText("¥" + entity.getEntity().total);
                time.setText(entity.getEntity().operate_at);
                integral.setText(entity.getEntity().add_integral + "分");
                money.setText("¥" + entity.getEntity().money);
                cutMoney.setText(entity.getEntity().integral + "分");
            }

            @Override
            public void onFailed(String msg) {
                showFailedToast(msg);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void registerListener() {
        commonNorightBack.setOnClickListener(v -> onBackPressed());
        btnE.setOnClickListener(v -> {
            // A rating of 0 means the user never touched the bar, so sending is blocked with a
            // warning.
            if (rating.getRating() == 0) {
                showWarningToast("评价不能低于一星");
            } else {
                dialog.show();
                // The float rating is sent as text, e.g. 3.0f becomes "3.0".
                ApiServiceSupport.getInstance().getUserAction().evaluate(id, String.valueOf(rating.getRating())).enqueue(new WrapperCallback<None>() {
                    @Override
                    public void onHttpFailed(String errorMsg) {
                        dialog.dismiss();
                        showFailedToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(None entity, Response response) {
                        dialog.dismiss();
                        showSuccessToast("感谢您的评价");
                        // Closing on success means the screen is never redrawn with the new score.
                        finish();
                    }

                    @Override
                    public void onFailed(String msg) {
                        dialog.dismiss();
                        showFailedToast(msg);
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
