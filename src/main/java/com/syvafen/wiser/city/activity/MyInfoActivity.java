/*
 * Everything drawn here comes from the default preferences through showInfo, which onResume calls,
 * and which the userDetail and update successes call after writing their answers into those
 * preferences. On start the cached values appear first, and the detail answer then replaces them.
 * The avatar takes the longest path: picker result, Luban compression, OSS upload, then update
 * with the object name, with the base dialog up from compression until the upload fails or update
 * answers. Logout only posts its event and finishes once the server accepts it; mobile and
 * password changes happen on other screens.
 */
package com.syvafen.wiser.city.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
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
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.cpic.team.basetools.base.BaseActivity;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.MyInfoDao;
import com.syvafen.wiser.city.bean.None;
import com.syvafen.wiser.city.bean.User;
import com.syvafen.wiser.city.bean.UserDao;
import com.syvafen.wiser.city.event.LogoutEvent;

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
 * 个人信息: avatar, name and gender (changed through user/update, the answer saved into the
 * preferences the other screens read), the mobile number (opens 换绑手机), 修改密码 and 退出登录.
 */
public class MyInfoActivity extends BaseActivity {
    @BindView(R.id.common_back)
    ImageView ivBack;
    @BindView(R.id.common_title)
    TextView tvTitle;
    @BindView(R.id.common_right)
    TextView tvSave;
    @BindView(R.id.myinfo_avatar)
    ImageView ivAvatar;
    @BindView(R.id.myinfo_name)
    EditText etName;
    @BindView(R.id.myinfo_gender)
    TextView tvGender;
    @BindView(R.id.myinfo_mobile)
    TextView tvMobile;
    @BindView(R.id.myinfo_pwd)
    TextView tvPwd;
    @BindView(R.id.myinfo_logout)
    Button btnLogout;
    /**
     * Request code for the photo picker; onActivityResult acts on this code only, and only
     * together with RESULT_OK.
     */
    private static final int REQUEST = 1;
    /**
     * Default preferences shared with other screens; the keys read here are user_name, user_img,
     * gender, mobile and ease_user.
     */
    private SharedPreferences sp;
    /**
     * Created in initView and given its listener in registerListener, which runs later.
     */
    private OptionsPickerView pvGender;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_myinfo);
    }

    @Override
    protected void initView() {
        // Binding works here because BaseActivity calls loadXml, which sets the layout, before
        // initView.
        ButterKnife.bind(this);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        tvTitle.setText("个人信息");
        tvSave.setText("保存");
        // gender "1" is 男 and "2" is 女, the picker's index plus one
        pvGender = new OptionsPickerView(this);
        pvGender.setPicker(new ArrayList<>(Arrays.asList("男", "女")));
        pvGender.setCyclic(false);
    }

    @Override
    protected void initData() {
        // The detail request runs once per creation; if it fails, the cached values already drawn
        // by onResume stay on screen.
        ApiServiceSupport.getInstance().getUserAction().userDetail(null).enqueue(new WrapperCallback<UserDao>() {
            @Override
            public void onHttpFailed(String message) {
                showFailedToast(message);
            }

            @Override
            public void onSuccess(UserDao userDao, Response response) {
                User.Base base = userDao.getEntity().base;
                // Only these four keys are refreshed, so ease_user and any other keys stay as they
                // were; commit writes synchronously before showInfo reads them back.
                sp.edit().putString("user_name", base.user_name).putString("user_img", base.user_img)
                        .putString("gender", base.gender).putString("mobile", base.mobile).commit();
                // Redraws from the cache just written, so the screen and the preferences agree.
                showInfo();
            }

            @Override
            public void onFailed(String message) {
                showFailedToast(message);
            }
        });
    }

    @Override
    protected void onResume() {
        // This also runs right after onCreate, so cached values appear before the detail request
        // answers.
        super.onResume();
        // the mobile number may have been changed on 换绑手机 meanwhile
        showInfo();
    }

    private void showInfo() {
        // If the image cannot be loaded, the placeholder shows instead.
        Glide.with(this).load(sp.getString("user_img", "")).error(R.mipmap.empty_photo).into(ivAvatar);
        etName.setText(sp.getString("user_name", ""));
        // Any stored value other than "2", including an empty one when nothing is cached, shows as
        // 男.
        tvGender.setText("2".equals(sp.getString("gender", "")) ? "女" : "男");
        tvMobile.setText(sp.getString("mobile", ""));
    }

    @Override
    protected void registerListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only names count as empty; the trimmed text is what gets sent.
                if ("".equals(etName.getText().toString().trim())) {
                    showWarningToast("请输入昵称");
                } else {
                    update(etName.getText().toString().trim(), null, null);
                }
            }
        });
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One photo, camera allowed, GIFs hidden; the pick returns through
                // onActivityResult under REQUEST.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(false)
                        .setPreviewEnabled(true)
                        .start(MyInfoActivity.this, REQUEST);
            }
        });
        tvGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preselects the stored gender: 女 at index 1, anything else at 0.
                pvGender.setSelectOptions("2".equals(sp.getString("gender", "")) ? 1 : 0);
                pvGender.show();
            }
        });
        pvGender.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Sent at once rather than on 保存; picking 女 (options1 1) sends "2".
                update(null, null, String.valueOf(options1 + 1));
            }
        });
        tvMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number shown after returning comes from the preferences through onResume,
                // not from an activity result.
                startActivity(new Intent(MyInfoActivity.this, ChangeMobileActivity.class).putExtra("type", 0));
            }
        });
        tvPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyInfoActivity.this, SetPwdActivity.class));
            }
        });
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled pick or another request code must not start an
        // upload.
        if (resultCode == RESULT_OK && requestCode == REQUEST) {
            // Only the first selected path is used, which matches the count of 1 set on the
            // picker.
            final String path = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS).get(0);
            // Shown here and dismissed either by an upload failure or by one of update's
            // callbacks.
            dialog.show();
            List<File> files = new ArrayList<>();
            files.add(new File(path));
            Luban.compress(this, files)
                    .putGear(3)
                    .launch(new OnMultiCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(List<File> fileList) {
                            // The single input file comes back as the first entry of the list.
                            upLoad(fileList.get(0).getPath());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed compression does not stop the upload: the uncompressed
                            // photo is uploaded instead.
                            upLoad(path);
                        }
                    });
        }
    }

    /**
     * Stores the avatar in OSS, then sends its object name as the new avatar.
     */
    private void upLoad(String path) {
        // The object name is ease_user, then the current milliseconds, then the source extension
        // with its dot: ease_user u12, time 1234 and path a/b.jpg give u121234.jpg.
        final String name = sp.getString("ease_user", "") + System.currentTimeMillis() + path.substring(path.lastIndexOf('.'));
        // A new client is built for each upload; the put runs asynchronously and reports to the
        // callback below.
        new OSSClient(getApplicationContext(), "https://oss-cn-shanghai.aliyuncs.com",
                new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET"))
                .asyncPutObject(new PutObjectRequest("chenshitong", name, path), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // The object name, not a full URL, is sent as the avatar; the image URL
                        // stored afterwards is whatever the server returns.
                        update(null, name, null);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // The dialog shown before compression is closed here, since update will
                        // not run.
                        dialog.dismiss();
                        showFailedToast("上传图片失败，请重试");
                    }
                });
    }

    /**
     * Sends the changed fields (null ones are left out of the request) and keeps what the server
     * answers.
     */
    private void update(String name, String avatar, String gender) {
        // Shown again even if it is already showing; each of the three callbacks below dismisses
        // it.
        dialog.show();
        ApiServiceSupport.getInstance().getTaylorAction().userUpdate(name, avatar, gender).enqueue(new WrapperCallback<MyInfoDao>() {
            @Override
            public void onHttpFailed(String message) {
                dialog.dismiss();
                showFailedToast(message);
            }

            @Override
            public void onSuccess(MyInfoDao myInfoDao, Response response) {
                dialog.dismiss();
                MyInfoDao.MyInfo info = myInfoDao.getEntity();
                // Stores the server's values, not the ones sent, so the cache follows the server;
                // mobile is left untouched.
                sp.edit().putString("user_name", info.name).putString("user_img", info.img).putString("gender", info.gender).commit();
                showInfo();
                showSuccessToast("修改成功");
            }

            @Override
            public void onFailed(String message) {
                dialog.dismiss();
                showFailedToast(message);
            }
        });
    }

    private void logout() {
        // Blocks the screen until the server answers; nothing is cleared here if the call fails.
        dialog.show();
        ApiServiceSupport.getInstance().getTaylorAction().Logout().enqueue(new WrapperCallback<None>() {
            @Override
            public void onHttpFailed(String message) {
                dialog.dismiss();
                showFailedToast(message);
            }

            @Override
            public void onSuccess(None none, Response response) {
                dialog.dismiss();
                // MainActivity ends the session: clears it, leaves the chat and opens LoginActivity
                EventBus.getDefault().post(new LogoutEvent(0));
                // The screen closes only on success; on failure it stays open with a toast.
                finish();
            }

            @Override
            public void onFailed(String message) {
                dialog.dismiss();
                showFailedToast(message);
            }
        });
    }
}
