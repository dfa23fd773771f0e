/*
 * Runs the form screen for posting a second-hand listing, with a title and price label that depend
 * on the sub_id extra. Photos picked through PhotoPicker collect in imagePathList, which the
 * nested grid adapter shows and lets the user delete. On submit, validation gates a chain of
 * asynchronous steps. The images are compressed into yasuo, then uploaded to object storage one at
 * a time, with each stored name added to pics. Once the last upload succeeds, upLoadInform sends
 * the listing, notifies other screens through EventBus and closes the screen. The area picker
 * exists only after the area request returns, while the type picker is built locally.
 */
package com.syvafen.wiser.city.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.cpic.team.basetools.base.BaseActivity;
import com.cpic.team.basetools.utils.ArrayToString;
import com.cpic.team.basetools.utils.ProgressDialogHandle;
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
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class PostSecondActivity extends BaseActivity {
    @BindView(R.id.common_noright_back)
    ImageView ivBack;
    @BindView(R.id.common_noright_title)
    TextView tvTitle;
    @BindView(R.id.postsecond_iv_add)
    ImageView ivAdd;
    @BindView(R.id.postsecond_area)
    TextView tvArea;
    @BindView(R.id.postsecond_type)
    TextView tvType;
    @BindView(R.id.postsecond_etprice)
    EditText etPrice;
    @BindView(R.id.postsecond_ettitle)
    EditText etTitle;
    @BindView(R.id.postsecond_mianshu)
    EditText etMiaoshu;
    @BindView(R.id.postsecond_etlianxi)
    EditText etLianXi;
    @BindView(R.id.postsecond_etmobile)
    EditText etMobile;
    @BindView(R.id.postsecond_gv)
    MyGridView mgv;
    @BindView(R.id.postsecond_btnpost)
    Button btnPost;
    @BindView(R.id.postsecond_tvshoujia)
    TextView tvShoujia;
    private GridAdapter adapter;
    private SharedPreferences sp;
    private Intent intent;
    private OptionsPickerView pvOptions, pvOptions2;
    /**
     * Request code that onActivityResult matches to recognise results coming back from
     * PhotoPicker.
     */
    private static final int REQUEST = 1;
    /**
     * Local paths of the chosen images, in the order they were picked; the add button keeps the
     * count at 8 or fewer.
     */
    private ArrayList<String> imagePathList = new ArrayList<>();
    /**
     * cat_id stays at CircleTypeUtils.SECOND, while sub_id comes from the intent and selects the
     * page variant; both are sent with the listing.
     */
    private String sub_id = "", cat_id = CircleTypeUtils.SECOND;
    private List<File> files = new ArrayList<>();
    /**
     * Object names of the images uploaded so far, in upload order; the first one becomes the
     * listing's cover picture.
     */
    private ArrayList<String> pics = new ArrayList<>();
    /**
     * Name of the upload in flight, set in upLoad and read back in its success callback.
     */
    String pic_name = "";
    /**
     * Index into yasuo of the file currently uploading.
     */
    private int current_item = 0;
    private Dialog dialog;
    /**
     * Paths that actually get uploaded: the compressed copies, or the original paths if
     * compression fails.
     */
    private List<String> yasuo = new ArrayList<>();
    ArrayList<String> areas = new ArrayList<>();
    /**
     * Loaded from preferences in initArea and reused when the listing is submitted.
     */
    private String agent_id = "";
    List<AreaDao.Area> areasObj = new ArrayList<>();
    ArrayList<String> types;
    
    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        // initInform compares this value against the CircleTypeUtils constants to choose the page
        // variant.
        sub_id = getIntent().getStringExtra("sub_id");
    }
    
    @Override
    protected void loadXml() {
        this.setContentView(R.layout.activity_post_second);
    }
    
    @Override
    protected void initView() {
        // Must run before any bound view field is used, because ButterKnife fills those fields
        // here.
        ButterKnife.bind(this);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Shown when submit starts and dismissed by whichever upload or request callback ends the
        // chain; every use is null-checked.
        dialog = ProgressDialogHandle.getProgressDialog(this, null);
    }
    
    @Override
    protected void initData() {
        adapter = new GridAdapter();
        mgv.setAdapter(adapter);
        // The area request is asynchronous, so pvOptions stays null until it succeeds.
        initArea();//获取地区
        initInform();//初始化页面
    
        initTypes();
    
    }
    
    /**
     * 初始化页面信息
     */
    private void initInform() {
        // Any other sub_id falls to the generic title and leaves the price label as the layout
        // defines it.
        if (sub_id.equals(CircleTypeUtils.CHUSHOU)) {
            tvTitle.setText("出售物品");
            tvShoujia.setText("期望价格");
        } else if (sub_id.equals(CircleTypeUtils.QIUGOU)) {
            tvTitle.setText("求购物品");
            tvShoujia.setText("价\t\t\t\t\t格");
        } else {
            tvTitle.setText("二手转让");
        }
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
            public void onClick(View view) {
                if (imagePathList.size() >= 8) {
                    showWarningToast("图片上传不得超过8张");
                    return;
                } else {
                    // Asks only for the remaining slots: with 3 images already chosen, the picker
                    // allows 5 more, so the total cannot go past 8.
                    PhotoPicker.builder()
                            .setPhotoCount(8 - imagePathList.size())
                            .setShowCamera(true)
                            .setShowGif(false)
                            .setPreviewEnabled(true)
                            .start(PostSecondActivity.this, REQUEST);
                }
            }
        });
        tvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the area picker exists only after the area list has loaded
                if (pvOptions != null) {
                    pvOptions.show();
                }
            }
        });
        tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No null check is needed here, because initTypes builds pvOptions2 during
                // initData.
                pvOptions2.show();
            }
        });
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run top to bottom and stop at the first failing rule, so the user
                // sees one toast at a time.
                if (imagePathList.size() == 0) {
                    showWarningToast("请上传图片");
                } else if ("地区".equals(tvArea.getText().toString())) {
                    showWarningToast("请选择地区");
                } else if ("".equals(etPrice.getText().toString())) {
                    showWarningToast("请填写价格");
                } else if ("".equals(etTitle.getText().toString())) {
                    showWarningToast("请填写标题");
                } else if (etTitle.getText().toString().length() < 6 || etTitle.getText().toString().length() > 30) {
                    showWarningToast("标题不得小于6或大于30个字");
                } else if ("分类".equals(tvType.getText().toString())) {
                    showWarningToast("请选择分类");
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
                    if (dialog != null) {
                        dialog.show();
                    }
                    // start from a clean state so a retry does not reuse earlier attempts
                    files.clear();
                    yasuo.clear();
                    pics.clear();
                    current_item = 0;
                    for (int i = 0; i < imagePathList.size(); i++) {
                        files.add(new File(imagePathList.get(i)));
                    }
                    // From here the chain runs through callbacks: compression, then upLoad for
                    // each file, then upLoadInform.
                    YasuoImg(files);
                }
            }
        });
    }
    
    /**
     * 发布信息
     */
    private void upLoadInform() {
        // pics holds at least one name here, because this runs only after the last upload succeeds
        // on a non-empty list. Empty strings fill the fields this form does not collect.
        ApiServiceSupport.getInstance().getTaylorAction().LifeCreate(cat_id, sub_id, pics.get(0), ArrayToString.listToString2(pics), etTitle.getText().toString(),
                etMiaoshu.getText().toString(), etMobile.getText().toString(), etLianXi.getText().toString(), tvArea.getText().toString(), etPrice.getText().toString(), "", tvType.getText().toString(), "", "", "", agent_id)
                .enqueue(new WrapperCallback<None>() {
                    @Override
                    public void onHttpFailed(String message) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        showFailedToast(message);
                    }
                    
                    @Override
                    public void onSuccess(None none, Response response) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        showSuccessToast("提交成功");
                        // Lets subscribers refresh their lists before this screen finishes.
                        EventBus.getDefault().post(new UpdateList());
                        finish();
                    }
                    
                    @Override
                    public void onFailed(String message) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        showFailedToast(message);
                    }
                });
    }
    
    /**
     * Uploads one file, and on success either starts the next file in yasuo or submits the
     * listing, so all uploads run one after another and never in parallel.
     */
    protected void upLoad(String url) {
        String endpoint = "https://oss-cn-shanghai.aliyuncs.com";
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        final OSS oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider);
        // The extension is whatever follows the last dot; for example, "img.small.jpg" gives
        // "jpg".
        final String[] strs = url.split("[.]");
        // The object name is the stored user value plus the current milliseconds plus the
        // extension, so two uploads by the same user differ only by their timestamp.
        pic_name = sp.getString("ease_user", "")
                + System.currentTimeMillis() + "."
                + strs[strs.length - 1];
        PutObjectRequest put = new PutObjectRequest("chenshitong", pic_name, url);
        
        // 设置上传过程回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            
            }
        });
        
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Safe to read the field here, because the next upLoad, which overwrites pic_name,
                // starts only after this add.
                pics.add(pic_name);
                // With 3 files, the indexes 0 and 1 each trigger the next upload; after index 2
                // finishes, 2 == 3 - 1, so the listing is submitted.
                if (current_item == yasuo.size() - 1) {
                    upLoadInform();
                } else {
                    current_item++;
                    upLoad(yasuo.get(current_item));
                }
            
            }
            
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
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
                // The chain stops here without submitting; a new tap on post clears pics and
                // restarts from the first file.
                showFailedToast("上传图片失败，请重试");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST) {
            ArrayList<String> img_url = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            // A result with no photos selected leaves the grid unchanged.
            if (img_url.size() == 0) {
                return;
            }
            // New picks are appended to the earlier ones rather than replacing them.
            imagePathList.addAll(img_url);
            adapter.notifyDataSetChanged();
        }
    }
    
    private void YasuoImg(List<File> files) {
        // Compresses the whole batch in one call and then starts the first upload from whichever
        // list of paths is available.
        Luban.compress(this, files)
                .putGear(3)
                .launch(new OnMultiCompressListener() {
                    @Override
                    public void onStart() {
                    }
                
                    @Override
                    public void onSuccess(List<File> fileList) {
                        for (int i = 0; i < fileList.size(); i++) {
                            yasuo.add(fileList.get(i).getPath());
                        }
                        upLoad(yasuo.get(0));
                    }
                
                    @Override
                    public void onError(Throwable e) {
                        // If compression fails, the original files are uploaded instead, so a
                        // submit can still go through.
                        yasuo.addAll(imagePathList);
                        upLoad(yasuo.get(0));
                    }
                });
    }
    
    /**
     * Backs the photo grid directly with imagePathList, so every change to that list must be
     * followed by notifyDataSetChanged.
     */
    public class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return imagePathList == null ? 0 : imagePathList.size();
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
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(PostSecondActivity.this, R.layout.item_select_photo_list, null);
                holder.ivIcon = (ImageView) convertView.findViewById(R.id.item_photo_iv_icon);
                holder.ivDel = (ImageView) convertView.findViewById(R.id.item_photo_iv_del);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Shows the fallback image when a path cannot be loaded.
            Glide.with(PostSecondActivity.this).load(imagePathList.get(position)).error(R.mipmap.empty_photo).into(holder.ivIcon);
            // 设置图片删除
            holder.ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imagePathList.remove(position);
                    adapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }
        
        class ViewHolder {
            ImageView ivIcon;
            ImageView ivDel;
        }
    }
    
    public void initArea() {
        agent_id = sp.getString("agent_id", "");
        ApiServiceSupport.getInstance().getTaylorAction().SupplierArea(agent_id).enqueue(new WrapperCallback<AreaDao>() {
            @Override
            public void onHttpFailed(String message) {
                showFailedToast(message);
            }
            
            @Override
            public void onSuccess(AreaDao areaDao, Response response) {
                // The names are copied into areas in the same order as areasObj, so the picker's
                // options1 index maps straight to a name.
                areasObj = areaDao.getEntity();
                for (AreaDao.Area area : areasObj) {
                    areas.add(area.region_name);
                }
                // Assigning pvOptions here is what turns on the tvArea click handler.
                pvOptions = new OptionsPickerView(PostSecondActivity.this);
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
    
    public void initTypes() {
        pvOptions2 = new OptionsPickerView(this);
        types = new ArrayList<>();
        types.add("手机数码");
        types.add("家电家具");
        types.add("服装鞋帽");
        types.add("生活用品");
        types.add("其他");
        pvOptions2.setPicker(types);
        pvOptions2.setCyclic(false);
        // The picker opens with the third entry already highlighted.
        pvOptions2.setSelectOptions(2);
        pvOptions2.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tvType.setText(types.get(options1));
                tvType.setTextColor(getResources().getColor(R.color.colorTextBlack));
            }
        });
    }
}
