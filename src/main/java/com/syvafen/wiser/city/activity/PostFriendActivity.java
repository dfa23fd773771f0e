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
import com.bumptech.glide.Glide;
import com.cpic.team.basetools.base.BaseActivity;
import com.cpic.team.basetools.utils.ArrayToString;
import com.cpic.team.basetools.view.MyGridView;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.None;
import com.syvafen.wiser.city.event.UpdateSpace;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Publishes a friend-circle post: a text and up to 8 photos, compressed and uploaded to OSS one
 * after another before the post is sent; the friend-circle lists then reload.
 */
public class PostFriendActivity extends BaseActivity {
    @BindView(R.id.common_noright_back)
    ImageView ivBack;
    @BindView(R.id.common_noright_title)
    TextView tvTitle;
    @BindView(R.id.postfriend_content)
    EditText etContent;
    @BindView(R.id.postfriend_gv)
    MyGridView mgv;
    @BindView(R.id.postfriend_iv_add)
    ImageView ivAdd;
    @BindView(R.id.postfriend_btnpost)
    Button btnPost;
    private static final int REQUEST = 1;
    private SharedPreferences sp;
    private GridAdapter adapter;
    private ArrayList<String> imagePathList = new ArrayList<>();
    /**
     * The files that are uploaded (compressed, or the originals if compression failed) and the OSS
     * object names of those already uploaded, in the same order.
     */
    private List<String> yasuo = new ArrayList<>();
    private ArrayList<String> pics = new ArrayList<>();

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_post_friend);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        tvTitle.setText("发表说说");
    }

    @Override
    protected void initData() {
        adapter = new GridAdapter();
        mgv.setAdapter(adapter);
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
                            .start(PostFriendActivity.this, REQUEST);
                }
            }
        });
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(etContent.getText().toString())) {
                    showWarningToast("请填写内容");
                } else {
                    dialog.show();
                    // a retry starts over from the first photo
                    yasuo.clear();
                    pics.clear();
                    if (imagePathList.size() == 0) {
                        upLoadInform();
                    } else {
                        List<File> files = new ArrayList<>();
                        for (String path : imagePathList) {
                            files.add(new File(path));
                        }
                        YasuoImg(files);
                    }
                }
            }
        });
    }

    private void upLoadInform() {
        ApiServiceSupport.getInstance().getTaylorAction().SpaceCreate(ArrayToString.listToString2(pics), etContent.getText().toString(),
                "1", sp.getString("agent_id", ""))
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
                        // type 1: the friend-circle lists reload from the first page
                        EventBus.getDefault().post(new UpdateSpace(1, 0, null));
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
     * post. The object name is the user key, the time, the index and the extension.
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
                convertView = View.inflate(PostFriendActivity.this, R.layout.item_select_photo_list, null);
            }
            Glide.with(PostFriendActivity.this).load(imagePathList.get(position)).error(R.mipmap.empty_photo)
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
