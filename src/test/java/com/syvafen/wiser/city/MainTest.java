/*
 * Checks the app's start and its 我的 tab end to end: launching logged in or fresh, tapping tabs and
 * menu entries, then asserting the screen on top, toasts, server requests, started intents and
 * chat SDK state. Login gates are checked by expecting LoginActivity on top, and actions leaving
 * the app by the last intent the device recorded as started. Default shared preferences hold the
 * session flags that tests read and change, and restore puts back the version property and the
 * chat sound option that tests alter.
 */
package com.syvafen.wiser.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.syvafen.wiser.city.Session.text;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatService;
import com.easemob.chat.EMConversation;
import com.syvafen.wiser.city.activity.AdviceActivity;
import com.syvafen.wiser.city.activity.CommunityActivity;
import com.syvafen.wiser.city.activity.LoginActivity;
import com.syvafen.wiser.city.activity.MainActivity;
import com.syvafen.wiser.city.activity.MengYouActivity;
import com.syvafen.wiser.city.activity.MessageSwitchActivity;
import com.syvafen.wiser.city.activity.MyInfoActivity;
import com.syvafen.wiser.city.activity.MyLiuYanActivity;
import com.syvafen.wiser.city.activity.MyPostActivity;
import com.syvafen.wiser.city.activity.MyScoreActivity;
import com.syvafen.wiser.city.activity.MySettingActivity;
import com.syvafen.wiser.city.activity.MyTradeActivity;
import com.syvafen.wiser.city.activity.RecordActivity;
import com.syvafen.wiser.city.activity.SupplierApplyActivity;
import com.syvafen.wiser.city.activity.TuiguanActivity;
import com.syvafen.wiser.city.activity.WebActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import replacement.device.Device;
import replacement.device.DeviceRunner;
import replacement.server.ReplacementServer;

/** The start: MainActivity, its tabs, gates and events; J11 the update check; the 我的 tab, J71-J74 help and settings. */
@RunWith(DeviceRunner.class)
public class MainTest {
    /**
     * Each menu label paired with the screen its tap must open; both loops in the menu test walk
     * this table in order, tapping by label.
     */
    private static final Object[][] MINE_MENU = {
            {"编辑资料", MyInfoActivity.class}, {"消息", RecordActivity.class}, {"我的积分", MyScoreActivity.class},
            {"交易记录", MyTradeActivity.class}, {"生活缴费", CommunityActivity.class}, {"我要推广", TuiguanActivity.class},
            {"商家入驻", SupplierApplyActivity.class}, {"我的留言", MyLiuYanActivity.class}, {"我的发布", MyPostActivity.class},
            {"我的盟友", MengYouActivity.class}, {"意见反馈", AdviceActivity.class}, {"帮助与反馈", MessageSwitchActivity.class},
            {"关于我们", WebActivity.class}, {"系统设置", MySettingActivity.class}};

    @After
    public void restore() {
        // Without this, a later test would still be offered the newer version.
        System.clearProperty("replacement.server.versionCode");
        // The settings test can leave sound notices off; later tests expect them on.
        EMChatManager.getInstance().getChatOptions().setNoticeBySound(true);
    }

    private static SharedPreferences prefs() {
        // The application's default preferences, where the tests find is_login, token and
        // ease_pwd.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static boolean checked(Device device, String id) {
        return ((Checkable) device.find(id)).isChecked();
    }

    private static Intent lastStarted(Device device) {
        List<Intent> started = device.started();
        // The most recently started intent, or null when none was started.
        return started.isEmpty() ? null : started.get(started.size() - 1);
    }

    /** 13800000000 logged in, on the 我的 tab. */
    private static Device mine() {
        Device device = Session.loggedIn("13800000000");
        device.launch();
        device.tap("activity_main_rbtn04");
        // Clears what login and the tab switch requested.
        device.serverLog();
        return device;
    }

    @Test
    public void appStartsToMainAndEachTabOpens() {
        Device device = Session.fresh();
        device.launch();
        assertTrue(device.top() instanceof MainActivity);
        device.find("小龙坎火锅(滨湖店)");
        device.tap("activity_main_rbtn01");
        assertTrue(device.serverLog().contains("POST life/main agent_id=1 page=1 main=1 own=0 -> 1"));
        device.tap("activity_main_rbtn02");
        assertTrue(device.serverLog().toString().contains("POST life/space/list"));
        device.tap("activity_main_rbtn03");
        // Tab 3 requires a login; once logged in, the same tab loads the ally home.
        assertTrue(device.top() instanceof LoginActivity);
        device.type("activity_login_et_name", "13800000000");
        device.type("activity_login_et_pwd", Session.PASSWORD);
        device.tap("activity_login_btn_login");
        assertTrue(device.top() instanceof MainActivity);
        device.tap("activity_main_rbtn03");
        assertTrue(device.serverLog().toString().contains("POST user/ally/home"));
        device.tap("activity_main_rbtn04");
        // The view with id mobile shows the user's name.
        assertEquals("张三", ((TextView) device.find("mobile")).getText().toString());
    }

    /** The application is created only once the server announces version 2 (the manifest's is 1). */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void aNewerVersionIsOfferedAtStart() {
        System.setProperty("replacement.server.versionCode", "2");
        Device device = Session.fresh();
        device.launch();
        device.find("发现新版本 1.0");
        device.find("首个版本");
        device.tap("立即更新");
        device.tap("下载");
        // The download button hands the package address, the server root plus download/city.apk,
        // to a view intent.
        assertEquals(Intent.ACTION_VIEW, lastStarted(device).getAction());
        assertEquals(ReplacementServer.start().rootUrl() + "download/city.apk", lastStarted(device).getDataString());
    }

    /** Logged out: the permission request, the login gate of tabs 3 and 4 (also through Check2), Check, the double back. */
    @Test
    public void mainAsksForPermissionsKeepsTabsThreeAndFourBehindTheLoginAndExitsOnASecondBack() {
        Device device = Session.fresh();
        device.launch();
        assertNull("the same version offers no update", device.findOrNull("立即更新"));
        // A permission request shows up as a started intent with the platform's request action and
        // the permission names as an extra.
        Intent request = lastStarted(device);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        List<String> asked = Arrays.asList(request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        assertTrue(asked.containsAll(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE)));
        // Back from the login screen leaves tab 0 checked with home content, not the gated tab.
        for (String tab : new String[]{"activity_main_rbtn03", "activity_main_rbtn04"}) {
            device.tap(tab);
            assertTrue(device.top() instanceof LoginActivity);
            device.back();
            assertTrue(checked(device, "activity_main_rbtn00"));
            device.find("小龙坎火锅(滨湖店)");
        }
        device.tap("activity_main_rbtn01");
        device.tap("home_yanji");
        assertTrue(checked(device, "activity_main_rbtn00"));
        device.find("小龙坎火锅(滨湖店)");
        device.tap("layout_get");
        assertTrue(device.top() instanceof LoginActivity);
        device.back();
        assertTrue(checked(device, "activity_main_rbtn00"));
        // Clears earlier toasts so the next check sees only the exit hint.
        device.toasts();
        device.back();
        assertEquals("[再按一次退出程序]", device.toasts().toString());
        assertTrue(device.top() instanceof MainActivity);
        // The first back only toasts; the second finishes MainActivity and leaves no activity on
        // top.
        device.back();
        assertNull(device.top());
        int requests = device.started().size();
        // With location and camera granted, a new launch starts no request, even though phone
        // calls were never granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        device.launch();
        assertEquals(requests, device.started().size());
    }

    @Test
    public void aStoredSessionLogsInToChatAtStartAndLayoutGetOpensTheAllies() {
        Device device = Session.loggedIn("13800000000");
        // Chat is logged out and the stored chat password removed, so the first launch has nothing
        // to log in with and stays disconnected.
        EMChatManager.getInstance().logout();
        String easePwd = prefs().getString("ease_pwd", "");
        prefs().edit().remove("ease_pwd").commit();
        device.launch();
        assertFalse(EMChatManager.getInstance().isConnected());
        // Two backs exit, so the next launch starts MainActivity anew and reads the restored
        // password.
        device.back();
        device.back();
        prefs().edit().putString("ease_pwd", easePwd).commit();
        device.launch();
        assertEquals("u1", EMChatManager.getInstance().getCurrentUser());
        assertTrue(EMChatManager.getInstance().isConnected());
        // Logged in, layout_get switches to tab 3 instead of opening login.
        device.tap("layout_get");
        assertTrue(checked(device, "activity_main_rbtn03"));
        assertTrue(device.serverLog().toString().contains("POST user/ally/home"));
    }

    @Test
    public void aLoginElsewhereEndsTheSession() {
        Device device = Session.loggedIn("13800000000");
        device.launch();
        // Reports a login of u1 from another session, with the stored chat password.
        EMChatService.loginFromAnotherSession("u1", prefs().getString("ease_pwd", ""));
        device.settle();
        assertEquals("[身份验证过期，请重新登陆]", device.toasts().toString());
        assertTrue(device.top() instanceof LoginActivity);
        // The default true means this passes only if is_login was written as false, not merely
        // removed.
        assertFalse(prefs().getBoolean("is_login", true));
        assertFalse(prefs().contains("token"));
        // The login screen keeps the mobile number filled in for the new login.
        assertEquals("13800000000", text(device, "activity_login_et_name"));
        device.type("activity_login_et_pwd", Session.PASSWORD);
        device.tap("activity_login_btn_login");
        assertTrue(device.top() instanceof MainActivity);
    }

    @Test
    public void mineMenuOpensEachScreenBehindTheLoginCheckAndShowsUnreadMessages() {
        Device device = mine();
        // Every conversation is marked read so the badge starts hidden.
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            conversation.markAllMessagesAsRead();
        }
        // Leaving the tab and coming back refreshes the badge.
        device.tap("activity_main_rbtn00");
        device.tap("activity_main_rbtn04");
        // The badge is reached as a sibling of the chat entry, through their shared parent.
        View badge = ((View) device.find("chat").getParent()).findViewById(R.id.tvtis);
        assertEquals(View.GONE, badge.getVisibility());
        // A message from u2 arrives and, once settled, shows the badge.
        EMChatService.sendText("u2", "u1", "你好");
        device.settle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        for (Object[] entry : MINE_MENU) {
            device.tap((String) entry[0]);
            assertEquals((String) entry[0], entry[1], device.top().getClass());
            // Back is repeated until MainActivity is on top, however many screens the entry left
            // above it.
            while (!(device.top() instanceof MainActivity)) {
                device.back();
            }
        }
        // Changing the flag in preferences alone is enough: each entry then opens login, so the
        // gate reads it at tap time.
        prefs().edit().putBoolean("is_login", false).commit();
        for (Object[] entry : MINE_MENU) {
            device.tap((String) entry[0]);
            assertEquals((String) entry[0], LoginActivity.class, device.top().getClass());
            device.back();
        }
        device.tap("联系客服");
        assertTrue(device.top() instanceof LoginActivity);
    }

    @Test
    public void helpCentreOpensTheHelpPageFeedbackAndCustomerService() {
        Device device = mine();
        device.tap("帮助与反馈");
        // The help entry loads page/help from the server root in a WebView titled 使用帮助.
        device.tap("help");
        assertEquals("使用帮助", text(device, "common_noright_title"));
        assertEquals(ReplacementServer.start().rootUrl() + "page/help", shadowOf((WebView) device.find("webview")).getLastLoadedUrl());
        device.back();
        device.tap("advice");
        assertTrue(device.top() instanceof AdviceActivity);
        device.back();
        device.tap("contact");
        assertEquals("4000000000", text(device, "content_text"));
        // The call button starts a dial intent for the shown number, not a direct call.
        device.tap("呼     叫");
        assertEquals("tel:4000000000", lastStarted(device).getDataString());
        assertEquals(Intent.ACTION_DIAL, lastStarted(device).getAction());
    }

    @Test
    public void customerServiceIsCalledFromMine() {
        Device device = mine();
        int started = device.started().size();
        device.tap("联系客服");
        // Cancel closes the dialog without starting any intent.
        device.tap("取     消");
        assertEquals(started, device.started().size());
        device.tap("联系客服");
        assertEquals("4000000000", text(device, "content_text"));
        device.tap("呼     叫");
        assertEquals(Intent.ACTION_DIAL, lastStarted(device).getAction());
        assertEquals("tel:4000000000", lastStarted(device).getDataString());
    }

    @Test
    public void aboutUsShowsTheConfiguredPage() {
        Device device = mine();
        device.tap("关于我们");
        assertEquals("关于我们", text(device, "common_noright_title"));
        assertEquals(ReplacementServer.start().rootUrl() + "page/about", shadowOf((WebView) device.find("webview")).getLastLoadedUrl());
    }

    @Test
    public void settingsShowTheVersionAndSwitchChatNotices() {
        Device device = mine();
        device.tap("系统设置");
        // The switch starts on, matching the sound option restore sets.
        assertEquals("V1.0", text(device, "version"));
        assertTrue(checked(device, "btn"));
        device.tap("btn");
        assertFalse(EMChatManager.getInstance().getChatOptions().getNoticedBySound());
        device.back();
        // Reopening settings reads the option back, so the switch shows the last choice.
        device.tap("系统设置");
        assertFalse(checked(device, "btn"));
        device.tap("btn");
        assertTrue(EMChatManager.getInstance().getChatOptions().getNoticedBySound());
    }

    /** A denial the phone answers at once (never ask again, or a policy) is not asked for again. */
    @Test
    public void aPermissionDeniedForGoodIsNotAskedForAgain() {
        Device device = Session.fresh();
        MainActivity main = (MainActivity) device.launch();
        int requests = device.started().size();
        // The denial is passed straight in as the phone's answer, without a dialog; the app must
        // not start a new request afterwards.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED, android.content.pm.PackageManager.PERMISSION_DENIED});
        device.settle();
        assertEquals(requests, device.started().size());
    }
}
