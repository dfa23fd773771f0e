/*
 * Each post type picks its labels from sub_id, and the area picker fills in once SupplierArea
 * answers. The post button checks the fields in a fixed order and stops at the first one that
 * fails, then hands off to the base class's send. upLoadInform turns the form and the pics list
 * into one LifeCreate request. On success it posts UpdateList and closes the screen.
 */
package com.syvafen.wiser.city.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.cpic.team.basetools.utils.ArrayToString;
import com.cpic.team.basetools.view.MyGridView;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.AreaDao;
import com.syvafen.wiser.city.bean.None;
import com.syvafen.wiser.city.event.UpdateList;
import com.syvafen.wiser.city.utils.CircleTypeUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Posts a property listing (sub_id 19 buy / 20 sell / 21 rent out / 22 seek rent): photos,
 * area, price, 户型, 小区, title, description, contact and phone. The photos are compressed and
 * uploaded to OSS one after another, then the form goes through LifeCreate. PostZhaoPinActivity
 * reuses this screen for job posts.
 */
public class PostHouseActivity extends PostPhotosActivity {
    @BindView(R.id.common_noright_back)
    ImageView ivBack;
    @BindView(R.id.common_noright_title)
    TextView tvTitle;
    @BindView(R.id.posthouse_area)
    TextView tvArea;
    @BindView(R.id.posthouse_tvmoney)
    TextView tvMoney;
    @BindView(R.id.posthouse_etmoney)
    EditText etMoney;
    @BindView(R.id.posthouse_tvunit)
    TextView tvUnit;
    @BindView(R.id.posthouse_layout_huxing)
    LinearLayout layoutHuxing;
    @BindView(R.id.posthouse_ethuxing)
    EditText etHuxing;
    @BindView(R.id.posthouse_tvcell)
    TextView tvCell;
    @BindView(R.id.posthouse_etcell)
    EditText etCell;
    @BindView(R.id.posthouse_ettitle)
    EditText etTitle;
    @BindView(R.id.posthouse_mianshu)
    EditText etMiaoshu;
    @BindView(R.id.posthouse_gv)
    MyGridView mgv;
    @BindView(R.id.posthouse_iv_add)
    ImageView ivAdd;
    @BindView(R.id.posthouse_etlianxi)
    EditText etLianXi;
    @BindView(R.id.posthouse_etmobile)
    EditText etMobile;
    @BindView(R.id.posthouse_btnpost)
    Button btnPost;
    /**
     * cat_id defaults to the house category and is protected so a subclass can post under another
     * category. sub_id is replaced by the Intent extra in getIntentData.
     */
    protected String sub_id = "", cat_id = CircleTypeUtils.HOUSE;
    /**
     * Stays null until the area list has loaded, so every use has to check it.
     */
    private OptionsPickerView pvOptions;
    /**
     * Picker entries, in the order the server returned them; the picker's selected index is an
     * index into this list.
     */
    ArrayList<String> areas = new ArrayList<>();

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        // sub_id must be one of the four house constants used in initInform; a missing extra
        // leaves it null.
        sub_id = getIntent().getStringExtra("sub_id");
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_post_house);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // sp must be set before initData, because initArea reads agent_id from it.
        sp = PreferenceManager.getDefaultSharedPreferences(this);
    }

    @Override
    protected void initData() {
        showPhotos(mgv);
        // initArea runs once per screen, so areas is filled only once.
        initArea();
        initInform();
    }

    /**
     * Title, price label and unit as the list and detail screens show them for each sub_id.
     */
    protected void initInform() {
        // i is the position of sub_id in the order buy, sell, rent out, seek rent. Any other
        // sub_id gives -1, and the array lookups below then throw ArrayIndexOutOfBoundsException.
        int i = Arrays.asList(CircleTypeUtils.BUYHOUSE, CircleTypeUtils.SELLHOUSE, CircleTypeUtils.ZUHOUSE, CircleTypeUtils.QIUZUHOUSE).indexOf(sub_id);
        tvTitle.setText(new String[]{"我要买房", "我要卖房", "我要出租", "我要求租"}[i]);
        tvMoney.setText(new String[]{"期望售价", "售价", "租金", "期望租金"}[i]);
        // Example: sub_id ZUHOUSE gives i = 2, so the title is 我要出租, the label is 租金, and the unit
        // is 元/月 because 2 is not below 2. Buy and sell (i 0 or 1) are priced in 万元.
        tvUnit.setText(i < 2 ? "万元" : "元/月");
    }

    @Override
    protected void registerListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhotos();
            }
        });
        tvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the area picker exists only after the area list has loaded
                if (pvOptions != null) {
                    pvOptions.show();
                }
            }
        });
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order and only the first failing one is reported; for
                // example, an empty title gets 请填写标题, not the length message.
                if (imagePathList.size() == 0) {
                    showWarningToast("请上传图片");
                } else if ("地区".equals(tvArea.getText().toString())) {
                    showWarningToast("请选择地区");
                } else if ("".equals(etMoney.getText().toString())) {
                    // The message reuses the label set by initInform, so for a rental it reads
                    // 请填写租金.
                    showWarningToast("请填写" + tvMoney.getText());
                } else if (layoutHuxing.getVisibility() == View.VISIBLE && "".equals(etHuxing.getText().toString())) {
                    showWarningToast("请填写户型");
                } else if ("".equals(etCell.getText().toString())) {
                    showWarningToast("请填写" + tvCell.getText());
                } else if ("".equals(etTitle.getText().toString())) {
                    showWarningToast("请填写标题");
                } else if (etTitle.getText().toString().length() < 6 || etTitle.getText().toString().length() > 30) {
                    showWarningToast("标题不得小于6或大于30个字");
                } else if (etMiaoshu.getText().toString().length() < 10) {
                    showWarningToast("描述内容不得少于10个字");
                } else if ("".equals(etLianXi.getText().toString())) {
                    showWarningToast("请填写联系人");
                } else if (etLianXi.getText().toString().length() < 2 || etLianXi.getText().toString().length() > 4) {
                    showWarningToast("联系人不得小于2或大于4个字");
                } else if ("".equals(etMobile.getText().toString())) {
                    showWarningToast("请填写联系电话");
                } else if (etMobile.getText().toString().length() != 11) {
                    showWarningToast("手机号码格式不正确");
                } else {
                    send();
                }
            }
        });
    }

    @Override
    protected void upLoadInform() {
        // pics.get(0) is sent on its own ahead of the joined list and throws if pics is empty. 户型
        // is sent even when its row is hidden.
        ApiServiceSupport.getInstance().getTaylorAction().LifeCreate(cat_id, sub_id, pics.get(0), ArrayToString.listToString2(pics),
                etTitle.getText().toString(), etMiaoshu.getText().toString(), etMobile.getText().toString(), etLianXi.getText().toString(),
                tvArea.getText().toString(), etMoney.getText().toString(), etHuxing.getText().toString(), etCell.getText().toString(),
                "", "", "", sp.getString("agent_id", ""))
                .enqueue(new WrapperCallback<None>() {
                    @Override
                    public void onHttpFailed(String message) {
                        dialog.dismiss();
                        showFailedToast(message);
                    }

                    @Override
                    public void onSuccess(None none, Response response) {
                        // Every outcome dismisses the dialog. Only success posts UpdateList and
                        // finishes, so a failed post leaves the form filled for another try.
                        dialog.dismiss();
                        showSuccessToast("发布成功");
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

    public void initArea() {
        // The area list is scoped to the agent_id stored in the default shared preferences.
        ApiServiceSupport.getInstance().getTaylorAction().SupplierArea(sp.getString("agent_id", "")).enqueue(new WrapperCallback<AreaDao>() {
            @Override
            public void onHttpFailed(String message) {
                showFailedToast(message);
            }

            @Override
            public void onSuccess(AreaDao areaDao, Response response) {
                // Each region_name is added in server order; the index chosen in the picker maps
                // straight back to this list.
                for (AreaDao.Area area : areaDao.getEntity()) {
                    areas.add(area.region_name);
                }
                // The picker is built only here, on success; after a failed request pvOptions
                // stays null and tapping the area does nothing.
                pvOptions = new OptionsPickerView(PostHouseActivity.this);
                pvOptions.setPicker(areas);
                pvOptions.setCyclic(false);
                // The first area starts out highlighted, but tvArea changes only when the user
                // confirms a choice.
                pvOptions.setSelectOptions(0);
                pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // options1 indexes areas. Setting the text moves it off 地区, which is what
                        // satisfies the area check in the post button.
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
}
