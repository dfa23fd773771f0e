/*
 * Checks two flows on the booted app: at start-up the server log should show the version request;
 * then an account saved to the chat-contact table and to the in-memory account list should be what
 * the chat library's profile provider returns. The second test expects the feedback screen to
 * refuse an empty submission, send a filled one and then close.
 */
package com.syvafen.wiser.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.dbutils.DataBaseHelper;
import com.easemob.easeui.dbutils.EaseAccount;
import com.syvafen.wiser.city.base.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;

import replacement.device.Device;
import replacement.device.DeviceRunner;

/** The application's start, its user-profile provider and the chat-contact table; J70 feedback. */
@RunWith(DeviceRunner.class)
public class StartTest {

    @Test
    public void applicationStartsAgainstTheServer() throws Exception {
        Device device = new Device();
        // Settling lets the start-up network call finish before the log is read.
        device.settle();
        // serverLog drains the lines since its last call, so this one holds everything logged
        // during start-up.
        assertTrue(device.serverLog().contains("POST common/version -> 1"));
        DataBaseHelper.getHelper(MyApplication.context).getEaseDao().create(new EaseAccount("u2", "李四", "http://logo"));
        assertEquals("李四", DataBaseHelper.getHelper(MyApplication.context).getEaseDao().queryForEq("ease_id", "u2").get(0).getName());
        // The provider's lookups are checked only after the account is in this list as well as in
        // the table.
        MyApplication.easeAccountList.add(new EaseAccount("u2", "李四", "http://logo"));
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        assertEquals("李四", provider.getUser("u2").getNick());
        assertEquals("http://logo", provider.getUser("u2").getAvatar());
        // An id with no account is expected to come back with the id itself as its nick and no
        // avatar.
        assertEquals("u9", provider.getUser("u9").getNick());
        assertNull(provider.getUser("u9").getAvatar());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() {
        Device device = new Device();
        device.open("AdviceActivity", null);
        // The empty-field case comes first, so the refusal toast is the only toast at that point.
        device.tap("common_right");
        assertEquals("[您还未填写任何内容]", device.toasts().toString());
        device.type("advise", "希望增加夜间模式");
        device.tap("common_right");
        assertEquals("[提交成功]", device.toasts().toString());
        assertTrue(device.serverLog().contains("POST common/advise mobile_type=1 client_type=2 content=希望增加夜间模式 -> 1"));
        // No activity on top means the feedback screen finished itself after a successful
        // submission.
        assertNull(device.top());
    }
}
