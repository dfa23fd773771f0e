/*
 * Shows a help-centre screen with three entries: a help page opened in WebActivity, a link to
 * AdviceActivity, and a phone contact that asks for confirmation in a SweetAlertDialog before
 * opening the dialer. The preferences handle sp is created in loadXml and then read by initData
 * and by the help listener, so loadXml must run before either of them. The phone number is read
 * once in initData into kefudianhua, and both the dialog text and the dial URI use that value.
 */
package com.syvafen.wiser.city.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cpic.team.basetools.base.BaseActivity;
import com.syvafen.wiser.city.R;

public class MessageSwitchActivity extends BaseActivity {
    @BindView(R.id.common_noright_back)
    ImageView commonNorightBack;
    @BindView(R.id.common_noright_title)
    TextView commonNorightTitle;
    @BindView(R.id.common_noright_right)
    ImageView commonNorightRight;
    @BindView(R.id.help)
    TextView help;
    @BindView(R.id.advice)
    TextView advice;
    @BindView(R.id.contact)
    TextView contact;

    /**
     * Default shared preferences for this activity; null until loadXml has run.
     */
    private SharedPreferences sp;
    /**
     * Phone number taken from the "public_tel" preference; when that key is missing it stays
     * empty, so the dialog shows no number and the dial URI is just "tel:".
     */
    private String kefudianhua = "";

    @Override
    protected void getIntentData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_message_switch);
        ButterKnife.bind(this);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
    }

    @Override
    protected void initView() {
        commonNorightTitle.setText(" 帮助中心");
    }

    @Override
    protected void initData() {
        // Read once here, so later changes to "public_tel" are seen only if initData runs again.
        kefudianhua = sp.getString("public_tel", "");
    }

    @Override
    protected void registerListener() {
        commonNorightBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MessageSwitchActivity.this, WebActivity.class);
                intent.putExtra("title", "使用帮助");
                // Unlike the phone number, the URL is read at click time, so the latest stored
                // "help" value is passed on, or an empty string if none is stored.
                String url = sp.getString("help", "");
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });

        advice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MessageSwitchActivity.this, AdviceActivity.class);
                startActivity(intent);
            }
        });

        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is dialled unless the confirm button is pressed; the cancel button only
                // closes the dialog.
                new SweetAlertDialog(MessageSwitchActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                        .setTitleText("拨打电话")
                        .setContentText(kefudianhua)
                        .setConfirmText("呼     叫")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                // ACTION_DIAL opens the dialer with the number filled in; the user
                                // still places the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + kefudianhua));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .setCancelText("取     消")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
