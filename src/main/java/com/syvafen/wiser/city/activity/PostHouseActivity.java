package com.syvafen.wiser.city.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.cpic.team.basetools.base.BaseActivity;
import com.cpic.team.basetools.utils.ArrayToString;
import com.cpic.team.basetools.view.MyGridView;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.AreaDao;
import com.syvafen.wiser.city.bean.None;
import com.syvafen.wiser.city.event.UpdateList;
import com.syvafen.wiser.city.utils.CircleTypeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Posts a property listing (sub_id 19 buy / 20 sell / 21 rent out / 22 seek rent): photos,
 * area, price, 户型, 小区, title, description, contact and phone. The photos are compressed and
 * uploaded to OSS one after another, then the form goes through LifeCreate. PostZhaoPinActivity
 * reuses this screen for job posts.
 */
public class PostHouseActivity extends BaseActivity {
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
    private static final int REQUEST = 1;
    protected String sub_id = "", cat_id = CircleTypeUtils.HOUSE;
    private SharedPreferences sp;
    private OptionsPickerView pvOptions;
    private GridAdapter adapter;
    private ArrayList<String> imagePathList = new ArrayList<>();
    /**
     * The files that are uploaded (compressed, or the originals if compression failed) and the OSS
     * object names of those already uploaded, in the same order.
     */
    private List<String> yasuo = new ArrayList<>();
    private ArrayList<String> pics = new ArrayList<>();
    ArrayList<String> areas = new ArrayList<>();

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        sub_id = getIntent().getStringExtra("sub_id");
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_post_house);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
    }

    @Override
    protected void initData() {
        adapter = new GridAdapter();
        mgv.setAdapter(adapter);
        initArea();
        initInform();
    }

    /**
     * Title, price label and unit as the list and detail screens show them for each sub_id.
     */
    protected void initInform() {
        int i = Arrays.asList(CircleTypeUtils.BUYHOUSE, CircleTypeUtils.SELLHOUSE, CircleTypeUtils.ZUHOUSE, CircleTypeUtils.QIUZUHOUSE).indexOf(sub_id);
        tvTitle.setText(new String[]{"我要买房", "我要卖房", "我要出租", "我要求租"}[i]);
        tvMoney.setText(new String[]{"期望售价", "售价", "租金", "期望租金"}[i]);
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
                if (imagePathList.size() >= 8) {
                    showWarningToast("图片上传不得超过8张");
                } else {
                    PhotoPicker.builder()
                            .setPhotoCount(8 - imagePathList.size())
                            .setShowCamera(true)
                            .setShowGif(false)
                            .setPreviewEnabled(true)
                            .start(PostHouseActivity.this, REQUEST);
                }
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
                if (imagePathList.size() == 0) {
                    showWarningToast("请上传图片");
                } else if ("地区".equals(tvArea.getText().toString())) {
                    showWarningToast("请选择地区");
                } else if ("".equals(etMoney.getText().toString())) {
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
                    dialog.show();
                    // a retry starts over from the first photo
                    yasuo.clear();
                    pics.clear();
                    List<File> files = new ArrayList<>();
                    for (String path : imagePathList) {
                        files.add(new File(path));
                    }
                    YasuoImg(files);
                }
            }
        });
    }

    private void upLoadInform() {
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

    /**
     * Uploads the next file of yasuo; each success starts the following one, the last one sends the
     * form. The object name is the user key, the time, the index and the extension.
     */
    private void upLoad() {
        String path = yasuo.get(pics.size());
        final String name = sp.getString("ease_user", "") + System.currentTimeMillis() + pics.size() + path.substring(path.lastIndexOf('.'));
        new OSSClient(getApplicationContext(), "http://oss-cn-shanghai.aliyuncs.com",
                new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET"))
                .asyncPutObject(new PutObjectRequest("chenshitong", name, path), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        pics.add(name);
                        if (pics.size() == yasuo.size()) {
                            upLoadInform();
                        } else {
                            upLoad();
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        dialog.dismiss();
                        showFailedToast("上传图片失败，请重试");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST) {
            imagePathList.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
            adapter.notifyDataSetChanged();
        }
    }

    private void YasuoImg(List<File> files) {
        Luban.compress(this, files)
                .putGear(3)
                .launch(new OnMultiCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(List<File> fileList) {
                        for (File file : fileList) {
                            yasuo.add(file.getPath());
                        }
                        upLoad();
                    }

                    @Override
                    public void onError(Throwable e) {
                        yasuo.addAll(imagePathList);
                        upLoad();
                    }
                });
    }

    public void initArea() {
        ApiServiceSupport.getInstance().getTaylorAction().SupplierArea(sp.getString("agent_id", "")).enqueue(new WrapperCallback<AreaDao>() {
            @Override
            public void onHttpFailed(String message) {
                showFailedToast(message);
            }

            @Override
            public void onSuccess(AreaDao areaDao, Response response) {
                for (AreaDao.Area area : areaDao.getEntity()) {
                    areas.add(area.region_name);
                }
                pvOptions = new OptionsPickerView(PostHouseActivity.this);
                pvOptions.setPicker(areas);
                pvOptions.setCyclic(false);
                pvOptions.setSelectOptions(0);
                pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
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

    public class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return imagePathList.size();
        }

        @Override
        public Object getItem(int position) {
            return imagePathList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(PostHouseActivity.this, R.layout.item_select_photo_list, null);
            }
            Glide.with(PostHouseActivity.this).load(imagePathList.get(position)).error(R.mipmap.empty_photo)
                    .into((ImageView) convertView.findViewById(R.id.item_photo_iv_icon));
            convertView.findViewById(R.id.item_photo_iv_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imagePathList.remove(position);
                    adapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
}
