/*
 * Collects a merchant application form, uploads its three photos one after another to object
 * storage, then sends the form with the uploaded file names to the backend. The photo paths arrive
 * through an EventBus event, and the region comes from a city picker; both are kept in fields
 * until submit. On submit the checks run in a fixed order and the photo paths are queued in
 * uploadPics. upLoad then calls itself from each success callback until the last photo is done,
 * when uploadData sends the form. The shared progress dialog is shown before the first upload and
 * dismissed on any upload failure or on the final server answer.
 */
package com.syvafen.wiser.city.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.cpic.team.basetools.base.BaseActivity;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.base.MyApplication;
import com.syvafen.wiser.city.bean.None;
import com.syvafen.wiser.city.event.AddPhotoEvent;
import com.lljjcoder.citypickerview.widget.CityPicker;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/**
 * 商家入驻 Activity
 */

public class SupplierApplyActivity extends BaseActivity {

    @BindView(R.id.common_noright_back)
    ImageView commonNorightBack;
    @BindView(R.id.common_noright_title)
    TextView commonNorightTitle;
    @BindView(R.id.common_noright_right)
    ImageView commonNorightRight;
    @BindView(R.id.hezuo_company)
    EditText hezuoCompany;
    @BindView(R.id.hezuo_mobile)
    EditText hezuoMobile;
    @BindView(R.id.hezuo_ID)
    EditText hezuoID;
    @BindView(R.id.hezuo_shangchuan_photo)
    TextView hezuoShangchuanPhoto;
    @BindView(R.id.hezuo_shangchuan_ll_photo)
    LinearLayout hezuoShangchuanLlPhoto;
    @BindView(R.id.hezuo_name)
    EditText hezuoName;
    @BindView(R.id.hezuo_address)
    EditText hezuoAddress;
    @BindView(R.id.hezuo_acount)
    EditText hezuoAcount;
    @BindView(R.id.hezuo_hold_name)
    EditText hezuoHoldName;
    @BindView(R.id.hezuo_yaoqing)
    EditText yaoqing;
    @BindView(R.id.hezuo_btn_submit)
    Button hezuoBtnSubmit;
    /**
     * Default preferences, loaded in loadXml; upLoad reads the same default store separately
     * through the application context.
     */
    private SharedPreferences sp;

    /**
     * Index into uploadPics of the photo being uploaded; reset to 0 on each submit and advanced
     * only after a successful upload.
     */
    private int current_item = 0;
    /**
     * Object name of the upload in flight; upLoad sets it just before the request and its success
     * callback reads it, which works because only one upload runs at a time.
     */
    String pic_name = "";

    /**
     * Uploaded object names in the order their uploads finished, which matches uploadPics because
     * uploads run one after another; uploadData reads indexes 0 to 2.
     */
    private ArrayList<String> pics = new ArrayList<>();
    /**
     * Local file paths to upload, filled with exactly three entries on each valid submit.
     */
    private ArrayList<String> uploadPics = new ArrayList<>();
    private CityPicker cityPicker;

    @BindView(R.id.province)
    TextView province;

    @BindView(R.id.layout_province)
    LinearLayout layoutProvince;


    /**
     * Region parts, all set together by the city picker callback; sscity being null means no
     * region has been chosen yet.
     */
    private String ssprovince;
    private String sscity;
    private String ssdistrict;

    /**
     * Local photo paths from the latest AddPhotoEvent; all three must be non-null to submit, and
     * they are passed back when the photo screen is reopened.
     */
    private String path_yy;
    private String path_ys;
    private String path_sf;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadXml() {
        // The layout must be set before binding so the view lookups can find their ids.
        setContentView(R.layout.activity_supplier_apply);
        ButterKnife.bind(this);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy so photo events stop reaching a destroyed
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        commonNorightTitle.setText("商家入驻");


        // cityPicker is only assigned here and registerListener calls a method on it, so this must
        // run before registerListener; the picker opens on a preset province, city and district,
        // with all three columns shown.
        cityPicker = new CityPicker.Builder(this)
                .textSize(20)
                .title("地址选择")
                .backgroundPop(0xa0000000)
                .titleBackgroundColor("#43A6F7")
                .titleTextColor("#000000")
                .backgroundPop(0xa0000000)
                .confirTextColor("#ffffff")
                .cancelTextColor("#ffffff")
                .province("安徽省")
                .city("合肥市")
                .district("包河区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();

    }

    /**
     * Takes the three paths from the event as they are; any of them may be null, which keeps
     * submit blocked on the photo check.
     */
    @Subscribe
    public void onEventMainThread(AddPhotoEvent addPhotoEvent) {

        path_yy = addPhotoEvent.path1;
        path_ys = addPhotoEvent.path2;
        path_sf = addPhotoEvent.path3;

    }

    @Override
    protected void registerListener() {
        commonNorightBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        hezuoShangchuanLlPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no photo chosen the photo screen opens empty; otherwise the current paths
                // go along as extras path1, path2 and path3 so earlier choices are shown again.
                if (path_yy == null && path_sf == null && path_ys == null) {
                    Intent intent = new Intent(SupplierApplyActivity.this, SupplierAddPhotoActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SupplierApplyActivity.this, SupplierAddPhotoActivity.class);
                    intent.putExtra("path1",path_yy);
                    intent.putExtra("path2",path_ys);
                    intent.putExtra("path3",path_sf);

                    startActivity(intent);
                }
            }
        });

        layoutProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityPicker.show();
            }
        });

        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // The picker passes province, city and district in that order, and the label shows
                // them joined with no separator.
                ssprovince = citySelected[0];
                sscity = citySelected[1];
                ssdistrict = citySelected[2];

                province.setText(ssprovince + sscity + ssdistrict);
            }
        });


        //提交
        hezuoBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first failure so only one warning shows: company, phone, ID,
                // the four bank fields, photos, then region. Only sscity is tested for the region
                // because the picker sets all three parts at once. The invitation field is never
                // checked and may be empty.
                if (hezuoCompany.getText().toString().equals("")) {
                    showWarningToast("请填写公司名称");
                } else if (hezuoMobile.getText().toString().equals("")) {
                    showWarningToast("请填写联系号码");
                } else if (hezuoID.getText().toString().equals("")) {
                    showWarningToast("请填写身份证号");
                } else if (hezuoAcount.getText().toString().equals("") || hezuoHoldName.getText().toString().equals("") || hezuoAddress.getText().toString().equals("") || hezuoName.getText().toString().equals("")) {
                    showWarningToast("请填写完整的银行卡信息");
                } else if (path_yy == null || path_ys == null || path_sf == null) {
                    showWarningToast("请上传照片");
                } else if (sscity == null) {
                    showWarningToast("请填写地区");
                } else {
                    // Clearing both lists and the index lets a retry after a failed upload start
                    // over from the first photo, so pics never keeps names from an earlier
                    // attempt.
                    uploadPics.clear();
                    pics.clear();
                    current_item = 0;
                    uploadPics.add(path_yy);
                    uploadPics.add(path_ys);
                    uploadPics.add(path_sf);
                    // The dialog stays up through all three uploads and the form request.
                    dialog.show();
                    upLoad(uploadPics.get(current_item));

                }
            }
        });

    }


    /**
     * Uploads one local file and chains to the next. With three paths, success at index 0 or 1
     * moves on to the next path, and success at index 2 (size minus 1) calls uploadData instead.
     */
    protected void upLoad(String url) {
        String endpoint = "https://oss-cn-shanghai.aliyuncs.com";

        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");

        // A new client is built for each file in the chain.
        OSS oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider);
// 构造上传请求


        String[] strs = url.split("[.]");
        // The object name is the stored ease_user value, then the current time in milliseconds,
        // then the text after the last dot of the path; for example user "u1", path
        // "/sdcard/a.jpg" and time 1000 give "u11000.jpg". A path with no dot uses the whole path
        // as the extension.
        pic_name = PreferenceManager.getDefaultSharedPreferences(MyApplication.context).getString("ease_user", "") + System.currentTimeMillis() + "." + strs[strs.length - 1];

        PutObjectRequest put = new PutObjectRequest("chenshitong", pic_name, url);

// 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // pic_name still holds this file's name, because the next upload is only started
                // below.
                pics.add(pic_name);
                if (current_item == uploadPics.size() - 1) {
                    uploadData();
                } else {
                    current_item = current_item + 1;
                    upLoad(uploadPics.get(current_item));
                }
            }

            // Any failed photo ends the chain: details are logged, the dialog is closed, and a new
            // submit restarts from the first photo.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                showFailedToast("上传图片失败，请重试");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends the form fields, the three object names in upload order and the region. The reads of
     * pics at indexes 0 to 2 rely on all three uploads having succeeded, which holds because this
     * is only reached from the last success callback.
     */
    private void uploadData() {
        Log.e("size", "" + pics.size());
        ApiServiceSupport.getInstance()
                .getUserAction()
                .uploadSupplier(hezuoCompany.getText().toString(),
                        hezuoID.getText().toString(),
                        hezuoMobile.getText().toString(),
                        hezuoName.getText().toString(),
                        hezuoAddress.getText().toString(),
                        hezuoAcount.getText().toString(),
                        hezuoHoldName.getText().toString(),
                        pics.get(0),
                        pics.get(1),
                        pics.get(2),
                        ssprovince, sscity, ssdistrict,
                        yaoqing.getText().toString())
                .enqueue(new WrapperCallback<None>() {

                    // Both failure callbacks close the dialog and show the message, keeping the
                    // form filled in for another try; only success finishes the activity.
                    @Override
                    public void onHttpFailed(String message) {
                        dialog.dismiss();
                        showFailedToast(message);
                    }

                    @Override
                    public void onSuccess(None none, Response response) {
                        dialog.dismiss();
                        showSuccessToast("已提交商家入驻,请等待审核");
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
