/*
 * Drives chat screens on a simulated phone, with a user logged in through Session. It opens a
 * user's page and starts a chat, types and sends messages, and injects incoming ones with
 * EMChatService.sendText. It then checks the top screen, the rows stored in the chat-contact
 * table, badges, unread counts and the server log. Injected messages only show after
 * device.settle(). Before each test the chat login is ended and the contact table emptied. After
 * each test the chat accounts used here are also removed.
 */
package com.syvafen.wiser.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.syvafen.wiser.city.Session.text;

import android.os.Bundle;
import android.webkit.WebView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatService;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.dbutils.DataBaseHelper;
import com.easemob.easeui.dbutils.EaseAccount;
import com.syvafen.wiser.city.base.MyApplication;

import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import replacement.device.Device;
import replacement.device.DeviceRunner;

/** J51-J53: one-to-one chat, the conversation list with unread badges, platform and property messages. */
@RunWith(DeviceRunner.class)
public class ChatTest {

    /** The chat-contact table (its helper is one per JVM) starts empty, as on a fresh phone. */
    @Before
    public void leaveChat() throws Exception {
        // Ends any chat login left behind, then empties the contact table, so contacts(...) sees
        // only rows written by the current test.
        EMChatManager.getInstance().logout();
        DataBaseHelper.getHelper(MyApplication.context).getEaseDao().deleteBuilder().delete();
    }

    /** The chat service and the contact table outlive a test: drop what the test added. */
    @After
    public void forgetChats() throws Exception {
        // Runs the same reset as before a test, then also drops the chat accounts these tests send
        // from or to, so injected messages don't reach the next test.
        leaveChat();
        for (String user : new String[]{"u1", "u2", "u3", "u9"}) EMChatService.removeAccount(user);
    }

    /**
     * Screens are compared by the simple class name of the foreground activity.
     */
    private static String top(Device device) {
        return device.top().getClass().getSimpleName();
    }

    /**
     * Rows whose ease_id column equals the chat id; callers take get(0) or size(), so get(0)
     * throws when the chat never stored a row.
     */
    private static List<EaseAccount> contacts(String easeId) throws Exception {
        return DataBaseHelper.getHelper(MyApplication.context).getEaseDao().queryForEq("ease_id", easeId);
    }

    /** 张三 on a user's page (as from a post's author), then 发消息. */
    private static Device chatWith(String userId) {
        // The user page is opened straight from its user_id extra, then its 发消息 button leads to
        // ChatActivity.
        Device device = Session.loggedIn("13800000000");
        Bundle extras = new Bundle();
        extras.putString("user_id", userId);
        device.open("UserDetailsActivity", extras);
        device.tap("发消息");
        return device;
    }

    private static void send(Device device, String message) {
        // The input field is found by its 输入消息 label, and 发送 sends what was typed.
        device.type("输入消息", message);
        device.tap("发送");
    }

    /** The 消息记录 screen open from the 我的 tab. */
    private static Device records(String mobile) {
        // After launch, rbtn04 switches the main screen to the tab that holds the chat entry, and
        // chat opens RecordActivity.
        Device device = Session.loggedIn(mobile);
        device.launch();
        device.tap("activity_main_rbtn04");
        device.tap("chat");
        return device;
    }

    @Test
    public void twoUsersChatAndAMessageIsDeleted() throws Exception {
        Device device = chatWith("2");
        assertEquals("ChatActivity", top(device));
        device.find("李四");
        // Opening the chat stored one contact row keyed by the partner's chat id, with the name
        // and avatar of user 2's page.
        EaseAccount contact = contacts("u2").get(0);
        assertEquals("李四", contact.getName());
        assertTrue(contact.getLogo().endsWith("avatar/2.jpg"));
        send(device, "你好，自行车还卖吗");
        // The sent message carries the sender's own name and avatar as the "name" and "img"
        // attributes.
        EMMessage sent = EMChatManager.getInstance().getConversation("u2").getLastMessage();
        assertEquals("u2", sent.getTo());
        assertEquals("张三", sent.getStringAttribute("name", ""));
        assertTrue(sent.getStringAttribute("img", "").endsWith("avatar/1.jpg"));
        // A reply from u2 to u1 is injected; settle lets it reach the open chat before the rows
        // are looked up by their "sender: text" form.
        EMChatService.sendText("u2", "u1", "还在，周末来看吧");
        device.settle();
        device.find("张三: 你好，自行车还卖吗");
        // Long tap and confirm delete only the reply, so the conversation keeps one message, the
        // one that was sent.
        device.longTap("李四: 还在，周末来看吧");
        device.tap("confirm_button");
        assertNull(device.findOrNull("李四: 还在，周末来看吧"));
        assertEquals(1, EMChatManager.getInstance().getConversation("u2").getAllMessages().size());
        device.back();
        assertEquals("UserDetailsActivity", top(device));
    }

    @Test
    public void chatKeepsTheFirstContactRowAndOnlyDeletesOnConfirm() throws Exception {
        Device device = chatWith("3");
        send(device, "营业到几点？");
        // Cancel in the delete dialog keeps the message on screen.
        device.longTap("张三: 营业到几点？");
        device.tap("cancel_button");
        device.find("张三: 营业到几点？");
        device.back();
        // ChatActivity is reopened directly for u3 with another name and an empty logo. The table
        // still holds one row and the title still shows the first stored name, so the new extras
        // neither add a row nor overwrite it.
        Bundle extras = new Bundle();
        extras.putString("name", "另一个名字");
        extras.putString("logo", "");
        extras.putString("ease_user", "u3");
        device.open("ChatActivity", extras);
        assertEquals(1, contacts("u3").size());
        device.find("王五");
    }

    @Test
    public void aMessageRaisesTheBadgesAndOpeningItClearsThem() {
        Device device = chatWith("2");
        send(device, "自行车还卖吗");
        // Two backs leave the chat and the user page. launch shows the main screen, whose tvtis
        // badge is absent until a message comes in.
        device.back();
        device.back();
        device.launch();
        assertNull(device.findOrNull("tvtis"));
        EMChatService.sendText("u2", "u1", "还在");
        device.settle();
        assertNotNull(device.findOrNull("tvtis"));
        device.tap("activity_main_rbtn04");
        // The badge still shows after switching to the tab that holds the chat entry.
        assertNotNull(device.findOrNull("tvtis"));
        device.tap("chat");
        assertEquals("RecordActivity", top(device));
        assertEquals("李四", text(device, "name"));
        EMChatService.sendText("u2", "u1", "周末来看吧");
        device.settle();
        assertEquals("周末来看吧", text(device, "message"));
        // Both injected messages from u2 are unread, so the count is 2, and the row's message text
        // is the latest one.
        assertEquals("2", text(device, "unread_msg_number"));
        device.tap("李四");
        assertEquals("ChatActivity", top(device));
        device.find("李四: 还在");
        // Opening the conversation marks it read. Its unread count goes, and so does the tvtis
        // badge on both tabs.
        device.back();
        assertNull(device.findOrNull("unread_msg_number"));
        device.back();
        assertNull(device.findOrNull("tvtis"));
        device.tap("activity_main_rbtn00");
        assertNull(device.findOrNull("tvtis"));
    }

    @Test
    public void conversationsNeedTheLoginAndShowUnknownSendersByTheirChatId() throws Exception {
        Device device = Session.fresh();
        device.launch();
        // Without a login, chat leads to LoginActivity; after logging in, the same tap reaches
        // RecordActivity.
        device.tap("chat");
        assertEquals("LoginActivity", top(device));
        device.type("activity_login_et_name", "13800000000");
        device.type("activity_login_et_pwd", Session.PASSWORD);
        device.tap("activity_login_btn_login");
        device.tap("chat");
        assertEquals("RecordActivity", top(device));
        EMChatService.sendText("u9", "u1", "我是新朋友");
        device.settle();
        // u9 has no user data, so its row shows the chat id as the name. Opening it stores a
        // contact row with an empty logo.
        assertEquals("u9", text(device, "name"));
        assertEquals("1", text(device, "unread_msg_number"));
        device.tap("u9");
        assertEquals("ChatActivity", top(device));
        device.find("u9: 我是新朋友");
        assertEquals("", contacts("u9").get(0).getLogo());
    }

    @Test
    public void platformMessagesOpenTheirNoticePage() {
        Device device = records("13800000000");
        // pintiai lists platform notices (user/notice type=1, page 1). A notice opens
        // Web2Activity, which loads ndetail with that notice's id.
        device.tap("pintiai");
        assertEquals("平台消息", text(device, "common_noright_title"));
        assertTrue(device.serverLog().contains("POST user/notice type=1 agent_id=1 page=1 -> 1"));
        assertEquals("元旦期间客服时间调整", text(device, "item_message_title"));
        device.tap("平台积分抵现活动上线");
        assertEquals("Web2Activity", top(device));
        assertEquals("消息详情", text(device, "common_noright_title"));
        String url = shadowOf((WebView) device.find("webview")).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/user/ndetail?notice_id=1"));
    }

    @Test
    public void propertyMessagesAreTheUnitsNoticesAndPagesEndWithAWarning() {
        Device device = records("13800000000");
        // wuye lists notices of type=2. 电梯年检通知 is absent from the logged-in user's list, although
        // other notices show.
        device.tap("wuye");
        assertEquals("物业消息", text(device, "common_noright_title"));
        device.find("小区停水通知");
        device.find("物业费缴纳提醒");
        assertNull(device.findOrNull("电梯年检通知"));
        BGARefreshLayout refresh = (BGARefreshLayout) device.find("BGARefreshLayout");
        // Page 2 brings nothing: a 暂无数据 toast, and the first page's rows stay. Refreshing asks for
        // page 1 again.
        refresh.beginLoadingMore();
        device.settle();
        assertTrue(device.serverLog().contains("POST user/notice type=2 agent_id=1 page=2 -> 1"));
        assertEquals("[暂无数据]", device.toasts().toString());
        device.find("小区停水通知");
        refresh.beginRefreshing();
        device.settle();
        assertTrue(device.serverLog().contains("POST user/notice type=2 agent_id=1 page=1 -> 1"));
        // An account with no property notices gets the toast and an empty list.
        device = records("13900000000");
        device.tap("wuye");
        assertEquals("[暂无数据]", device.toasts().toString());
        assertNull(device.findOrNull("item_message_title"));
    }

    @Test
    public void leftConversationsNoLongerListenForEvents() {
        Device device = records("13800000000");
        // The screen is kept before back, so its EventBus registration can still be checked once
        // it is closed.
        android.app.Activity records = device.top();
        device.back();
        assertEquals(false, org.greenrobot.eventbus.EventBus.getDefault().isRegistered(records));
    }

    @Test
    public void aFailedPageOfMessagesIsAskedForAgain() {
        Device device = records("13800000000");
        device.tap("wuye");
        // Reading the log empties it, so the final list holds only the requests made by the two
        // swipes.
        device.serverLog();
        // The next user/notice request answers 500. The first swipe meets it, and the second asks
        // for page 2 again rather than moving on to page 3.
        replacement.server.ReplacementServer.start().failNext("user/notice");
        device.swipe("recycleView", "up");
        device.swipe("recycleView", "up");
        assertEquals("[POST user/notice -> 500, POST user/notice type=2 agent_id=1 page=2 -> 1]", device.serverLog().toString());
    }
}
