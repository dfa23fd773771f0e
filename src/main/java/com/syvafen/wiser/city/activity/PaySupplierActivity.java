/*
 * Lets the user pay a supplier by entering a total and an amount excluded from the discount, with
 * an optional switch to spend points. initData starts two asynchronous requests, one for the
 * supplier's name and discount and one for the user's available points. The two field watchers and
 * the switch listener then recompute the display and the fields all_money, true_money, use_score
 * and get_score on every change. The pay button sends those stored fields to EnsurePayActivity as
 * they were last written. A FinishPayEvent received through EventBus closes the screen.
 */
package com.syvafen.wiser.city.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cpic.team.basetools.base.BaseActivity;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.base.MyApplication;
import com.syvafen.wiser.city.bean.SupplierDetail;
import com.syvafen.wiser.city.bean.SupplierDetailDao;
import com.syvafen.wiser.city.bean.User;
import com.syvafen.wiser.city.bean.UserDao;
import com.syvafen.wiser.city.event.FinishPayEvent;
import com.syvafen.wiser.city.utils.FloatUtils;
import com.kyleduo.switchbutton.SwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/**
 * 购买界面
 */
public class PaySupplierActivity extends BaseActivity {
    @BindView(R.id.common_noright_back)
    ImageView commonNorightBack;
    @BindView(R.id.common_noright_title)
    TextView commonNorightTitle;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.person)
    EditText person;
    @BindView(R.id.person_nor)
    EditText personNor;
    @BindView(R.id.input_money)
    TextView inputMoney;
    @BindView(R.id.pay)
    Button pay;
    @BindView(R.id.fan)
    TextView fan;
    @BindView(R.id.cb_score)
    SwitchButton cbScore;
    private SharedPreferences sp;
    @BindView(R.id.score)
    TextView score;
    /**
     * The user's available points from the user detail response. It stays 0 until that response
     * arrives or if the request fails.
     */
    private float integral;
    /**
     * Supplier id taken from the launching intent's "id" extra and sent with the supplier detail
     * request. It is null if the extra is absent.
     */
    private String id;
    /**
     * Supplier detail entity. It stays null until the supplier request succeeds, and the pay
     * button ignores taps while it is null.
     */
    private SupplierDetail datas;
    /**
     * Shared by the three input listeners, which overwrite all four amounts on each run. The pay
     * button passes them unchanged as extras.
     */
    private float all_money = 0;
    private float true_money = 0;
    private float use_score = 0;
    /**
     * Supplier discount from the detail response. It is 0 until then, so any get_score computed
     * earlier used FloatUtils.sub(1, 0).
     */
    private float distcount;
    private float get_score;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_pay_supplier);
        // Binding must follow setContentView, because it finds the views by id in that layout.
        // initView, initData and the listeners all rely on these fields being filled.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so only a screen that is still alive
        // receives FinishPayEvent.
        EventBus.getDefault().register(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Without this unregister, the destroyed activity would stay subscribed and keep receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        commonNorightTitle.setText("买单");
        sp = PreferenceManager.getDefaultSharedPreferences(MyApplication.context);

    }

    @Override
    protected void initData() {
        // The progress dialog covers only the supplier request, and each of its three callbacks
        // dismisses it. The user detail request below runs alongside and never touches the dialog.
        dialog.show();
        // Location is read from default shared preferences under "lat" and "lng", with an empty
        // string when either is unset.
        ApiServiceSupport.getInstance().getUserAction().supplierDetail(id,PreferenceManager.getDefaultSharedPreferences(MyApplication.context).getString("lat",""),PreferenceManager.getDefaultSharedPreferences(MyApplication.context).getString("lng",""))
                .enqueue(new WrapperCallback<SupplierDetailDao>() {
                    // On either failure path the message is shown and datas stays null, so the pay
                    // button stays inert.
                    @Override
                    public void onHttpFailed(String msg) {
                        showFailedToast(msg);
                        dialog.dismiss();
                    }

                    @Override
                    public void onSuccess(SupplierDetailDao supplierDetailDao, Response response) {
                        datas = supplierDetailDao.getEntity();
                        // Setting distcount does not recompute amounts already shown. Input typed
                        // before this response keeps the values computed with 0 until the next
                        // edit or toggle.
                        distcount = supplierDetailDao.getEntity().discount;
                        dialog.dismiss();
                        name.setText(supplierDetailDao.getEntity().name);
                        commonNorightTitle.setText(supplierDetailDao.getEntity().name);
                        // The promotional text passes FloatUtils.sub(1, discount) and 100 to
                        // FloatUtils.chen and places the result between the fixed prefix and
                        // suffix.
                        fan.setText("满100返现"+FloatUtils.chen(FloatUtils.sub(1,supplierDetailDao.getEntity().discount),100)+"积分");
                    }

                    @Override
                    public void onFailed(String msg) {
                        showFailedToast(msg);
                        dialog.dismiss();
                    }
                });

        ApiServiceSupport.getInstance().getUserAction().userDetail("").enqueue(new WrapperCallback<UserDao>() {
            @Override
            public void onHttpFailed(String msg) {
                // If this request fails, integral stays 0. With the switch on, the first branch
                // then sets use_score to 0.
                showFailedToast(msg);
            }

            @Override
            public void onSuccess(UserDao userDao, Response response) {
                // As with distcount, a new integral value takes effect only at the next edit or
                // toggle of the switch.
                integral = userDao.getEntity().base.integral;
                score.setText("可用积分  " + userDao.getEntity().base.integral + "分");
            }

            @Override
            public void onFailed(String msg) {
                showFailedToast(msg);
            }
        });
    }

    @Subscribe
    public void onEventMainThread(FinishPayEvent event) {
        // Closes this screen whenever a FinishPayEvent is posted while it is registered.
        finish();
    }

    @Override
    protected void registerListener() {
        commonNorightBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the supplier detail arrives, or after it failed, the tap is dropped
                // without any message.
                if (datas == null) return;
                // The total is required. The amount excluded from the discount may be left empty
                // (or hold only a decimal point) and then counts as 0.
                if (person.getText().toString().equals("") || person.getText().toString().equals(".")) {
                    showWarningToast("请输入金额");
                } else {
                    // Example: total "80" with an excluded field of "" gives innput 0 and goes on.
                    // Total "30" with an excluded amount of "50" makes the comparison below true
                    // and shows the warning.
                    double innput;
                    if (personNor.getText().toString().equals("") || personNor.getText().toString().equals(".")) {
                        innput = 0;
                    } else {
                        innput = Double.parseDouble(personNor.getText().toString());
                    }
                    if (Double.parseDouble(person.getText().toString()) < innput) {
                        showWarningToast("输入金额不能小于不参与优惠金额");
                    } else {
                        // The amounts are not recomputed here. They are the fields last written by
                        // a listener. cut_money is the raw excluded-field text, so it can be "" or
                        // "." even though the check above treated those as 0.
                        Intent in = new Intent(PaySupplierActivity.this, EnsurePayActivity.class);
                        in.putExtra("name", datas.name);
                        in.putExtra("all_money", all_money);
                        in.putExtra("true_money", true_money);
                        in.putExtra("use_score", use_score);
                        in.putExtra("get_score", get_score);
                        in.putExtra("cut_money", personNor.getText().toString());
                        in.putExtra("id", datas.id);
                        startActivity(in);
                    }

                }
            }
        });

        person.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Both values are read from the views, not from charSequence, so the outcome does
                // not depend on which field changed. The same calculation appears in the
                // excluded-field watcher and in the switch listener, so any change to it has to be
                // made in all three.
                String s = person.getText().toString(), ss = personNor.getText().toString();
                // Empty fields (or a lone decimal point) count as zero so parseFloat never sees them.
                if (ss.equals("") || ss.equals(".")) {
                    ss = "0.0";
                }
                if (s.equals("") || s.equals(".")) {
                    s = "0.00";
                }

                // With points on, the branch depends on whether FloatUtils.sub(s, ss) reaches
                // integral. While integral is still 0, any result of 0 or more takes the first
                // branch.
                if (cbScore.isChecked()) {
                    if (FloatUtils.sub(Float.parseFloat(String.valueOf(s)), Float.parseFloat(String.valueOf(ss))) >= integral) {
                        // First branch: the amount is shown with the "¥" prefix, all available
                        // points are applied, and true_money becomes FloatUtils.sub(s, integral).
                        inputMoney.setText("¥" + FloatUtils.sub(Float.parseFloat(String.valueOf(s)), integral));
                        all_money = Float.parseFloat(String.valueOf(s));
                        true_money = FloatUtils.sub(Float.parseFloat(String.valueOf(s)), integral);
                        use_score = integral;

                        // get_score combines FloatUtils.sub(true_money, ss) with FloatUtils.sub(1,
                        // distcount). A negative result is shown as 0 on the button, but the
                        // negative value stays stored and is what the pay button sends.
                        get_score = FloatUtils.chen(FloatUtils.sub(true_money, Float.parseFloat(ss)), FloatUtils.sub(1, distcount));
                        if (get_score<0){
                            pay.setText("返0积分,确认买单");
                        }else {
                            pay.setText("返" + get_score + "积分,确认买单");
                        }
                    } else {
                        // Second branch: the display shows ss with no "¥" prefix, true_money is
                        // set from ss, and use_score becomes FloatUtils.sub(s, ss).
                        inputMoney.setText(ss);
                        all_money = Float.parseFloat(String.valueOf(s));
                        true_money = Float.parseFloat(ss);
                        use_score = FloatUtils.sub(Float.parseFloat(String.valueOf(s)), Float.parseFloat(String.valueOf(ss)));

                        get_score = FloatUtils.chen(FloatUtils.sub(true_money, Float.parseFloat(ss)), FloatUtils.sub(1, distcount));
                        if (get_score<0){
                            pay.setText("返0积分,确认买单");
                        }else {
                            pay.setText("返" + get_score + "积分,确认买单");
                        }
                    }
                } else {
                    // Points off: the total is shown and stored as both all_money and true_money,
                    // use_score is 0, and only get_score depends on ss and distcount.
                    inputMoney.setText(s);
                    all_money = Float.parseFloat(String.valueOf(s));
                    true_money = Float.parseFloat(String.valueOf(s));
                    use_score = 0;

                    get_score = FloatUtils.chen(FloatUtils.sub(true_money, Float.parseFloat(ss)), FloatUtils.sub(1, distcount));
                    if (get_score<0){
                        pay.setText("返0积分,确认买单");
                    }else {
                        pay.setText("返" + get_score + "积分,确认买单");
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        personNor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // This is the same normalization and calculation as the total field's watcher, so
                // editing the excluded amount also refreshes the display, the stored amounts and
                // the button text.
                String s = person.getText().toString(), ss = personNor.getText().toString();

                if (s.toString().equals("") || s.equals(".")) {
                    s = "0.0";
                }
                if (ss.toString().equals("") || ss.equals(".")) {
                    ss = "0.0";
                }
                if (cbScore.isChecked()) {
                    if (FloatUtils.sub(Float.parseFloat(String.valueOf(s)), Float.parseFloat(String.valueOf(ss))) >= integral) {
                        inputMoney.setText("¥" + FloatUtils.sub(Float.parseFloat(String.valueOf(s)), integral));
                        all_money = Float.parseFloat(String.valueOf(s));
                        true_money = FloatUtils.sub(Float.parseFloat(String.valueOf(s)), integral);
                        use_score = integral;

                        get_score = FloatUtils.chen(FloatUtils.sub(true_money, Float.parseFloat(ss)), FloatUtils.sub(1, distcount));

                        if (get_score<0){
                            pay.setText("返0积分,确认买单");
                        }else {
                            pay.setText("返" + get_score + "积分,确认买单");
                        }

                    } else {
                        inputMoney.setText(ss);
                        all_money = Float.parseFloat(String.valueOf(s));
                        true_money = Float.parseFloat(ss);
                        use_score = FloatUtils.sub(Float.parseFloat(String.valueOf(s)), Float.parseFloat(String.valueOf(ss)));

                        get_score = FloatUtils.chen(FloatUtils.sub(true_money, Float.parseFloat(ss)), FloatUtils.sub(1, distcount));

                        if (get_score<0){
                            pay.setText("返0积分,确认买单");
                        }else {
                            pay.setText("返" + get_score + "积分,确认买单");
                        }
                    }
                } else {
                    inputMoney.setText(s);
                    all_money = Float.parseFloat(String.valueOf(s));
                    true_money = Float.parseFloat(String.valueOf(s));
                    use_score = 0;

                    get_score = FloatUtils.chen(FloatUtils.sub(true_money, Float.parseFloat(ss)), FloatUtils.sub(1, distcount));
                    if (get_score<0){
                        pay.setText("返0积分,确认买单");
                    }else {
                        pay.setText("返" + get_score + "积分,确认买单");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        cbScore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Runs the same calculation again. It reads the switch through cbScore.isChecked()
                // rather than the isChecked argument, and both watchers read the same switch, so
                // all three stay consistent.
                String s = person.getText().toString(), ss = personNor.getText().toString();

                if (s.toString().equals("") || s.equals(".")) {
                    s = "0.0";
                }
                if (ss.toString().equals("") || ss.equals(".")) {
                    ss = "0.0";
                }

                if (cbScore.isChecked()) {
                    if (FloatUtils.sub(Float.parseFloat(String.valueOf(s)), Float.parseFloat(String.valueOf(ss))) >= integral) {
                        inputMoney.setText("¥" + FloatUtils.sub(Float.parseFloat(String.valueOf(s)), integral));
                        all_money = Float.parseFloat(String.valueOf(s));
                        true_money = FloatUtils.sub(Float.parseFloat(String.valueOf(s)), integral);
                        use_score = integral;

                        get_score = FloatUtils.chen(FloatUtils.sub(true_money, Float.parseFloat(ss)), FloatUtils.sub(1, distcount));
                        if (get_score<0){
                            pay.setText("返0积分,确认买单");
                        }else {
                            pay.setText("返" + get_score + "积分,确认买单");
                        }

                    } else {
                        inputMoney.setText(ss);
                        all_money = Float.parseFloat(String.valueOf(s));
                        true_money = Float.parseFloat(ss);
                        use_score = FloatUtils.sub(Float.parseFloat(String.valueOf(s)), Float.parseFloat(String.valueOf(ss)));

                        get_score = FloatUtils.chen(FloatUtils.sub(true_money, Float.parseFloat(ss)), FloatUtils.sub(1, distcount));

                        if (get_score<0){
                            pay.setText("返0积分,确认买单");
                        }else {
                            pay.setText("返" + get_score + "积分,确认买单");
                        }
                    }
                } else {
                    inputMoney.setText(s);
                    all_money = Float.parseFloat(String.valueOf(s));
                    true_money = Float.parseFloat(String.valueOf(s));
                    use_score = 0;

                    get_score = FloatUtils.chen(FloatUtils.sub(true_money, Float.parseFloat(ss)), FloatUtils.sub(1, distcount));
                    if (get_score<0){
                        pay.setText("返0积分,确认买单");
                    }else {
                        pay.setText("返" + get_score + "积分,确认买单");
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
