/*
 * Lets the user post a listing with up to 8 photos, an area, a title, a description, a contact
 * name and a phone number. Chosen photo paths go into imagePathList, which GridAdapter shows in
 * the grid. Tapping post checks the form and compresses the photos with Luban into yasuo. It then
 * uploads those files to OSS one at a time, chaining on current_item and collecting object names
 * in pics. When the last upload finishes it submits the form through LifeCreate, posts an
 * UpdateList event and finishes; each new attempt first resets files, yasuo, pics and
 * current_item.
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class PostLiveActivity extends BaseActivity {
    @BindView(R.id.common_noright_back)
    ImageView ivBack;
    @BindView(R.id.common_noright_title)
    TextView tvTitle;
    @BindView(R.id.postlive_iv_add)
    ImageView ivAdd;
    @BindView(R.id.postlive_area)
    TextView tvArea;
    @BindView(R.id.postlive_ettitle)
    EditText etTitle;
    @BindView(R.id.postlive_mianshu)
    EditText etMiaoshu;
    @BindView(R.id.postlive_etlianxi)
    EditText etLianXi;
    @BindView(R.id.postlive_etmobile)
    EditText etMobile;
    @BindView(R.id.postlive_gv)
    MyGridView mgv;
    @BindView(R.id.postlive_btnpost)
    Button btnPost;
    /**
     * Request code passed to the photo picker and matched again in onActivityResult.
     */
    private static final int REQUEST = 1;
    /**
     * Source files handed to the compressor; rebuilt from imagePathList on every submit attempt.
     */
    private ArrayList<File> files = new ArrayList<>();
    /**
     * Local paths of the selected photos; drives the grid, the 8-photo cap and the index at which
     * the upload chain stops.
     */
    private ArrayList<String> imagePathList = new ArrayList<>();

    private Intent intent;
    private String sub_id = "";
    private String title = "";
    private String cat_id = "";
    private GridAdapter adapter;
    /**
     * Object names of finished uploads, in upload order; the first one is also sent to LifeCreate
     * as a separate argument.
     */
    private ArrayList<String> pics = new ArrayList<>();
    /**
     * Name of the object currently being uploaded, read back by the success callback when it adds
     * to pics.
     */
    String pic_name = "";
    /**
     * Index into yasuo of the image whose upload is in flight.
     */
    private int current_item = 0;
    /**
     * Paths that actually get uploaded: the compressed files, or the original paths if compression
     * fails.
     */
    private List<String> yasuo = new ArrayList<>();
    /**
     * Region names in server order; a picker index is looked up directly in this list.
     */
    ArrayList<String> areas = new ArrayList<>();
    private OptionsPickerView pvOptions;
    private OptionsPickerView pvOptions2;
    private String agent_id = "";
    private SharedPreferences sp;
    private Dialog dialog;
    List<AreaDao.Area> areasObj = new ArrayList<>();

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        sub_id = getIntent().getStringExtra("sub_id");
        cat_id = getIntent().getStringExtra("cat_id");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_post_live);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        dialog = ProgressDialogHandle.getProgressDialog(this, null);
    }

    @Override
    protected void initData() {
        adapter = new GridAdapter();
        mgv.setAdapter(adapter);
        initArea();
        initInform();
    }

    private void initInform() {
        tvTitle.setText(title);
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
                // The cap counts photos already chosen, so with 5 selected the picker allows only
                // 8 - 5 = 3 more.
                if (imagePathList.size() >= 8){
                    showWarningToast("图片上传不得超过8张");
                }else {
                    PhotoPicker.builder()
                            .setPhotoCount(8 - imagePathList.size())
                            .setShowCamera(true)
                            .setShowGif(false)
                            .setPreviewEnabled(true)
                            .start(PostLiveActivity.this, REQUEST);
                }
            }
        });
        tvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pvOptions exists only after the area request succeeds, so before that, or after
                // it fails, the tap does nothing.
                if (pvOptions == null) return;
                pvOptions.show();
            }
        });
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and only the first failing one shows a warning; nothing is
                // uploaded until all pass.
                if (imagePathList.size() == 0){
                    showWarningToast("请上传图片");
                }else {
                    // tvArea keeps this default label until a picker selection replaces it, so an
                    // unchanged label means no area was chosen.
                    if ("地区".equals(tvArea.getText().toString())) {
                        showWarningToast("请选择地区");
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
                        // Only the length is checked, so any 11 characters pass.
                        showWarningToast("手机号码格式不正确");
                    } else {
                        if (dialog != null) {
                            dialog.show();
                        }
                        // 重新提交时清空上一次的上传状态
                        files.clear();
                        yasuo.clear();
                        pics.clear();
                        current_item = 0;
                        // The list is rebuilt from the current selection, so photos deleted since
                        // a failed attempt are not uploaded.
                        for (int i = 0; i < imagePathList.size(); i++) {
                            files.add(new File(imagePathList.get(i)));
                        }
                        // The progress dialog stays up until the chain ends, either in an upload
                        // failure or in the server's reply to the form.
                        YasuoImg(files);
                    }
                }


            }
        });
    }

    /**
     * Called only after at least one upload has succeeded and added to pics, so pics.get(0) has an
     * element. The whole list is joined by ArrayToString.listToString2, the unused parameters get
     * empty strings, and agent_id comes from preferences.
     */
    private void upLoadInform() {
        ApiServiceSupport.getInstance().getTaylorAction()
                .LifeCreate(cat_id, "0", pics.get(0),
                        ArrayToString.listToString2(pics),
                        etTitle.getText().toString(), etMiaoshu.getText().toString(),
                        etMobile.getText().toString(), etLianXi.getText().toString(),
                        tvArea.getText().toString(), "", "", "", "", "", "", sp.getString("agent_id", ""))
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
                        // Subscribers to UpdateList get the event before this screen closes.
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

    //上传图片到OSS
    protected void upLoad(String url) {
        String endpoint = "https://oss-cn-shanghai.aliyuncs.com";

        // 使用明文设置AccessKeyId和AccessKeySecret。
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        // A new client is built on every call, i.e. once per image in the chain.
        OSS oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider);


        // The extension is the text after the last dot: "/x/a.b.jpg" gives "jpg". A path with no
        // dot gives the whole path.
        String[] temp = url.split("[.]");
        // The name is the "ease_user" preference plus the current milliseconds plus the extension,
        // e.g. prefix "u1", time 123 and "jpg" give "u1123.jpg".
        pic_name = sp.getString("ease_user","") + System.currentTimeMillis() + "." + temp[temp.length - 1];
        // 构造上传请求。
        PutObjectRequest put = new PutObjectRequest("chenshitong", pic_name, url);

        // 异步上传时可以设置进度回调。
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        // Each success either uploads the next image or, on the last one, submits the form, so
        // only one upload is ever in flight.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                pics.add(pic_name);
                // The stop index comes from imagePathList, not yasuo: with 3 photos, indices 0 and
                // 1 move on and index 2 submits.
                if (current_item == imagePathList.size() - 1) {
                    upLoadInform();
                } else {
                    current_item = current_item + 1;
                    upLoad(yasuo.get(current_item));
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if (clientExcepion != null) {
                    // 本地异常如网络异常等。
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no OK result, so the selection stays unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST) {
                ArrayList<String> img_url = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                if (img_url.size() != 0) {
                    // New picks are appended, so repeated picker rounds add up toward the 8-photo
                    // cap.
                    imagePathList.addAll(img_url);
                    adapter.notifyDataSetChanged();
                }

            }
        }
    }

    //图片压缩
    private void YasuoImg(ArrayList<File> files) {
        // All files are compressed in one batch with gear 3. Results are added to yasuo in the
        // order the library returns them.
        Luban.compress(this, files)
                .putGear(3)
                .launch(new OnMultiCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(List<File> fileList) {
                        //压缩成功
                        for (int i = 0; i < fileList.size(); i++) {
                            yasuo.add(fileList.get(i).getPath());
                        }
                        // The upload starts at index 0, which matches the reset current_item.
                        upLoad(yasuo.get(0));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If compression fails, the original selected paths are uploaded instead.
                        yasuo.addAll(imagePathList);
                        upLoad(yasuo.get(0));
                    }
                });
    }

    //获取地区
    public void initArea() {
        // The same "agent_id" preference is sent again with the form in upLoadInform.
        agent_id = sp.getString("agent_id", "");
        ApiServiceSupport.getInstance().getTaylorAction()
                .SupplierArea(agent_id)
                .enqueue(new WrapperCallback<AreaDao>() {
                    @Override
                    public void onHttpFailed(String message) {
                        showFailedToast(message);
                    }

                    @Override
                    public void onSuccess(AreaDao areaDao, Response response) {
                        // names are appended without clearing areas, so each successful call adds
                        // the full list again.
                        areasObj = areaDao.getEntity();
                        for (AreaDao.Area area : areasObj) {
                            areas.add(area.region_name);
                        }

                        //条件选择器
                        pvOptions = new OptionsPickerView(PostLiveActivity.this);
                        // A single-column picker over areas that starts at the first entry; the
                        // chosen index is used to index areas.
                        pvOptions.setPicker(areas);
                        pvOptions.setCyclic(false);
                        pvOptions.setSelectOptions(0);
                        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3) {
                                // Replacing the default label is what lets the area check in the
                                // post handler pass.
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

    /**
     * Reads imagePathList directly, so notifyDataSetChanged must follow every change to that list.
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
        public View getView(final int position, View convertView, android.view.ViewGroup parent) {
            // A ViewHolder is kept in the view's tag, so a recycled view skips the lookups by id.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(PostLiveActivity.this, R.layout.item_select_photo_list, null);
                holder.ivIcon = (ImageView) convertView.findViewById(R.id.item_photo_iv_icon);
                holder.ivDel = (ImageView) convertView.findViewById(R.id.item_photo_iv_del);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Glide.with(PostLiveActivity.this).load(imagePathList.get(position))
                    .error(R.mipmap.empty_photo).into(holder.ivIcon);
            // The listener is set again on every bind, so a recycled view deletes the position it
            // now shows.
            holder.ivDel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Removing an item shifts later items down; the refresh rebinds every view
                    // with its new position.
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
}
