/*
 * Lets a user fill in and publish a trip post with a start, end, area, departure time,
 * description, contact name and mobile number. Setup reads the agent id from default shared
 * preferences and asks the server for that agent's areas. The area picker is built from the reply,
 * while the time picker and a default time half an hour ahead are set up locally. Taps on the area
 * and time fields open those pickers, and the post button runs an ordered chain of checks before
 * sending everything in one create request. On success the screen posts an UpdateList event
 * through EventBus and closes itself.
 */
package com.syvafen.wiser.city.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.cpic.team.basetools.base.BaseActivity;
import com.cpic.team.basetools.utils.ProgressDialogHandle;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.AreaDao;
import com.syvafen.wiser.city.bean.None;
import com.syvafen.wiser.city.event.UpdateList;
import com.syvafen.wiser.city.utils.CircleTypeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class PostCarActivity extends BaseActivity {
    @BindView(R.id.common_noright_back)
    ImageView ivBack;
    @BindView(R.id.common_noright_title)
    TextView tvTitle;
    @BindView(R.id.postcar_start)
    EditText etStart;
    @BindView(R.id.postcar_end)
    EditText etEnd;
    @BindView(R.id.postcar_area)
    TextView tvArea;
    @BindView(R.id.postcar_time)
    TextView tvTime;
    @BindView(R.id.postcar_mianshu)
    EditText etMiaoshu;
    @BindView(R.id.postcar_etlianxi)
    EditText etLianXi;
    @BindView(R.id.postcar_etmobile)
    EditText etMobile;
    @BindView(R.id.postcar_btnpost)
    Button btnPost;

    private Intent intent;
    /**
     * sub_id is replaced in getIntentData by the "sub_id" intent extra, which is null when the
     * extra is absent; cat_id stays at the CircleTypeUtils.CAR constant, and both are passed to
     * the create request.
     */
    private String sub_id ="", cat_id = CircleTypeUtils.CAR;
    private SharedPreferences sp;
    private Dialog dialog;
    /**
     * Region names are appended in the same order as areasObj, so a picker index points at the
     * matching name.
     */
    ArrayList<String> areas = new ArrayList<>();
    private OptionsPickerView pvOptions;
    private TimePickerView pvTime;
    private InputMethodManager inputMethodManager;
    /**
     * Filled from preferences by initArea, then sent with both the area query and the create
     * request.
     */
    private String agent_id ="";
    List<AreaDao.Area> areasObj = new ArrayList<>();
    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        sub_id = getIntent().getStringExtra("sub_id");
    }

    @Override
    protected void loadXml() { setContentView(R.layout.activity_post_car); }

    @Override
    protected void initView() {
        // Binding must happen before any @BindView field is used; sp is needed later by initArea
        // and dialog by upLoadInform.
        ButterKnife.bind(this);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        dialog = ProgressDialogHandle.getProgressDialog(this, null);
    }

    @Override
    protected void initData() {
        // initArea only starts an asynchronous request. initTime creates pvTime synchronously, and
        // registerListener calls pvTime.setOnTimeSelectListener directly, so initTime must have
        // run before it.
        initArea();
        initInform();
        initTime();
    }

    private void initInform() {
        tvTitle.setText("顺风车发布");
    }

    @Override
    protected void registerListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { onBackPressed(); }
        });
        tvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the area picker only exists once the area list has loaded
                if (pvOptions == null) {
                    return;
                }
                pvOptions.show();
                hideSoftKeyboard();
            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvTime.show();
                hideSoftKeyboard();
            }
        });
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The picker has no year column and gives the current year, so a month before the
                // current one is next year's.
                Calendar picked = Calendar.getInstance();
                picked.setTime(date);
                // Example: today in November, user picks 3 February; month 1 is less than 10, so
                // the date moves to February of next year and passes the future check below.
                if (picked.get(Calendar.MONTH) < Calendar.getInstance().get(Calendar.MONTH)) picked.add(Calendar.YEAR, 1);
                date = picked.getTime();
                // A time earlier today, or earlier in the current month, is not shifted forward
                // and so is rejected here; an accepted time is written in the same format that the
                // create request sends.
                if (date.after(new Date(System.currentTimeMillis()))) {
                    tvTime.setText(getTime(date));
                    tvTime.setTextColor(getResources().getColor(R.color.colorTextBlack));
                } else {
                    new AlertView("提示", "选择时间不得小于当前时间", "取消", null, null, PostCarActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {

                        }
                    }).setCancelable(true).show();
                }
            }
        });
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and only the first failure shows a toast. Start and end must
                // each be 2 to 8 characters: "A" fails and "AB" passes. The contact must be 2 to 4
                // characters.
                if ("地区".equals(tvArea.getText().toString())) {
                    showWarningToast("请选择地区");
                } else if (etStart.getText().toString().length() < 2 || etStart.getText().toString().length() > 8) {
                    showWarningToast("起点不得小于6或大于8个字");
                } else if (etEnd.getText().toString().length() < 2 || etEnd.getText().toString().length() > 8) {
                    showWarningToast("终点不得小于6或大于8个字");
                } else if ("请选择".equals(tvTime.getText().toString())) {
                    showWarningToast("请选择时间");
                } else if ("".equals(etLianXi.getText().toString())) {
                    showWarningToast("请填写联系人");
                } else if (etLianXi.getText().toString().length() < 2 || etLianXi.getText().toString().length() > 4) {
                    showWarningToast("联系人不得小于2或大于4个字");
                } else if ("".equals(etMobile.getText().toString())) {
                    showWarningToast("请填写联系电话");
                } else if (etMobile.getText().toString().length() != 11) {
                    showWarningToast("手机号码格式不正确");
                } else if ("请选择".equals(tvArea.getText().toString())) {
                    showWarningToast("请选择区域");
                } else {
                    upLoadInform();
                }
            }
        });

    }

    private void upLoadInform() {
        if (dialog != null) {
            dialog.show();
        }

        // The first text argument is start and end joined with no separator, e.g. "AB" and "CD"
        // give "ABCD"; start and end are also sent separately, and the area and time fields are
        // sent as their current label text.
        ApiServiceSupport.getInstance().getTaylorAction().LifeCreate(cat_id, sub_id,"",""
                ,etStart.getText().toString()+etEnd.getText().toString(),
                etMiaoshu.getText().toString(),etMobile.getText().toString(),
                etLianXi.getText().toString(),tvArea.getText().toString(),"","","",
                etStart.getText().toString(),etEnd.getText().toString()
                ,tvTime.getText().toString(),agent_id)
                .enqueue(new WrapperCallback<None>() {
                    @Override
                    public void onHttpFailed(String message) {
                        // Each of the three outcomes dismisses the progress dialog that was shown
                        // above.
                        dialog.dismiss();
                        showFailedToast(message);
                    }

                    @Override
                    public void onSuccess(None none, Response response) {
                        dialog.dismiss();
                        showSuccessToast("发布成功");
                        // Subscribers to UpdateList get the signal to refresh before this screen
                        // finishes.
                        EventBus.getDefault().post(new UpdateList());
                        finish();
                    }

                    @Override
                    public void onFailed(String message) {
                        dialog.dismiss();
                        showFailedToast(message);
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Relies on inputMethodManager, which is assigned in initTime; nothing is done when the
     * window's soft input mode is already the hidden state.
     */
    protected void hideSoftKeyboard() {
        if (getWindow().getAttributes().softInputMode
                != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void initArea(){
        // An empty agent id is used when the preference was never saved.
        agent_id=sp.getString("agent_id","");
        ApiServiceSupport.getInstance().getTaylorAction().SupplierArea(agent_id)
                .enqueue(new WrapperCallback<AreaDao>() {
                    @Override
                    public void onHttpFailed(String message) {
                        showFailedToast(message);
                    }

                    @Override
                    public void onSuccess(AreaDao areaDao, Response response) {
                        // The picker is created only inside this success path, which is why the
                        // area click handler checks for null.
                        areasObj = areaDao.getEntity();
                        for(AreaDao.Area area:areasObj){
                            areas.add(area.region_name);
                        }
                        pvOptions = new OptionsPickerView(PostCarActivity.this);
                        getResources();
                        pvOptions.setPicker(areas);
                        pvOptions.setCyclic(false);
                        // Index 0 is preselected, but the label changes only once the user
                        // confirms a choice.
                        pvOptions.setSelectOptions(0);
                        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3) {
                                // options1 indexes areas, whose order matches areasObj as filled
                                // above.
                                tvArea.setText(areas.get(options1));
                                tvArea.setTextColor(getResources().getColor(R.color.colorTextBlack));
                            }
                        });

                    }

                    @Override
                    public void onFailed(String message) {
                        showFailedToast(message);
                    }
                });

    }
    public void initTime(){
        pvTime = new TimePickerView(this, TimePickerView.Type.MONTH_DAY_HOUR_MIN);
        Calendar calendar = Calendar.getInstance();
        // Restricting the picker to the current year is what makes the month-based year adjustment
        // in the time listener necessary.
        pvTime.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) );
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setTime(new Date());
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // 60 * 30 * 1000 = 1,800,000 ms, so the default departure is 30 minutes from now, e.g.
        // 14:10 becomes 14:40.
        long curren=System.currentTimeMillis()+60*30*1000;
        Date da =new Date(curren);
        // Same pattern as getTime, so the default and a picked time reach the server in one
        // format.
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String  time=dateFormat.format(da);
        tvTime.setText(time);
        tvTime.setTextColor(getResources().getColor(R.color.colorTextBlack));
    }
    /**
     * A new SimpleDateFormat is built on each call and is not shared between calls.
     */
    public static String getTime(Date date){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }
}
