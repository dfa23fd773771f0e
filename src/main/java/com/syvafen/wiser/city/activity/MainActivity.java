/*
 * Hosts the app's five bottom-tab screens and handles session events for the whole app. initView
 * builds the fragment list, shows fragment 0, registers with EventBus, starts an update check and
 * the logout service, and reconnects the chat SDK when a stored login exists. The radio group
 * listener set in registerListener swaps fragments by the tapped button's numeric tag. It adds
 * each fragment the first time it is picked and afterwards only shows and hides it, and it sends
 * logged-out users to LoginActivity for tags 3 and 4. LogoutEvent handlers wipe stored preferences
 * and return to login, and initData asks for runtime permissions or posts GetLoacation once they
 * are held.
 */
package com.syvafen.wiser.city.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;

import com.cpic.team.basetools.base.BaseActivity;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.event.Check;
import com.syvafen.wiser.city.event.Check2;
import com.syvafen.wiser.city.event.GetLoacation;
import com.syvafen.wiser.city.event.LogoutEvent;
import com.syvafen.wiser.city.fragment.CircleFragment;
import com.syvafen.wiser.city.fragment.EarnMoneyFragment;
import com.syvafen.wiser.city.fragment.FriendCircleFragment;
import com.syvafen.wiser.city.fragment.MineFragment;
import com.syvafen.wiser.city.fragment.ShopFragment;
import com.syvafen.wiser.city.update.AllDialogShowStrategy;
import com.syvafen.wiser.city.update.CustomUpdateChecker;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.lzh.framework.updatepluginlib.UpdateBuilder;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity {

    public static String banance;
    //记录上次点击间隔，退出使用
    private long lastTime;
    //记录上点击Button
    private RadioButton lastButton;
    //布局嵌套管理
    private FragmentManager mManager;
    //布局跳转
    private FragmentTransaction mTrans;
    //五个Fragment
    private ArrayList<Fragment> list = new ArrayList<>();

    //RadioButton导航按钮
    private RadioButton rBtn00;
    private RadioButton rBtn02;
    private RadioButton rBtn03;
    /**
     * Default shared preferences holding is_login, the chat credentials ease_user and ease_pwd,
     * login and is_first; the tab listener reads is_login from the same preferences again.
     */
    private SharedPreferences sp;
    //RadioGroup
    private RadioGroup rGroup;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {


    }


    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initView() {
        JPushInterface.init(getApplicationContext());
        sp= PreferenceManager.getDefaultSharedPreferences(this);
        rGroup = (RadioGroup) findViewById(R.id.activity_main_rgroup);

        // lastButton starts as rbtn00 because fragment 0 is the one shown below; the tab listener
        // hides whatever fragment lastButton's tag names, so the two must match.
        lastButton = (RadioButton) findViewById(R.id.activity_main_rbtn00);

        rBtn00 = (RadioButton) findViewById(R.id.activity_main_rbtn00);
        rBtn02 = (RadioButton) findViewById(R.id.activity_main_rbtn02);
        rBtn03 = (RadioButton) findViewById(R.id.activity_main_rbtn03);

        //初始化存入五个布局类
        list.add(new ShopFragment());
        // List position is the tab index: a radio button whose tag parses to n shows list.get(n),
        // so the order here fixes which button opens which fragment, and the fragment tag string
        // is that same number.
        list.add(new CircleFragment());
        list.add(new FriendCircleFragment());
        list.add(new EarnMoneyFragment());
        list.add(new MineFragment());
        //创建fragment
        mManager = getSupportFragmentManager();
        // Only fragment 0 is added now, under tag "0"; the others are added the first time their
        // tab is selected and are found again later by that same tag string.
        mTrans = mManager.beginTransaction();

        //初始化加载第一个布局文件
        mTrans.add(R.id.activity_main_framlayout, list.get(0), "0");
        mTrans.show(list.get(0));
        mTrans.commit();
        //设置默认显示这个
        rGroup.check(R.id.activity_main_rbtn00);

        // Registration pairs with the unregister in onDestroy; the three @Subscribe handlers below
        // receive events only while registered.
        EventBus.getDefault().register(this);
        useCustomChecker();

        // Starts the service that matches the service.LogoutService action, limited to this app's
        // package by setPackage.
        Intent mIntent = new Intent();
        mIntent.setAction("service.LogoutService");
        mIntent.setPackage("com.syvafen.wiser.city");
        startService(mIntent);
        // Chat reconnect runs only when is_login is stored as true, the chat client is not already
        // connected, and both stored chat credentials are non-empty.
        if (sp.getBoolean("is_login", false)) {
            if (!EMChatManager.getInstance().isConnected()) {
                if (!sp.getString("ease_user", "").equals("") && !sp.getString("ease_pwd", "").equals("")) {
                    LoginEase(sp.getString("ease_user", ""), sp.getString("ease_pwd", ""));
                }
            }
        }

    }

    /**
     * Selects rbtn00, which goes through the radio group listener just like a tap; if it is
     * already checked, nothing changes.
     */
    @Subscribe
    public void onEventMainThread(Check check) {
        rBtn00.setChecked(true);
    }

    /**
     * Selects rBtn03 the same way, so the listener's login rule applies to it as it does to a tap.
     */
    @Subscribe
    public void onEventMainThread(Check2 check) {
        rBtn03.setChecked(true);
    }

    /**
     * Type 1 and type 0 both reset preferences, log out of chat and open LoginActivity with
     * is_loginout set; only type 1 shows the expiry toast, and any other type just closes this
     * screen.
     */
    @Subscribe
    public void onEventMainThread(LogoutEvent logoutEvent) {
        if (logoutEvent.type == 1) {
            // login is read before clear(), which removes every key, including ease_user, ease_pwd
            // and is_login. It is then written back.
            String login = sp.getString("login", "");
            SharedPreferences.Editor e = sp.edit();
            e.clear();
            e.commit();
            e.putString("login", login);
            e.putBoolean("is_first", false);
            e.putBoolean("is_login", false);
            e.commit();
            // Chat logout also turns off auto-login, so the cleared user is not signed back into
            // chat on a later start.
            if (EMChatManager.getInstance().isConnected()) {
                EMChatManager.getInstance().logout();
                EMChat.getInstance().setAutoLogin(false);
            }
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            // CLEAR_TOP removes activities above an existing LoginActivity in the task, and the
            // finish() that follows removes this screen as well.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("is_loginout", true);
            startActivity(intent);
            showWarningToast("身份验证过期，请重新登陆");
            finish();
        } else if (logoutEvent.type == 0) {
            String login = sp.getString("login", "");
            SharedPreferences.Editor e = sp.edit();
            e.clear();
            e.commit();
            e.putString("login", login);
            e.putBoolean("is_first", false);
            e.putBoolean("is_login", false);
            e.commit();
            if (EMChatManager.getInstance().isConnected()) {
                EMChatManager.getInstance().logout();
                EMChat.getInstance().setAutoLogin(false);
            }
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("is_loginout", true);
            startActivity(intent);
            finish();
        } else {
            // Any type other than 0 or 1 closes this screen without touching stored data or the
            // chat session.
            finish();
        }
    }

    /**
     * Logs into the chat SDK asynchronously; on success it loads groups and conversations and
     * enables auto-login. Errors and progress are ignored, so a failed login leaves the user
     * signed into the app but not into chat.
     */
    private void LoginEase(String username, String password) {
        EMChatManager.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The follow-up work is posted to the UI thread instead of running on the thread
                // that delivered the callback.
                runOnUiThread(new Runnable() {
                    public void run() {
                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();

                        EMChat.getInstance().setAutoLogin(true);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * Unregisters from EventBus so the bus stops delivering events to this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Only on API 23 and above: if fine location or camera is missing, the permission set is
     * requested; if both are held, GetLoacation is posted right away. Below API 23 neither
     * happens.
     */
    @Override
    protected void initData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getPackageManager();
            int locationPermission = ContextCompat.checkSelfPermission(MainActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            int cameraPermission = ContextCompat.checkSelfPermission(MainActivity.this,
                    Manifest.permission.CAMERA);
            if (locationPermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED)
            {
                requestMultiplePermissions();

            } else {
                EventBus.getDefault().post(new GetLoacation());


            }
        }
    }

    /**
     * Does not call super, so the base activity writes nothing into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Request code used by requestMultiplePermissions.
     */
    private static final int REQUEST_CODE = 1;

    /**
     * Asks for the whole permission list in one request; the answer arrives in
     * onRequestPermissionsResult. It is only called from branches already guarded for API 23.
     */
    @TargetApi(23)

    private void requestMultiplePermissions() {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_LOGS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.SET_DEBUG_APP,
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.WRITE_APN_SETTINGS,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS
        };
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull      int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Asks again while fine location or camera is still denied and may still be asked for (not
        // "never ask again" or blocked by policy). A grant here does not post GetLoacation; only
        // initData does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getPackageManager();
            int locationPermission = ContextCompat.checkSelfPermission(MainActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            int cameraPermission = ContextCompat.checkSelfPermission(MainActivity.this,
                    Manifest.permission.CAMERA);
            if ((locationPermission != PackageManager.PERMISSION_GRANTED && ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION))
                    || (cameraPermission != PackageManager.PERMISSION_GRANTED && ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.CAMERA))) {
                requestMultiplePermissions();
            }
        }
    }
    /**
     * Attaches the tab switcher to the radio group. The listener also calls this method to
     * reattach itself after it reverts a selection.
     */
    @Override
    protected void registerListener() {


        rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //根据选中获取按钮的引用
                RadioButton selectRbtn = (RadioButton) findViewById(checkedId);
                //得到Tag
                int index = Integer.parseInt(selectRbtn.getTag().toString());
                // Tags 3 and 4 need is_login; all other tags switch with no login check.
                if ((index == 3) || (index == 4)) {
                    if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_login", false)) {

                        // Example: going from tab 0 to tab 3 on a first visit, lastIndex is 0 and
                        // no fragment has tag "3", so list.get(3) is added under "3" and shown,
                        // and fragment 0 is hidden; later visits skip the add.
                        int lastIndex = Integer.parseInt(lastButton.getTag().toString());
                        Fragment mFragment = mManager.findFragmentByTag(index + "");
                        mTrans = mManager.beginTransaction();
                        //判断加载的Fragment是否已经被加载过
                        if (mFragment == null) {
                            mTrans.add(R.id.activity_main_framlayout, list.get(index), "" + index);
                        }
                        //显示选中的Fragment，隐藏之前显示的Fragment
                        mTrans.show(list.get(index));
                        mTrans.hide(list.get(lastIndex));
                        mTrans.commit();
                        lastButton = selectRbtn;
                    } else {
                        // Logged-out users are sent to LoginActivity and the check goes back to
                        // the previous button. The listener is detached first so that re-checking
                        // lastButton does not run this switch again, then it is reattached through
                        // registerListener.
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);

                        rGroup.setOnCheckedChangeListener(null);
                        lastButton.setChecked(true);
                        registerListener();
                    }
                } else {
                    // index的值对应着Tag的值
                    int lastIndex = Integer.parseInt(lastButton.getTag().toString());
                    Fragment mFragment = mManager.findFragmentByTag(index + "");
                    mTrans = mManager.beginTransaction();
                    //判断加载的Fragment是否已经被加载过
                    if (mFragment == null) {
                        mTrans.add(R.id.activity_main_framlayout, list.get(index), "" + index);
                    }
                    //显示选中的Fragment，隐藏之前显示的Fragment
                    mTrans.show(list.get(index));
                    mTrans.hide(list.get(lastIndex));
                    mTrans.commit();
                    lastButton = selectRbtn;
                }
            }
        });
    }

     /**
      * Starts an update check with CustomUpdateChecker and AllDialogShowStrategy; any exception
      * while building or starting the check is caught and dropped, so initView carries on.
      */
     void useCustomChecker() {
        try {
            //自定义检查更新
            CustomUpdateChecker checker = new CustomUpdateChecker();
                    UpdateBuilder.create().updateChecker(checker)
                            .strategy(new AllDialogShowStrategy())
                            .check(this);
        } catch (Exception e) {

        }
    }

    /**
     * Two presses within 2000 ms exit. lastTime starts at 0, so the first press only shows the
     * toast. For example, presses at 10000 and 11500 ms differ by 1500 and finish, while 10000 and
     * 12500 only show the toast again and reset lastTime.
     */
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastTime < 2000) {
            finish();
        } else {
            showWarningToast("再按一次退出程序");
            lastTime = currentTime;
        }
    }

}
