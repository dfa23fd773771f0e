/*
 * Application class that runs once per process start and wires up the app's shared services.
 * onCreate first publishes the application context in a static field that WrapperCallback reads,
 * then starts an asynchronous update check. It then initialises crash reporting, sharing, QR
 * scanning, the chat UI and push, and loads every stored chat account into a static list. The chat
 * UI later asks getUserInfo for profiles, which are answered from that list through a single
 * reused EaseUser.
 */
package com.syvafen.wiser.city.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.cpic.team.basetools.base.BaseConfig;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.Updata;
import com.syvafen.wiser.city.bean.UpdateDao;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.dbutils.DataBaseHelper;
import com.easemob.easeui.dbutils.EaseAccount;
import com.easemob.easeui.domain.EaseUser;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.model.UpdateParser;

import retrofit2.Response;

public class MyApplication extends MultiDexApplication {
    public final static boolean isDebug = false;

    private SharedPreferences sp;
    /**
     * Filled once in onCreate from the local database and searched by getUserInfo; if the query
     * throws it stays null, and lookups then land in getUserInfo's catch and return null.
     */
    public static List<EaseAccount> easeAccountList;
    private DataBaseHelper helper;
    public static Context context;
    /**
     * Single instance shared by every getUserInfo call; each lookup overwrites its fields, so a
     * caller that keeps a returned user sees it change on the next lookup.
     */
    private EaseUser easeUser;
    @Override
    public void onCreate() {
        super.onCreate();
        // Must precede upDateConfig, whose WrapperCallback resolves its messages through this
        // static context.
        context=getApplicationContext();
        // Only enqueues the request; the response is handled later through the WrapperCallback
        // hooks.
        upDateConfig();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        UMShareAPI.get(getApplicationContext());
        BaseConfig.init(getApplicationContext(), "#43A6F7", true);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        ZXingLibrary.initDisplayOpinion(this);
        // Created before the profile provider is registered, because getUserInfo writes into this
        // object.
        easeUser=new EaseUser();
        EaseUI easeUI = EaseUI.getInstance();
        easeUI.init(getApplicationContext());
        easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return getUserInfo(username);
            }
        });
        //True 为调试模式
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        Log.e("oye", JPushInterface.ACTION_STATUS+"---"+ JPushInterface.getConnectionState(context));
        //环信
        EMChatManager.getInstance().getChatOptions().setUseRoster(true);
        helper=DataBaseHelper.getHelper(getApplicationContext());
        // Database failures are only printed here; startup continues with easeAccountList left
        // unset.
        try {
            easeAccountList = helper.getEaseDao().queryForAll();
            Log.e("oye",easeAccountList.size()+"");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        EMChat.getInstance().setAppInited();
        // 获取当前进程 id
        int pid = android.os.Process.myPid();
        // 获取当前进程名
        String processName = getAppName(pid);
        if(processName != null && !processName.equalsIgnoreCase("com.easemob.chatuidemo")){
        }

    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed in attachBaseContext, before classes from secondary dex files
        // are loaded by onCreate or anything later.
        MultiDex.install(this);
    }
    /**
     * 根据Pid获取当前进程的名字，一般就是当前app的包名
     *
     * @param pID 进程的id
     * @return 返回进程的名字
     */
    private String getAppName(int pID) {
        // Stays null and is returned as null when no running process has the given pid.
        String processName = null;
        ActivityManager am = (ActivityManager) this
                .getSystemService(ACTIVITY_SERVICE);
        List processes = am.getRunningAppProcesses();
        Iterator iterator = processes.iterator();
        this.getPackageManager();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (iterator
                    .next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }
    /**
     * Linear search of easeAccountList by ease id. A match copies its name and logo into the
     * shared user; no match uses the id as nickname with no avatar, e.g. an absent id u7 gives
     * username u7, nick u7, avatar null. Any exception, such as the list being null, is printed
     * and null is returned.
     */
    private EaseUser getUserInfo(String    easeid){
        try {
            EaseAccount deatails = null;
            Boolean notFound = true;
            Log.e("DataBaseSize",easeAccountList.size()+"");
            for (EaseAccount easeAccount: easeAccountList){
                if (easeAccount.getEase_id().equals(easeid)) {
                    deatails = easeAccount;
                    notFound=false;
                    break;
                }
            }
            if (notFound){
                easeUser.setUsername(easeid);
                easeUser.setNick(easeid);
                easeUser.setAvatar(null);
                return easeUser;
            }else {
                easeUser.setUsername(easeid);
                easeUser.setNick(deatails.getName());
                easeUser.setAvatar(deatails.getLogo());
                return easeUser;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    private void upDateConfig(){
        Log.e("oye","start_update");
        // Asks the server for version data; only onSuccess configures the update plugin.
        ApiServiceSupport.getInstance().getTaylorAction().Version().
                enqueue(new WrapperCallback<UpdateDao>() {
                    @Override
                    public void onHttpFailed(String msg) {

                    }

                    @Override
                    public void onSuccess(UpdateDao updateDao, Response response) {
                        // Uses the first entry of the returned list; parse below reads from this
                        // captured value, so the version data is fixed at the time of this
                        // response.
                        final Updata latest =updateDao.getEntity().get(0);
                        //记得带上http头
                        UpdateConfig.getConfig()
                                .url(System.getProperty("update.url", "https://www.baidu.com"))
                                .jsonParser(new UpdateParser() {
                                    @Override
                                    public Update parse(String httpResponse) {

                                        // httpResponse only constructs the Update. The version
                                        // fields come from latest, and the update time is the
                                        // moment of parsing.
                                        Update update = new Update(httpResponse);
                                        update.setUpdateTime(System.currentTimeMillis());//更新时间
                                        update.setUpdateUrl(latest.updateUrl);//APK下载地址
                                        update.setVersionCode(latest.versionCode);//版本号，用于更新比较
                                        update.setVersionName(latest.versionName);//版本名，用于给用户看
                                        update.setUpdateContent(latest.updateContent);
                                        update.setForced(latest.forced); //是否强制更新
                                        update.setIgnore(false);
                                        return update;
                                    }
                                });
                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                });
    }
}
