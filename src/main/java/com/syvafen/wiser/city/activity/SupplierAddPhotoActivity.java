/*
 * Collects three photos, each picked through PhotoPicker, previews them with Glide, and returns
 * all three file paths through EventBus. Paths may arrive filled in through the "path1", "path2"
 * and "path3" intent extras, and initData shows them. Tapping a take button opens the picker with
 * that slot's request code, and onActivityResult stores the chosen path and refreshes the matching
 * preview. Submit posts an AddPhotoEvent and finishes only when all three paths are set, so a
 * subscriber gets the complete set.
 */
package com.syvafen.wiser.city.activity;

import android.content.Intent;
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
import com.syvafen.wiser.city.base.MyApplication;
import com.syvafen.wiser.city.event.AddPhotoEvent;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;

public class SupplierAddPhotoActivity extends BaseActivity {

    /**
     * Request codes 7, 8 and 9 send picker results to path1, path2 and path3. They must stay
     * distinct, or onActivityResult would fill the wrong slot.
     */
    private static final int REQUEST1 = 7;
    private static final int REQUEST2 = 8;
    private static final int REQUEST3 = 9;
    @BindView(R.id.common_noright_back)
    ImageView commonNorightBack;
    @BindView(R.id.common_noright_title)
    TextView commonNorightTitle;
    @BindView(R.id.common_noright_right)
    ImageView commonNorightRight;
    @BindView(R.id.ruzhu_photo_iv_takeyyzz)
    ImageView ruzhuPhotoIvTakeyyzz;
    @BindView(R.id.ruzhu_photo_iv_yyzz)
    ImageView ruzhuPhotoIvYyzz;
    @BindView(R.id.ruzhu_photo_iv_takessfzf)
    ImageView ruzhuPhotoIvTakessfzf;
    @BindView(R.id.ruzhu_photo_iv_sfzf)
    ImageView ruzhuPhotoIvSfzf;
    @BindView(R.id.ruzhu_photo_iv_takessfzz)
    ImageView ruzhuPhotoIvTakessfzz;
    @BindView(R.id.ruzhu_photo_iv_sfzz)
    ImageView ruzhuPhotoIvSfzz;
    @BindView(R.id.ruzhu_photo_btn_submit)
    Button ruzhuPhotoBtnSubmit;

    /**
     * Slot 1 previews in ruzhuPhotoIvYyzz, slot 2 in ruzhuPhotoIvSfzf and slot 3 in
     * ruzhuPhotoIvSfzz. A null path means the slot is still empty.
     */
    private String path1;
    private String path2;
    private String path3;


    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        path3 = getIntent().getStringExtra("path3");
        path2 = getIntent().getStringExtra("path2");
        path1 = getIntent().getStringExtra("path1");
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_supplier_add_photo);
        // Binding needs the inflated layout, so it follows setContentView at once; initView and
        // the later setup methods rely on the bound fields.
        ButterKnife.bind(this);

    }

    @Override
    protected void initView() {
        commonNorightTitle.setText("上传照片");
    }

    @Override
    protected void initData() {
        // Only non-null extras are loaded; a missing extra leaves that preview as the layout
        // defines it.
        if (path3 != null) {
            // Glide loads with the application context taken from MyApplication rather than with
            // this activity.
            Glide.with(MyApplication.context).load(path3).into(ruzhuPhotoIvSfzz);
        }
        if (path2 != null) {
            Glide.with(MyApplication.context).load(path2).into(ruzhuPhotoIvSfzf);
        }
        if (path1 != null) {
            Glide.with(MyApplication.context).load(path1).into(ruzhuPhotoIvYyzz);
        }
    }


    @Override
    protected void registerListener() {
        commonNorightBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ruzhuPhotoIvTakeyyzz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allows one photo, with the camera offered and GIFs hidden. The result returns to
                // onActivityResult under REQUEST1 and fills slot 1.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(false)
                        .setPreviewEnabled(true)
                        .start(SupplierAddPhotoActivity.this, REQUEST1);
            }
        });
        ruzhuPhotoIvTakessfzf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(false)
                        .setPreviewEnabled(true)
                        .start(SupplierAddPhotoActivity.this, REQUEST2);
            }
        });
        ruzhuPhotoIvTakessfzz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(false)
                        .setPreviewEnabled(true)
                        .start(SupplierAddPhotoActivity.this, REQUEST3);
            }
        });
        ruzhuPhotoBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three paths must be set. With only path1 and path2 chosen, the warning shows
                // and the page stays open.
                if (path1!=null&&path2!=null&&path3!=null){
                    // The event carries the paths in slot order 1, 2, 3.
                    EventBus.getDefault().post(new AddPhotoEvent(path1,path2,path3));
                    finish();
                }else{
                    showWarningToast("上传照片不得为空");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result code other than RESULT_OK, so the existing path and
        // preview are kept.
        if (resultCode == RESULT_OK && requestCode == REQUEST1) {
            ArrayList<String> img_url = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            // The picker was limited to one photo, so the first selected path is the only one.
            path1 = img_url.get(0);
            Glide.with(MyApplication.context).load(path1).into(ruzhuPhotoIvYyzz);
        } else if (resultCode == RESULT_OK && requestCode == REQUEST2) {
            ArrayList<String> img_url = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            path2 = img_url.get(0);
            Glide.with(MyApplication.context).load(path2).into(ruzhuPhotoIvSfzf);
        } else if (resultCode == RESULT_OK && requestCode == REQUEST3) {
            ArrayList<String> img_url = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            path3 = img_url.get(0);
            Glide.with(MyApplication.context).load(path3).into(ruzhuPhotoIvSfzz);
        }
    }
}
