/*
 * Shows the app's system settings screen: a title, the installed version name read from the
 * package manager, and a switch that turns the chat SDK's sound, vibration and speaker options on
 * or off together. registerListener reads the chat options once and sets the switch from the sound
 * flag. Only after that does it attach the change listener, so the initial sync does not write
 * anything back.
 */
package com.syvafen.wiser.city.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cpic.team.basetools.base.BaseActivity;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.base.MyApplication;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.kyleduo.switchbutton.SwitchButton;

public class MySettingActivity extends BaseActivity {
    @BindView(R.id.common_noright_back)
    ImageView commonNorightBack;
    @BindView(R.id.common_noright_title)
    TextView commonNorightTitle;
    @BindView(R.id.common_noright_right)
    ImageView commonNorightRight;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.btn)
    SwitchButton sbtn;

    /**
     * Chat option object from EMChatManager, fetched in registerListener; the switch listener
     * changes it in place.
     */
    EMChatOptions chatOptions;
    @Override
    protected void getIntentData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        commonNorightTitle.setText("系统设置");
    }

    @Override
    protected void initData() {
            // getVersion returns the package's versionName, so a version name of "1.2" shows as
            // "V1.2"; if the lookup fails the text becomes "Vno response".
            version.setText("V"+getVersion());
    }


    @Override
    protected void registerListener() {
        chatOptions= EMChatManager.getInstance().getChatOptions();

        commonNorightBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Only the sound flag decides the switch state; the vibrate and speaker flags are not
        // read. Setting the switch before the listener below is attached keeps this step from
        // calling setNoticeBySound and the other setters.
        if (chatOptions.getNoticedBySound()){
            sbtn.setChecked(true);
        }else {
            sbtn.setChecked(false);
        }
        sbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    chatOptions.setNoticeBySound(true);
                    chatOptions.setNoticedByVibrate(true);
                    chatOptions.setUseSpeaker(true);
                }else {
                    chatOptions.setNoticeBySound(false);
                    chatOptions.setNoticedByVibrate(false);
                    chatOptions.setUseSpeaker(false);
                }
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    //获取版本号
    public String getVersion() {
        try {
            PackageManager manager = MyApplication.context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(MyApplication.context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "no response";
        }
    }
}
