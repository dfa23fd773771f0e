/*
 * The activity supplies overrides of PostPhotosActivity's hooks: the layout, view binding, the
 * photo grid, the click listeners and upLoadInform. upLoadInform sends the text and the joined
 * pics list in one SpaceCreate request. The sp, pics and dialog fields come from the base class
 * and are shared with these overrides.
 */
package com.syvafen.wiser.city.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cpic.team.basetools.utils.ArrayToString;
import com.cpic.team.basetools.view.MyGridView;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.None;
import com.syvafen.wiser.city.event.UpdateSpace;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Publishes a friend-circle post: a text and up to 8 photos, compressed and uploaded to OSS one
 * after another before the post is sent; the friend-circle lists then reload.
 */
public class PostFriendActivity extends PostPhotosActivity {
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

    /**
     * Nothing is read from the Intent; the screen needs no extras.
     */
    @Override
    protected void getIntentData(Bundle savedInstanceState) {
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_post_friend);
    }

    @Override
    protected void initView() {
        // bind needs the layout from loadXml to be in place already, otherwise the required-view
        // lookups throw. sp is set here because upLoadInform reads agent_id from it.
        ButterKnife.bind(this);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Must follow bind, since tvTitle is null until then.
        tvTitle.setText("发表说说");
    }

    @Override
    protected void initData() {
        // The grid is handed to the base class, which shows the chosen photos in it.
        showPhotos(mgv);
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
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty text is refused: the text is not trimmed, and no photo is
                // required, unlike the house form.
                if ("".equals(etContent.getText().toString())) {
                    showWarningToast("请填写内容");
                } else {
                    send();
                }
            }
        });
    }

    @Override
    protected void upLoadInform() {
        // The pics list is joined into a single argument by ArrayToString.listToString2; agent_id
        // comes from the default shared preferences, with an empty string if it is not stored.
        ApiServiceSupport.getInstance().getTaylorAction().SpaceCreate(ArrayToString.listToString2(pics), etContent.getText().toString(),
                "1", sp.getString("agent_id", ""))
                .enqueue(new WrapperCallback<None>() {
                    @Override
                    public void onHttpFailed(String message) {
                        // Each of the three outcomes dismisses the dialog first. Only success
                        // calls finish, so after a failure the user stays on the filled form and
                        // can send again.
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
}
