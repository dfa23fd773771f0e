/*
 * Lets the user bind an invite code and then shows whose code it is. The stored "invite_code"
 * preference picks one of two panels: the input panel weiban when the value is empty, otherwise
 * the profile panel yiban, which loadDatas fills from the server. Submitting a non-empty code
 * calls Binda. On success the code is saved, read back, and the same panel choice and loadDatas
 * run again. One progress dialog is shown before each request and dismissed in every callback of
 * both requests.
 */
package com.syvafen.wiser.city.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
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

import com.bumptech.glide.Glide;
import com.cpic.team.basetools.base.BaseActivity;
import com.cpic.team.basetools.utils.ProgressDialogHandle;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.InviteDao;
import com.syvafen.wiser.city.bean.None;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Response;

public class BandingActivity extends BaseActivity {

    @BindView(R.id.yiban)
    LinearLayout yiban;
    @BindView(R.id.civ)
    CircleImageView civ;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.etcode)
    EditText etcode;
    @BindView(R.id.banding)
    Button banding;
    @BindView(R.id.weiban)
    LinearLayout weiban;
    @BindView(R.id.common_noright_back)
    ImageView commonNorightBack;
    @BindView(R.id.common_noright_title)
    TextView commonNorightTitle;
    @BindView(R.id.common_noright_right)
    ImageView commonNorightRight;
    private SharedPreferences sp;
    /**
     * Empty means not yet bound. It is kept in step with the "invite_code" preference, which
     * drives the panel choice.
     */
    private String invite_code = "";
    /**
     * May be null, so every show and dismiss in this class checks it first.
     */
    private Dialog dialog;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_banding);
    }

    @Override
    protected void initView() {
        // Views are bound here, so every view field is null until initView has run after the
        // layout is set.
        ButterKnife.bind(this);
        dialog = ProgressDialogHandle.getProgressDialog(this,null);
        commonNorightTitle.setText("手动绑定");
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The default of "" makes a missing key count as unbound, the same as a stored empty
        // string.
        invite_code = sp.getString("invite_code", "");
        if (invite_code.equals("")) {
            weiban.setVisibility(View.VISIBLE);
            yiban.setVisibility(View.GONE);
        } else {
            weiban.setVisibility(View.GONE);
            yiban.setVisibility(View.VISIBLE);
            loadDatas();
        }
    }

    /**
     * Fetches details for the stored invite_code, not the text in etcode, and shows the returned
     * name and image in the profile panel.
     */
    private void loadDatas() {
        if(dialog != null){
            dialog.show();
        }
        ApiServiceSupport.getInstance().getTaylorAction().userADetails(invite_code).enqueue(new WrapperCallback<InviteDao>() {
            @Override
            public void onHttpFailed(String message) {
                if(dialog != null){
                    dialog.dismiss();
                }
                showFailedToast(message);
            }

            @Override
            public void onSuccess(InviteDao inviteDao, Response response) {
                if(dialog != null){
                    dialog.dismiss();
                }
                name.setText(inviteDao.getEntity().name);
                // Glide is tied to this activity's lifecycle. If the image URL fails to load, the
                // empty_photo mipmap is shown in its place.
                Glide.with(BandingActivity.this).load(inviteDao.getEntity().img).error(R.mipmap.empty_photo).into(civ);
            }

            @Override
            public void onFailed(String message) {
                if(dialog != null){
                    dialog.dismiss();
                }
                showFailedToast(message);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void registerListener() {
        commonNorightBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        banding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is rejected. Text made only of spaces passes and is sent as
                // typed.
                if (etcode.getText().toString().equals("")) {
                    showWarningToast("请输入邀请码");
                } else {
                    BandingAction();
                }
            }
        });
    }

    private void BandingAction() {
        if(dialog != null){
            dialog.show();
        }
        // Sends the typed text. The preference is written only after the server accepts it.
        ApiServiceSupport.getInstance().getTaylorAction().Binda(etcode.getText().toString()).enqueue(new WrapperCallback<None>() {
            @Override
            public void onHttpFailed(String message) {
                if(dialog != null){
                    dialog.dismiss();
                }
                showFailedToast(message);
            }

            @Override
            public void onSuccess(None none, Response response) {
                if(dialog != null){
                    dialog.dismiss();
                }
                showSuccessToast("绑定成功");
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("invite_code", etcode.getText().toString());
                // commit writes synchronously, so the read on the next line sees the new value.
                editor.commit();
                invite_code = sp.getString("invite_code", "");
                // The check repeats initView's panel choice on the saved text. For example, a
                // saved "ABC" is non-empty, so yiban is shown and loadDatas fetches the inviter
                // for "ABC".
                if (invite_code.equals("")) {
                    weiban.setVisibility(View.VISIBLE);
                    yiban.setVisibility(View.GONE);
                } else {
                    weiban.setVisibility(View.GONE);
                    yiban.setVisibility(View.VISIBLE);
                    loadDatas();
                }
            }

            @Override
            public void onFailed(String message) {
                if(dialog != null){
                    dialog.dismiss();
                }
                showFailedToast(message);
            }
        });
    }
}
