/*
 * Drives the account screens as a user would, through a simulated Device against the replacement
 * server, and checks what each step leaves behind: toasts, server log lines, the default
 * SharedPreferences, the chat singleton's login state and the local chat-name table. Both
 * device.toasts() and device.serverLog() hand back what piled up since the previous call, so tests
 * call them once with the result ignored to drop earlier entries before an exact assertion.
 * steps() batches form-validation attempts and collects their toasts in order. The chat login is a
 * process-wide singleton, so each test starts logged out and the chat account that loginIsChecked
 * registers is removed afterwards.
 */
package com.syvafen.wiser.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.syvafen.wiser.city.Session.text;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatService;
import com.easemob.easeui.dbutils.DataBaseHelper;
import com.easemob.easeui.dbutils.EaseAccount;
import com.syvafen.wiser.city.base.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import replacement.device.Device;
import replacement.device.DeviceRunner;
import replacement.server.ReplacementServer;

/** J01-J07: register, log in, reset and change the password, change the mobile, forced logout, profile and logout. */
@RunWith(DeviceRunner.class)
public class AccountTest {

    /**
     * A chat login left over from an earlier test would let the getCurrentUser and isConnected
     * assertions pass without the test's own login.
     */
    @Before
    public void leaveChat() {
        EMChatManager.getInstance().logout();
    }

    @After
    public void restoreChat() {
        // loginIsChecked marks u4 as logged in from another session; removing it keeps that state
        // from reaching later tests.
        EMChatService.removeAccount("u4");
    }

    /**
     * Where the app keeps the session: is_login, token, mobile, user_name, ease_user and more,
     * read directly by the assertions.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static String top(Device device) {
        // Simple class name of the foreground screen, compared against names such as MainActivity
        // or LoginActivity.
        return device.top().getClass().getSimpleName();
    }

    /** The logged-in user's 个人信息, reached as the user does: tab 我的, then 编辑资料. */
    private static Device myInfo() {
        Device device = Session.loggedIn("13800000000");
        device.launch();
        device.tap("activity_main_rbtn04");
        device.tap("manage");
        // Reading the log here drops the requests made on the way in, including the profile load,
        // so the caller sees only its own requests; the exact log match in
        // profileIsEditedAndTheUserLogsOut depends on this.
        device.serverLog();
        return device;
    }

    /** Taps each step with its field values and returns the toasts, one per step. */
    private static List<String> steps(Device device, String tap, String[]... fieldsPerStep) {
        List<String> toasts = new ArrayList<>();
        for (String[] fields : fieldsPerStep) {
            // Fields come as id/value pairs; an empty array types nothing, so that tap checks the
            // form as it stands. Typed values stay in their fields, so each step changes only what
            // it lists and keeps the rest from earlier steps.
            for (int i = 0; i < fields.length; i += 2) device.type(fields[i], fields[i + 1]);
            device.tap(tap);
            // Toasts are read after every tap, so the returned list keeps the order of the steps
            // that raised them.
            toasts.addAll(device.toasts());
        }
        return toasts;
    }

    @Test
    public void registerSavesTheUserLogsInToChatAndClosesTheLoginScreens() throws Exception {
        Device device = Session.fresh();
        device.launch();
        device.tap("activity_main_rbtn04");
        device.tap("activity_login_tv_register");
        device.type("activity_login_et_name", "13812345678");
        device.tap("activity_forget_tv_getcode");
        // The send-code toast must come before the code is fetched, since the server issues it
        // only on that request.
        assertEquals("[发送成功，请注意查收短信]", device.toasts().toString());
        // The code the replacement server issued for this number, typed back as the user would
        // after reading the SMS.
        String code = ReplacementServer.start().lastSmsCode("13812345678");
        device.type("code", code);
        device.type("newPwd", "abc123");
        device.type("againPwd", "abc123");
        device.tap("activity_login_btn_login");
        assertEquals("MainActivity", top(device));
        // Log lines read as method, path, the request fields, then the server's result code after
        // the arrow; 1 is success.
        assertTrue(device.serverLog().contains("POST common/register mobile=13812345678 code=" + code + " agent_id=1 -> 1"));
        assertTrue(prefs().getBoolean("is_login", false));
        // The password must not end up in preferences after registering, nor after any login or
        // change below.
        assertFalse(prefs().contains("pwd"));
        assertEquals("13812345678", prefs().getString("mobile", ""));
        String easeUser = prefs().getString("ease_user", "");
        // The app logs in to chat as the user stored under ease_user, with no further step from
        // the test.
        assertEquals(easeUser, EMChatManager.getInstance().getCurrentUser());
        List<EaseAccount> saved = DataBaseHelper.getHelper(MyApplication.context).getEaseDao().queryForEq("ease_id", easeUser);
        // A new user's chat name defaults to 用户 plus the last four digits of the mobile: a number
        // ending in 5678 gives 用户5678.
        assertEquals("用户5678", saved.get(0).getName());
    }

    @Test
    public void loginSavesTheSessionLogsInToChatAndCloses() {
        List<String> httpLog = new ArrayList<>();
        // Captures every record OkHttp's logger publishes; the empty-list check below then proves
        // a login writes nothing through that logger.
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(new Handler() {
            public void publish(LogRecord record) { httpLog.add(record.getMessage()); }
            public void flush() { }
            public void close() { }
        });
        Device device = Session.fresh();
        device.launch();
        device.tap("activity_main_rbtn04");
        device.type("activity_login_et_name", "13800000000");
        device.type("activity_login_et_pwd", "123456");
        device.tap("activity_login_btn_login");
        assertEquals("MainActivity", top(device));
        assertTrue(device.serverLog().contains("POST common/login mobile=13800000000 -> 1"));
        assertEquals("[]", httpLog.toString());
        assertTrue(prefs().getBoolean("is_login", false));
        assertFalse(prefs().contains("pwd"));
        assertEquals("张三", prefs().getString("user_name", ""));
        assertEquals("u1", prefs().getString("ease_user", ""));
        assertFalse(prefs().getString("token", "").isEmpty());
        assertEquals("u1", EMChatManager.getInstance().getCurrentUser());
        device.tap("activity_main_rbtn04");
        // On tab 我的, the view with id mobile shows the user name, not the number.
        assertEquals("张三", text(device, "mobile"));
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        Device device = Session.fresh();
        device.launch();
        device.tap("activity_main_rbtn04");
        device.tap("common_right");
        device.type("activity_forget_et_mobile", "13900000000");
        device.tap("activity_forget_tv_getcode");
        // The code the server sent to this number on the tap above.
        device.type("activity_forget_et_code", ReplacementServer.start().lastSmsCode("13900000000"));
        device.type("newPwd", "reset99");
        device.tap("activity_forget_btn_next");
        // The send-code toast then the reset success toast, after which the app is back on the
        // login screen with its password field empty.
        assertEquals("[发送成功，请注意查收短信, 操作成功]", device.toasts().toString());
        assertEquals("LoginActivity", top(device));
        assertEquals("", text(device, "activity_login_et_pwd"));
        // Only the password is typed because the login screen keeps the mobile from before; the
        // new password must be accepted.
        device.type("activity_login_et_pwd", "reset99");
        device.tap("activity_login_btn_login");
        assertTrue(device.serverLog().contains("POST common/login mobile=13900000000 -> 1"));
        assertEquals("MainActivity", top(device));
    }

    @Test
    public void passwordIsChangedFromMyInfo() {
        Device device = myInfo();
        device.tap("myinfo_pwd");
        // On the change-password screen the field with id activity_forget_et_mobile takes the old
        // password, as the 请输入旧密码 check in passwordMobileAndNameChangesAreChecked shows.
        device.type("activity_forget_et_mobile", "123456");
        device.type("newPwd", "654321");
        device.tap("activity_forget_btn_next");
        assertEquals("[操作成功]", device.toasts().toString());
        assertEquals("MyInfoActivity", top(device));
        // The change request logs no fields, and the password is still kept out of preferences.
        assertTrue(device.serverLog().contains("POST user/updpwd -> 1"));
        assertFalse(prefs().contains("pwd"));
    }

    @Test
    public void mobileIsChangedFromMyInfo() {
        Device device = myInfo();
        device.tap("myinfo_mobile");
        device.type("mobile", "13811112222");
        device.tap("getcode");
        String code = ReplacementServer.start().lastSmsCode("13811112222");
        device.type("code", code);
        device.tap("btn");
        assertTrue(device.serverLog().contains("POST user/bindm mobile=13811112222 code=" + code + " -> 1"));
        // Binding a new mobile ends the session: the login screen opens with the new number filled
        // in.
        assertEquals("LoginActivity", top(device));
        assertEquals("13811112222", text(device, "activity_login_et_name"));
        // Going back shows the new number on the profile screen too.
        device.back();
        assertEquals("13811112222", text(device, "myinfo_mobile"));
    }

    @Test
    public void anUnknownTokenEndsTheSession() {
        Device device = Session.loggedIn("13800000000");
        device.launch();
        // reset() makes the server forget the issued token, so the next authenticated request,
        // user/info on opening the profile, answers 2 with a re-login message.
        ReplacementServer.start().reset();
        device.tap("activity_main_rbtn04");
        device.tap("manage");
        assertTrue(device.serverLog().contains("POST user/info -> 2 请重新登录"));
        assertEquals("[登录已过期，请重新登录]", device.toasts().toString());
        assertEquals("LoginActivity", top(device));
        // A forced logout clears is_login and token but keeps the mobile under login, so only the
        // password has to be typed again.
        assertFalse(prefs().getBoolean("is_login", true));
        assertFalse(prefs().contains("token"));
        assertEquals("13800000000", prefs().getString("login", ""));
        assertFalse(EMChatManager.getInstance().isConnected());
        device.type("activity_login_et_pwd", Session.PASSWORD);
        device.tap("activity_login_btn_login");
        assertEquals("MainActivity", top(device));
    }

    @Test
    public void profileIsEditedAndTheUserLogsOut() throws Exception {
        // Puts a 40×40 PNG named me.png in the public Pictures directory so the avatar picker has
        // an image to choose.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Device device = myInfo();
        assertEquals("张三", text(device, "myinfo_name"));
        device.tap("myinfo_avatar");
        device.tap("me.png");
        device.tap("完成");
        // Avatar file names start with the user's chat id u1 followed by digits and an extension;
        // the stored user_img URL ends with the same name.
        assertTrue(device.serverLog().toString().matches("\\[POST user/update avatar=u1\\d+\\.\\w+ -> 1]"));
        assertTrue(prefs().getString("user_img", "").matches("http.*/u1\\d+\\.\\w+"));
        device.type("myinfo_name", "小张");
        device.tap("common_right");
        device.tap("myinfo_gender");
        device.tap("女");
        device.tap("确定");
        // Three success toasts: avatar, name and gender.
        assertEquals("[修改成功, 修改成功, 修改成功]", device.toasts().toString());
        // The avatar request is gone from this log because reading it above drained it; gender 女
        // is sent as 2.
        assertEquals("[POST user/update name=小张 -> 1, POST user/update gender=2 -> 1]", device.serverLog().toString());
        assertEquals("女", text(device, "myinfo_gender"));
        assertEquals("小张", prefs().getString("user_name", ""));
        device.tap("myinfo_logout");
        // Logging out posts common/logout, then clears the session and disconnects chat.
        assertTrue(device.serverLog().contains("POST common/logout -> 1"));
        assertEquals("LoginActivity", top(device));
        assertFalse(prefs().getBoolean("is_login", true));
        assertFalse(EMChatManager.getInstance().isConnected());
    }

    @Test
    public void registrationIsChecked() {
        Device device = Session.fresh();
        device.open("RegisterActivity", null);
        // A ten-digit number is rejected as malformed before any request, and a registered number
        // by the server.
        assertEquals("[请输入正确的手机号, 该手机号已注册]", steps(device, "activity_forget_tv_getcode",
                new String[]{"activity_login_et_name", "1381234567"}, new String[]{"activity_login_et_name", "13800000000"}).toString());
        device.type("activity_login_et_name", "13812345678");
        device.tap("activity_forget_tv_getcode");
        // The send-code toast is dropped so it isn't counted with the form checks that follow.
        device.toasts();
        // Steps in order: empty form; password only, so the code is missing; wrong confirmation; a
        // five-character password; a password with a space; then everything valid but code 000000,
        // which the server refuses. The leading space in the fourth message is part of the app's
        // own text.
        assertEquals("[用户名和密码不得为空, 验证码不得为空, 两次输入的密码不一致,  密码不得小于6位, 密码不得输入空格, 验证码错误]",
                steps(device, "activity_login_btn_login", new String[0],
                        new String[]{"newPwd", "abc123"},
                        new String[]{"code", "000000", "againPwd", "abc124"},
                        new String[]{"newPwd", "abc12", "againPwd", "abc12"},
                        new String[]{"newPwd", "abc 12", "againPwd", "abc 12"},
                        new String[]{"newPwd", "abc123", "againPwd", "abc123"}).toString());
        // None of the failures leaves the register screen or logs in.
        assertEquals("RegisterActivity", top(device));
        assertFalse(prefs().getBoolean("is_login", false));
    }

    @Test
    public void loginIsChecked() {
        Device device = Session.fresh();
        device.open("LoginActivity", null);
        // Steps in order: empty form; ten-digit number; five-character password; password with a
        // space; wrong password; an unregistered number; a banned account.
        assertEquals("[用户名和密码不得为空, 请输入正确的手机号,  密码不得小于6位, 密码不得输入空格, 密码错误, 该手机号未注册, 账号已被封禁]",
                steps(device, "activity_login_btn_login", new String[0],
                        new String[]{"activity_login_et_name", "1380000000", "activity_login_et_pwd", "123456"},
                        new String[]{"activity_login_et_name", "13800000000", "activity_login_et_pwd", "12345"},
                        new String[]{"activity_login_et_pwd", "123 456"},
                        new String[]{"activity_login_et_pwd", "1234567"},
                        new String[]{"activity_login_et_name", "13811112222", "activity_login_et_pwd", "123456"},
                        new String[]{"activity_login_et_name", "13500000000", "activity_login_et_pwd", "123456"}).toString());
        device.type("activity_login_et_pwd", "123456");
        device.type("activity_login_et_name", "13800000000");
        // Changing the mobile clears the password typed before it.
        assertEquals("", text(device, "activity_login_et_pwd"));
        EMChatService.removeAccount("u4");
        // With chat account u4 held by another session, the test expects this number's login to
        // pass the server but fail at the chat step, leaving the login screen open.
        EMChatService.loginFromAnotherSession("u4", "another");
        device.type("activity_login_et_name", "13600000000");
        device.type("activity_login_et_pwd", "123456");
        device.tap("activity_login_btn_login");
        assertEquals("[登陆聊天服务器失败！]", device.toasts().toString());
        assertEquals("LoginActivity", top(device));
    }

    @Test
    public void passwordResetIsChecked() {
        Device device = Session.fresh();
        device.open("ForgetPwdActivity", null);
        // Steps: empty mobile, a ten-digit mobile, then an unregistered mobile refused by the
        // server.
        assertEquals("[手机号码不得为空, 手机号码格式不正确, 该手机号未注册]", steps(device, "activity_forget_tv_getcode", new String[0],
                new String[]{"activity_forget_et_mobile", "1380000000"}, new String[]{"activity_forget_et_mobile", "13811112222"}).toString());
        // Clears the mobile so the next-step checks start from an empty form.
        device.type("activity_forget_et_mobile", "");
        // Steps in order: all empty; malformed mobile, so the code check comes first; code filled,
        // so the mobile format is reported; valid mobile but no password; five characters; a
        // space; then all valid with code 000000, refused by the server.
        assertEquals("[手机号码不得为空, 验证码不得为空, 请输入正确的手机号, 密码不得为空, 密码不得小于6位, 密码不得输入空格, 验证码错误]",
                steps(device, "activity_forget_btn_next", new String[0],
                        new String[]{"activity_forget_et_mobile", "1380000000"},
                        new String[]{"activity_forget_et_code", "000000"},
                        new String[]{"activity_forget_et_mobile", "13800000000"},
                        new String[]{"newPwd", "abc12"},
                        new String[]{"newPwd", "abc 123"},
                        new String[]{"newPwd", "abc123"}).toString());
        assertEquals("ForgetPwdActivity", top(device));
    }

    @Test
    public void passwordMobileAndNameChangesAreChecked() {
        Device device = myInfo();
        // A nickname of only a space counts as empty.
        device.type("myinfo_name", " ");
        device.tap("common_right");
        assertEquals("[请输入昵称]", device.toasts().toString());
        device.tap("myinfo_pwd");
        // Steps in order: empty form; old password only; new equal to old; a five-character new
        // password; then a wrong old password, refused by the server.
        assertEquals("[请输入旧密码, 请输入新密码, 旧密码不得与新密码相同, 密码不得小于6位, 旧密码错误]",
                steps(device, "activity_forget_btn_next", new String[0],
                        new String[]{"activity_forget_et_mobile", "123456"},
                        new String[]{"newPwd", "123456"},
                        new String[]{"newPwd", "12345"},
                        new String[]{"activity_forget_et_mobile", "654321", "newPwd", "abcdef"}).toString());
        device.back();
        device.tap("myinfo_mobile");
        // Steps: empty, ten-digit, then a number already bound to another account.
        assertEquals("[手机号码不得为空, 手机号码格式不正确, 该手机号已被绑定]", steps(device, "getcode", new String[0],
                new String[]{"mobile", "1390000000"}, new String[]{"mobile", "13900000000"}).toString());
        device.type("mobile", "13811112222");
        device.tap("getcode");
        // The send-code toast is dropped so the next assertion sees only the wrong-code toast.
        device.toasts();
        device.type("code", "000000");
        device.tap("btn");
        assertEquals("[验证码错误]", device.toasts().toString());
        // A refused code leaves the stored mobile unchanged.
        assertEquals("13800000000", prefs().getString("mobile", ""));
    }
}
